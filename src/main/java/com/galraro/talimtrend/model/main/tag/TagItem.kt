/*
 * Holds one tag whose isChecked flag is mutable and defaults to false.
 */
package com.galraro.talimtrend.model.main.tag

/**
 * Because isChecked is a constructor property, toggling it changes equals and hashCode results.
 */
data class TagItem(
    val created_at: Any,
    val id: Int,
    val name: String,
    val updated_at: String,
    var isChecked: Boolean = false,
)
