/*
 * Holds one author's public profile data as nested in each RecommendedVideo.
 */
package com.galraro.talimtrend.model.main.video_page.recommended_video

data class Author(
    val avatar: String,
    val description: String,
    val first_name: String,
    val id: Int,
    val last_name: String,
    val login: String,
    val preview_path: String
)
