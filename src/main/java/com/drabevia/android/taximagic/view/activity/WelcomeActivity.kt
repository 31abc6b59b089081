package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.drabevia.android.taximagic.databinding.WelcomeActivityBinding
import com.drabevia.android.taximagic.view.adapters.TutorialPagerAdapter
import com.drabevia.android.taximagic.view.viewmodel.WelcomeViewModel
import pagerindicator.PagerIndicatorAttacher

class WelcomeActivity : TaxiMagicBaseFragmentActivity<WelcomeActivityBinding>() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var authorizeActivityLauncher: ActivityResultLauncher<Intent>
    private val adapter = TutorialPagerAdapter()
    private val viewModel: WelcomeViewModel by viewModels { WelcomeViewModel.Factory(this) }

    /**
     * Back finishes this activity and every one below it with the same affinity, so it leaves the
     * app instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be registered here, before the activity is started, because registering later
        // throws. Any other result code keeps this screen open.
        authorizeActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == AuthorizeActivity.RESULT_SNAPCARD_SETUP_COMPLETERD) {
                finishAs(RESULT_SNAPCARD_ADDED, null)
            }
        }

        with(getBinding()) {
            welcomeSigninButton.setOnClickListener { viewModel.goToLogin(SIGNIN) }
            welcomeSingupButton.setOnClickListener { viewModel.goToSignup(SIGNUP) }
            btnHackModeLeft.setOnClickListener { hackLeft() }
            btnHackModeRight.setOnClickListener { hackRight() }
        }
        val vp = getBinding().viewPager
        vp.adapter = adapter
        val pages = viewModel.provideTutorialPages()
        adapter.pages = pages
        // The indicator is attached only when there are two or more pages. With zero or one page
        // it is hidden but keeps its layout space.
        if (pages.size > 1) {
            val pageIndicatorAttacher = PagerIndicatorAttacher(
                    indicator = getBinding().pagerIndicator, viewPager = vp,
                    pageCounter = { visibleItemsCount })
            pageIndicatorAttacher.attach()
        } else {
            getBinding().pagerIndicator.visibility = View.INVISIBLE
        }
    }

    private fun hackRight() {
        // With DEFAULT_STATE at 0, this passes one less than SIGNUP.
        viewModel.goToSignup(SIGNUP + DEFAULT_STATE - 1)
    }

    private fun hackLeft() {
        // Likewise, this passes one less than SIGNIN.
        viewModel.goToLogin(SIGNIN + DEFAULT_STATE - 1)
    }

    override fun onResume() {
        super.onResume()
        getBinding().welcomeSigninButton.isEnabled = true
        getBinding().welcomeSingupButton.isEnabled = true
    }
}
