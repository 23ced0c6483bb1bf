/*
 * Holds a person's profile with subscription state, subscriber and video counts.
 */
package com.galraro.talimtrend.model.main.video

/**
 * isChecked starts false and is the only var, so it can change in place without copy().
 */
data class AllItemData(
    val avatar: String,
    val description: String,
    val first_name: String,
    val id: Int,
    val is_subscribed: Boolean,
    val last_name: String,
    val subscribers_count: Int,
    val video_count: Int,
    val name: String,
    var isChecked: Boolean = false,
)
