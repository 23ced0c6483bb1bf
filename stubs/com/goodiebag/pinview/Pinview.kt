// Replacement for goodiebag's Pinview (a PIN-code entry view), which no registry serves: a
// digits-only field whose value is the code typed into it.
package com.goodiebag.pinview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText

class Pinview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    /** The code typed so far. */
    val value: String
        get() = text.toString()
}
