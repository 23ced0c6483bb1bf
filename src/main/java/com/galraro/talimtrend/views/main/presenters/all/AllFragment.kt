/*
 * Hosts a tabbed pager whose pages come from AllPageAdapter, and opens the search or tag screens
 * when their buttons are tapped. Moxy gets AllPresenter through providePresenter, which takes it
 * from a Koin scope named ALL_SCOPE. onDestroy closes that scope, so the next providePresenter
 * call builds a fresh scope and presenter. setUp attaches the adapter to vp_all, links tab_layout
 * to the pager, then sets the click handlers.
 */
package com.galraro.talimtrend.views.main.presenters.all

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.AllPageAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.views.main.presenters.search.SearchPageFragment
import com.galraro.talimtrend.views.main.presenters.tags.TagFragment
import kotlinx.android.synthetic.main.fragment_all.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.replaceFragmentWithBackStack

class AllFragment : BaseFragment(), AllView {

    companion object {
        const val TAG = "AllFragment"
        val NAV_TAG = TAG
        fun newInstance() = AllFragment()
    }

    lateinit var view_pager_adapter: AllPageAdapter

    @InjectPresenter
    lateinit var presenter: AllPresenter

    override fun getLayoutRes() = R.layout.fragment_all

    @ProvidePresenter
    fun providePresenter(): AllPresenter {
        return (getKoin().getOrCreateScope("ALL_SCOPE", named("ALL_SCOPE"))).get()
    }

    override fun onDestroy() {
        getKoin().getScopeOrNull("ALL_SCOPE")?.close()
        super.onDestroy()
    }

    override fun setUp(savedInstanceState: Bundle?) {
        // childFragmentManager makes the pager's page fragments children of this fragment rather
        // than of the activity.
        view_pager_adapter = AllPageAdapter(childFragmentManager)
        vp_all.adapter = view_pager_adapter
        tab_layout.setupWithViewPager(vp_all)
        onClickListener()
    }

    fun onClickListener() {
        search_btn.setOnClickListener {
            // The null-safe call skips navigation entirely when fragmentManager is null, as it is
            // while the fragment is not attached.
            fragmentManager?.replaceFragmentWithBackStack(
                R.id.fl_wrapper,
                SearchPageFragment.newInstance(),
                "SearchPageFragment")
        }
        tags_btn.setOnClickListener {
            fragmentManager?.replaceFragmentWithBackStack(
                R.id.fl_wrapper,
                TagFragment.newInstance(),
                "TagFragment")
        }
    }

}
