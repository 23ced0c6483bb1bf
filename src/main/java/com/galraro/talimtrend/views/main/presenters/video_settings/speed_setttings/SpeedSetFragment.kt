/*
 * Shows a bottom sheet listing playback speeds and reports the chosen value through the
 * changeSpeed callback given at construction. setUp fills the list once the view exists, and
 * onCreateDialog makes the sheet open fully expanded.
 */
package com.galraro.talimtrend.views.main.presenters.video_settings.speed_setttings

import android.app.Dialog
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.SpeedAdapter
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_speed.view.*

class SpeedSetFragment(val changeSpeed: (Float) -> Unit) : BaseBottomSheetDialogFragment() {
    override fun getLayoutRes(): Int
        = R.layout.dialog_speed

    override fun setUp(savedInstanceState: Bundle?) {
        // view!! throws if no view exists yet, so setUp must run only after the layout is
        // inflated.
        view!!.rv_speed.layoutManager = LinearLayoutManager(context)
        // The first callback forwards the picked Float and then closes the sheet; the second only
        // closes it, leaving the speed unchanged.
        view!!.rv_speed.adapter = SpeedAdapter({
            changeSpeed(it)
            dismiss()
        }, {
            dismiss()
        }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The expanded state makes the sheet open at full height instead of at its collapsed peek
        // height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
