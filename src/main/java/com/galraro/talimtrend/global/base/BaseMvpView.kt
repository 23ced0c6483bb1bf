/*
 * Commands each base view offers its presenter: progress, keyboard, navigation to video,
 * registration and addition screens, and locale.
 */
package com.galraro.talimtrend.global.base

import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpView

interface BaseMvpView : MvpView {
    fun showProgressDialog(progress: Boolean)
    fun closeKeyboard(activity: FragmentActivity?)
    fun openVideoPage(id: Int)
    fun openRegPage()
    fun openAddition(link: String, id: Int, isFavorite: Boolean)
    fun putLanguage()
}
