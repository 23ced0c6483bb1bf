/*
 * Backs the language sheet: changeLang starts the interactor's language change, and getLang reads
 * the language held in LocalStorage.
 */
package com.galraro.talimtrend.views.auth.presenters.change_lang

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.auth.interactors.UserInteractor

@InjectViewState
class ChangeLangPresenter(
    private val userInteractor: UserInteractor,
):BasePresenter<ChangeLangView>(){

    fun changeLang() {
        // Nothing waits for this result, so the fragment carries on at once.
        userInteractor.changeLang()
            .subscribe()
    }

    fun getLang() = LocalStorage.language

}
