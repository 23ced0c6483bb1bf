/*
 * Lets the MVP library fill CommentFragment's presenter field. The single PresenterField, named
 * "presenter" with a null tag, creates its instance through the fragment's providePresenter. bind
 * then stores the result in the lateinit field, and the cast holds because the field declares
 * CommentPresenter.
 */
package com.galraro.talimtrend.views.main.presenters.comments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `CommentFragment$$PresentersBinder` : PresenterBinder<CommentFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<CommentFragment>> =
        mutableListOf<PresenterField<CommentFragment>>().apply {
            add(presenterBinder())
        }

    inner class presenterBinder : PresenterField<CommentFragment>(
        "presenter",
        null,
        CommentPresenter::class.java
    ) {
        override fun bind(target: CommentFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CommentPresenter
        }

        override fun providePresenter(target: CommentFragment): MvpPresenter<*> =
            target.providePresenter()
    }
}
