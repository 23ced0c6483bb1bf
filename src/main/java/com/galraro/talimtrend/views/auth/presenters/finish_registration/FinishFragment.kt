/*
 * Final registration bottom sheet that opens expanded. Its continue button dismisses the sheet,
 * logs the name held in LocalStorage and then replaces the current activity with MainActivity.
 */
package com.galraro.talimtrend.views.auth.presenters.finish_registration

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity

class FinishFragment : BaseBottomSheetDialogFragment() {
    private val layoutRes = R.layout.dialog_finish_reg

    override fun getLayoutRes(): Int {
        return layoutRes
    }


    override fun setUp(savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(R.id.continue_btn).setOnClickListener {
            dismiss()
            val intent = Intent(context, MainActivity::class.java)
            Log.e("Name", LocalStorage.name)
            // finish is called before startActivity. Both calls use the safe call, so if the
            // fragment is no longer attached to an activity, nothing is finished or started.
            activity?.finish()
            activity?.startActivity(intent)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // This uses the same expanded-state setup as the other sheets, so the whole layout is
        // visible as soon as the sheet opens.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
