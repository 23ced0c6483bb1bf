/*
 * Tells Moxy about the fragment's single presenter field. getPresenterFields returns one entry:
 * its providePresenter calls the fragment's Koin-backed providePresenter, and its bind writes the
 * result into the fragment's presenter property.
 */
package com.galraro.talimtrend.views.main.presenters.author_page

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `AuthorPageFragment$$PresentersBinder` : PresenterBinder<AuthorPageFragment>() {
    inner class presenterBinder : PresenterField<AuthorPageFragment>("presenter", null, AuthorPagePresenter::class.java) {
        /**
         * The cast throws if the supplied presenter is not an AuthorPagePresenter.
         */
        override fun bind(target: AuthorPageFragment, presenter: MvpPresenter<*>) { target.presenter = presenter as AuthorPagePresenter }
        override fun providePresenter(delegated: AuthorPageFragment): MvpPresenter<*> { return delegated.providePresenter() }
    }

    override fun getPresenterFields(): List<PresenterField<AuthorPageFragment>> {
        val result = ArrayList<PresenterField<AuthorPageFragment>>(1)
        result.add(presenterBinder())
        return result
    }
}
