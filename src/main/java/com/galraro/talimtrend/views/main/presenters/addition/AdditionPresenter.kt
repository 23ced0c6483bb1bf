/*
 * Toggles a video's favorite status through MainInteractor and reports the result to AdditionView
 * as a Russian success message.
 */
package com.galraro.talimtrend.views.main.presenters.addition

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.views.main.interactors.MainInteractor

@InjectViewState
class AdditionPresenter(private val mainInteractor: MainInteractor) :
    BasePresenter<AdditionView>() {

    val TAG = "AdditionPresenter"
    /**
     * A body message of exactly "added to favorites" gives the added text. Any other message gives
     * the removed text, and failures are only printed.
     */
    fun favorite(id: Int) {
        mainInteractor.setFavorite(id)
            .subscribe({ response ->
                val result = when (response.body()!!.message) {
                    "added to favorites" -> "Успешно добавлено"
                    else -> "Успешно удалено"
                }
                viewState.showSuccess(result)
            }, { e ->
                e.printStackTrace()
            })
    }

}
