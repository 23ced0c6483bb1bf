/*
 * Presenter for MainView with no logic beyond BasePresenter's subscription cleanup.
 */
package com.galraro.talimtrend.views.main.presenters.activity

import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter

@InjectViewState
class MainPresenter : BasePresenter<MainView>()
