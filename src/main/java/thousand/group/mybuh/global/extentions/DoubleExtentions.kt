package thousand.group.mybuh.global.extentions

// Locales with a decimal comma are normalised before parsing.
fun Double.roundTo(): Double = String.format("%.2f", this).replace(",", ".").toDouble()
