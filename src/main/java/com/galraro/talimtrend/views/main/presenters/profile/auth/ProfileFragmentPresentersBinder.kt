/*
 * Tells the MVP library how to create and inject this fragment's single presenter field.
 * getPresenterFields returns one PresenterField for "presenter". The library calls its
 * providePresenter to get the instance from the fragment's Koin-backed factory, then calls bind to
 * assign it to the fragment.
 */
package com.galraro.talimtrend.views.main.presenters.profile.auth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {

    inner class presenterBinder :
        PresenterField<ProfileFragment>("presenter", null, ProfilePresenter::class.java) {
        override fun bind(fragment: ProfileFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as ProfilePresenter
        }

        override fun providePresenter(fragment: ProfileFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<ProfileFragment>> {
        val result: MutableList<PresenterField<ProfileFragment>> = ArrayList(1)
        result.add(presenterBinder())
        return result
    }
}
