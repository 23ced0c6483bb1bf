/*
 * Presenter for AllView that receives a MainInteractor through its constructor, supplied by Koin
 * from the ALL_SCOPE scope.
 */
package com.galraro.talimtrend.views.main.presenters.all

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.views.main.interactors.MainInteractor

@InjectViewState
class AllPresenter (
    private var mainInteractor: MainInteractor
) : BasePresenter<AllView>() {
    var TAG = "AllPresenter"

}
