/*
 * Shows the paginated list of all authors in rv_author_all. setUp shows a progress dialog and asks
 * AllAuthorPresenter to load data. The presenter answers through setAuthorAdapter, which builds a
 * new AllAuthorAdapter with callbacks for opening an author, subscribing, loading the next page
 * and opening registration, then hides the dialog. The presenter comes from the Koin scope
 * ALL_AUTHOR_SCOPE, which onDestroy closes.
 */
package com.galraro.talimtrend.views.main.presenters.all_authors

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.AllAuthorAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.model.main.video.AllItemData
import com.galraro.talimtrend.views.main.presenters.author_page.AuthorPageFragment
import kotlinx.android.synthetic.main.rv_all_author.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.replaceFragmentWithBackStack

class AllAuthorFragment : BaseFragment(), AllAuthorView {

    companion object {
        const val TAG = "AllAuthorFragment"
        val NAV_TAG = TAG
        fun newInstance() = AllAuthorFragment()
    }

    @InjectPresenter
    lateinit var presenter: AllAuthorPresenter

    override fun getLayoutRes() = R.layout.rv_all_author

    override fun setUp(savedInstanceState: Bundle?) {
        showProgressDialog(true)
        presenter.loadData()
        rv_author_all.layoutManager = LinearLayoutManager(context)
    }

    override fun setAuthorAdapter(data: List<AllItemData>) {
        // Each call replaces the adapter with a new one rather than updating the existing one.
        rv_author_all.adapter = AllAuthorAdapter(data,
            { id ->
                activity?.supportFragmentManager!!
                    .replaceFragmentWithBackStack(R.id.fl_wrapper,
                        AuthorPageFragment.newInstance(id),
                        "AuthorPageFragment")
            },
            { id, isAuthor -> presenter.subscribe(id, isAuthor) },
            { presenter.loadDataNextPage() },
            { openRegPage() })
        // Empty and error results also reach this line, because the presenter sends them as an
        // empty list, so the dialog is hidden in those cases too.
        showProgressDialog(false)
    }

    @ProvidePresenter
    fun providePresenter(): AllAuthorPresenter {
        return (getKoin().getOrCreateScope("ALL_AUTHOR_SCOPE", named("ALL_AUTHOR_SCOPE"))).get()
    }

    override fun onDestroy() {
        getKoin().getScopeOrNull("ALL_AUTHOR_SCOPE")?.close()
        super.onDestroy()
    }

}
