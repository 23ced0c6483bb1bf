/*
 * Drives the sign-in, SMS registration and password-recovery screens end to end against the server
 * from AppTest, checking what the UI shows and what the server and LocalStorage hold afterwards.
 * Each test chains the helpers: openSignIn brings a guest from the profile tab to LoginFragment,
 * logIn submits a phone and password, and after followRestart profileShows expects the server
 * user's name. fillRegistration and openPasswordChange build on openSignIn, so the app is launched
 * inside them. SMS codes are read back from the server with lastCode rather than typed as
 * constants.
 */
package com.galraro.talimtrend.auth

import android.preference.PreferenceManager
import android.widget.CheckBox
import com.galraro.talimtrend.AppTest
import com.galraro.talimtrend.text
import com.galraro.talimtrend.v
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.presenters.finish_registration.FinishFragment
import com.galraro.talimtrend.views.auth.presenters.forget_password.password_change.PasswordChangeFragment
import com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number.SubmitNumberFragment
import com.galraro.talimtrend.views.auth.presenters.sign_in.LoginFragment
import com.galraro.talimtrend.views.auth.presenters.sign_up.RegisterFragment
import com.galraro.talimtrend.views.auth.presenters.verification.CodeFragment
import com.galraro.talimtrend.views.main.presenters.profile.auth.ProfileFragment
import com.galraro.talimtrend.views.main.presenters.profile.nonauth.NonAuthProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Sign in, register with an SMS code, restore a forgotten password (and their errors). */
class SignInJobsTest : AppTest() {

    /** A guest opens the profile tab and taps "sign in". */
    private fun openSignIn(): LoginFragment {
        // Launches the app, so fillRegistration and openPasswordChange need no launch of their
        // own.
        launch()
        tab(R.id.profile)
        tap(waitForFragment<NonAuthProfileFragment>(), R.id.signIn)
        return waitForFragment()
    }

    private fun logIn(login: LoginFragment, password: String) {
        type(login, R.id.e_number, "7011234567")
        type(login, R.id.e_password_again, password)
        // textView13 is the submit control here; the same id submits SubmitNumberFragment and
        // PasswordChangeFragment below.
        tap(login, R.id.textView13)
    }

    private fun profileShows(name: String) {
        tab(R.id.profile)
        // Waits rather than asserting, because the name comes from the server after the tab opens.
        waitForText(waitForFragment<ProfileFragment>(), R.id.profile_name, name)
    }

    @Test
    fun logInStoresTokenAndShowsProfile() {
        server.createUser(PHONE, PASSWORD, "Asel", "Nurova")
        logIn(openSignIn(), PASSWORD)
        // A successful login restarts the activity, so followRestart comes before any check of the
        // new screens.
        followRestart()
        // A successful login must replace the literal that the failing paths below leave in
        // accessToken.
        assertNotEquals("tokasen", LocalStorage.accessToken)
        profileShows("Asel Nurova")
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        server.createUser(PHONE, PASSWORD, "Asel", "Nurova")
        val login = openSignIn()
        logIn(login, "wrong1")
        waitForText(login, R.id.errorMessage, "Wrong phone or password")
        // A rejected login leaves the stored token as it was and keeps the activity open, unlike
        // the success path, which restarts it.
        assertEquals("tokasen", LocalStorage.accessToken)
        assertFalse(activity.isFinishing)
    }

    private fun fillRegistration(): RegisterFragment {
        tap(openSignIn(), R.id.register)
        val reg = waitForFragment<RegisterFragment>()
        type(reg, R.id.e_name, "Dana")
        type(reg, R.id.e_surname, "Sadykova")
        type(reg, R.id.e_number, "7051112233")
        type(reg, R.id.e_password, "pass123")
        return reg
    }

