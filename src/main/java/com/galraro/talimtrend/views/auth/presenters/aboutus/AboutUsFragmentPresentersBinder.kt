/*
 * Declares the single presenter field that Moxy manages on AboutUsFragment. Moxy obtains a new
 * AboutUsPresenter through the fragment's providePresenter, and bind then stores it in the
 * fragment's lateinit presenter field.
 */
package com.galraro.talimtrend.views.auth.presenters.aboutus

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

// Moxy resolves this binder by its generated class name.
class `AboutUsFragment$$PresentersBinder` : PresenterBinder<AboutUsFragment>() {
    inner class presenterBinder : PresenterField<AboutUsFragment>(
        "presenter",
        null,
        AboutUsPresenter::class.java
    ) {
        override fun bind(
            delegated: AboutUsFragment,
            presenter: MvpPresenter<*>
        ) {
            // providePresenter returns an AboutUsPresenter, so the cast matches what this field
            // creates.
            delegated.presenter = presenter as AboutUsPresenter
        }

        override fun providePresenter(delegated: AboutUsFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<AboutUsFragment>> {
        val presenterFields = ArrayList<PresenterField<AboutUsFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
