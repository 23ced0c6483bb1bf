package com.galraro.talimtrend.global.system

import android.content.Context

/**
 * Gives app-wide access to resources through the application context; nothing reads it yet.
 */
class ResourceManager(private val context: Context)
