/*
 * Holds one recommended video's data, nesting its Author, with view count, status id and text, and
 * the favorite flag; created_at must arrive as a parsed Date.
 */
package com.galraro.talimtrend.model.main.video_page.recommended_video

import java.util.Date

data class RecommendedVideo(
    val author: Author,
    val category: String,
    val created_at: Date,
    val duration: String,
    val id: Int,
    val name: String,
    val number_of_views: Int,
    val path: String,
    val preview: String,
    val status_id: Int,
    val is_favorite: Boolean,
    val status: String
)
