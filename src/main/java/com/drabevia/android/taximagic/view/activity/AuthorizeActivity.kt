/*
 * Hosts the sign-in and registration screens and finishes with a result code that tells the caller
 * how it ended. The intent extra written by createIntent picks the first fragment. After that,
 * states from the view model's flow either swap the fragment or finish the activity with a result.
 * Two hidden buttons get click listeners and are shown only when no spoken-feedback accessibility
 * service is on. A counter state machine in this class opens HackModeActivity after one fixed
 * sequence of calls.
 */
package com.drabevia.android.taximagic.view.activity

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityAuthorizeBinding
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import com.drabevia.android.taximagic.view.fragments.authorization.RegisterAccountFragment
import com.drabevia.android.taximagic.view.fragments.authorization.SignInFragment
import com.drabevia.android.taximagic.view.state.AuthorizeViewState
import com.drabevia.android.taximagic.view.viewmodel.AuthorizeViewModel
import kotlinx.coroutines.launch
import logging.Logger2

class AuthorizeActivity : TaxiMagicBaseFragmentActivity<ActivityAuthorizeBinding>() {
    private val viewModel: AuthorizeViewModel by viewModels()
    
    /**
     * Tracks which fragment is showing: set from the intent at creation and updated on ShowSignIn
     * and ShowSignUp states.
     */
    private var loginMode: Boolean = true
    /**
     * Step reached in the hidden sequence, from 0 to 8, where 0 means no progress.
     */
    private var hackScreenCount = 0
    
    // Tapping the two hidden buttons in a fixed order opens HackModeActivity
    fun cycleHackScreenCount() {
        // Only steps 0, 2, 3 and 6 accept this call. From any other step the sequence drops to 0,
        // not to 1, so one out-of-order call costs the whole sequence.
        hackScreenCount = when (hackScreenCount) {
            0 -> 1
            2 -> 3
            3 -> 4
            6 -> 7
            else -> 0
        }
    }
    
    fun advanceHackScreenOrOpenHackMode() {
        // The full path is cycle, advance, cycle, cycle, advance, advance, cycle, advance, which
        // reaches 8, and then one more advance opens the screen. For example, at step 3 this call
        // resets to 0, because only cycleHackScreenCount moves 3 to 4.
        hackScreenCount = when (hackScreenCount) {
            1 -> 2
            4 -> 5
            5 -> 6
            7 -> 8
            8 -> {
                // Returns 0 after launching, so the next attempt needs the full sequence again.
                startActivity(Intent(this, HackModeActivity::class.java))
                0
            }
            else -> 0
        }
    }

    override fun onBackPressed() {
        // Back always finishes with RESULT_CANCELED, so the caller never sees either success code
        // this way.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbar, true, false)
        // Defaults to sign-in when the extra is missing.
        loginMode = intent.getBooleanExtra(EXTRA_LOGIN_MODE, true)
        if (loginMode) {
            showFragment(SignInFragment())
        } else {
            showFragment(RegisterAccountFragment())
        }
        lifecycleScope.launch {
            // Null states are skipped, so only concrete states change the screen. Collection runs
            // in lifecycleScope and is cancelled when the activity is destroyed.
            viewModel.stateFlow.collect { state ->
                state?.let(::handleViewState)
            }
        }
        binding.btnHackModeLeft.setOnClickListener(AuthorizeOrMainFragmentClickListener(this, 0))
        binding.btnHackModeRight.setOnClickListener(AuthorizeBackClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up button finishes with RESULT_CANCELED through onBackPressed, and
                // the method still returns the superclass result.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("CutPasteId")
    override fun onResume() {
        super.onResume()
        metricsRecorder.onScreenResumed(TAG)
        // Checked on every resume, so turning a spoken-feedback service on or off elsewhere takes
        // effect when the user returns. Any one enabled service hides both hidden buttons.
        val accessibilityEnabled =
                (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()
        binding.btnHackModeLeft.visibility = if (accessibilityEnabled) View.GONE else View.VISIBLE
        binding.btnHackModeRight.visibility = if (accessibilityEnabled) View.GONE else View.VISIBLE
    }

    fun showFragment(fragment: BaseFragment<*>) {
        // replace drops whatever fragment is in the container, so switching between sign-in and
        // sign-up never stacks screens, and no back stack entry is added.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    private fun handleViewState(state: AuthorizeViewState) {
        Logger2.d(TAG, "handleViewState ${state::class.java.simpleName}")
        when (state) {
            is AuthorizeViewState.ShowSignIn -> {
                loginMode = true
                showFragment(SignInFragment())
            }
            is AuthorizeViewState.ShowSignUp -> {
                loginMode = false
                showFragment(RegisterAccountFragment())
            }
            is AuthorizeViewState.Authorized -> {
                // Callers tell the outcomes apart by code: 71 after sign-in, 72 after
                // registration.
                setResult(RESULT_CODE_LOGGED_IN)
                finish()
            }
            is AuthorizeViewState.Registered -> {
                setResult(RESULT_CODE_REGISTERED)
                finish()
            }
            is AuthorizeViewState.LogOut -> {
                // LogOut finishes the same way as back, with RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    companion object {
        private const val TAG = "AuthorizeActivity"

        const val RESULT_CODE_LOGGED_IN = 71
        const val RESULT_CODE_REGISTERED = 72
        private const val EXTRA_LOGIN_MODE = "login_mode"
        
        fun createIntent(
            context: FragmentActivity,
            loginMode: Boolean
        ): Intent {
            val intent = Intent(context, AuthorizeActivity::class.java)
            // Read back in onCreate under the same key.
            intent.putExtra(EXTRA_LOGIN_MODE, loginMode)
            return intent
        }
    }
}
