/*
 * An author profile with names, avatar, description, subscription flag, and subscriber and video
 * counts, all non-null.
 */
package com.galraro.talimtrend.model.main.author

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
