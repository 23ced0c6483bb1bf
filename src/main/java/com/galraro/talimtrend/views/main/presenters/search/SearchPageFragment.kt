/*
 * Drives the search screen by sending user input to the presenter, which calls back through the
 * SearchPageView methods to fill the history, helper, category and video lists. The query text,
 * the tab's parameter (name, author or category) and the spinner's category are pushed into the
 * presenter before a helper lookup or video load is started. The presenter comes from a Koin scope
 * that is created on demand and closed in onDestroy. historyVisible records whether history should
 * reappear when the query is cleared.
 */
package com.galraro.talimtrend.views.main.presenters.search

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SearchView

import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.tabs.TabLayout
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.HistoryAdapter
import com.galraro.talimtrend.global.adapters.SearchHelperAdapter
import com.galraro.talimtrend.global.adapters.SearchPageAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.model.main.search.Helper
import com.galraro.talimtrend.model.main.search.History
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.video.AllItemData

import kotlinx.android.synthetic.main.fragment_search.view.*

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

import thousand.group.mybuh.global.extentions.visible

class SearchPageFragment : BaseFragment(), SearchPageView {
    override fun getLayoutRes(): Int = R.layout.fragment_search

    companion object {
        const val TAG = "SearchPageFragment"
        val NAV_TAG = SearchPageFragment.TAG
        fun newInstance(): SearchPageFragment {
            return SearchPageFragment()
        }
    }

    @InjectPresenter
    lateinit var presenter: SearchPagePresenter

    @ProvidePresenter
    fun providePresenter(): SearchPagePresenter {
        // Reuses the scope named SEARCH_SCOPE if it is open, otherwise creates it, and resolves
        // the presenter from it.
        return getKoin().getOrCreateScope("SEARCH_SCOPE", named("SEARCH_SCOPE")).get()
    }

    override fun onDestroy() {
        // After this, the next providePresenter call opens a new scope; getScopeOrNull makes this
        // do nothing when no scope exists.
        getKoin().getScopeOrNull("SEARCH_SCOPE")?.close()
        super.onDestroy()
    }

    lateinit var adapter: SearchPageAdapter
    var historyVisible = true


    override fun setUp(savedInstanceState: Bundle?) {
        // The adapter must exist before the presenter calls, because setVideoAdapter writes to the
        // lateinit adapter and would throw if results came first.
        initAdapter()
        presenter.showHistory()
        presenter.loadData()
        presenter.history()
        requireView().rv_rec.layoutManager = LinearLayoutManager(context)
        requireView().rv_helper.layoutManager = LinearLayoutManager(context)
        requireView().tab_layout.addTab(
            requireView().tab_layout.newTab().setText(getString(R.string.byName))
        )
        requireView().tab_layout.addTab(
            requireView().tab_layout.newTab().setText(getString(R.string.byAuthor))
        )
        requireView().tab_layout.addTab(
            requireView().tab_layout.newTab().setText(getString(R.string.byTag))
        )
        // Listeners are attached only after the tabs are added, so the automatic selection of the
        // first tab does not reach setTab.
        onClickListener()
    }

    override fun visibleHistory(visible: Boolean) {
        if (visible) {
            requireView().rec_part.visibility = View.VISIBLE
            historyVisible = true
        } else {
            requireView().rec_part.visibility = View.GONE
            historyVisible = false
        }
    }


    /**
     * Empty data hides the section. Otherwise the current flag decides visibility before being set
     * to true, so a list that follows an empty one stays hidden until the query is next cleared,
     * when onQueryTextChange sees the flag and shows it.
     */
    override fun setHistoryAdapter(data: List<History>) {
        if (data.isEmpty()) {
            historyVisible = false
            visibleHistory(false)
        } else {
            visibleHistory(historyVisible)
            requireView().rv_rec.adapter = HistoryAdapter(data) { clickItem(it) }
            historyVisible = true
        }

    }

