/*
 * Holds one page of VideoItemData together with count, offset, page and pages.
 */
package com.galraro.talimtrend.model.main.video

data class VideoItem(
    val count: Int,
    val data: List<VideoItemData>,
    val offset: Int,
    val page: Int,
    val pages: Int,
)
