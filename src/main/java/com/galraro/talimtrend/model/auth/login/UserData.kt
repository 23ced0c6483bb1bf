/*
 * Wraps the list of User objects that Gson reads from the JSON key data.
 */
package com.galraro.talimtrend.model.auth.login

import com.google.gson.annotations.SerializedName

class UserData(
    @SerializedName("data")
    var data : List<User>
)
