/*
 * Holds named string constants for the sign-in, registration, profile and settings flows. Each
 * value spells its constant's own name, and no two values here repeat.
 */
package com.galraro.talimtrend.global.constants.scopes

object AuthScope {
    const val LOGIN_SCOPE = "LOGIN_SCOPE"
    const val REGISTER_SCOPE = "REGISTER_SCOPE"
    const val SUBMIT_NUMBER = "SUBMIT_NUMBER"
    const val CODE = "CODE"
    const val PROFILE_SCOPE = "PROFILE_SCOPE"
    const val CHANGE_SCOPE = "CHANGE_SCOPE"
    const val LANG_SCOPE = "LANG_SCOPE"
    const val ABOUT_US = "ABOUT_US"
    const val PARTNERS = "PARTNERS"
    const val PRIVACY = "PRIVACY"
    const val PASSWORD_CHANGE = "PASSWORD_CHANGE"
}
