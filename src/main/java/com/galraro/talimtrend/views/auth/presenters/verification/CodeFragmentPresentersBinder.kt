/*
 * Binds CodeFragment's single presenter field for Moxy. getPresenterFields lists one
 * PresenterField tagged presenter. Its providePresenter asks the fragment's @ProvidePresenter
 * method for the instance, and its bind casts that instance to CodePresenter and stores it in the
 * @InjectPresenter field.
 */
package com.galraro.talimtrend.views.auth.presenters.verification

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `CodeFragment$$PresentersBinder` : PresenterBinder<CodeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CodeFragment>> {
        val presenterFields: MutableList<PresenterField<CodeFragment>> = ArrayList(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder :
        PresenterField<CodeFragment>("presenter", null, CodePresenter::class.java) {
        override fun bind(codeFragment: CodeFragment, mvpPresenter: MvpPresenter<*>) {
            codeFragment.presenter = mvpPresenter as CodePresenter
        }

        override fun providePresenter(codeFragment: CodeFragment): MvpPresenter<*>? {
            return codeFragment.providePresenter()
        }

    }
}
