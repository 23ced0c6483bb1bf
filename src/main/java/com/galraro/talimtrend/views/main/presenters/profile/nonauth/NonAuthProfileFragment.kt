/*
 * Shows the profile screen for a user who is not signed in and connects its rows to other screens.
 * setUp hides the charity button, picks the language label from LocalStorage.language and then
 * wires every click listener once. Sign-in, the red button and the notifications switch all lead
 * to openRegPage. About us, privacy and partners are added into fl_wrapper with a back stack
 * entry. The language sheet's callback replaces this screen in fl_wrapper with a new instance.
 */
package com.galraro.talimtrend.views.main.presenters.profile.nonauth

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.presenters.aboutus.AboutUsFragment
import com.galraro.talimtrend.views.auth.presenters.change_lang.ChangeLangFragment
import com.galraro.talimtrend.views.auth.presenters.charity.CharityFragment
import com.galraro.talimtrend.views.auth.presenters.partners.PartnersFragment
import com.galraro.talimtrend.views.auth.presenters.privacy_policy.PrivacyFragment

import thousand.group.mybuh.global.extentions.addFragmentWithBackStack
import thousand.group.mybuh.global.extentions.replaceFragment

class NonAuthProfileFragment: BaseFragment() {

    private val layoutRes = R.layout.fragment_profile_nonauth

    companion object {
        const val TAG = "ProfileFragment"
        fun newInstance(): NonAuthProfileFragment {
            return NonAuthProfileFragment()
        }

        var NAV_TAG = "ProfileFragment"
            private set

    }

    override fun getLayoutRes(): Int = layoutRes

    override fun setUp(savedInstanceState: Bundle?) {
        // The button is hidden before its listener is attached, so the charity sheet can open only
        // if something makes the button visible again.
        requireView().findViewById<ImageView>(R.id.charity_btn).visibility = View.GONE
        // Only the exact value "kk" selects the Kazakh label, and any other stored value shows the
        // Russian label.
        if (LocalStorage.language == "kk") {
            requireView().findViewById<TextView>(R.id.language_text_auth).text = "Қазақша"
        } else {
            requireView().findViewById<TextView>(R.id.language_text_auth).text = "Русский"
        }

        // Every lookup in onClickListener goes through requireView, which throws if the fragment
        // has no view, so it must run after the layout is inflated.
        onClickListener()
    }

    private fun onClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.signIn).setOnClickListener {
            // The progress dialog is shown and hidden in the same synchronous block, so it stays
            // up only while openRegPage runs.
            showProgressDialog(true)
            openRegPage()
            showProgressDialog(false)
        }
        requireView().findViewById<ImageView>(R.id.charity_btn).setSafeOnClickListener {
            CharityFragment().show(fragmentManager!!, "CharityBottomSheetDialog")

        }
        requireView().findViewById<ImageView>(R.id.red_auth_btn).setOnClickListener {
            openRegPage()
        }
        requireView().findViewById<ConstraintLayout>(R.id.ly_about_us_auth).setOnClickListener {
            (fragmentManager ?: return@setOnClickListener).addFragmentWithBackStack(R.id.fl_wrapper,AboutUsFragment.newInstance(), "AboutUsFragment")
        }
        requireView().findViewById<ConstraintLayout>(R.id.ly_lang_auth).setSafeOnClickListener {
            // After a language change, the callback swaps in a fresh NonAuthProfileFragment so
            // setUp runs again and the label matches the new language. If the fragment is
            // detached, it returns without doing anything.
            val changeLangFragment = ChangeLangFragment {
                (fragmentManager ?: return@ChangeLangFragment).replaceFragment(R.id.fl_wrapper,NonAuthProfileFragment.newInstance(),TAG)
            }
            changeLangFragment.show(fragmentManager!!, "ChangeBottomSheetDialog")

        }

        requireView().findViewById<ConstraintLayout>(R.id.ly_rules_auth).setSafeOnClickListener {
            (fragmentManager ?: return@setSafeOnClickListener).addFragmentWithBackStack(R.id.fl_wrapper,PrivacyFragment.newInstance(),"PrivacyFragment")
        }
        // Notifications need an account: reset the switch and send the user to registration
        requireView().findViewById<Switch>(R.id.switch_not).setOnCheckedChangeListener { buttonView, isChecked ->
            requireView().findViewById<Switch>(R.id.switch_not).isChecked = false
            openRegPage()
        }
        // Like the about-us and privacy rows, this does nothing when fragmentManager is null
        // instead of throwing.
        requireView().findViewById<ConstraintLayout>(R.id.ly_partners_auth).setSafeOnClickListener {
            (fragmentManager ?: return@setSafeOnClickListener).addFragmentWithBackStack(R.id.fl_wrapper,PartnersFragment.newInstance(),"PartnersFragment")
        }
    }
}
