/*
 * Connects PartnersFragment to Moxy's presenter handling. getPresenterFields reports the one
 * presenter field. That field's providePresenter delegates to the fragment's own providePresenter,
 * and its bind stores the result in the fragment's presenter property.
 */
package com.galraro.talimtrend.views.auth.presenters.partners

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `PartnersFragment$$PresentersBinder` : PresenterBinder<PartnersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PartnersFragment>> {
        val presenterFields = ArrayList<PresenterField<PartnersFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * The class argument is PartnersPresenter, which matches the cast in bind, and the tag names
     * the fragment property being filled.
     */
    inner class presenterBinder : PresenterField<PartnersFragment>("presenter", null, PartnersPresenter::class.java) {
        override fun bind(target: PartnersFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PartnersPresenter
        }

        override fun providePresenter(delegated: PartnersFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
