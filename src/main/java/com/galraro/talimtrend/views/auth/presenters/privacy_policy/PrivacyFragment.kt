/*
 * Shows the terms text loaded by PrivacyPresenter in the dialog_about_us layout. setUp sets the
 * title, asks the presenter to load, shows the progress dialog and wires the back button.
 * putAboutUs later renders the About as HTML and hides the dialog. The presenter comes from a Koin
 * scope with id PRIVACY, which providePresenter creates and onDestroy closes.
 */
package com.galraro.talimtrend.views.auth.presenters.privacy_policy

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.About

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class PrivacyFragment : BaseFragment(), PrivacyView {

    override fun getLayoutRes() = R.layout.dialog_about_us

    @InjectPresenter
    lateinit var presenter: PrivacyPresenter

    companion object {
        const val TAG = "PrivacyFragment"
        var NAV_TAG = TAG
            private set

        fun newInstance() = PrivacyFragment()
    }

    @ProvidePresenter
    fun providePresenter(): PrivacyPresenter {
        // getOrCreateScope reuses the PRIVACY scope while it is still open, so the presenter is
        // resolved from that same scope until onDestroy closes it.
        return getKoin().getOrCreateScope("PRIVACY", named("PRIVACY")).get<PrivacyPresenter>()
    }

    override fun onDestroy() {
        // getScopeOrNull returns null when no scope with that id is open, so the close is then
        // skipped without error.
        getKoin().getScopeOrNull("PRIVACY")?.close()
        super.onDestroy()
    }

    override fun setUp(savedInstanceState: Bundle?) {
        // Both this line and onClickListener dereference view with !!, so setUp must run after the
        // layout has been inflated.
        view!!.findViewById<TextView>(R.id.title).text = "Правила использования"
        presenter.privacy()
        showProgressDialog(true)
        onClickListener()
    }

    fun onClickListener() {
        view!!.findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener { fragmentManager?.popBackStack() }
    }

    override fun putAboutUs(about: About) {
        // When the stored access token equals this literal, term_kaz and term_rus are joined with
        // a newline between them; for any other token, only term is shown.
        val text = if (LocalStorage.accessToken == "tokasen") {
            "${about.term_kaz}\n${about.term_rus}"
        } else {
            about.term
        }

        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N), so
        // older devices fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view!!.findViewById<TextView>(R.id.title2).text =
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            view!!.findViewById<TextView>(R.id.title2).text = Html.fromHtml(text)
        }
        // This closes the dialog from setUp on success; on failure the presenter's error handler
        // closes it instead.
        showProgressDialog(false)
    }

}
