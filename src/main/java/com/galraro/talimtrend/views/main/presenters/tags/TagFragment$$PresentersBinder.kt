/*
 * Lets the MVP library fill TagFragment's presenter field: it reports one field, asks the
 * fragment's providePresenter for the instance and assigns that instance back to the fragment.
 */
package com.galraro.talimtrend.views.main.presenters.tags

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `TagFragment$$PresentersBinder` : PresenterBinder<TagFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<TagFragment>> =
         mutableListOf<PresenterField<TagFragment>>().also { rebindPresenter ->

        rebindPresenter.add(presenterBinder())
    }

    inner class presenterBinder : PresenterField<TagFragment>(
        "presenter",
        null,
        TagPresenter::class.java
    ){

        override fun bind(view: TagFragment, presenter: MvpPresenter<*>) {
            // The cast holds for instances made by providePresenter, which returns a TagPresenter.
            view.presenter = presenter as TagPresenter
        }

        override fun providePresenter(fragment: TagFragment): MvpPresenter<*> = fragment.providePresenter()
    }
}
