/*
 * A category with name, avatar, preview, description, subscription flag, and subscriber and video
 * counts.
 */
package com.galraro.talimtrend.model.main.channel

data class Category(
    val avatar: String,
    val description: String,
    val id: Int,
    val is_subscribed: Boolean,
    val name: String,
    val preview: String,
    val subscribers_count: Int,
    val video_count: Int
)
