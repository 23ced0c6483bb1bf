/*
 * Binds FavoriteFragment's presenter property for Moxy. It reports one field, whose presenter
 * comes from the fragment's providePresenter and is cast into place by bind.
 */
package com.galraro.talimtrend.views.main.presenters.favorite

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `FavoriteFragment$$PresentersBinder`: PresenterBinder<FavoriteFragment>(){

    override fun getPresenterFields(): MutableList<PresenterField<FavoriteFragment>> {
        return arrayListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<FavoriteFragment>("presenter", null, FavoritePresenter::class.java) {
        override fun bind(favoriteFragment: FavoriteFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type throws ClassCastException here.
            favoriteFragment.presenter = presenter as FavoritePresenter
        }

        override fun providePresenter(favoriteFragment: FavoriteFragment) = favoriteFragment.providePresenter()
    }
}
