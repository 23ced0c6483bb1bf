/*
 * Shows a bottom sheet where the user types a verification code for the stored phone number and
 * passes it to CodePresenter. The type argument picks one of three flows: registration, number
 * change or password reset. setUp fills in the phone, wires the two tap handlers and starts a
 * countdown, and the resend label only works once that countdown ends. The presenter answers
 * through CodeView to restart the timer, show an error or open the next sheet. It comes from a
 * Koin scope named CODE, which this sheet closes in onDestroy.
 */
package com.galraro.talimtrend.views.auth.presenters.verification

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.goodiebag.pinview.Pinview
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.presenters.finish_registration.FinishFragment
import com.galraro.talimtrend.views.auth.presenters.forget_password.password_change.PasswordChangeFragment

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class CodeFragment() : BaseBottomSheetDialogFragment(), CodeView {

    // Kept in the arguments, so a sheet the system rebuilds keeps its type.
    constructor(type: String) : this() { arguments = Bundle().apply { putString("type", type) } }
    /**
     * Throws if the sheet was built with the no-argument constructor and no arguments. Both tap
     * handlers read it on every tap, so any other value makes the taps do nothing.
     */
    val type: String get() = requireArguments().getString("type")!!

    @InjectPresenter
    lateinit var presenter: CodePresenter
    private val layoutRes = R.layout.dialog_code
    /**
     * Seconds shown on the resend label. Each tick shows the value and then decrements it, so the
     * first tick shows 59 and the next 58. onFinish sets it back to 59.
     */
    private var counter = 59
    /**
     * Assigned by startTimer and cancelled in onDismiss, so setUp must run before the sheet is
     * dismissed.
     */
    private lateinit var timer: CountDownTimer
    // Set once the countdown has finished, allowing the code to be resent
    private var canResend = false
    override fun getLayoutRes(): Int {
        return layoutRes
    }

    @ProvidePresenter
    fun providePresenter(): CodePresenter {
        // Reuses an open CODE scope or opens a new one. onDestroy closes it, so a later sheet gets
        // its presenter from a fresh scope.
        return getKoin().getOrCreateScope("CODE", named("CODE")).get()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops the ticks so none calls requireView after the sheet is gone.
        timer.cancel()
        super.onDismiss(dialog)
    }

    override fun setUp(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.textView15).text =
            LocalStorage.phone

        onClickListener()
        startTimer()
    }

    override fun startTimer() {
        // Each call builds and starts a new 59-second timer that ticks once a second. The
        // presenter calls it again after a successful resend.
        timer = object : CountDownTimer(59000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.textView16).text =
                    counter.toString()
                counter--
            }

            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.textView16).text =
                    "Отправить еще раз код"
                // Only the end of the countdown enables a resend.
                canResend = true
                counter = 59
            }

        }
        timer.start()
    }

    override fun openPasswordChange() {
        // The next sheet is shown on the same fragment manager before this one is dismissed. Both
        // next steps use the tag FinishBottomDialog.
        PasswordChangeFragment().show(fragmentManager!!, "FinishBottomDialog")
        dismiss()
    }

    override fun showSuccess() {
        Toast.makeText(
            context,
            "Успешно изменили номер",
            Toast.LENGTH_LONG
        ).show()
        dismiss()
    }

    private fun onClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.finish_btn)
            .setOnClickListener {
                // The same entered code goes to a different presenter call for each flow.
                when (type) {
                    "Registration" -> {
                        presenter.confirmCode(
                            requireView().findViewById<Pinview>(R.id.pinview).value
                        )
                    }
                    "ChangeNumber" -> {
                        presenter.changeNumber(
                            requireView().findViewById<Pinview>(R.id.pinview).value
                        )
                    }
                    "ForgetPassword" -> {
                        presenter.codeConfirmPassword(
                            requireView().findViewById<Pinview>(R.id.pinview).value
                        )
                    }
                }
            }
        requireView().findViewById<TextView>(R.id.textView16).setOnClickListener {
            // Allows one resend per countdown: the flag is cleared before the request, and only
            // the next onFinish sets it again.
            if (canResend) {
                canResend = false
                when (type) {
                    "Registration" -> {
                        presenter.sendCodeAgain()
                    }
                    "ChangeNumber" -> {
                        presenter.sendNumCodeAgain()
                    }
                    "ForgetPassword" -> {
                        presenter.sendCodePassAgain()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        getKoin().getScopeOrNull("CODE")?.close()
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Opens fully expanded rather than at peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun openFinishDialog() {
        FinishFragment().show(fragmentManager!!, "FinishBottomDialog")
        dismiss()
    }

    override fun showErrorMessage(message: String) {
        // Once shown, the error label stays visible; nothing in this sheet hides it again.
        requireView().findViewById<TextView>(R.id.textView18).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.textView18).text = message
    }
}
