/*
 * Bottom sheet that inflates the charity dialog layout through the base class; its setUp is empty,
 * so it adds no behaviour.
 */
package com.galraro.talimtrend.views.auth.presenters.charity

import android.os.Bundle

import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment

class CharityFragment : BaseBottomSheetDialogFragment() {

    private val layoutRes = R.layout.dialog_charity

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun setUp(savedInstanceState: Bundle?) {

    }
}
