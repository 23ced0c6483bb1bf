/*
 * Author fields where avatar, names and the subscription flag may be null; is_subscribed can be
 * changed.
 */
package com.galraro.talimtrend.model.main.channel

data class Author(
    val avatar: String? = null,
    val description: String,
    val first_name: String? = null,
    val id: Int,
    var is_subscribed: Boolean? = null,
    val last_name: String? = null,
    val subscribers_count: Int,
    val video_count: Int
)
