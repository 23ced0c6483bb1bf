/*
 * Loads an author's info and paged videos for AuthorPageView. setId must run before getAuthorInfo
 * or loadData, because both requests read the id when they are made. The Paginator turns each page
 * number into a getAuthorVideos call and pushes the results through viewState. Subscribing is
 * fire-and-forget, and its errors are only printed.
 */
package com.galraro.talimtrend.views.main.presenters.author_page

import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.model.main.channel.Data
import com.galraro.talimtrend.views.main.interactors.MainInteractor
import io.reactivex.Single
import kotlin.collections.emptyList

@Suppress("DEPRECATION")
@InjectViewState
class AuthorPagePresenter(private val mainInteractor: MainInteractor)
    :BasePresenter<AuthorPageView>(){

    var TAG = "AllAuthorPresenter"

    /**
     * Stays 0 until setId runs. Both getAuthorVideos and getAuthorInfo read it when a request is
     * made.
     */
    private var id = 0

    private fun getAuthorVideos(page: Int): Single<List<Data>>{
        return mainInteractor.getAuthorVideos(id = id,page = page)
    }

    private val paginator = Paginator(
        requestFactory = {
            getAuthorVideos(it)
        },
        viewController = object : Paginator.ViewController<Data> {
            // Sends an empty list to the view whatever the value of show is.
            override fun showEmptyView(show: Boolean) {
               viewState.setVideoAdapter(emptyList())
            }

            // isRefreshing is ignored, and the list the Paginator gives is passed on as it is.
            override fun showData(isRefreshing: Boolean, data: List<Data>) {
                viewState.setVideoAdapter(data)
            }

            // This and the other error and progress callbacks do nothing, so paging failures and
            // loading states never reach the view.
            override fun showEmptyError(show: Boolean, error: Throwable?) {

            }

            override fun showEmptyProgress(show: Boolean) {

            }

            override fun showErrorMessage(error: Throwable) {

            }

            override fun showPageProgress(show: Boolean) {

            }

            override fun showRefreshProgress(show: Boolean) {

            }

        })

    fun loadData(){
        paginator.refresh()
    }

    fun loadDataNextPage(){
        paginator.loadNewPage()
    }

    fun setId(id: Int) {
        Log.e("id in setid",id.toString())
        this.id = id
    }

    fun subscribe(id:Int,isAuthor:Int){
        mainInteractor.subscribe(id,isAuthor)
                .subscribe({}, { it.printStackTrace() })
    }

    fun getAuthorInfo(){
        // The subscription is handed to connect. On failure the error is only printed and
        // setAuthorPage is not called.
        connect(mainInteractor.getAuthorInfo(id).subscribe(
            {
                viewState.setAuthorPage(it)
            },{
                it.printStackTrace()
            }
        ))
    }




}
