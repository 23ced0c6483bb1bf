/*
 * Commenter profile with avatar, first and last name, and a creation Date.
 */
package com.galraro.talimtrend.model.main.video_page.comment

import java.util.Date

data class User(
    val avatar: String,
    val created_at: Date,
    val first_name: String,
    val last_name: String
)
