/*
 * Formats numbers with the default locale's grouping, for example 1234567 as 1,234,567 in English.
 */
package thousand.group.mybuh.global.extentions

import java.text.NumberFormat

fun Number.getNumberFormat(): NumberFormat = NumberFormat.getInstance()
fun Number.formatThousands(): String = getNumberFormat().format(this)
