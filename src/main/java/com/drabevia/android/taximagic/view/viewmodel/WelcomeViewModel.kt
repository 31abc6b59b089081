package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.AuthorizeActivity
import com.drabevia.android.taximagic.view.activity.WelcomeActivity
import app.booking.ui.UiItem

/**
 * Welcome screen: the tutorial pages and the way on to sign in or sign up, both in
 * AuthorizeActivity, whose result comes back to the screen's authorizeActivityLauncher. The
 * fragment twin builds it without a screen; then the two calls have nothing to start from.
 */
class WelcomeViewModel(private val activity: WelcomeActivity? = null) : ViewModel() {

    /**
     * The same seven pages as the welcome fragment; only the first one has no picture.
     */
    fun provideTutorialPages(): List<UiItem> = listOf(
        UiItem.FirstUiItem(R.string.tutorial_text_01, R.string.tutorial_subtext_01),
        UiItem.DefaultUiItem(R.string.tutorial_text_02, R.string.tutorial_subtext_02, R.drawable.img_tutorial_2),
        UiItem.DefaultUiItem(R.string.tutorial_text_03, R.string.tutorial_subtext_03, R.drawable.img_tutorial_3, false),
        UiItem.DefaultUiItem(R.string.tutorial_text_04, R.string.tutorial_subtext_04, R.drawable.img_tutorial_4, false),
        UiItem.DefaultUiItem(R.string.tutorial_text_05, R.string.tutorial_subtext_05, R.drawable.img_tutorial_5, false),
        UiItem.DefaultUiItem(R.string.tutorial_text_06, R.string.tutorial_subtext_06, R.drawable.img_tutorial_6, false),
        UiItem.DefaultUiItem(R.string.tutorial_text_07, R.string.tutorial_subtext_07, R.drawable.img_tutorial_7, false),
    )

    /**
     * Only the sign-in state opens sign-in. The button stays disabled until the screen resumes,
     * so a second tap cannot start AuthorizeActivity twice.
     */
    fun goToLogin(state: Int) {
        val host = activity ?: return
        if (state == WelcomeActivity.SIGNIN) {
            host.requireBinding().welcomeSigninButton.isEnabled = false
            host.authorizeActivityLauncher.launch(AuthorizeActivity.createIntent(host, true))
        }
    }

    /**
     * Only the sign-up state opens the registration form, with the same guard as goToLogin.
     */
    fun goToSignup(state: Int) {
        val host = activity ?: return
        if (state == WelcomeActivity.SIGNUP) {
            host.requireBinding().welcomeSingupButton.isEnabled = false
            host.authorizeActivityLauncher.launch(AuthorizeActivity.createIntent(host, false))
        }
    }

    /**
     * Gives the view model the welcome screen it opens AuthorizeActivity from.
     */
    class Factory(private val activity: WelcomeActivity) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = WelcomeViewModel(activity) as T
    }
}
