/*
 * Connects `MainActivity` to Moxy's presenter handling. It declares one presenter field, which
 * Moxy fills by calling the activity's own `providePresenter` and then assigns back into the
 * activity's `presenter` property.
 */
package com.galraro.talimtrend.views.main.presenters.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    override fun getPresenterFields() = mutableListOf<PresenterField<MainActivity>>().apply {
        add(presenterBinder())
    }

    /**
     * The field is tagged `"presenter"` with a null presenter type, and it is typed to
     * `MainPresenter`, which `bind` casts to.
     */
    inner class presenterBinder : PresenterField<MainActivity>(
        "presenter",
        null,
        MainPresenter::class.java
    ) {

        override fun bind(activity: MainActivity, presenter: MvpPresenter<*>) {
            activity.presenter = presenter as MainPresenter
        }

        override fun providePresenter(activity: MainActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }
    }

}
