/*
 * Holds one immutable video record: its metadata, its view, like and comment counts, the viewer's
 * like and favorite flags, and an optional author that defaults to null.
 */
package com.galraro.talimtrend.model.main.channel

import java.util.Date

data class Data(
    val author: Author? = null,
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
