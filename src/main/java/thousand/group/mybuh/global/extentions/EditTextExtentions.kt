package thousand.group.mybuh.global.extentions

import android.content.Context
import android.view.View

// Does nothing.
fun View.makeRedAsterisk(context: Context) {
}
