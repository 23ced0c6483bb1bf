/*
 * Holds one user's profile fields, each nullable and defaulting to null.
 */
package com.galraro.talimtrend.model.auth.login

/**
 * Every property has a default, so a no-argument constructor also exists, and all fields stay
 * mutable.
 */
data class User(
    var id: Int? = null,
    var first_name: String? = null,
    var avatar: String? = null,
    var last_name: String? = null,
    var phone: String? = null,
    var local_lang: String? = null,
    var notification: Int? = null
    )
