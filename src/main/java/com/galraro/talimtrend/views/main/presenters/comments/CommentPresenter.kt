package com.galraro.talimtrend.views.main.presenters.comments

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.model.main.video_page.comment.Comment
import com.galraro.talimtrend.views.main.interactors.MainInteractor
import io.reactivex.Single

@InjectViewState
class CommentPresenter(
    private var mainInteractor: MainInteractor
) : BasePresenter<CommentView>() {

    /**
     * This is 0 until setId. Page requests and sendComment use the current value.
     */
    private var id = 0

    /**
     * The paginator calls getComments(page) for each page. Errors, empty results and error
     * messages all reach the view as an empty list, so the view cannot tell them from no comments.
     * Progress callbacks do nothing.
     */
    private val paginator = Paginator<Comment>({ page ->
        getComments(page)
    }, object : Paginator.ViewController<Comment> {
        override fun showEmptyProgress(show: Boolean) {

        }

        override fun showEmptyError(show: Boolean, error: Throwable?) {
            viewState.setComment(emptyList())
        }

        override fun showEmptyView(show: Boolean) {
            viewState.setComment(emptyList())
        }

        override fun showData(show: Boolean, data: List<Comment>) {
            viewState.setComment(data)
        }

        override fun showErrorMessage(error: Throwable) {
            viewState.setComment(emptyList())
        }

        override fun showRefreshProgress(show: Boolean) {

        }

        override fun showPageProgress(show: Boolean) {

        }

    })

    fun loadData() {
        paginator.refresh()
    }

    fun loadDataNextPage() {
        paginator.loadNewPage()
    }

    fun setId(id: Int) {
        this.id = id
    }


    fun getComments(page: Int): Single<List<Comment>> = mainInteractor.getComment(id, page)

    fun sendComment(text:String) {
        // Once the server has replied, the list reloads so that it shows the sent comment.
        mainInteractor.sendComment(id, text).subscribe { _ -> loadData() }
    }



}
