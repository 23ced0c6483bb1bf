/*
 * Shows a bottom sheet that flips the app language between "ru" and "kk". The continue button
 * reads the current value through the presenter, stores the other one in LocalStorage and restarts
 * MainActivity; cancel only dismisses. The presenter is taken from the Koin scope "LANG_SCOPE",
 * which is opened on demand and closed in onDestroy.
 */
package com.galraro.talimtrend.views.auth.presenters.change_lang

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.BaseBottomSheetDialogFragment
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * The layout is inflated by the base class from getLayoutRes(), and setUp runs after that.
 */
class ChangeLangFragment(val reload: () -> Unit = {}) : BaseBottomSheetDialogFragment(), ChangeLangView {

    override fun getLayoutRes(): Int = R.layout.change_lang

    @InjectPresenter
    lateinit var presenter: ChangeLangPresenter

    @ProvidePresenter
    fun providePresenter(): ChangeLangPresenter {
        // Reuses an open scope with this id or creates one; onDestroy closes it, so a later sheet
        // opens a new scope.
        return getKoin().getOrCreateScope(
            "LANG_SCOPE",
            named("LANG_SCOPE")
        ).get()
    }

    var phone = ""

    override fun setUp(savedInstanceState: Bundle?) {
        onClickListener()
    }

    private fun onClickListener() = with(requireView()){
        findViewById<AppCompatButton>(R.id.continue_btn).setOnClickListener {
            // "ru" becomes "kk"; any other stored value, an empty one included, becomes "ru".
            if (presenter.getLang() == "ru") changeLang("kk") else changeLang("ru")
        }
        findViewById<AppCompatButton>(R.id.cancel).setOnClickListener {
            this@ChangeLangFragment.dismiss()
        }
    }

    override fun onDestroy() {
        getKoin().getScopeOrNull("LANG_SCOPE")?.close()
        super.onDestroy()
    }

    private fun changeLang(lang : String) {
        presenter.changeLang()
        LocalStorage.language = lang
        putLanguage()
        // Both activity calls are skipped when the fragment is no longer attached to an activity.
        val intent = Intent(context, MainActivity::class.java)
        activity?.startActivity(intent)
        activity?.finish()
        dismiss()

    }


}
