/*
 * Connects LoginFragment to its presenter for Moxy. It reports a single presenter field named
 * "presenter" of type LoginPresenter and gets the instance from the fragment's providePresenter,
 * which resolves it through the Koin scope. It then stores that instance in the fragment's
 * lateinit field.
 */
package com.galraro.talimtrend.views.auth.presenters.sign_in

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `LoginFragment$$PresentersBinder` : PresenterBinder<LoginFragment>(){
    override fun getPresenterFields(): MutableList<PresenterField<LoginFragment>> {
        val presenterFields: MutableList<PresenterField<LoginFragment>> = ArrayList(1)
        presenterFields.add(presenterBinder())

        return presenterFields
    }

    inner class presenterBinder : PresenterField<LoginFragment>("presenter", null, LoginPresenter::class.java) {
        override fun bind(target: LoginFragment, presenter: MvpPresenter<*>) {
            // The cast succeeds because the presenter given here is the one returned by
            // providePresenter, which returns a LoginPresenter.
            target.presenter = presenter as LoginPresenter
        }

        override fun providePresenter(delegateTarget: LoginFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

}
