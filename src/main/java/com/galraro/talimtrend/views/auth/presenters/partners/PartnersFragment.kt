/*
 * Shows the partners text in a screen that reuses the about-us dialog layout, with a back button
 * that pops the fragment back stack. setUp asks the presenter for the data and shows a progress
 * dialog. The presenter later calls putPartners, which renders the HTML body and hides the dialog.
 * The presenter is resolved from a Koin scope with id PARTNERS, which providePresenter opens and
 * onDestroy closes.
 */
package com.galraro.talimtrend.views.auth.presenters.partners

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.model.auth.login.About

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class PartnersFragment : BaseFragment(), PartnersView {

    companion object {
        const val TAG = "PartnersFragment"
        val NAV_TAG = "PartnersFragment"

        fun newInstance() = PartnersFragment()
    }

    @InjectPresenter
    lateinit var presenter: PartnersPresenter

    private val layoutRes = R.layout.dialog_about_us
    override fun getLayoutRes(): Int = layoutRes

    /**
     * Needs the fragment's view to exist already, because every lookup here goes through view!!.
     */
    override fun setUp(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.title).text = "Партнеры"
        presenter.getPartners()
        showProgressDialog(true)
        onClickListener()
    }

    fun onClickListener() {

        view!!.findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }


    @ProvidePresenter
    fun providePresenter(): PartnersPresenter {
        // Reuses the PARTNERS scope if it is still open, so repeated calls resolve the presenter
        // from the same scope's definitions.
        return getKoin().getOrCreateScope("PARTNERS", named("PARTNERS"))
            .get(PartnersPresenter::class)
    }

    override fun onDestroy() {
        // Closing the scope drops what it resolved, so the next providePresenter call creates a
        // fresh scope.
        getKoin().getScopeOrNull("PARTNERS")?.close()
        super.onDestroy()
    }

    override fun putPartners(about: About) {
        val text = about.body
        // From API 24 the separator flags put a single line break after paragraphs, list items,
        // headings, lists, divs and blockquotes. The older single-argument call below keeps the
        // legacy spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view!!.findViewById<TextView>(R.id.title2).text = Html.fromHtml(text, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE)
        } else {
            view!!.findViewById<TextView>(R.id.title2).text = Html.fromHtml(text)
        }

        showProgressDialog(false)

    }
}
