package com.galraro.talimtrend.views.main.presenters.all_categories

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.model.main.video.AllItemData
import com.galraro.talimtrend.views.main.interactors.MainInteractor
import io.reactivex.Single

/**
 * Презентер страницы всех категорий
 */
@InjectViewState
class AllCategoryPresenter(private var mainInteractor: MainInteractor): BasePresenter<AllCategoryView>() {
     var TAG = "AllAuthorPresenter"
    /**
     * showData is forwarded to the view, and a failed first load as an empty list, which closes the
     * progress dialog. The other callbacks are left empty.
     */
    private val paginator = Paginator(viewController = object : Paginator.ViewController<AllItemData>{
        override fun showPageProgress(show: Boolean) {

        }

        override fun showEmptyView(show: Boolean) {
        }

        override fun showData(show: Boolean, data: List<AllItemData>) {
            viewState.setCategoryAdapter(data)
        }
        override fun showErrorMessage(error: Throwable) {

        }

        override fun showEmptyError(show: Boolean, error: Throwable?) {
            viewState.setCategoryAdapter(listOf())
        }

        override fun showEmptyProgress(show: Boolean) {
        }

        override fun showRefreshProgress(show: Boolean) {


        }

    }, requestFactory = { nextPage: Int ->
        getAllCategory(nextPage)

    })

    fun loadData(){
        paginator.refresh()
    }
fun loadDataNextPage(){
    paginator.loadNewPage()
}
    /**
     * The paginator calls this with the page number it wants and decides the numbering itself.
     */
    private fun getAllCategory(page:Int): Single<List<AllItemData>> = mainInteractor.getAllCategory(page)
    fun subscribe(id:Int, isAuthor:Int){
        // Neither the result nor an error is passed back to the view; errors are printed.
        mainInteractor.subscribe(id, isAuthor).subscribe({}, { it.printStackTrace() })

    }
}
