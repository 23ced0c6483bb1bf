/*
 * Hands each non-null broadcast Intent to the one listener stored by setCallback; a later call to
 * setCallback replaces that listener.
 */
package com.galraro.talimtrend.global.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GlobalReceiver : BroadcastReceiver() {
    private lateinit var onReceivedDataListener: ((Intent) -> Unit)

    override fun onReceive(context: Context?, intent: Intent?) {
        // The isInitialized check drops broadcasts that arrive before setCallback has run, so
        // reading the lateinit field never throws UninitializedPropertyAccessException.
        if (::onReceivedDataListener.isInitialized && intent!=null)
            onReceivedDataListener.invoke(intent)
    }

    fun setCallback(onReceivedDataListener: ((Intent) -> Unit)) {
        this.onReceivedDataListener = onReceivedDataListener
    }

    companion object{
        const val LOG_TAG = "GlobalReceiver"
    }
}
