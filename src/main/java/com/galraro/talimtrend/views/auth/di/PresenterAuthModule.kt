/*
 * Declares a Koin module that gives each authentication, profile and main-screen presenter its own
 * named scope. Every scope holds exactly one presenter as a scoped definition, so one instance
 * lives as long as the scope instance that creates it. A caller must create or open a scope with
 * the matching qualifier before resolving the presenter from it, and closing that scope releases
 * the presenter.
 */
package com.galraro.talimtrend.views.auth.di

import com.galraro.talimtrend.views.auth.presenters.aboutus.AboutUsPresenter
import com.galraro.talimtrend.views.auth.presenters.change_info.ChangePresenter
import com.galraro.talimtrend.views.auth.presenters.change_lang.ChangeLangPresenter
import com.galraro.talimtrend.views.auth.presenters.forget_password.password_change.PasswordChangePresenter
import com.galraro.talimtrend.views.auth.presenters.forget_password.submit_number.SubmitNumberPresenter
import com.galraro.talimtrend.views.auth.presenters.partners.PartnersPresenter
import com.galraro.talimtrend.views.auth.presenters.privacy_policy.PrivacyPresenter
import com.galraro.talimtrend.views.auth.presenters.sign_in.LoginPresenter
import com.galraro.talimtrend.views.auth.presenters.sign_up.RegisterPresenter
import com.galraro.talimtrend.views.auth.presenters.verification.CodePresenter
import com.galraro.talimtrend.views.main.presenters.activity.MainPresenter
import com.galraro.talimtrend.views.main.presenters.profile.auth.ProfilePresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

val presenterAuthModule = module {
    scope(named("LOGIN_SCOPE")) {
        // The get() argument is resolved by type from the Koin container when the presenter is
        // first requested; resolution fails if nothing supplies that type.
        scoped { LoginPresenter(get()) }
    }
    scope(named("PROFILE_SCOPE")) {
        scoped { ProfilePresenter(get()) }
    }
    scope(named("MAIN_SCOPE")) {
        // This presenter is built with no injected dependencies.
        scoped { MainPresenter() }
    }
    scope(named("REGISTER_SCOPE")) {
        scoped { RegisterPresenter(get()) }
    }
    scope(named("CHANGE_SCOPE")) {
        scoped { ChangePresenter(get()) }
    }
    scope(named("LANG_SCOPE")) {
        scoped { ChangeLangPresenter(get()) }
    }
    // These qualifiers lack the _SCOPE suffix, so callers must use these exact strings.
    scope(named("ABOUT_US")) {
        scoped { AboutUsPresenter(get()) }
    }
    scope(named("PRIVACY")) {
        scoped { PrivacyPresenter(get()) }
    }
    scope(named("CODE")) {
        scoped { CodePresenter(get()) }
    }
    scope(named("SUBMIT_NUMBER")) {
        scoped { SubmitNumberPresenter(get()) }
    }
    scope(named("PASSWORD_CHANGE")) {
        scoped { PasswordChangePresenter(get()) }
    }
    scope(named("PARTNERS")) {
        scoped { PartnersPresenter(get()) }
    }
}