    override fun setSearchHelper(data: List<Helper>) {
        requireView().rv_helper.adapter = SearchHelperAdapter(data) { clickItem(it) }
    }

    /**
     * Selecting tab 0 only reaches setTab if another tab was selected, so the parameter is also
     * set here. setQuery with submit true runs doSearch, and its text change shows the helper
     * list, which is then hidden again.
     */
    fun clickItem(name: String) {
        requireView().tab_layout.selectTab(requireView().tab_layout.getTabAt(0))
        presenter.setParameter("name")
        requireView().search_view.setQuery(name, true)
        requireView().helper_part.visibility = View.GONE
    }


    private fun onClickListener() {

        requireView().textView2.setOnClickListener {
            doSearch()
        }


        requireView().back_btn.setOnClickListener {
            fragmentManager?.popBackStack()
        }

        // History is fetched again after the reset so the list is refreshed through
        // setHistoryAdapter.
        requireView().title4.setSafeOnClickListener {
            presenter.resetHistory()
            presenter.history()
        }

        requireView().search_view.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                doSearch()
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // An empty query brings back history when historyVisible allows and hides the
                // helpers. Other text updates the presenter and shows helper suggestions instead
                // of history. Returning false leaves default handling to the SearchView.
                when (newText!!.isEmpty()) {
                    true -> {
                        if (historyVisible)
                            requireView().rec_part.visibility = View.VISIBLE
                        presenter.history()
                        requireView().helper_part.visible(false)
                    }
                    else -> {
                        presenter.setText(requireView().search_view.query.toString())
                        presenter.searchHelper()
                        requireView().rec_part.visible(false)
                        requireView().helper_part.visible(true)
                    }
                }
                return false
            }
        })
        requireView().tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTab(tab?.position)
            }

        })
    }

    override fun setCategoryAdapter(data: List<AllItemData>) {
        val group = mutableListOf<String>()
        group.add(getString(R.string.searchBy))
        for (item in data) {
            group.add(item.name)
        }
        requireView().search_by.adapter =
            ArrayAdapter(context!!, R.layout.item_spinner, group)
        requireView().search_by.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The first entry is the "search by" prompt, not a category
                    if (position == 0) {
                        presenter.setCategoryId(null)
                    } else {
                        // Spinner positions run one ahead of data because of the prompt: position
                        // 2 maps to data[1].id.
                        presenter.setCategoryId(data[position - 1].id)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * A submit from the search view and a tap on textView2 both end here; the query is stored
     * before the load so the load uses it.
     */
    private fun doSearch() {
        presenter.setText(requireView().search_view.query.toString())
        presenter.loadVideo()
        requireView().helper_part.visibility = View.GONE
    }

    override fun setVideoAdapter(data: List<SearchItem>) {
        adapter.setData(data)
    }

    private fun initAdapter() {
        requireView().rv_search_video_list.layoutManager = LinearLayoutManager(context)
        // The first callback asks the presenter for the next page of results; the others pass an
        // item to openVideoPage or a link, id and favorite flag to openAddition.
        adapter = SearchPageAdapter(
            { presenter.loadVideoNextPage() },
            { openVideoPage(it) },
            { link, id, isFavorite -> openAddition(link, id, isFavorite) })
        requireView().rv_search_video_list.adapter = adapter
    }

    /**
     * Each tab sets the search parameter and refreshes the helpers. The category tab also clears
     * the chosen category and hides the spinner. A null or unknown position does nothing.
     */
    private fun setTab(tabId: Int?) {
        when (tabId) {
            0 -> {
                presenter.setParameter("name")
                requireView().search_by.visible(true)
                presenter.searchHelper()
            }
            1 -> {
                presenter.setParameter("author")
                requireView().search_by.visible(true)
                presenter.searchHelper()
            }
            2 -> {
                presenter.setParameter("category")
                presenter.setCategoryId(null)
                requireView().search_by.visible(false)
                presenter.searchHelper()
            }

        }
    }
}
