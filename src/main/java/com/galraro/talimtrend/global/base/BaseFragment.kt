/*
 * Base for MVP fragments that inflates the subclass layout, applies the stored language through
 * the host MainActivity before setUp, and implements the shared BaseMvpView commands. Navigation
 * commands either call MainActivity or show dialogs on the fragment's manager, so the host must be
 * MainActivity and the fragment must be attached.
 */
package com.galraro.talimtrend.global.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpAppCompatFragment
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.presenters.sign_in.LoginFragment
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import com.galraro.talimtrend.views.main.presenters.addition.AdditionFragment
import com.galraro.talimtrend.views.main.presenters.video_page.VideoPageFragment
import thousand.group.mybuh.global.extentions.replaceFragment

abstract class BaseFragment : MvpAppCompatFragment(), BaseMvpView {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The locale is applied before setUp so that strings loaded during setup use it.
        putLanguage()
        super.onViewCreated(view, savedInstanceState)
        setUp(savedInstanceState)
    }

    override fun putLanguage() {
        (activity as MainActivity).setApplicationLocale(LocalStorage.language)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onDetach() {
        super.onDetach()
    }

    override fun showProgressDialog(progress: Boolean) {
        // Reading childFragmentManager on a fragment that is not attached throws, so the toggle is
        // skipped then.
        if (!isAdded) return
        ProgressDialog.toggle(childFragmentManager, progress)
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        // Nothing happens when the activity is null or no view has focus; the focused view's
        // window token selects the keyboard to hide.
        if (activity != null) {
            activity.currentFocus?.apply {
                val imm: InputMethodManager =
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    abstract fun setUp(savedInstanceState: Bundle?)

    /**
     * Taps within the listener's default interval of the last accepted tap are dropped.
     */
    protected fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        setOnClickListener(SafeClickListener {
            onSafeClick(it)
        })
    }

    override fun openVideoPage(id: Int){
        (activity as MainActivity).openVideoPage(id)
    }

    override fun openRegPage(){
        // fragmentManager!! throws when the fragment has no manager.
        LoginFragment().show(fragmentManager!!, "LoginFragment")
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        AdditionFragment(link, id, isFavorite).show(fragmentManager!!, "AdditionFragment")
    }

}
