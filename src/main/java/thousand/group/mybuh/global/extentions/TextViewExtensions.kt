/*
 * Turns substrings of a TextView's existing text into coloured, clickable spans, each of which
 * calls its own listener. Installing LinkMovementMethod and resetting the text as SPANNABLE are
 * both needed for the spans to receive taps.
 */
package thousand.group.mybuh.global.extentions

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

fun TextView.makeLinks(vararg links: Triple<String, Int, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Moves the cursor to 0 so the link does not stay highlighted after the tap, then
                // redraws the view before calling the listener.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.third.onClick(view)
            }
        }
        // Only the first occurrence of each link text is spanned. The text must be present,
        // because indexOf returns -1 otherwise.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(ForegroundColorSpan(link.second),
            startIndexOfLink, startIndexOfLink+link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    this.movementMethod =
        LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
