/*
 * Lets Moxy fill SubmitNumberFragment's presenter property: getPresenterFields returns a single
 * PresenterField, whose providePresenter calls the fragment's own providePresenter to create the
 * instance and whose bind casts that instance and assigns it to the lateinit field.
 */
package com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SubmitNumberFragment$$PresentersBinder` : PresenterBinder<SubmitNumberFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SubmitNumberFragment>> {
        val list = ArrayList<PresenterField<SubmitNumberFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SubmitNumberFragment>("presenter", null, SubmitNumberPresenter::class.java) {
        override fun bind(target: SubmitNumberFragment?, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy hands over a presenter of another type.
            target!!.presenter = presenter as SubmitNumberPresenter
        }

        override fun providePresenter(delegated: SubmitNumberFragment?): SubmitNumberPresenter {
            return delegated!!.providePresenter()
        }
    }
}
