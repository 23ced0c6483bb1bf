/*
 * Adds chainable setters that recolour an AlertDialog's positive or negative button from a colour
 * resource and return the same dialog.
 */
package thousand.group.mybuh.global.extentions

import android.content.DialogInterface
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

fun AlertDialog.setPositiveBtnTextColor(@ColorRes colorRes: Int): AlertDialog {
    // getButton returns null until the dialog has been shown, so call this after show().
    getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, colorRes))
    return this
}

fun AlertDialog.setNegativeBtnTextColor(@ColorRes colorRes: Int): AlertDialog {
    getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, colorRes))
    return this
}
