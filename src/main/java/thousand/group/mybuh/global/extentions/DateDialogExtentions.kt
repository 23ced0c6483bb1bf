/*
 * Provides the same button-recolouring helpers as for AlertDialog, here for DatePickerDialog, and
 * each returns the dialog so calls can be chained.
 */
package thousand.group.mybuh.global.extentions

import android.app.DatePickerDialog
import android.content.DialogInterface

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun DatePickerDialog.setPositiveBtnTextColor(@ColorRes colorRes: Int): DatePickerDialog {
    // getButton returns null before the dialog is shown, so call this only after show().
    getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, colorRes))
    return this
}

fun DatePickerDialog.setNegativeBtnTextColor(@ColorRes colorRes: Int): DatePickerDialog {
    getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, colorRes))
    return this
}
