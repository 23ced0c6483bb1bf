/*
 * Tells Moxy how to fill RegisterFragment's presenter field. getPresenterFields returns one field
 * entry; its providePresenter asks the fragment for an instance, and its bind casts that instance
 * to RegisterPresenter and stores it in the field.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_up

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `RegisterFragment$$PresentersBinder` : PresenterBinder<RegisterFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<RegisterFragment>> {
        val presenters = mutableListOf<PresenterField<RegisterFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Keyed by the field name "presenter" and typed by RegisterPresenter's class.
     */
    inner class presenterBinder : PresenterField<RegisterFragment>("presenter", null, RegisterPresenter::class.java) {

        override fun bind(target: RegisterFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RegisterPresenter
        }

        override fun providePresenter(delegateTarget: RegisterFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
