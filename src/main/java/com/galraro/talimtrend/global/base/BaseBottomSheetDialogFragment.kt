/*
 * Subclasses supply only a layout and a setUp step. onCreateView inflates getLayoutRes without
 * attaching it to the container, and onViewCreated then hands the saved state to setUp. The
 * BaseMvpView commands are forwarded mostly to MainActivity, or answered by showing a new sheet on
 * the same fragment manager.
 */
package com.galraro.talimtrend.global.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpBottomSheetDialogFragment
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.presenters.sign_in.LoginFragment
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import com.galraro.talimtrend.views.main.presenters.addition.AdditionFragment

/**
 * Bottom sheet whose presenters Moxy drives through the sheet's lifecycle (MvpBottomSheetDialogFragment),
 * and which answers the BaseMvpView commands as BaseFragment does.
 */
abstract class BaseBottomSheetDialogFragment : MvpBottomSheetDialogFragment(), BaseMvpView {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp runs only once the view exists, so subclasses can look up child views here;
        // savedInstanceState is null on a first creation.
        setUp(savedInstanceState)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setUp(savedInstanceState: Bundle?)

    protected fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        setOnClickListener(SafeClickListener {
            onSafeClick(it)
        })
    }

    override fun showProgressDialog(progress: Boolean) {
        // The progress dialog lives in this sheet's child fragment manager, so before the sheet is
        // attached, or after it is removed, the call is ignored.
        if (!isAdded) return
        ProgressDialog.toggle(childFragmentManager, progress)
    }

    /**
     * The safe cast means a host other than MainActivity simply ignores the request.
     */
    override fun closeKeyboard(activity: FragmentActivity?) {
        (this.activity as? MainActivity)?.closeKeyboard(activity)
    }

    override fun openVideoPage(id: Int) {
        (activity as MainActivity).openVideoPage(id)
    }

    override fun openRegPage() {
        LoginFragment().show(fragmentManager!!, "LoginFragment")
    }

    override fun openAddition(link: String, id: Int, isFavorite: Boolean) {
        AdditionFragment(link, id, isFavorite).show(fragmentManager!!, "AdditionFragment")
    }

    override fun putLanguage() {
        (activity as MainActivity).setApplicationLocale(LocalStorage.language)
    }
}
