/*
 * Holds one comment; user defaults to null, and comment_to_id, typed Any, accepts any non-null
 * value.
 */
package com.galraro.talimtrend.model.main.video_page.comment

import java.util.Date

data class Comment(
    val comment_to_id: Any,
    val id: Int,
    val text: String,
    val user: User?=null,
    val created_at: Date
)
