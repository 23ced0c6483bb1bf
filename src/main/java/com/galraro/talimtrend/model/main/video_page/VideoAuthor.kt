/*
 * Has the same eight fields as NextVideoAuthor but is a separate type, so instances of the two
 * never compare equal.
 */
package com.galraro.talimtrend.model.main.video_page

data class VideoAuthor(
    val avatar: String,
    val description: String,
    val first_name: String,
    val id: Int,
    val is_subscribed: Boolean,
    val last_name: String,
    val subscribers_count: Int,
    val video_count: Int
)
