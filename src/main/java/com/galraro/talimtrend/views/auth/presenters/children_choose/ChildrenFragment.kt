/*
 * Bottom sheet for the children step that opens fully expanded. Its continue button closes this
 * sheet and then shows CodeFragment, built with the "Registration" argument, under the tag
 * CodeBottomDialog.
 */
package com.galraro.talimtrend.views.auth.presenters.children_choose

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.views.auth.presenters.verification.CodeFragment

class ChildrenFragment : BaseBottomSheetDialogFragment() {
    private val layoutRes = R.layout.dialog_children

    override fun getLayoutRes(): Int {
        return layoutRes
    }


    override fun setUp(savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(R.id.continue_btn).setOnClickListener {
            // dismiss runs first. The code sheet is then shown through this fragment's own
            // fragment manager, so CodeFragment is added beside it rather than as a child
            // fragment.
            dismiss()
            CodeFragment("Registration").show(fragmentManager!!, "CodeBottomDialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Setting the state to expanded before the dialog is returned makes the sheet open at full
        // height instead of its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
