/*
 * Holds an author's profile and subscription fields; generated equality and hashing use all eight
 * properties.
 */
package com.galraro.talimtrend.model.main.video_page

data class NextVideoAuthor(
    val avatar: String,
    val description: String,
    val first_name: String,
    val id: Int,
    val is_subscribed: Boolean,
    val last_name: String,
    val subscribers_count: Int,
    val video_count: Int
)
