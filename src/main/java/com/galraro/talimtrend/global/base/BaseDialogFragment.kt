/*
 * Dialog fragment base that inflates a layout the subclass supplies, calls setUp once the view
 * exists, and forwards lifecycle events to an MvpDelegate so presenters attach on resume and
 * detach on save, stop or view destruction. isFragmentShown is true from view creation until
 * pause. A saved-state flag lets onDestroy tell a temporary teardown from a real one: the delegate
 * is destroyed when the activity finishes or when this fragment or an ancestor is being removed,
 * but not right after a state save.
 */
package com.galraro.talimtrend.global.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.arellomobile.mvp.MvpDelegate
import com.google.android.material.snackbar.Snackbar
import com.galraro.talimtrend.R

abstract class BaseDialogFragment : DialogFragment() {

    private var mMvpDelegate: MvpDelegate<out BaseDialogFragment>? = null

    private var mIsStateSaved: Boolean = false

    var isFragmentShown: Boolean = false

    /**
     * Creates the delegate on first use, so any lifecycle callback may reach it first; later calls
     * return the same instance.
     */
    fun getMvpDelegate(): MvpDelegate<*> {
        if (mMvpDelegate == null) {
            mMvpDelegate = MvpDelegate(this)
        }
        return mMvpDelegate as MvpDelegate<out BaseDialogFragment>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before setUp runs, so subclass setup already sees the dialog as shown.
        isFragmentShown = true
        super.onViewCreated(view, savedInstanceState)
        setUp(savedInstanceState)
    }

    fun showMessage(message: Int, view: View){
        Snackbar.make(view,
            message, Snackbar.LENGTH_SHORT).show()
    }

    internal fun showMessage(message: String, view: View){
        Snackbar.make(view,
            message, Snackbar.LENGTH_SHORT).show()
    }

    internal fun showMessageWithAction(message: Int,
                                       actionText: Int,
                                       view: View,
                                       action: () -> Any){
        // An indefinite snackbar stays until its action is tapped or it is dismissed.
        val snackbar =
        Snackbar.make(view,
            message, Snackbar.LENGTH_INDEFINITE)
            .setAction(actionText) {
                action()
            }
        // The accent colour is applied only while a context is attached; otherwise the default
        // action colour is kept.
        context?.apply {
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        }
        snackbar.show()
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setUp(savedInstanceState: Bundle?)

    @CallSuper
    override fun onPause() {
        super.onPause()
        isFragmentShown = false
    }
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMvpDelegate().onCreate(savedInstanceState)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Clearing the flag here means onDestroy skips destruction only for a save made after the
        // latest resume.
        mIsStateSaved = false
        getMvpDelegate().onAttach()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mIsStateSaved = true
        getMvpDelegate().onSaveInstanceState(outState)
        // Presenter views are detached once state is saved, so view commands are not applied after
        // that point.
        getMvpDelegate().onDetach()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        getMvpDelegate().onDetach()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        getMvpDelegate().onDetach()
        getMvpDelegate().onDestroyView()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()

        // activity!! throws if the fragment is already detached from its activity.
        if (activity!!.isFinishing) {
            // Finishing.
            getMvpDelegate().onDestroy()
            return
        }

        // A destroy after a state save keeps the delegate alive for the recreated fragment; the
        // flag is reset for reuse.
        if (mIsStateSaved) {
            mIsStateSaved = false
            return
        }

        // Walks up the parent chain and stops at the first ancestor being removed; for example,
        // parent not removing and grandparent removing gives true after two steps.
        var anyParentIsRemoving = false
        var parent = parentFragment
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || anyParentIsRemoving) {
            getMvpDelegate().onDestroy()
        }
    }

    companion object {
        private const val PROGRESS_TAG = "fragment_progress"
    }

}
