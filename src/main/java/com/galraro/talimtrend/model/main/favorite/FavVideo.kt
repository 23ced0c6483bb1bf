/*
 * Immutable record of one favorited video with its author, category, status, counters and media
 * paths; equality, hashing and copy cover every constructor field.
 */
package com.galraro.talimtrend.model.main.favorite

import java.util.Date

/**
 * Only created_at is nullable and defaults to null, so callers may omit it, while every other
 * field must be supplied.
 */
data class FavVideo(val author: Author,
                    val category: String,
                    val category_id: Int,
                    val created_at: Date? = null,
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
