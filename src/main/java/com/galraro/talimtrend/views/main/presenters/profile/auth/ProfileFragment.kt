/*
 * Shows the signed-in user's profile screen, with name, avatar, language label, notification
 * switch and a horizontal row of recently watched videos, and sends each settings row to its own
 * screen or bottom sheet. setUp sets the language label, hides the charity button, shows a
 * progress dialog and asks the presenter for data. The presenter answers through setProfile and
 * setVideoAdapter. onClickListener is called only from setProfile, so the controls react only
 * after a profile reply, and their listeners are attached again on every later reply. The
 * presenter lives in a Koin scope that providePresenter opens and onDestroy closes.
 */
package com.galraro.talimtrend.views.main.presenters.profile.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.LastWatchAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.UserData
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import com.galraro.talimtrend.views.auth.presenters.aboutus.AboutUsFragment
import com.galraro.talimtrend.views.auth.presenters.change_info.ChangeFragment
import com.galraro.talimtrend.views.auth.presenters.change_lang.ChangeLangFragment
import com.galraro.talimtrend.views.auth.presenters.charity.CharityFragment
import com.galraro.talimtrend.views.auth.presenters.partners.PartnersFragment
import com.galraro.talimtrend.views.auth.presenters.privacy_policy.PrivacyFragment
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity

import kotlinx.android.synthetic.main.fragment_profile.*

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

import thousand.group.mybuh.global.extentions.addFragmentWithBackStack
import thousand.group.mybuh.global.extentions.replaceFragment
import thousand.group.mybuh.global.extentions.setCircleImageUrl

class ProfileFragment : BaseFragment(), ProfileView {

    override fun getLayoutRes(): Int = R.layout.fragment_profile
    @InjectPresenter
    lateinit var presenter: ProfilePresenter
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    var user: UserData? = null
        private set

    @ProvidePresenter
    fun providePresenter(): ProfilePresenter {
        // getOrCreateScope reuses an open scope with this id, so the presenter comes from that
        // scope until onDestroy closes it.
        return getKoin().getOrCreateScope("PROFILE_SCOPE", named("PROFILE_SCOPE")).get()
    }

    override fun onDestroy() {
        // getScopeOrNull turns this into a no-op when no scope was created. After closing, the
        // next providePresenter builds a fresh scope.
        getKoin().getScopeOrNull("PROFILE_SCOPE")?.close()
        super.onDestroy()
    }

    override fun setUp(savedInstanceState: Bundle?) {
        // Only "kk" picks the Kazakh label; any other stored code, or none, shows Russian.
        if(LocalStorage.language == "kk"){
            language_text.text = "Қазақша"
        }else{
            language_text.text = "Русский"
        }
        charity_btn.visibility = View.GONE
        // The dialog stays up until setProfile hides it.
        showProgressDialog(true)
        presenter.getProfileData()
    }

    override fun setProfile(name: String?, avatar: String?, lang: String?, notificationsOn: Boolean) {
        // The layout manager is set again on every profile reply, not once in setUp.
        rv_last_videos.layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        profile_name.text = name
        profile_avatar.setCircleImageUrl(avatar)
        // The change listener is dropped first, so showing the server's flag doesn't call pushNot;
        // onClickListener attaches it again.
        switch_not.setOnCheckedChangeListener(null)
        switch_not.isChecked = notificationsOn
        onClickListener()
        showProgressDialog(false)
    }

    override fun setVideoAdapter(recentVideo: List<RecommendedVideo?>?, visibility: Int) {
        video_part.visibility = visibility
        // When hidden, the adapter is left as it was. Swapping keeps the scroll position when the
        // next page arrives.
        if (visibility == View.VISIBLE)
            rv_last_videos.swapAdapter(LastWatchAdapter(recentVideo.orEmpty().filterNotNull(), { presenter.loadDataNextPage() }) { id ->
                openVideoPage(id)
            }, false)
    }

    @SuppressLint("RestrictedApi")
    private fun onClickListener() {
        // Handler() binds to the Looper of the calling thread. A new one is made each time the
        // listeners are attached.
        handler = Handler()

        // Reload the profile after a short delay, then stop the refresh indicator
        ly_all.setOnRefreshListener {
            runnable = Runnable {
                presenter.getProfileData()
                // The view can be gone after the one-second delay, so the synthetic lookup is
                // checked first. The indicator stops once the reload is requested, not when its
                // answer comes back.
                if (ly_all != null)
                    ly_all.isRefreshing = false
            }
            // 1000 ms delay before the reload runs.
            handler.postDelayed(runnable, 1000)
        }

        ly_about_us.setOnClickListener {
            fragmentManager?.addFragmentWithBackStack(
                containerViewId = R.id.fl_wrapper,
                fragment = AboutUsFragment.newInstance(),
                tag = "AboutUsFragment"
            )
        }

        // Log out while keeping the chosen language, then restart the main screen
        change_acc_btn.setSafeOnClickListener {
            // The language is read before logOut and written back after the token is reset, so the
            // restarted MainActivity keeps it. Both wait for the server's reply, so the log out
            // request still carries the token.
            var lang = LocalStorage.language
            presenter.logOut {
                LocalStorage.accessToken = "tokasen"
                LocalStorage.language = lang
                val intent = Intent(context, MainActivity::class.java)
                // Starting MainActivity and then finishing the current activity leaves a fresh
                // main screen in its place.
                activity?.startActivity(intent)
                activity?.finish()
            }
        }
        charity_btn.setSafeOnClickListener {
            val bottomSheetFragment = CharityFragment()
            // fragmentManager!! throws if the fragment is no longer attached when the button is
            // tapped.
            bottomSheetFragment.show(
                fragmentManager!!, "CharityBottomSheetDialog"
            )
        }
        red_btn.setOnClickListener {
            val changeFragment =
                ChangeFragment {
                    // Runs when the edit sheet calls back, so the changed name and avatar are
                    // loaded again.
                    presenter.getProfileData()
                }
            changeFragment.show(
                fragmentManager!!, "ChangeBottomSheetDialog"
            )
        }
        ly_lang.setSafeOnClickListener {
            val changeLangFragment =
                ChangeLangFragment {
                    // A new ProfileFragment replaces this one, so setUp runs again and re-reads
                    // LocalStorage.language for the label.
                    fragmentManager?.replaceFragment(
                        containerViewId = R.id.fl_wrapper,
                        fragment = ProfileFragment.newInstance(),
                        tag = TAG
                    )
                }
            changeLangFragment.show(
                fragmentManager!!, "ChangeBottomSheetDialog"
            )
        }
        ly_rules.setSafeOnClickListener {
            fragmentManager?.addFragmentWithBackStack(
                containerViewId = R.id.fl_wrapper,
                fragment = PrivacyFragment.newInstance(),
                tag = "PrivacyFragment"
            )
        }
        // The new checked value is not passed on; pushNot is called on every change of state,
        // including changes made in code.
        switch_not.setOnCheckedChangeListener { _, _ ->
            presenter.pushNot()
        }
        ly_partners.setSafeOnClickListener {
            fragmentManager?.addFragmentWithBackStack(
                R.id.fl_wrapper, PartnersFragment.newInstance(), "PartnersFragment"
            )
        }
    }

    override fun changeSwitch() {
        // Mirrors the stored LocalStorage.push flag rather than the value the user last tapped.
        switch_not.isChecked = LocalStorage.push
    }

    companion object {
        /**
         * Can be read from anywhere but changed only inside the class.
         */
        var NAV_TAG = "ProfileFragment"
            private set
        fun newInstance() = ProfileFragment()
        const val TAG = "ProfileFragment"
    }

}
