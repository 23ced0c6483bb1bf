/*
 * Wraps one page of Data items with count, offset and page numbers.
 */
package com.galraro.talimtrend.model.main.channel

data class Videos(
    val count: Int,
    val data: List<Data>,
    val offset: Int,
    val page: Int,
    val pages: Int
)
