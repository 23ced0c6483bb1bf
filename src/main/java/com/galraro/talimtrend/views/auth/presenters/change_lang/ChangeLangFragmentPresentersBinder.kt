/*
 * Tells Moxy how to fill ChangeLangFragment's presenter field. getPresenterFields returns one
 * PresenterField named "presenter". That field's providePresenter delegates to the fragment's own
 * providePresenter, and its bind assigns the result back to the fragment.
 */
package com.galraro.talimtrend.views.auth.presenters.change_lang

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import java.util.ArrayList

class `ChangeLangFragment$$PresentersBinder`() : PresenterBinder<ChangeLangFragment>() {
      override fun getPresenterFields(): MutableList<PresenterField<ChangeLangFragment>> {
          // Capacity 1 matches the single field added below.
          val presenters: MutableList<PresenterField<ChangeLangFragment>> = ArrayList<PresenterField<ChangeLangFragment>>(1)
          presenters.add(presenterBinder())
          return presenters
      }

      /**
       * Presenter fields ChangeLangFragment
       */
      inner class presenterBinder : PresenterField<ChangeLangFragment>(
          "presenter",
          null,
          ChangeLangPresenter::class.java
      ) {
        override fun bind(target: ChangeLangFragment, presenter: MvpPresenter<*>) {
          // The cast fails with ClassCastException if Moxy passes any other presenter type.
          target.presenter = presenter as ChangeLangPresenter
        }

        override fun providePresenter(delegated: ChangeLangFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
      }
    }
