/*
 * Immutable history entry of text and user id, with timestamps kept as unparsed strings.
 */
package com.galraro.talimtrend.model.main.search

data class History(
        val created_at: String,
        val id: Int,
        val text: String,
        val updated_at: String,
        val user_id: Int
)
