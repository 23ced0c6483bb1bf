/*
 * Moxy presenter binder for PasswordChangeFragment. It lists one presenter field, named
 * "presenter" with no tag, and lets the library obtain that presenter through the fragment's
 * providePresenter and assign it back.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.password_change

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `PasswordChangeFragment$$PresentersBinder` : PresenterBinder<PasswordChangeFragment>() {
    override fun getPresenterFields() = mutableListOf<PresenterField<PasswordChangeFragment>>()
        .apply {
            add(presenterBinder())
        }

    inner class presenterBinder : PresenterField<PasswordChangeFragment>(
        "presenter",
        null,
        PasswordChangePresenter::class.java
    ) {
        override fun bind(
            delegated: PasswordChangeFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because this field declares PasswordChangePresenter as its presenter
            // class.
            delegated.presenter =
                presenter as PasswordChangePresenter
        }

        override fun providePresenter(delegated: PasswordChangeFragment) =
            delegated.providePresenter()
    }
}
