/*
 * Loads one category's details and its videos page by page for CategoryPageView, and sends
 * subscribe requests. setId must come first. getCategoryInfo pushes the category to
 * setCategoryPage. loadData and loadDataNextPage go through the Paginator, which calls
 * getCategoryVideos with a page number and passes results through showData to setVideoAdapter.
 */
package com.galraro.talimtrend.views.main.presenters.category_page

import android.util.Log

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.model.main.channel.Data
import com.galraro.talimtrend.views.main.interactors.MainInteractor

import io.reactivex.Single

@InjectViewState
class CategoryPagePresenter(private var mainInteractor: MainInteractor): BasePresenter<CategoryPageView>() {
    /**
     * Stays 0 until setId. getCategoryVideos and getCategoryInfo read it at call time.
     */
    private var id: Int = 0
    var TAG = "CategoryPagePresenter"
    private var success: Boolean = false
    /**
     * Each page is requested through getCategoryVideos. Only showData reaches the view, and the other
     * paging states are ignored.
     */
    private val paginator = Paginator(
        {getCategoryVideos(it)},
        object : Paginator.ViewController<Data> {
            override fun showEmptyProgress(show: Boolean) {}
            override fun showEmptyError(show: Boolean, error: Throwable?) {}
            override fun showEmptyView(show: Boolean) {}
            // The show flag is ignored, and whatever list the paginator hands over goes straight
            // to the view.
            override fun showData(show: Boolean, data: List<Data>) {viewState.setVideoAdapter(data)}
            override fun showErrorMessage(error: Throwable) {}
            override fun showRefreshProgress(show: Boolean) {}
            override fun showPageProgress(show: Boolean) {}
        }
    )
    /**
     * The fragment calls this in setUp and from the adapter's reload callback.
     */
    fun loadData(){
        paginator.refresh()
    }
    fun loadDataNextPage(){
        paginator.loadNewPage()
    }

    fun setId(id: Int){
        this.id = id
    }

    private fun getCategoryVideos(page: Int): Single<List<Data>> {
        return mainInteractor.getCategoryVideos(id, page)
    }

    fun subscribe(id: Int, isAuthor: Int){
        // The stream is neither kept nor passed to connect, unlike getCategoryInfo; errors are printed.
        mainInteractor.subscribe(id, isAuthor).subscribe({}, { it.printStackTrace() })
        Log.e("success", success.toString())
    }

    /**
     * On failure only the stack trace is printed and setCategoryPage is not called. The
     * subscription is handed to BasePresenter's connect.
     */
    fun getCategoryInfo(){
        val disposable = mainInteractor.getCategoryInfo(id)
            .subscribe({data->
                viewState.setCategoryPage(data)
            }, {
                it.printStackTrace()
            }
            )
        connect(disposable)
    }

}
