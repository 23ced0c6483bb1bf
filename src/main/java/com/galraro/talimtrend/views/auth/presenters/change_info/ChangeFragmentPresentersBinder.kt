/*
 * Tells Moxy that ChangeFragment holds one presenter field, named presenter and with no tag. Moxy
 * gets the instance from the fragment's providePresenter and writes it back through bind.
 */
package com.galraro.talimtrend.views.auth.presenters.change_info

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ChangeFragment$$PresentersBinder`: PresenterBinder<ChangeFragment>(){
    override fun getPresenterFields(): List<PresenterField<ChangeFragment>> {
        val list = ArrayList<PresenterField<ChangeFragment>>(1)
        list.add(presenterBinder())
        return list
    }
    inner class presenterBinder: PresenterField<ChangeFragment>("presenter", null, ChangePresenter::class.java){
        override fun bind(fragment: ChangeFragment, presenter: MvpPresenter<*>){
            // The cast holds because providePresenter returns a ChangePresenter.
            fragment.presenter=presenter as ChangePresenter
        }
        override fun providePresenter(fragment: ChangeFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
