/*
 * Immutable record that pairs an integer id with a name.
 */
package com.galraro.talimtrend.model.main.search

data class Helper(
        val id: Int,
        val name: String)
