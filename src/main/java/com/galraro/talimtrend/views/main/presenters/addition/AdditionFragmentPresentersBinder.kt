/*
 * Links AdditionFragment to its single presenter field. The library reads the field list, gets the
 * presenter through the fragment's providePresenter and then stores it with bind.
 */
package com.galraro.talimtrend.views.main.presenters.addition

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `AdditionFragment$$PresentersBinder` : PresenterBinder<AdditionFragment>() {
    override fun getPresenterFields(): List<PresenterField<AdditionFragment>> =
        arrayListOf(presenterBinder())

    inner class presenterBinder :
        PresenterField<AdditionFragment>("presenter", null, AdditionPresenter::class.java) {
        override fun bind(target: AdditionFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with AdditionPresenter's class.
            target.presenter = presenter as AdditionPresenter
        }

        override fun providePresenter(delegated: AdditionFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
