/*
 * Cancelable dialog fragment whose whole view is a ProgressBar, created in code without a layout
 * file. The companion toggle finds it by tag, so repeated show requests on one manager add no
 * second copy while one is present.
 */
package com.galraro.talimtrend.global.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class ProgressDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProgressBar {
        return ProgressBar(context)
    }

    companion object {
        private const val PROGRESS_TAG = "fragment_progress"

        /** Shows or hides the progress dialog among [manager]'s fragments. */
        fun toggle(manager: FragmentManager, progress: Boolean) {
            val fragment = manager.findFragmentByTag(PROGRESS_TAG)
            // Only two cases act: present with progress false hides, absent with progress true
            // shows; a repeated call with the same flag does nothing.
            val isHiding = fragment != null && !progress
            val isShowing = fragment == null && progress
            if (isHiding) {
                (fragment as ProgressDialog).dismissAllowingStateLoss()
                // Running the transaction now makes the next tag lookup see the updated state at
                // once.
                manager.executePendingTransactions()
            } else if (isShowing) {
                ProgressDialog().show(manager, PROGRESS_TAG)
                manager.executePendingTransactions()
            }
        }
    }
}
