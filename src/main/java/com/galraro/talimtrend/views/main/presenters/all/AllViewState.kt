/*
 * View state for AllView; it has no commands to queue because AllView declares no methods.
 */
package com.galraro.talimtrend.views.main.presenters.all

import com.arellomobile.mvp.viewstate.MvpViewState

class `AllView$$State` : MvpViewState<AllView>(), AllView {

}
