/*
 * Runs the welcome screen: a swipeable seven-page tutorial plus sign-in and sign-up buttons that
 * start AuthorizeActivity for a result. One launcher, assigned in onViewCreated, is shared by both
 * companion helpers and by the argument-driven automatic sign-in, so none of them may run before
 * the view is created. Each helper disables its button before launching, and onResume turns both
 * buttons back on. The pager indicator is attached only when there is more than one page.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.transition.Fade
import com.google.android.material.tabs.TabLayoutMediator
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.FragmentWelcomeBinding
import com.drabevia.android.taximagic.view.activity.AuthorizeActivity
import com.drabevia.android.taximagic.view.adapters.WelcomeListAdapter
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import com.drabevia.android.taximagic.view.viewmodel.MainViewModel
import com.drabevia.android.taximagic.view.viewmodel.WelcomeViewModel
import app.booking.ui.UiItem

class WelcomeFragment : BaseFragment<FragmentWelcomeBinding>() {

    companion object {

        private const val TAG = "WelcomeFragment"

        /**
         * Argument key checked in onViewCreated; when true, the sign-in flow starts as soon as the
         * view is built.
         */
        private const val INTENT_LAUNCH_SIGN_IN = "launchSignIn"

        /**
         * Disabling the button blocks repeated taps from launching a second activity until
         * onResume enables it again. The only difference from launchSignIn is that this passes
         * false to createIntent instead of true.
         */
        @JvmStatic
        fun launchSignUp(binding: FragmentWelcomeBinding, fragment: WelcomeFragment) {
            binding.welcomeSingupButton.isEnabled = false
            fragment.authorizeActivityLauncher.launch(
                AuthorizeActivity.createIntent(fragment.requireActivity(), false)
            )
        }

        @JvmStatic
        fun launchSignIn(binding: FragmentWelcomeBinding, fragment: WelcomeFragment) {
            binding.welcomeSigninButton.isEnabled = false
            fragment.authorizeActivityLauncher.launch(
                AuthorizeActivity.createIntent(fragment.requireActivity(), true)
            )
        }

    }

    /**
     * Only set in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authorizeActivityLauncher: ActivityResultLauncher<Intent>
    private val adapter = WelcomeListAdapter()

    /**
     * Scoped to the host activity and shared with anything else that uses activityViewModels
     * there, while welcomeViewModel below lives only as long as this fragment.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    private val welcomeViewModel: WelcomeViewModel by viewModels()

    override fun isStatusBarLight(): Boolean = false

    override fun isNavigationBarLight(): Boolean = false

    /**
     * Back closes this activity and every activity below it in the task that shares its affinity,
     * instead of popping to an earlier screen.
     */
    override fun navigateBack() = requireActivity().finishAffinity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = Fade()
    }

    /**
     * Runs again when the user returns from AuthorizeActivity, which re-enables whichever button
     * was disabled before launching.
     */
    override fun onResume() {
        super.onResume()
        binding.welcomeSigninButton.isEnabled = true
        binding.welcomeSingupButton.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        authorizeActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            SignInResultListener(this)
        )

        binding.welcomeSigninButton.setOnClickListener(WelcomeClickListener(binding, this))
        binding.welcomeSingupButton.setOnClickListener(WelcomeBindingClickListener(binding, this))
        binding.viewPager.adapter = adapter

        // Makes sure the welcome view model is created
        welcomeViewModel

        // The first page is a FirstUiItem with no image. Pages two to seven are DefaultUiItem with
        // a drawable, and pages three to seven also pass false as a fourth argument.
        val items = listOf(
            UiItem.FirstUiItem(
                R.string.tutorial_text_01,
                R.string.tutorial_subtext_01,
            ),
            UiItem.DefaultUiItem(
                R.string.tutorial_text_02,
                R.string.tutorial_subtext_02,
                R.drawable.img_tutorial_2,
            ),
            UiItem.DefaultUiItem(
                R.string.tutorial_text_03,
                R.string.tutorial_subtext_03,
                R.drawable.img_tutorial_3,
                false,
            ),
            UiItem.DefaultUiItem(
                R.string.tutorial_text_04,
                R.string.tutorial_subtext_04,
                R.drawable.img_tutorial_4,
                false,
            ),
            UiItem.DefaultUiItem(
                R.string.tutorial_text_05,
                R.string.tutorial_subtext_05,
                R.drawable.img_tutorial_5,
                false,
            ),
            UiItem.DefaultUiItem(
                R.string.tutorial_text_06,
                R.string.tutorial_subtext_06,
                R.drawable.img_tutorial_6,
                false,
            ),
            UiItem.DefaultUiItem(
                R.string.tutorial_text_07,
                R.string.tutorial_subtext_07,
                R.drawable.img_tutorial_7,
                false,
            ),
        )

        adapter.setItems(items)

        // With the seven items above, 7 > 1, so the mediator links the indicator tabs to the
        // pager. isInvisible hides the indicator but keeps its layout space.
        if (items.size > 1) {
            TabLayoutMediator(
                binding.pagerIndicator,
                binding.viewPager,
                MainTabListener()
            ).attach()
        } else {
            /* Hide indicator if only one page */
            binding.pagerIndicator.isInvisible = true
        }

        // The flag is cleared once sign-in is launched, so later recreations of this view do not
        // launch it again.
        arguments?.let {
            // getBoolean yields false when the key is absent. This path launches without disabling
            // a button, unlike the companion helpers.
            if (it.getBoolean(INTENT_LAUNCH_SIGN_IN)) {
                it.remove(INTENT_LAUNCH_SIGN_IN)
                authorizeActivityLauncher.launch(
                    AuthorizeActivity.createIntent(requireActivity(), true)
                )
            }
        }
    }

}
