/*
 * Lets Moxy attach AllPresenter to AllFragment. getPresenterFields returns one field binder; its
 * providePresenter delegates to the fragment's Koin-backed factory, and its bind writes the result
 * into the fragment's presenter property.
 */
package com.galraro.talimtrend.views.main.presenters.all

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `AllFragment$$PresentersBinder` : PresenterBinder<AllFragment>() {

    inner class presenterBinder : PresenterField<AllFragment>(
        "presenter",
        null,
        AllPresenter::class.java
    ) {
        override fun bind(
            target: AllFragment,
            presenter: MvpPresenter<out MvpView>
        ) {
            // The cast expects the presenter this binder created; any other type throws
            // ClassCastException.
            target.presenter = presenter as AllPresenter
        }

        override fun providePresenter(delegated: AllFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<AllFragment>> {
        return mutableListOf(
            presenterBinder()
        )
    }

}
