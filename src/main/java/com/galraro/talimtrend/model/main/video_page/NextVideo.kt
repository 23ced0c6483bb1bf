/*
 * Immutable record of one video: its author, text, counts, media paths, status and the liked and
 * favorite flags.
 */
package com.galraro.talimtrend.model.main.video_page

import java.util.Date

/**
 * As a data class, equality and hashCode compare every listed field.
 */
data class NextVideo(
    val author: NextVideoAuthor,
    val category: String,
    val created_at: Date,
    val description: String,
    val duration: String,
    val id: Int,
    val is_favorite: Boolean,
    val is_liked: Boolean,
    val name: String,
    val number_of_comments: Int,
    val number_of_likes: Int,
    val number_of_views: Int,
    val path: String,
    val preview: String,
    val status_id: Int,
    val status: String
)
