/*
 * Models a response whose JSON key access_token is mapped by Gson's SerializedName onto the
 * property token.
 */
package com.galraro.talimtrend.model.auth.login

import com.google.gson.annotations.SerializedName

/**
 * Only detail is nullable, and success is held as a String rather than a Boolean.
 */
data class MainResponse(
        @SerializedName("access_token")
        val token: String,
        @SerializedName("message")
        val message: String,
        @SerializedName("success")
        val success: String,
        @SerializedName("local_lang")
        val local_lang: String,
        @SerializedName("detail")
        val detail: String?,
)
