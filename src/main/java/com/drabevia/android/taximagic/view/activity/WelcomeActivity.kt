/*
 * Shows the welcome screen: a tutorial pager filled from WelcomeViewModel, plus sign-in and
 * sign-up buttons that pass a mode code to the view model. In onCreate it registers a result
 * launcher. When a later screen returns a logged-in or registered code, the activity passes that
 * code back to its own caller and finishes.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.drabevia.android.taximagic.databinding.WelcomeActivityBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.drabevia.android.taximagic.view.adapters.WelcomeListAdapter
import com.drabevia.android.taximagic.view.fragments.main.MainTabListener
import com.drabevia.android.taximagic.view.viewmodel.WelcomeViewModel

class WelcomeActivity : TaxiMagicBaseFragmentActivity<WelcomeActivityBinding>() {
    companion object {
        const val DEFAULT_STATE = 0
        const val SIGNIN = 1
        const val SIGNUP = 2
    }

    /**
     * This must be registered in onCreate, because the Activity Result API needs registration
     * before the activity starts, and being lateinit, reading it earlier throws.
     */
    lateinit var authorizeActivityLauncher: ActivityResultLauncher<Intent>
    private val adapter = WelcomeListAdapter()
    private val viewModel: WelcomeViewModel by viewModels { WelcomeViewModel.Factory(this) }

    override fun onBackPressed() {
        // finishAffinity closes this activity and the activities beneath it in the task that share
        // its affinity, instead of going back to them.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any other result code, including a cancel, is ignored, so the welcome screen stays open.
        authorizeActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == AuthorizeActivity.RESULT_CODE_LOGGED_IN ||
                result.resultCode == AuthorizeActivity.RESULT_CODE_REGISTERED) {
                finishAs(result.resultCode, null)
            }
        }

        with(requireBinding()) {
            welcomeSigninButton.setOnClickListener { viewModel.goToLogin(SIGNIN) }
            welcomeSingupButton.setOnClickListener { viewModel.goToSignup(SIGNUP) }
            btnHackModeLeft.setOnClickListener { hackLeft() }
            btnHackModeRight.setOnClickListener { hackRight() }
        }
        val vp = requireBinding().viewPager
        vp.adapter = adapter
        val pages = viewModel.provideTutorialPages()
        adapter.setItems(pages)
        // With one page or none, the indicator is hidden, and INVISIBLE still keeps its layout
        // space.
        if (pages.size > 1) {
            val pageIndicatorAttacher = TabLayoutMediator(
                    requireBinding().pagerIndicator, vp,
                    MainTabListener())
            pageIndicatorAttacher.attach()
        } else {
            requireBinding().pagerIndicator.visibility = View.INVISIBLE
        }
    }

    private fun hackRight() {
        // 2 + 0 - 1 gives 1, the same value as SIGNIN, here passed to the sign-up call.
        viewModel.goToSignup(SIGNUP + DEFAULT_STATE - 1)
    }

    private fun hackLeft() {
        // 1 + 0 - 1 gives 0, the same value as DEFAULT_STATE.
        viewModel.goToLogin(SIGNIN + DEFAULT_STATE - 1)
    }

    override fun onResume() {
        super.onResume()
        // Both buttons are enabled again each time the screen comes back to the foreground.
        requireBinding().welcomeSigninButton.isEnabled = true
        requireBinding().welcomeSingupButton.isEnabled = true
    }

    /**
     * Hands the sign-in or sign-up result on to the screen that opened this one, and closes.
     */
    private fun finishAs(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }
}
