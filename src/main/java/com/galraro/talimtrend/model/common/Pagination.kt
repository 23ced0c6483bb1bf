/*
 * Holds one page of results: page counters, offset, limit and the items as raw JSON.
 */
package com.galraro.talimtrend.model.common

import com.google.gson.JsonElement

data class Pagination(
    var current_page: Int = 0,
    var count_pages: Int = 0,
    var count_date: Int = 0,
    var offset: Int = 0,
    var limit: Int = 0,
    var data: JsonElement? = null
)
