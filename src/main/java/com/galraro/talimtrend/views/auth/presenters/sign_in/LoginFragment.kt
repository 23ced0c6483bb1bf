/*
 * A bottom sheet for signing in that sends the typed phone number, with dashes removed, and the
 * password to LoginPresenter, then shows the presenter's answer by opening MainActivity or by
 * showing an error text. The presenter comes from a Koin scope with the id "LOGIN_SCOPE". That
 * scope is created on the first request and closed in onDestroy, so its lifetime follows this
 * fragment. The other two taps dismiss this sheet and show the password-recovery or registration
 * sheet in its place.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_in

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number.SubmitNumberFragment
import com.galraro.talimtrend.views.auth.presenters.sign_up.RegisterFragment
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import kotlinx.android.synthetic.main.dialog_sign_in.view.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class LoginFragment : BaseBottomSheetDialogFragment(), LoginView {

    /**
     * Set by LoginFragment$$PresentersBinder.bind with the value of providePresenter, so it must
     * not be read before binding.
     */
    @InjectPresenter
    lateinit var presenter: LoginPresenter

    override fun getLayoutRes() = R.layout.dialog_sign_in

    /**
     * Updated on every masked edit of e_number: it holds the extracted digits when there are more
     * than 10 of them, otherwise the string "8".
     */
    var phone = ""

    /**
     * getOrCreateScope reuses an open scope with the same id, so repeated requests before
     * onDestroy resolve from one scope.
     */
    @ProvidePresenter
    fun providePresenter(): LoginPresenter =
        getKoin().getOrCreateScope("LOGIN_SCOPE", named("LOGIN_SCOPE")).get<LoginPresenter>()


    override fun setUp(savedInstanceState: Bundle?) {
        // The listeners read requireView(), which throws if called before the fragment's view
        // exists.
        onClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Opening fully expanded shows the whole form without the user dragging the sheet up.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    private fun onClickListener() {

        requireView().textView13.setOnClickListener {
            Log.e("phone number", requireView().e_number.text.toString())
            // Dashes typed by the mask are stripped, so a value like "12-34" is sent as "1234".
            presenter.login(
                requireView().e_number.text.toString().replace("-", ""),
                requireView().e_password_again.text.toString()
            )
        }

        requireView().title5.setOnClickListener {
            // Dismissing first leaves only the next sheet on screen; fragmentManager!! throws if
            // this fragment is already detached.
            dismiss()
            SubmitNumberFragment().show(fragmentManager!!, "SubmitNumberFragment")
        }

        requireView().register.setOnClickListener {
            dismiss()
            RegisterFragment().show(fragmentManager!!, "SignUpBottomDialog")
        }

        // The mask from format_phone_number reformats e_number as the user types and reports the
        // raw digits to the listener below.
        MaskedTextChangedListener.installOn(
            requireView().e_number,
            getString(R.string.format_phone_number),
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    // For example, 5 extracted digits give "8", while 11 digits are kept as they
                    // are.
                    phone = if (extractedValue.length <= 10) {
                        "8"
                    } else extractedValue
                }
            }
        )
    }

    override fun onDestroy() {
        // getScopeOrNull makes this a no-op when the scope is already closed; after closing, the
        // next providePresenter call builds a new scope.
        getKoin().getScopeOrNull("LOGIN_SCOPE")?.close()
        super.onDestroy()
    }

    override fun openProfile(lang: String) {
        // Finishing the host activity after starting MainActivity keeps the back button from
        // returning to the login screen.
        val intent = Intent(context, MainActivity::class.java)
        activity?.startActivity(intent)
        activity?.finish()
        dismiss()
    }

    override fun showErrorMessage(message: String) {
        requireView().errorMessage.visibility = View.VISIBLE
        // capitalize upper-cases only the first character, so "wrong password" is shown as "Wrong
        // password".
        requireView().errorMessage.text = message.capitalize()
    }

    companion object {
        const val TAG = "LoginFragment"

        fun newInstance(): LoginFragment = LoginFragment()
    }
}
