/*
 * Shows a bottom-sheet form for the forgotten-password phone number, passes the entered digits to
 * its presenter and reacts to the presenter's answer. The presenter is resolved from a Koin scope
 * named "SUBMIT_NUMBER" that stays open until this fragment is destroyed. setUp wires the submit
 * button and an input mask on the inflated view. The presenter then calls either openVerifyCode,
 * which replaces this sheet with a CodeFragment, or showErrorMessage, which reveals the error
 * label.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.views.auth.presenters.verification.CodeFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class SubmitNumberFragment : BaseBottomSheetDialogFragment(), SubmitNumberView {

    @InjectPresenter
    lateinit var presenter: SubmitNumberPresenter

    @ProvidePresenter
    fun providePresenter(): SubmitNumberPresenter {
        // getOrCreateScope reuses an open scope with this id, so the presenter stays tied to that
        // scope until onDestroy closes it.
        return getKoin().getOrCreateScope("SUBMIT_NUMBER", named("SUBMIT_NUMBER")).get()
    }

    companion object {
        const val TAG = "SubmitNumberFragment"
        fun newInstance() = SubmitNumberFragment()
    }

    override fun getLayoutRes(): Int = R.layout.dialog_forget_pass

    override fun setUp(savedInstanceState: Bundle?) {
        onClickListener()
    }

    private fun onClickListener() {
        view!!.findViewById<AppCompatButton>(R.id.textView13).setOnClickListener {
            // Dashes inserted by the mask are removed before sending, so "12-34" is submitted as
            // "1234".
            presenter.submitNumber(view!!.findViewById<EditText>(R.id.e_number).text.toString().replace("-", ""))
        }

        MaskedTextChangedListener.installOn(
            view!!.findViewById(R.id.e_number),
            getString(R.string.format_phone_number),
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    // Ten or fewer extracted characters leave phone as "8"; eleven or more store
                    // the whole extracted value.
                    phone = if (extractedValue.length <= 10) "8" else extractedValue
                }
            }
        )
    }

    override fun onDestroy() {
        // Closing the scope drops its presenter, so a later instance gets a new one;
        // getScopeOrNull skips the call when no scope is open.
        getKoin().getScopeOrNull("SUBMIT_NUMBER")?.close()
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    override fun openVerifyCode() {
        // The code dialog is shown through the same fragment manager before this sheet is
        // dismissed.
        CodeFragment("ForgetPassword").show(fragmentManager!!, "ForgetPassword")

        dismiss()
    }

    override fun showErrorMessage(message: String) {
        view!!.findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.errorMessage).text = message

    }

    var phone = ""


}
