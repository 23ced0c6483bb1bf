/*
 * Immutable record of one video: its text, author, counts of comments, likes and views, and flags
 * for whether it is liked or favourited.
 */
package com.galraro.talimtrend.model.main.video_page

import java.util.Date

/**
 * As a data class, equality and copies cover all fifteen fields.
 */
data class Video(
    val author: VideoAuthor,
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
    val status_id: Int
)
