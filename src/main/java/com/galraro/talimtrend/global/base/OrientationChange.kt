/*
 * Callback for configuration changes that carries a single landscape flag.
 */
package com.galraro.talimtrend.global.base

interface OrientationChange {
    fun onConfigurationChange(land: Boolean)
}