    @Test
    fun registerWithSmsCodeSignsIn() {
        val reg = fillRegistration()
        // The consent checkbox is set directly; registrationNeedsConsentAndTheRightCode covers the
        // unchecked case.
        reg.v<CheckBox>(R.id.radioButton).isChecked = true
        tap(reg, R.id.register_btn)
        val code = waitForFragment<CodeFragment>()
        assertEquals("Registration", code.type)
        // Example: the typed 7051112233 is shown as +7 (705) 111 22 33, while the server keys the
        // account as NEW_USER, 77051112233.
        assertEquals("+7 (705) 111 22 33", code.text(R.id.textView15))
        // Until the code is confirmed, the password must not be among the default shared
        // preferences' values.
        assertFalse("pass123" in PreferenceManager.getDefaultSharedPreferences(activity).all.values)
        type(code, R.id.pinview, server.lastCode(NEW_USER)!!)
        tap(code, R.id.finish_btn)
        tap(waitForFragment<FinishFragment>(), R.id.continue_btn)
        followRestart()
        val user = server.user(NEW_USER)!!
        // The server account exists only after the code is accepted and carries the names and
        // password from the form.
        assertEquals(listOf("Dana", "Sadykova", "pass123"), listOf(user.firstName, user.lastName, user.password))
        profileShows("Dana Sadykova")
    }

    @Test
    fun registrationNeedsConsentAndTheRightCode() {
        val reg = fillRegistration()
        tap(reg, R.id.register_btn)
        // Without consent the form shows a Russian error and no SMS code is requested from the
        // server.
        waitForText(reg, R.id.errorMessage2, "Подтвердите условия согласия")
        assertNull(server.lastCode(NEW_USER))

        reg.v<CheckBox>(R.id.radioButton).isChecked = true
        tap(reg, R.id.register_btn)
        val code = waitForFragment<CodeFragment>()
        // Picks a code that surely differs from the issued one: if the server sent 0000, type
        // 1111, otherwise 0000.
        type(code, R.id.pinview, if (server.lastCode(NEW_USER) == "0000") "1111" else "0000")
        tap(code, R.id.finish_btn)
        waitForText(code, R.id.textView18, "Invalid code")
        // A wrong code creates no account and leaves the token literal in place.
        assertNull(server.user(NEW_USER))
        assertEquals("tokasen", LocalStorage.accessToken)
    }

    private fun openPasswordChange(): PasswordChangeFragment {
        server.createUser(PHONE, PASSWORD, "Asel", "Nurova")
        tap(openSignIn(), R.id.title5)
        val number = waitForFragment<SubmitNumberFragment>()
        type(number, R.id.e_number, "7011234567")
        tap(number, R.id.textView13)
        val code = waitForFragment<CodeFragment>()
        // CodeFragment serves both registration and recovery, and its type field tells which flow
        // it is in.
        assertEquals("ForgetPassword", code.type)
        type(code, R.id.pinview, server.lastCode(PHONE)!!)
        tap(code, R.id.finish_btn)
        return waitForFragment()
    }

    @Test
    fun forgottenPasswordIsReplacedThenLogsIn() {
        val change = openPasswordChange()
        type(change, R.id.e_number, "fresh42")
        tap(change, R.id.textView13)
        // Polls until the password sheet is gone, then checks the password on the server.
        waitFor("sheet closed") { fragment<PasswordChangeFragment>() == null }
        assertEquals("fresh42", server.user(PHONE)!!.password)

        // Once the sheet closes, the guest profile is back, so sign-in is reopened from it rather
        // than through openSignIn, which would launch again.
        tap(fragment<NonAuthProfileFragment>()!!, R.id.signIn)
        logIn(waitForFragment(), "fresh42")
        followRestart()
        profileShows("Asel Nurova")
    }

    @Test
    fun newPasswordShowsWhyItFailed() {
        val change = openPasswordChange()
        // The server stops after the code step but before the new password is sent, so only the
        // change request fails.
        server.stop()
        type(change, R.id.e_number, "fresh42")
        tap(change, R.id.textView13)
        // Only the prefix is compared, because the connection error text goes on after it.
        waitFor("failure shown") { change.text(R.id.errorMessage).startsWith("Failed to connect") }
    }

    companion object {
        /**
         * The registration number from fillRegistration with the digit 7 in front: 7051112233
         * becomes 77051112233.
         */
        const val NEW_USER = "77051112233"
    }
}
