/*
 * Binds SearchPageFragment's presenter for the Moxy MVP library: getPresenterFields returns one
 * field named "presenter", whose providePresenter asks the fragment for an instance and whose bind
 * stores it.
 */
package com.galraro.talimtrend.views.main.presenters.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SearchPageFragment$$PresentersBinder` : PresenterBinder<SearchPageFragment>() {
    inner class presenterBinder : PresenterField<SearchPageFragment>(
        "presenter", null
        , SearchPagePresenter::class.java
    ) {
        override fun bind(fragment: SearchPageFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if any other presenter type is passed.
            fragment.presenter = presenter as SearchPagePresenter
        }

        override fun providePresenter(fragment: SearchPageFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<SearchPageFragment>> {
        val res = ArrayList<PresenterField<SearchPageFragment>>(1)
        res.add(presenterBinder())
        return res
    }
}
