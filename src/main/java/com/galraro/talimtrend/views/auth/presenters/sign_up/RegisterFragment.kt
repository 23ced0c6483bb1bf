/*
 * Shows the sign-up bottom sheet, collects name, surname, masked phone and password, and hands
 * them to RegisterPresenter only while the consent radio button is checked. The presenter is
 * resolved from a Koin scope that providePresenter opens and onDestroy closes. Results come back
 * through the RegisterView callbacks: openNextDialog swaps this sheet for the code-entry sheet,
 * and showErrorMessage reveals the error text.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_up

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.views.auth.presenters.verification.CodeFragment

import kotlinx.android.synthetic.main.dialog_sign_up.*

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * Bottom sheet that serves as the RegisterView for its presenter and routes its button clicks into
 * registration.
 */
class RegisterFragment : BaseBottomSheetDialogFragment(), RegisterView {

    /**
     * Set by the presenter binder from providePresenter; being lateinit, reading it before that
     * bind throws.
     */
    @InjectPresenter
    lateinit var presenter : RegisterPresenter

    @ProvidePresenter
    fun providePresenter(): RegisterPresenter {
        // Reuses the REGISTER_SCOPE scope if one is open, otherwise creates it, and resolves the
        // presenter from that scope.
        return getKoin().getOrCreateScope("REGISTER_SCOPE", named("REGISTER_SCOPE")).get()
    }

    companion object {

        const val TAG = "RegisterFragment"

        fun newInstance(): RegisterFragment = RegisterFragment()
    }

    override fun getLayoutRes() = R.layout.dialog_sign_up

    override fun setUp(savedInstanceState: Bundle?) {
        onClickListener()
    }

    override fun onDestroy() {
        // Closing the scope means the next getOrCreateScope call builds a new one rather than
        // returning this one; the ?. skips closing when no scope is open.
        getKoin().getScopeOrNull("REGISTER_SCOPE")?.close()
        super.onDestroy()
    }

    var phone = ""

    private fun onClickListener(){

        imageView5.setOnClickListener {
            openRegPage()
            dismiss()
        }

        register_btn.setOnClickListener {
            // No request is made without consent; the error text is shown instead.
            if (radioButton.isChecked) {
                // Dashes from the mask are stripped, so "999-12-34" is sent as "9991234".
                val phoneNumber = e_number.text.toString().replace("-", "")
                val password = e_password.text.toString()
                val name = e_name.text.toString()
                val surname = e_surname.text.toString()

                presenter.register(name, surname, phoneNumber, password)
            } else {
                showErrorMessage("Подтвердите условия согласия")
            }
        }
        // Keeps the extracted number, or "8" while the number is still incomplete
        MaskedTextChangedListener.installOn(e_number, getString(R.string.format_phone_number),
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String        ) {
                    // With 10 or fewer extracted characters the value becomes "8"; an 11-character
                    // value such as "12345678901" is kept unchanged.
                    phone = if (extractedValue.length <= 10) "8" else extractedValue
                }
            })

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Opens the sheet at full height instead of its collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun openNextDialog() {
        // Consent is checked again here, so a success reply that arrives while the box is
        // unchecked leaves this sheet open.
        if (radioButton.isChecked) {
            dismiss()
            // This sheet is dismissed first, then the code sheet opens with the "Registration"
            // argument under the tag "CodeBottomDialog".
            CodeFragment("Registration").show(fragmentManager!!, "CodeBottomDialog")
        }
    }

    override fun showErrorMessage(message: String) {
        errorMessage2.visibility = View.VISIBLE
        // capitalize upper-cases only the first character, so "invalid phone" becomes "Invalid
        // phone".
        errorMessage2.text = message.capitalize()
    }
}
