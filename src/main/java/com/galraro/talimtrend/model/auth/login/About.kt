/*
 * Holds the text fields of an about record, with suffixed variants of the about, privacy and terms
 * texts.
 */
package com.galraro.talimtrend.model.auth.login

/**
 * created_at is typed Any, so it accepts whatever value type arrives, unlike the String
 * updated_at.
 */
data class About(
    val about_kaz: String,
    val about_rus: String,
    val about: String,
    val privacy: String,
    val term: String,
    val created_at: Any,
    val id: Int,
    val privacy_policy_kaz: String,
    val privacy_policy_rus: String,
    val term_kaz: String,
    val term_rus: String,
    val updated_at: String,
    val body: String
)
