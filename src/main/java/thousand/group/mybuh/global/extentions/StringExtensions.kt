/*
 * Small String helpers: phone formatting, UTF-8 Base64 round-tripping, and mapping "" to null.
 */
package thousand.group.mybuh.global.extentions

import android.util.Base64
import java.nio.charset.Charset

// Formats a digit string as "X (XXX) XXX-XX-XX"
fun String.formPhoneNumberFormat(): String{
    var phone = ""
    for (i in 0 until length) {
        // The separators sit before positions 1, 4, 7 and 9, so "77011234567" becomes "7 (701)
        // 123-45-67". A shorter input stops early, so "7701" becomes "7 (701" with no closing
        // bracket.
        phone += when (i){
            0 -> "${get(i)}"
            1 -> " (${get(i)}"
            4 -> ") ${get(i)}"
            7, 9 -> "-${get(i)}"
            else -> "${get(i)}"
        }
    }
    return phone
}

fun String.decode(): String {
    return String(Base64.decode(this, Base64.DEFAULT),
        Charset.forName("UTF-8"))
}
fun String.encode(): String {
    val data = this.toByteArray(Charset.forName("UTF-8"))
    return Base64.encodeToString(data, Base64.DEFAULT)
}

fun String.nullIfEmpty(): String?{
    return when {
        this.isEmpty() -> {
            null
        }
        else -> this
    }
}
