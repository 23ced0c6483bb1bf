package com.galraro.talimtrend.global.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

class ProgressDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelable, so the back button can dismiss it before showProgressDialog(false) is
        // called.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProgressBar {
        // A bare ProgressBar is the whole content, and no layout is inflated.
        return ProgressBar(context)
    }
}
