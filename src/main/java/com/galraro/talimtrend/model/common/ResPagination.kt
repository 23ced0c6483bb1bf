/*
 * Wraps a status code and message around an optional Pagination result.
 */
package com.galraro.talimtrend.model.common

data class ResPagination(
    var statusCode: Int = 0,
    var message: String = "",
    var result: Pagination? = null
)
