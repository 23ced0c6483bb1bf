package com.galraro.talimtrend.global.functional

import android.content.Context

/**
 * Built by utilModule over the application context; nothing calls it yet.
 */
class NetworkHandler(private val context: Context)
