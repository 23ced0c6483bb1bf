/*
 * Serializes any object to JSON with a new default Gson on each call.
 */
package thousand.group.mybuh.global.utils.helpers

import com.google.gson.Gson

object GsonHelper {

    fun getJsonFromObject(obj: Any): String = Gson().toJson(obj)
}
