// Replacement for redmadrobot's input-mask (MaskedTextChangedListener), which no registry serves:
// it reformats an EditText through a mask while the user types. In the format, "[0]" is a
// required digit and "[9]" an optional one (several may share brackets: "[000]"); characters
// outside brackets are literals, shown but not extracted.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    /** One place of the mask: a run of literal characters, or a digit (required or optional). */
    private class Slot(val literal: String?, val optional: Boolean = false)

    private val slots = parse(format)
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        val caret = Selection.getSelectionEnd(s)
        val caretAtEnd = caret < 0 || caret >= s.length
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        val pending = StringBuilder()
        var filled = true
        var i = 0
        for (slot in slots) {
            val literal = slot.literal
            if (literal != null) {
                // A run of literals counts as typed only when the text holds it whole, or ends
                // inside it; else it waits for the next digit ("7" in "+7 (" stays a digit).
                val rest = s.substring(i)
                if (rest.startsWith(literal) || (rest.isNotEmpty() && literal.startsWith(rest))) {
                    formatted.append(pending).append(literal.take(rest.length))
                    pending.setLength(0)
                    i += minOf(literal.length, rest.length)
                } else {
                    pending.append(literal)
                }
                continue
            }
            while (i < s.length && !s[i].isDigit()) i++
            if (i >= s.length) {
                if (!slot.optional) filled = false
                continue
            }
            formatted.append(pending).append(s[i])
            pending.setLength(0)
            extracted.append(s[i])
            i++
        }
        val text = formatted.toString()
        if (text != s.toString()) {
            editing = true
            s.replace(0, s.length, text)
            editing = false
        }
        if (field.text === s) field.setSelection(if (caretAtEnd) text.length else minOf(caret, text.length))
        valueListener?.onTextChanged(filled, extracted.toString(), text)
    }

    companion object {

        fun installOn(
            editText: EditText,
            primaryFormat: String,
            valueListener: ValueListener?
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }

        private fun parse(format: String): List<Slot> {
            val slots = ArrayList<Slot>()
            var inBrackets = false
            for (c in format) {
                when {
                    c == '[' && !inBrackets -> inBrackets = true
                    c == ']' && inBrackets -> inBrackets = false
                    !inBrackets -> {
                        val last = slots.lastOrNull()?.literal
                        if (last != null) slots[slots.size - 1] = Slot(last + c) else slots.add(Slot(c.toString()))
                    }
                    c == '0' -> slots.add(Slot(null))
                    c == '9' -> slots.add(Slot(null, optional = true))
                    else -> throw IllegalArgumentException("Unsupported mask character '$c' in $format")
                }
            }
            return slots
        }
    }
}
