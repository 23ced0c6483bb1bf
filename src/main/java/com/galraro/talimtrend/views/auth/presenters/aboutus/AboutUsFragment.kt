/*
 * Shows the about-us text. setUp opens a progress dialog and asks the presenter for data. The
 * presenter answers through putAboutUs, which renders the HTML and closes the dialog. The
 * presenter lives in a Koin scope that providePresenter opens and onDestroy closes.
 */
package com.galraro.talimtrend.views.auth.presenters.aboutus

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

class AboutUsFragment : BaseFragment(),
    AboutUsView {

    private val layoutRes = R.layout.dialog_about_us

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    @InjectPresenter
    lateinit var presenter: AboutUsPresenter

    override fun setUp(savedInstanceState: Bundle?) {
        showProgressDialog(true)
        presenter.aboutUs()
        onClickListener()
    }

    @ProvidePresenter
    fun providePresenter(): AboutUsPresenter {
        // getOrCreateScope reuses an open scope with this id, so the same AboutUsPresenter is
        // returned until onDestroy closes the scope.
        return getKoin().getOrCreateScope("ABOUT_US", named("ABOUT_US")).get()
    }

    fun onClickListener() {
        requireView().findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener { fragmentManager?.popBackStack() }
    }

    companion object {
        fun newInstance() = AboutUsFragment()

        var NAV_TAG = "AboutUsFragment"
            private set

        const val TAG = "AboutUsFragment"
    }

    override fun onDestroy() {
        // getScopeOrNull skips the close when no such scope is open, and the scope is closed
        // before the fragment's own teardown runs.
        getKoin().getScopeOrNull("ABOUT_US")?.close()
        super.onDestroy()
    }

    override fun putAboutUs(about: About) {
        // When the stored access token equals this literal, the kaz and rus texts are joined with
        // a newline; any other token shows about alone.
        val finalHtmlString = if (LocalStorage.accessToken == "tokasen") {
            "${about.about_kaz}\n${about.about_rus}"
        } else {
            about.about
        }
        // FROM_HTML_MODE_COMPACT needs API 24, so older devices use the one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(R.id.title2).text = Html.fromHtml(
                finalHtmlString,
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            requireView().findViewById<TextView>(R.id.title2).text = Html.fromHtml(finalHtmlString)
        }
        showProgressDialog(false)
    }

}
