/*
 * Gives Moxy a new AllCategoryView$$State on each call, which stands between AllCategoryPresenter
 * and its views.
 */
package com.galraro.talimtrend.views.main.presenters.all_categories

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AllCategoryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AllCategoryView$$State`()
    }

}
