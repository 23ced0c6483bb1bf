/*
 * Tells Moxy that AllCategoryFragment has one presenter field, named "presenter", of type
 * AllCategoryPresenter and with a null tag. Moxy gets the instance from providePresenter and then
 * stores it in the fragment through bind.
 */
package com.galraro.talimtrend.views.main.presenters.all_categories

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `AllCategoryFragment$$PresentersBinder` : PresenterBinder<AllCategoryFragment>() {

    override fun getPresenterFields():List<PresenterField<AllCategoryFragment>> {
        val presenters = mutableListOf<PresenterField<AllCategoryFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder() : PresenterField<AllCategoryFragment >(
        "presenter",
        null,
        AllCategoryPresenter::class.java
    ) {

        override fun bind(
            target: AllCategoryFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because the type given above is AllCategoryPresenter.
            target.presenter = presenter as AllCategoryPresenter
        }

        override fun providePresenter(target: AllCategoryFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
