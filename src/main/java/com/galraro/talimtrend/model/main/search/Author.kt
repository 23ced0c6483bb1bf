/*
 * Immutable author record of names, login, description and image paths, keyed by an integer id.
 */
package com.galraro.talimtrend.model.main.search

data class Author(
        val avatar: String,
        val description: String,
        val first_name: String,
        val id: Int,
        val last_name: String,
        val login: String,
        val preview_path: String)
