/*
 * Holds one video entry's fields; as a data class, its equality, hashing and copy cover all ten
 * properties.
 */
package com.galraro.talimtrend.model.main.video

import java.util.Date

data class VideoItemData(
    val category: String,
    val created_at: Date,
    val duration: String,
    val id: Int,
    val name: String,
    val number_of_views: Int,
    val path: String,
    val preview: String,
    val status_id: Int,
    val author : String,
)
