/*
 * Shows a bottom sheet for one video where the user can toggle it in favorites, share its link or
 * close the sheet. The link, id and favorite flag live in the fragment arguments and are read back
 * through getters. The presenter comes from a Koin scope named ADDITION, which this fragment opens
 * and also closes. A toggle goes through AdditionPresenter, and its showSuccess callback ends the
 * flow.
 */
package com.galraro.talimtrend.views.main.presenters.addition

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.global.services.storage.LocalStorage

import kotlinx.android.synthetic.main.dialog_addition.view.*

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class AdditionFragment() :
    BaseBottomSheetDialogFragment(), AdditionView {

    // Kept in the arguments, so a sheet the system rebuilds keeps its video.
    constructor(link: String, videoId: Int, isFavorite: Boolean) : this() {
        arguments = Bundle().apply { putString("link", link); putInt("videoId", videoId); putBoolean("isFavorite", isFavorite) }
    }
    /**
     * This getter throws if the arguments hold no link, so the sheet must be built with the
     * three-argument constructor.
     */
    val link: String get() = requireArguments().getString("link")!!
    val videoId: Int get() = requireArguments().getInt("videoId")
    val isFavorite: Boolean get() = requireArguments().getBoolean("isFavorite")
    override fun getLayoutRes(): Int = R.layout.dialog_addition

    @InjectPresenter
    lateinit var presenter: AdditionPresenter

    @ProvidePresenter
    fun providePresenter(): AdditionPresenter {
        return getKoin().getOrCreateScope("ADDITION", named("ADDITION")).get<AdditionPresenter>()
    }


    override fun onDestroy() {
        // Closing the scope drops its presenter instance, so the next sheet's getOrCreateScope
        // builds a new AdditionPresenter instead of reusing this one.
        getKoin().getScopeOrNull("ADDITION")?.close()
        super.onDestroy()
    }

    override fun setUp(savedInstanceState: Bundle?) {
        // The label follows the current state: a video already in favorites offers removal, and
        // any other video offers adding.
        if (isFavorite) {
            requireView().findViewById<AppCompatButton>(R.id.btn1).text = getString(R.string.del_fav)
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btn1).text = getString(R.string.in_fav)
        }
        onClickListener()
    }

    fun onClickListener() {
        requireView().apply {
            btn1.setSafeOnClickListener {
                // Any token other than this fixed string sends the toggle to the presenter, and an
                // equal token opens the registration page instead.
                if (LocalStorage.accessToken != "tokasen") {
                    presenter.favorite(videoId)
                } else openRegPage()
            }
            btn2.setSafeOnClickListener {
                try {
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, link)
                    startActivity(Intent.createChooser(sendIntent, "Share with"))
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
            btn3.setOnClickListener {
                this@AdditionFragment.dismiss()
            }
        }
    }

    override fun showSuccess(message: String) {
        // когда отправляет это значит то что к избранным билу добавлен или удален
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        // Dismissal comes after the toast, so the sheet closes only once a toggle has succeeded.
        this.dismiss()
    }
}
