/*
 * Shows the tag screen with three lists: tag chips, category chips and a paged video list, each
 * filled when the presenter calls a TagView method. setUp builds the video adapter before asking
 * the presenter for tags and categories. Chip taps and scroll-to-end events go to the presenter,
 * which holds all filter state. The presenter comes from a named dependency scope that this
 * fragment closes when it is destroyed.
 */
package com.galraro.talimtrend.views.main.presenters.tags

import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.CategoryAdapter
import com.galraro.talimtrend.global.adapters.SearchTagAdapter
import com.galraro.talimtrend.global.adapters.TagsAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.tag.TagItem
import com.galraro.talimtrend.model.main.video.AllItemData
import kotlinx.android.synthetic.main.fragment_tags.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import android.os.Bundle

class TagFragment : BaseFragment(), TagView {

    @InjectPresenter
    lateinit var presenter: TagPresenter

    lateinit var adapter: SearchTagAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_tags

    /**
     * Creates the "TAG_SCOPE" scope if it does not exist yet, then asks that scope for a
     * TagPresenter.
     */
    @ProvidePresenter
    fun providePresenter(): TagPresenter =
        getKoin().getOrCreateScope("TAG_SCOPE", named("TAG_SCOPE")).get()

    override fun setUp(savedInstanceState: Bundle?) {
        // The spinner stays up until the first category list reaches setCategoryAdapter.
        showProgressDialog(true)
        // adapter is lateinit, so it must be assigned before any setVideoAdapter call reaches this
        // fragment.
        initAdapter()
        presenter.getTags()
        presenter.loadData()
        onClickListener()
    }

    override fun onDestroy() {
        // Closing the scope releases what it held, so the next providePresenter call starts a new
        // scope.
        getKoin().getScopeOrNull("TAG_SCOPE")?.close()
        super.onDestroy()
    }

    private fun onClickListener() {
        back_btn.setOnClickListener { fragmentManager?.popBackStack() }
    }

    override fun setTagAdapter(data: List<TagItem>) {
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        chip_group_tag.layoutManager = flexboxLayoutManager
        // Each call replaces both the layout manager and the adapter, so the tag list is rebuilt
        // from scratch; checks go to setTagChecked and filter changes go to setTagFilter.
        chip_group_tag.adapter = TagsAdapter(
            data,
            { tagItem, isChecked -> presenter.setTagChecked(tagItem, isChecked) },
            { id, isChecked -> presenter.setTagFilter(id, isChecked) }
        )
    }

    override fun setCategoryAdapter(data: List<AllItemData>) {
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.alignItems = AlignItems.STRETCH
        chip_group_cat.layoutManager = flexboxLayoutManager
        // onResult goes to setCategoryId, which reloads videos only when the id differs from the
        // current one.
        chip_group_cat.adapter = CategoryAdapter(
            data = data,
            onCatClick = { catItem -> presenter.setCategoryChecked(catItem) },
            OnBottomReachedListener = { presenter.loadDataNextPage() },
            onResult = { id -> presenter.setCategoryId(id) }
        )
        // Hides the spinner opened in setUp; each later category page passes here as well.
        showProgressDialog(progress = false)
    }

    override fun setVideoAdapter(data: List<SearchItem>) {
        adapter.setData(data)
    }

    private fun initAdapter() {
        rv_search_video_list.layoutManager = LinearLayoutManager(context)
        // Reaching the end of the list asks the presenter for the next video page.
        adapter = SearchTagAdapter(
            OnBottomReachedListener = { presenter.loadVideoNextPage() },
            openVideoPage = { id -> openVideoPage(id) },
            openAdd = { link, id, isFavorite -> openAddition(link, id, isFavorite) }
        )
        rv_search_video_list.adapter = adapter
    }

    companion object {
        const val TAG = "TagFragment"
        val NAV_TAG: String = "TagFragment"

        fun newInstance() = TagFragment()
    }
}
