/*
 * Drives the signed-in and guest profile screens against the stub server and checks both the UI
 * and what the server stored. pickAvatar feeds a fake gallery result and waits until the presenter
 * holds the decoded photo. The tests cover the edit sheet online and offline, sheets coming back
 * after a rebuild, password checks, a phone change with a resent code, language switches across
 * restarts, and the info pages.
 */
package com.galraro.talimtrend.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.galraro.talimtrend.AppTest
import com.galraro.talimtrend.text
import com.galraro.talimtrend.v
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.presenters.aboutus.AboutUsFragment
import com.galraro.talimtrend.views.auth.presenters.change_info.ChangeFragment
import com.galraro.talimtrend.views.auth.presenters.change_lang.ChangeLangFragment
import com.galraro.talimtrend.views.auth.presenters.partners.PartnersFragment
import com.galraro.talimtrend.views.auth.presenters.privacy_policy.PrivacyFragment
import com.galraro.talimtrend.views.auth.presenters.verification.CodeFragment
import com.galraro.talimtrend.views.main.presenters.profile.auth.ProfileFragment
import com.galraro.talimtrend.views.main.presenters.profile.nonauth.NonAuthProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.android.getKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Seed
import java.io.ByteArrayOutputStream
import java.net.URL
import java.time.Duration

