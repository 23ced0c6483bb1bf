/*
 * Holds the filter state for the tag screen and drives two paginators: one pages through
 * categories, the other through videos that match the checked tags and the chosen category. Tag
 * and category choices update search and categoryId, then restart the video paginator from its
 * first page, so each new request reads the current filters. Delivered category lists are kept in
 * data so that a new category check can clear the old one. Tags are fetched in one unpaged call
 * through getTags.
 */
package com.galraro.talimtrend.views.main.presenters.tags

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.model.main.search.SearchItem
import com.galraro.talimtrend.model.main.tag.TagItem
import com.galraro.talimtrend.model.main.video.AllItemData
import com.galraro.talimtrend.views.main.interactors.MainInteractor
import io.reactivex.Single

@InjectViewState
class TagPresenter(
    private var mainInteractor: MainInteractor
) : BasePresenter<TagView>() {

    private var data: List<AllItemData> = emptyList()

    /**
     * Null until the view reports a category; filterTags passes it on as is, null included.
     */
    private var categoryId: Int? = null

    /**
     * Query parameters for the video filter, keyed "tags_ids[id]" with the id as value; checking
     * the same tag twice leaves one entry.
     */
    private val search = mutableMapOf<String, String>()

    private val paginator = Paginator(
        requestFactory = { page ->  getCategories(page) },
        viewController = object : Paginator.ViewController<AllItemData> {

            override fun showEmptyProgress(show: Boolean) { /*NO NEED*/}

            override fun showEmptyError(show: Boolean, error: Throwable?) { /*NO NEED*/}

            override fun showEmptyView(show: Boolean) { /*NO NEED*/}

            // Keeps the delivered list so that setCategoryChecked can clear the checks on it.
            override fun showData(show: Boolean, data: List<AllItemData>) {
                viewState.setCategoryAdapter(data)
                setCategoryList(data)
            }

            override fun showErrorMessage(error: Throwable) { /*NO NEED*/}

            override fun showRefreshProgress(show: Boolean) { /*NO NEED*/}

            override fun showPageProgress(show: Boolean) {
            }
        }
    )

    private val videoPaginator = Paginator(
        requestFactory = { page ->  filterTags(page) },
        viewController = object : Paginator.ViewController<SearchItem> {

            override fun showEmptyProgress(show: Boolean) { /*NO NEED*/}

            override fun showEmptyError(show: Boolean, error: Throwable?) { /*NO NEED*/}

            override fun showEmptyView(show: Boolean) { /*NO NEED*/}

            // Passes the paginator's list straight to the view's video adapter.
            override fun showData(show: Boolean, data: List<SearchItem>) {
                viewState.setVideoAdapter(data)
            }

            override fun showErrorMessage(error: Throwable) { /*NO NEED*/}

            override fun showRefreshProgress(show: Boolean) { /*NO NEED*/}

            override fun showPageProgress(show: Boolean) { /*NO NEED*/}
        }
    )

    // Adds or removes the tag filter parameter, then reloads the video list
    fun setTagFilter(tagId: Int, isChecked: Boolean) {
        // For tag 7 the key is "tags_ids[7]" and the value is "7"; unchecking removes only that
        // key.
        val key = "tags_ids[$tagId]"
        if (isChecked) search.put(key, "$tagId")
        else search.remove(key)
        loadVideoData()
    }

    fun setCategoryId(id: Int) {
        // Choosing the category that is already selected does nothing, so no reload starts.
        if (categoryId == null || id != categoryId) {
            categoryId = id
            loadVideoData()
        }
    }

    fun loadData() { paginator.refresh() }

    fun loadDataNextPage() { paginator.loadNewPage() }

    fun loadVideoData() { videoPaginator.refresh() }

    fun loadVideoNextPage() { videoPaginator.loadNewPage() }

    fun getTags() {
        // On error the stack trace is printed and no view method runs.
        mainInteractor.getTags()
            .subscribe({ viewState.setTagAdapter(it) }, { it.printStackTrace() })
    }

    fun getCategories(page: Int): Single<List<AllItemData>> = mainInteractor.getAllCategory(page)

    fun filterTags(page: Int) : Single<List<SearchItem>> = mainInteractor.filterTags(search, categoryId, page)

    fun setTagChecked(tagItem: TagItem, isChecked: Boolean) {
        tagItem.isChecked = isChecked
    }

    fun setCategoryChecked(catItem: AllItemData) {
        // Unchecks every item in the last list from showData before checking catItem, so within
        // that list only catItem stays checked.
        data.forEach { it.isChecked = false }
        catItem.isChecked = true
    }

    fun setCategoryList(data: List<AllItemData>) {
        this.data = data
    }
}
