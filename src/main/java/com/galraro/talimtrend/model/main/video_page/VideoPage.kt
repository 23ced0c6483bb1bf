/*
 * Bundles a video with its author and its next and previous videos.
 */
package com.galraro.talimtrend.model.main.video_page

data class VideoPage(
    val author: Author,
    val nextVideo: NextVideo,
    val prevVideo: PrevVideo,
    val video: Video
)
