package com.galraro.talimtrend.model.main.video_page

/**
 * Author has the same fields as NextVideoAuthor and PrevVideoAuthor, yet never equals either.
 */
data class Author(
    val avatar: String,
    val description: String,
    val first_name: String,
    val id: Int,
    val is_subscribed: Boolean,
    val last_name: String,
    val subscribers_count: Int,
    val video_count: Int
)
