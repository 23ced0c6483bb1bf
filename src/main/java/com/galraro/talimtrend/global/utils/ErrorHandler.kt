package com.galraro.talimtrend.global.utils

import com.galraro.talimtrend.global.system.ResourceManager

/**
 * Built by utilModule over the ResourceManager; nothing calls it yet.
 */
class ErrorHandler(private val resourceManager: ResourceManager)
