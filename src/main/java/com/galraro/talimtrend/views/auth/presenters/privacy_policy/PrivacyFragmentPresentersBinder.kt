/*
 * Tells Moxy how to fill PrivacyFragment's presenter field. getPresenterFields lists one
 * PresenterField. Its providePresenter delegates to the fragment's Koin-backed providePresenter,
 * and its bind writes the resulting instance into the lateinit field.
 */
package com.galraro.talimtrend.views.auth.presenters.privacy_policy

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `PrivacyFragment$$PresentersBinder` : PresenterBinder<PrivacyFragment>() {
    override fun getPresenterFields(): List<PresenterField<PrivacyFragment>> =
        arrayListOf<PresenterField<PrivacyFragment>>(
            presenterBinder(),
        )

    inner class presenterBinder :
        PresenterField<PrivacyFragment>(
            "presenter",
            null,
            PrivacyPresenter::class.java,
        ) {
        override fun bind(target: PrivacyFragment, presenter: MvpPresenter<*>) {
            // The cast holds because Moxy passes back the PrivacyPresenter that providePresenter
            // created for this field.
            target.presenter = presenter as PrivacyPresenter
        }

        override fun providePresenter(delegated: PrivacyFragment) = delegated.providePresenter()
    }
}
