/*
 * Immutable record of a video author: name, avatar, description, subscription flag and counts.
 */
package com.galraro.talimtrend.model.main.video_page

data class PrevVideoAuthor(
    val avatar: String,
    val description: String,
    val first_name: String,
    val id: Int,
    val is_subscribed: Boolean,
    val last_name: String,
    val subscribers_count: Int,
    val video_count: Int
)