/** Edit the profile, change the phone, switch the language, read the info pages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileJobsTest : AppTest() {

    /**
     * Signs in a freshly created user, opens the profile tab and waits until the name given at
     * creation is shown, so later taps act on a loaded profile.
     */
    private fun openProfile(): ProfileFragment {
        launch(signedIn = true)
        tab(R.id.profile)
        return waitForFragment<ProfileFragment>().also { waitForText(it, R.id.profile_name, "Asel Nurova") }
    }

    private fun openEdit(): ChangeFragment {
        tap(openProfile(), R.id.red_btn)
        return waitForFragment()
    }

    /** The colour in the middle of the image [view] shows (the last layer of a cross-fade). */
    private fun centreColour(view: ImageView): Int? {
        // Glide's cross-fade wraps the result in a TransitionDrawable whose last layer holds the
        // loaded image. With no drawable yet it returns null, and waitFor keeps polling.
        val d = view.drawable.let { if (it is TransitionDrawable) it.getDrawable(it.numberOfLayers - 1) else it } ?: return null
        val bitmap = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
        d.setBounds(0, 0, bitmap.width, bitmap.height)
        d.draw(Canvas(bitmap))
        // Only the centre pixel is compared, so a circle-cropped or scaled copy of a solid red
        // image still matches.
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    /** Picks a red image from the gallery for [edit]'s avatar. */
    private fun pickAvatar(edit: ChangeFragment) {
        // A gallery pick: the chooser's gallery button, then the picker's content uri.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(edit, R.id.textView11)
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.gallery))
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // A 37x37 solid red PNG. Its size and colour are checked again after upload in
        // editProfileSavesNamePasswordAndAvatar.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(37, 37, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val uri = Uri.parse("content://com.galraro.talimtrend.test/avatar.png")
        // Robolectric's content resolver serves these bytes for the fake uri, so the app can open
        // it like a real gallery item.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        waitFor("picked avatar shown") { centreColour(edit.v(R.id.imageView4)) == Color.RED }
        // The app hands the decoded photo to its presenter in a second, separate Glide load.
        waitFor("picked avatar decoded") {
            // photo is private in the presenter, so reflection reads it; once it is non-null, the
            // save has an avatar to upload.
            edit.presenter.javaClass.getDeclaredField("photo").apply { isAccessible = true }.get(edit.presenter) != null
        }
    }

    /**
     * Changes name, surname, password and avatar in one save. It then checks the server's user
     * record and the uploaded image, and that closing the sheet shows the new name on the profile.
     */
    @Test
    fun editProfileSavesNamePasswordAndAvatar() {
        val edit = openEdit()
        assertEquals("Asel", edit.text(R.id.e_name))
        pickAvatar(edit)

        type(edit, R.id.e_name, "Aigerim")
        type(edit, R.id.e_surname, "Bekova")
        // The old password goes in e_password; the two later fields hold the new password and its
        // confirmation.
        type(edit, R.id.e_password, PASSWORD)
        type(edit, R.id.e_password_again, "newpass8")
        type(edit, R.id.e_password_again2, "newpass8")
        tap(edit, R.id.textView13)
        waitForText(edit, R.id.errorMessage, "Вы успешно поменяли данные")
        val user = server.user(PHONE)!!
        // The avatar upload ends apart from the success message, so the test waits for the stored
        // path to leave Seed.DEFAULT_AVATAR.
        waitFor("avatar uploaded") { user.avatar != Seed.DEFAULT_AVATAR }
        val uploaded = BitmapFactory.decodeStream(URL(server.baseUrl + user.avatar).openStream())
        // (18, 18) is the centre of the 37x37 upload. The thresholds of red above 240 and green
        // below 16 allow for lossy re-encoding while still demanding red.
        val px = uploaded.getPixel(18, 18)
        assertTrue("the picked image is uploaded", uploaded.width == 37 && Color.red(px) > 240 && Color.green(px) < 16)
        assertEquals(listOf("Aigerim", "Bekova", "newpass8"), listOf(user.firstName, user.lastName, user.password))

        tap(edit, R.id.close)
        waitForText(fragment<ProfileFragment>()!!, R.id.profile_name, "Aigerim Bekova")
        assertEquals(user.avatar, LocalStorage.avatar)
    }

    /**
     * With the server stopped, the profile save, the avatar upload and the phone change each
     * report the connection failure. The save reports it in errorMessage, and the other two report
     * it as toasts.
     */
    @Test
    fun editSheetShowsFailuresOffline() {
        val edit = openEdit()
        pickAvatar(edit)
        server.stop()
        val toasts = ShadowToast.shownToastCount()
        tap(edit, R.id.textView13)
        waitFor("edit's failure shown") { edit.text(R.id.errorMessage).startsWith("Failed to connect") }
        waitFor("avatar's failure shown") { ShadowToast.shownToastCount() == toasts + 1 }
        type(edit, R.id.e_number, "7029998877")
        tap(edit, R.id.textView19)
        waitFor("phone's failure shown") { ShadowToast.shownToastCount() == toasts + 2 }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"))
    }

    /**
     * An open sheet must come back after recreate as a new instance. This holds for the language
     * sheet, the edit sheet, and the code sheet opened from the restored edit sheet, which keeps
     * its ChangeNumber type.
     */
    @Test
    fun sheetsComeBackWhenTheActivityIsRebuilt() {
        tap(openProfile(), R.id.ly_lang)
        waitForFragment<ChangeLangFragment>()
        rebuilt<ChangeLangFragment>().dismiss()
        tab(R.id.profile)
        val profile = waitForFragment<ProfileFragment>()
        waitForText(profile, R.id.profile_name, "Asel Nurova")
        tap(profile, R.id.red_btn)
        waitForFragment<ChangeFragment>()
        val restored = rebuilt<ChangeFragment>()
        type(restored, R.id.e_number, "7029998877")
        tap(restored, R.id.textView19)
        waitForFragment<CodeFragment>()
        val again = rebuilt<CodeFragment>()
        assertEquals("ChangeNumber", again.type)
        // The rebuilt sheet counts down; the old sheet's countdown went with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(again.text(R.id.textView16).toIntOrNull() != null)
    }

    /**
     * Covers three password failures: a local mismatch caught with no request, a wrong old
     * password rejected by the server, and a mismatched confirmation sent straight through the
     * presenter.
     */
    @Test
    fun passwordChangeNeedsMatchingPasswordsAndTheOldOne() {
        val edit = openEdit()
        type(edit, R.id.e_password, PASSWORD)
        type(edit, R.id.e_password_again, "newpass8")
        type(edit, R.id.e_password_again2, "newpass9")
        tap(edit, R.id.textView13)
        // No waitFor here, so the mismatch message must already be set when the tap returns,
        // without a server round trip.
        assertEquals("Не совпадают пароли", edit.text(R.id.errorMessage))

        type(edit, R.id.e_password, "notmine1")
        type(edit, R.id.e_password_again2, "newpass8")
        tap(edit, R.id.textView13)
        waitForText(edit, R.id.errorMessage, "Wrong old password")
        assertEquals(PASSWORD, server.user(PHONE)!!.password)

        // The typed confirmation reaches the server too.
        edit.presenter.editProfile(null, null, PASSWORD, "newpass8", "newpass9")
        // Calling the presenter directly skips the local match check, so the server's own
        // confirmation check gives the answer.
        waitForText(edit, R.id.errorMessage, "The new password confirmation does not match.")
        assertEquals(PASSWORD, server.user(PHONE)!!.password)
    }

    /**
     * Requests a phone change and lets the 60-second countdown run out, then resends the code. It
     * types the latest code sent to the new number and checks that the same user id moved there.
     */
    @Test
    fun changePhoneWithCodeResentToNewNumber() {
        val edit = openEdit()
        val id = server.user(PHONE)!!.id
        type(edit, R.id.e_number, "7029998877")
        tap(edit, R.id.textView19)
        val code = waitForFragment<CodeFragment>()
        assertEquals("ChangeNumber", code.type)
        // After the minute's countdown the code can be asked for again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("Отправить еще раз код", code.text(R.id.textView16))
        tap(code, R.id.textView16)
        waitFor("countdown restarted") { code.text(R.id.textView16).toIntOrNull() != null }
        assertEquals(View.GONE, code.v<View>(R.id.textView18).visibility)

        // lastCode gives the code sent last to NEW_PHONE, which is the resent one.
        type(code, R.id.pinview, server.lastCode(NEW_PHONE)!!)
        tap(code, R.id.finish_btn)
        waitFor("success shown") { ShadowToast.getTextOfLatestToast() == "Успешно изменили номер" }
        assertEquals(id, server.user(NEW_PHONE)?.id)
        assertNull(server.user(PHONE))
        // LocalStorage.phone may hold a formatted number, so only digits are compared; e.g. "7
        // (702) 999-88-77" becomes 77029998877.
        assertEquals(NEW_PHONE, LocalStorage.phone.filter { it.isDigit() })
    }

    /**
     * Taps the language row on page, confirms in ChangeLangFragment and follows the activity
     * restart the app performs.
     */
    private fun switchLanguage(row: Int, page: androidx.fragment.app.Fragment) {
        tap(page, row)
        click(waitForFragment<ChangeLangFragment>().v<AppCompatButton>(R.id.continue_btn))
        followRestart()
    }

    /**
     * Switches to Kazakh from the signed-in profile and checks storage, the server, the locale and
     * the translated labels. It then logs out and switches the guest back to Russian.
     */
    @Test
    fun languageSwitchesFromProfileAndGuestProfile() {
        switchLanguage(R.id.ly_lang, openProfile())
        assertNull(activity.getKoin().getScopeOrNull("LANG_SCOPE"))
        waitFor("server told") { server.user(PHONE)!!.lang == "kk" }
        assertEquals("kk", LocalStorage.language)
        assertEquals("kk", activity.resources.configuration.locales[0].language)
        tab(R.id.profile)
        val profile = waitForFragment<ProfileFragment>()
        assertEquals("Қазақша", profile.text(R.id.language_text))
        assertEquals("Хабарландырулар", profile.text(R.id.switch_not)) // labels follow the language

        // Logged out, the guest switches back to Russian.
        waitForText(profile, R.id.profile_name, "Asel Nurova")
        tap(profile, R.id.change_acc_btn)
        followRestart()
        tab(R.id.profile)
        val guest = waitForFragment<NonAuthProfileFragment>()
        assertEquals("Қазақша", guest.text(R.id.language_text_auth))
        switchLanguage(R.id.ly_lang_auth, guest)
        assertEquals("ru", LocalStorage.language)
        assertEquals("ru", activity.resources.configuration.locales[0].language)
        tab(R.id.profile)
        val russian = waitForFragment<NonAuthProfileFragment>()
        assertEquals("Русский", russian.text(R.id.language_text_auth))
        assertEquals("Уведомления", russian.text(R.id.switch_not))
    }

    /** Opens About us, Terms and Partners from the profile shown, checks each text, goes back. */
    private fun readInfoPages(rows: List<Int>, texts: List<String>) {
        // Pages are visited in this order, so rows and texts must list their entries in the same
        // order.
        val pages = listOf(AboutUsFragment::class.java, PrivacyFragment::class.java, PartnersFragment::class.java)
        val profile = allFragments().last { it is ProfileFragment || it is NonAuthProfileFragment }
        for (i in pages.indices) {
            tap(profile, rows[i])
            waitFor(pages[i].simpleName) { allFragments().any { pages[i].isInstance(it) && it.view != null } }
            val page = allFragments().last { pages[i].isInstance(it) }
            waitFor("${pages[i].simpleName} shows '${texts[i]}'") { page.text(R.id.title2).trim() == texts[i] }
            tap(page, R.id.back_btn)
            waitFor("back from ${pages[i].simpleName}") { !page.isAdded && profile.isVisible }
        }
    }

    /**
     * Reads the three info pages as a guest and signed in, comparing them with the server's seed.
     * It then checks offline that each page clears its progress dialog.
     */
    @Test
    fun aboutTermsAndPartnersForGuestAndSignedIn() {
        fun s(key: String) = server.seed.about.get(key).asString
        // Partners are seeded as HTML, so the expected value is the rendered plain text, trimmed.
        val partners = Html.fromHtml(server.seed.partners, Html.FROM_HTML_MODE_COMPACT).toString().trim()
        launch()
        tab(R.id.profile)
        waitForFragment<NonAuthProfileFragment>()
        // The guest pages show both language versions joined by a space; the signed-in pages show
        // a single text.
        readInfoPages(listOf(R.id.ly_about_us_auth, R.id.ly_rules_auth, R.id.ly_partners_auth),
            listOf("${s("about_kaz")} ${s("about_rus")}", "${s("term_kaz")} ${s("term_rus")}", partners))
        openProfile()
        readInfoPages(listOf(R.id.ly_about_us, R.id.ly_rules, R.id.ly_partners), listOf(s("about"), s("term"), partners))

        // Offline, each page closes its progress dialog.
        server.stop()
        val profile = fragment<ProfileFragment>()!!
        for (row in listOf(R.id.ly_about_us, R.id.ly_rules, R.id.ly_partners)) {
            tap(profile, row)
            val page = allFragments().last { it is AboutUsFragment || it is PrivacyFragment || it is PartnersFragment }
            // Offline, the page must still come up with no progress dialog left among its child
            // fragments.
            waitFor("progress closed") { page.view != null && !progressShown(page) }
            tap(page, R.id.back_btn)
        }
    }

    companion object {
        /**
         * The number typed as 7029998877 ends up on the server as this 11-digit form with a
         * leading 7.
         */
        const val NEW_PHONE = "77029998877"
    }
}
