/*
 * Pairs one Category with its Videos as a single immutable value.
 */
package com.galraro.talimtrend.model.main.video

import com.galraro.talimtrend.model.main.channel.Category
import com.galraro.talimtrend.model.main.channel.Videos

data class ChannelItem(
    val category: Category,
    val videos: Videos,
)
