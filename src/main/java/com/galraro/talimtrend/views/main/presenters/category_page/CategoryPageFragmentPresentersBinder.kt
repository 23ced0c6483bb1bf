/*
 * Registers the fragment's one presenter field, named "presenter", of type CategoryPagePresenter,
 * with Moxy. Moxy builds the presenter through the fragment's Koin-based providePresenter and then
 * calls bind to store it in the lateinit field. A null target in providePresenter throws through
 * !!.
 */
package com.galraro.talimtrend.views.main.presenters.category_page

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `CategoryPageFragment$$PresentersBinder`: PresenterBinder<CategoryPageFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CategoryPageFragment>> {
        return mutableListOf<PresenterField<CategoryPageFragment>>( presenterBinder() )
    }

    inner class presenterBinder: PresenterField<CategoryPageFragment>(
        "presenter",
        null,
        CategoryPagePresenter::class.java
    ){
        override fun bind(target: CategoryPageFragment?, presenter: MvpPresenter<*>?) {
            target?.presenter  = presenter as CategoryPagePresenter
        }

        override fun providePresenter(delegated: CategoryPageFragment?): MvpPresenter<*> {
            return delegated?.providePresenter()!!

        }
    }
}
