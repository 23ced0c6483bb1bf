/*
 * Models a response carrying an access token and a message, mapped by Gson.
 */
package com.galraro.talimtrend.model.auth.login

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("access_token")
    val access_token: String,

    @SerializedName("message")
    val message: String,
)
