/*
 * Loads the partners content through UserInteractor when getPartners is called and reports it to
 * the view state, which forwards it to the attached PartnersView.
 */
package com.galraro.talimtrend.views.auth.presenters.partners

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

@InjectViewState
class PartnersPresenter(private val userInteractor: UserInteractor) :
    BasePresenter<PartnersView>() {

    val TAG = "PartnersPresenter"

    /**
     * The result goes through viewState. On failure the view only closes its progress dialog.
     */
    fun getPartners() {
        userInteractor.partners()
            .subscribe(
                {
                    viewState.putPartners(it)
                }, {
                    // Without hiding the progress dialog here, the dialog opened in the fragment's
                    // setUp would stay up after a failed request.
                    it.printStackTrace()
                    viewState.showProgressDialog(false)
                }
            )
    }
}
