/*
 * Expanded bottom sheet where the user enters a new password. Its button passes the field's text
 * to PasswordChangePresenter. The presenter answers through showSuccess, which toasts and
 * dismisses the sheet, or through showErrorMessage, which reveals the error text. The presenter is
 * resolved from a Koin scope named PASSWORD_CHANGE, which is created on first request and closed
 * in onDestroy.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.password_change

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class PasswordChangeFragment : BaseBottomSheetDialogFragment(), PasswordChangeView {
    @InjectPresenter
    lateinit var presenter: PasswordChangePresenter

    private val layoutRes = R.layout.dialog_submit_password

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    companion object {

        @kotlin.jvm.JvmField
        val TAG = "SubmitNumberFragment"

        fun newInstance() = PasswordChangeFragment()
    }

    @ProvidePresenter
    fun providePresenter(): PasswordChangePresenter {
        // Moxy calls this method rather than a no-arg constructor. getOrCreateScope reuses an
        // already open PASSWORD_CHANGE scope, so the presenter comes from that scope's
        // definitions.
        return getKoin()
            .getOrCreateScope("PASSWORD_CHANGE", named("PASSWORD_CHANGE")).get()
    }

    override fun setUp(savedInstanceState: Bundle?) {
        onClickListener()
    }

    private fun onClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.textView13).setOnClickListener {

            // The text is read when the button is clicked, so an empty field sends an empty
            // string; no check is made here.
            presenter.submitPassword(requireView().findViewById<EditText>(R.id.e_number).text.toString())
        }
    }

    override fun onDestroy() {
        // getScopeOrNull makes this a no-op when the scope was never created.
        getKoin().getScopeOrNull("PASSWORD_CHANGE")?.close()
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun showSuccess() {
        Toast.makeText(context, "Успешно поменяли пароль", Toast.LENGTH_LONG).show()
        dismiss()
    }

    override fun showErrorMessage(message: String) {
        // The error view is made visible before its text is set, and nothing in this class hides
        // it again on a later attempt.
        requireView().findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.errorMessage).text = message
    }


}
