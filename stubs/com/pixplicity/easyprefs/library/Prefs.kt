// Replacement for the EasyPrefs library (com.pixplicity.easyprefs), which no registry serves:
// static get/put over one SharedPreferences file that Prefs.Builder opens. Only the calls the
// app makes are here.
package com.pixplicity.easyprefs.library

import android.content.Context
import android.content.SharedPreferences

object Prefs {

    @Volatile
    private var preferences: SharedPreferences? = null

    private fun prefs(): SharedPreferences =
        preferences ?: throw IllegalStateException("Prefs is used before Prefs.Builder().build()")

    fun getInt(key: String, defValue: Int): Int = prefs().getInt(key, defValue)

    fun getString(key: String, defValue: String): String = prefs().getString(key, defValue) ?: defValue

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs().getBoolean(key, defValue)

    fun putInt(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

    fun putString(key: String, value: String) = prefs().edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()

    fun edit(): SharedPreferences.Editor = prefs().edit()

    class Builder {
        private var context: Context? = null
        private var mode = Context.MODE_PRIVATE
        private var prefsName: String? = null
        private var useDefault = false

        fun setContext(context: Context) = apply { this.context = context }

        fun setMode(mode: Int) = apply { this.mode = mode }

        fun setPrefsName(name: String) = apply { prefsName = name }

        /** With true the app's default preferences file ("<package>_preferences") is used. */
        fun setUseDefaultSharedPreference(useDefault: Boolean) = apply { this.useDefault = useDefault }

        fun build() {
            val context = context ?: throw IllegalStateException("Prefs.Builder needs setContext")
            // Without a name and without setUseDefaultSharedPreference this stub opens
            // "<package>_preferences", and with a name and the default flag it ignores the name;
            // EasyPrefs opens "<package>" in the first case and "<name>_preferences" in the
            // second.
            val name = if (useDefault || prefsName == null) context.packageName + "_preferences" else prefsName
            preferences = context.getSharedPreferences(name, mode)
        }
    }
}
