/*
 * Holds one search result as an immutable value, with an Author, a creation Date and view count.
 */
package com.galraro.talimtrend.model.main.search

import java.util.Date

/**
 * Every property is val, so changed copies come from the generated copy().
 */
data class SearchItem(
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
    val status: String,
)
