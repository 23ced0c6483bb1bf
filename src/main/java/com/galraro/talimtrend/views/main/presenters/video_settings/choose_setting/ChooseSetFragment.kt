/*
 * Bottom sheet offering a playback speed option and a cancel button. Tapping the speed option
 * opens SpeedSetFragment, passes the chosen Float on to changeSpeed, and then closes this sheet.
 * onCreateDialog builds the dialog already expanded.
 */
package com.galraro.talimtrend.views.main.presenters.video_settings.choose_setting

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.views.main.presenters.video_settings.speed_setttings.SpeedSetFragment

class ChooseSetFragment(val changeSpeed: (Float) -> Unit) : BaseBottomSheetDialogFragment() {
    override fun getLayoutRes(): Int = R.layout.dialog_settings

    override fun setUp(savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(R.id.speed_change).setOnClickListener {
            val speedSetFragment = SpeedSetFragment { changeSpeed(it) }
            // The speed sheet is shown through the same fragment manager before this sheet
            // dismisses itself, so the two sheets replace each other.
            speedSetFragment.show(fragmentManager!!, "SpeedSetFragment")
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.cancel_btn).setSafeOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Starts fully expanded instead of at the default peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
