/*
 * Shows the home list of recommended videos in a RecyclerView, with buttons that open the tag and
 * search screens. The presenter comes from a Koin scope named "HOME_SCOPE". The scope is created
 * on first request and closed in onDestroy. setUp builds the adapter before asking the presenter
 * to load data. The presenter answers through setVideoAdapter. When the adapter reports that the
 * bottom was reached, it asks the presenter for the next page.
 */
package com.galraro.talimtrend.views.main.presenters.home

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.MainVideoPagedListAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import com.galraro.talimtrend.views.main.presenters.search.SearchPageFragment
import com.galraro.talimtrend.views.main.presenters.tags.TagFragment
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.replaceFragmentWithBackStack

class HomeFragment : BaseFragment(), HomeView {
    companion object {
        const val TAG = "HomeFragment"
        val NAV_TAG = TAG

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_home

    @InjectPresenter
    lateinit var presenter: HomePresenter
    private var handler: Handler? = null
    private lateinit var adapter: MainVideoPagedListAdapter

    @ProvidePresenter
    fun providePresenter(): HomePresenter {
        // getOrCreateScope returns an already open scope with this id, so the presenter is shared
        // until onDestroy closes it.
        return getKoin().getOrCreateScope("HOME_SCOPE", named("HOME_SCOPE")).get()
    }

    override fun onDestroy() {
        // getScopeOrNull keeps this from failing when the scope was never created; closing it lets
        // the next fragment get a fresh presenter.
        getKoin().getScopeOrNull("HOME_SCOPE")?.close()
        super.onDestroy()
    }

    /**
     * initAdapter must run before loadData, because setVideoAdapter writes to the lateinit adapter
     * and would throw if it were still unset.
     */
    override fun setUp(savedInstanceState: Bundle?) {
        showProgressDialog(true)
        // set adapter
        initAdapter()
        // set data
        presenter.loadData()
        // set onClick
        onClickListener()
    }

    private fun initAdapter() {
        // The adapter's callbacks route paging, progress and item clicks back through the
        // presenter or this fragment.
        adapter = MainVideoPagedListAdapter(
            OnBottomReachedListener = { presenter.loadDataNextPage() },
            openVideoPage = {
                openVideoPage(it)
            },
            loading = {
                showProgressDialog(it)
            },
            openAdd = { link, id, isFavorite ->
                openAddition(link, id, isFavorite)
            }
        )
        requireView().rv_video_list.layoutManager =
            LinearLayoutManager(context)
        requireView().rv_video_list.adapter = adapter
    }

    override fun setVideoAdapter(data: MutableList<RecommendedVideo>, size: Int) {
        // The adapter receives the presenter's list through setData, and then the progress dialog
        // shown in setUp is hidden.
        adapter.setData(data)
        showProgressDialog(false)
    }

    override fun showPageProgress(show: Boolean) {
        showProgressDialog(show)
    }

    private fun onClickListener() {
        handler = Handler()
        tags_btn.setOnClickListener{
            // fragmentManager is null while the fragment is detached, so a click at that time does
            // nothing.
            fragmentManager?.replaceFragmentWithBackStack(R.id.fl_wrapper, TagFragment.newInstance(), "TagFragment")
        }
        search_btn.setOnClickListener {
            fragmentManager?.replaceFragmentWithBackStack(R.id.fl_wrapper, SearchPageFragment.newInstance(), "SearchPageFragment")
        }
    }
}
