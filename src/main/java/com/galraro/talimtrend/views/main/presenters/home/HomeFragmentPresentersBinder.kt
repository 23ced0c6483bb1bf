/*
 * Connects HomeFragment to the MVP library by reporting its single presenter field. The field's
 * binder gets the instance from the fragment's providePresenter and writes it into the fragment's
 * presenter property.
 */
package com.galraro.talimtrend.views.main.presenters.home

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `HomeFragment$$PresentersBinder` : PresenterBinder<HomeFragment>() {

    override fun getPresenterFields(): List<PresenterField<HomeFragment>> {
        val presenters = ArrayList<PresenterField<HomeFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

	inner class presenterBinder : PresenterField<HomeFragment>("presenter", null, HomePresenter::class.java) {
        override fun bind(target: HomeFragment, presenter: MvpPresenter<*>?) {
            // If the library passes anything other than a HomePresenter, this cast throws.
            target.presenter = presenter as HomePresenter
        }

        override fun providePresenter(delegated: HomeFragment): MvpPresenter<*>
        {
            return delegated.providePresenter()
        }
    }
}
