/*
 * Lets Moxy attach AllAuthorPresenter to AllAuthorFragment through one field binder.
 * providePresenter delegates to the fragment's Koin-backed factory, and bind stores the result in
 * the fragment's presenter property.
 */
package com.galraro.talimtrend.views.main.presenters.all_authors

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `AllAuthorFragment$$PresentersBinder` : PresenterBinder<AllAuthorFragment>() {

    inner class presenterBinder : PresenterField<AllAuthorFragment>(
        "presenter",
        null,
        AllAuthorPresenter::class.java
    ) {
        override fun bind(
            target: AllAuthorFragment,
            presenter: MvpPresenter<out MvpView>
        ) {
            // The cast expects the presenter this binder created; a presenter of any other type
            // throws ClassCastException.
            target.presenter = presenter as AllAuthorPresenter
        }

        override fun providePresenter(delegated: AllAuthorFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<AllAuthorFragment>> {
        return mutableListOf(
            presenterBinder()
        )
    }

}
