/*
 * Holds an immutable author profile with name parts, images, a subscription flag, and subscriber
 * and video counts.
 */
package com.galraro.talimtrend.model.main.favorite

data class Author(
    val avatar: String,
    val description: String,
    val first_name: String,
    val id: Int,
    val is_subscribed: Boolean,
    val last_name: String,
    val preview: String,
    val subscribers_count: Int,
    val video_count: Int
)
