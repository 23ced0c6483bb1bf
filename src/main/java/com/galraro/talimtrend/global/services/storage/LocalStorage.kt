/*
 * Keeps the user's profile, tokens, language and notification switches in key-value preferences
 * through the Prefs library, in one shared object. Each property reads or writes its own key on
 * every access, so nothing is cached in memory and every caller sees the latest write. When a key
 * is missing, the getters return a fixed default instead. saveAuthToken shares a key with
 * accessToken, and deleteStorageData resets everything at once.
 */
package com.galraro.talimtrend.global.services.storage

import com.pixplicity.easyprefs.library.Prefs
import com.galraro.talimtrend.global.simple.AuthTokenModel
import thousand.group.mybuh.global.utils.helpers.GsonHelper

object LocalStorage {

    private const val PREF_NAME         = "PREF_NAME"
    private const val PREF_SURNAME      = "PREF_SURNAME"
    private const val PREF_PASSWORD     = "PREF_PASSWORD"
    private const val PREF_PHONE        = "PREF_PHONE"
    private const val PREF_EXECUTER_ID  = "PREF_EXECUTER_ID"
    private const val PREF_IMAGE        = "PREF_IMAGE"
    private const val PREF_LANG         = "PREF_LANG"
    private const val PREF_ACCESS_TOKEN = "PREF_ACCESS_TOKEN"
    private const val PREF_SAVE_USER    = "PREF_SAVE_USER"
    private const val PREF_PUSH         = "PUSH_NOTIFICATION"
    private const val PREF_SOUND        = "SOUND_NOTIFICATION"
    private const val PREF_DEVICE_TOKEN = "PREF_DEVICE_TOKEN"
    private const val NEW_PHONE         = "NEW_PHONE"

    //Подписка на комментарии
    private const val COMMENT = "COMMENT"

    /**
     * Reads -1 until an id has been stored.
     */
    var id
    get()    = Prefs.getInt(PREF_EXECUTER_ID, -1)
    set(v)   = Prefs.putInt(PREF_EXECUTER_ID, v)

    var name: String
    get() = Prefs.getString(PREF_NAME, "1")
    set(v) = Prefs.putString(PREF_NAME, v)

    var surname: String
    get() = Prefs.getString(PREF_SURNAME, "1")
    set(v) = Prefs.putString(PREF_SURNAME, v)

    /**
     * The setter drops null, so assigning null leaves the previously stored phone in place.
     */
    var phone
    get() = Prefs.getString(PREF_PHONE, "1")
    set(v) { if (v != null) Prefs.putString(PREF_PHONE, v) }

    // Kept in memory only, for the registration's code step: never written to the preferences.
    var password: String = "no"

    var avatar: String
    get() = Prefs.getString(PREF_IMAGE, "1")
    set(v) = Prefs.putString(PREF_IMAGE, v)

    var accessToken: String
    get() = Prefs.getString(PREF_ACCESS_TOKEN, "tokasen")
    set(value) { Prefs.putString(PREF_ACCESS_TOKEN, value) }

    var language: String
    get() = Prefs.getString(PREF_LANG, "ru")
    set(v) { Prefs.putString(PREF_LANG, v) }

    /**
     * Serializes the whole model to JSON under the same key as accessToken, so after this call
     * accessToken returns that JSON text, not a bare token. Whichever of the two writes last wins.
     */
    fun saveAuthToken(authTokenModel: AuthTokenModel) {

        val token = GsonHelper.getJsonFromObject(authTokenModel)
        Prefs.putString(PREF_ACCESS_TOKEN, token)
    }

    fun saveUser(saveUser: Boolean) {

        Prefs.putBoolean(PREF_SAVE_USER, saveUser)

    }

    /**
     * Clears every key in the preferences Prefs writes to, including keys not declared here, so
     * every property above falls back to its default. The in-memory password is not reset.
     */
    fun deleteStorageData() {

        Prefs.edit().clear().apply()
    }

    /**
     * Both notification switches read true until they are set.
     */
    var push: Boolean
        get() = Prefs.getBoolean(PREF_PUSH, true)
        set(push) = Prefs.putBoolean(PREF_PUSH, push)

    var sound: Boolean
        get() = Prefs.getBoolean(PREF_SOUND, true)
        set(sound) = Prefs.putBoolean(PREF_SOUND, sound)

    var deviceToken: String
        get() = Prefs.getString(PREF_DEVICE_TOKEN, "deviken")
        set(deviceToken) = Prefs.putString(PREF_DEVICE_TOKEN, deviceToken)

    /**
     * Stored under its own key, separate from phone, with its own default.
     */
    var newPhone
    get() = Prefs.getString(NEW_PHONE, "none")
    set(v) = Prefs.putString(NEW_PHONE, v)

    var comment
    get() = Prefs.getBoolean(COMMENT, false)
    set(v) = Prefs.putBoolean(COMMENT, v)
}
