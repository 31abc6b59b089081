/*
 * Applies system bar insets to the active ride screen. When there is a top inset, the view
 * receiving the insets takes the left, right and bottom insets as padding, and the top inset
 * becomes a top margin on the toolbar, the slider container and the drawer list. The host must be
 * an ActiveRideFragment whose binding is an ActivityActiveRideBinding, or the casts throw. The
 * insets are returned unchanged rather than consumed.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityActiveRideBinding
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment

internal class ActiveRideInsetsListener(private val host: Any) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // A top inset of 0 skips everything, so padding and margins from an earlier pass stay as
        // they were.
        if (inset.top > 0) {
            // Top padding stays 0 because the margins below supply the top gap, and padding as
            // well would double it.
            view.setPadding(inset.left, 0, inset.right, inset.bottom)
            val fragment = host as ActiveRideFragment
            // Push the toolbar, slider and drawer below the top inset
            val topInset = inset.top
            val toolbarParams = ((fragment.requireViewBinding() as ActivityActiveRideBinding).toolbar.layoutParams as ConstraintLayout.LayoutParams)
            toolbarParams.setMargins(0, topInset, 0, 0)
            val sliderContainerParams = ((fragment.requireViewBinding() as ActivityActiveRideBinding).sliderContainer.layoutParams as ConstraintLayout.LayoutParams)
            sliderContainerParams.setMargins(0, topInset, 0, 0)
            val drawerListParams = ((fragment.requireViewBinding() as ActivityActiveRideBinding).drawerList.layoutParams as DrawerLayout.LayoutParams)
            // The drawer list clears both the status bar and the toolbar. For example, a 24px top
            // inset with a 56px action bar height gives an 80px top margin, and its bottom margin
            // clears the navigation bar.
            drawerListParams.setMargins(0, topInset + fragment.resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material), 0, inset.bottom)
        }
        return windowInsets
    }

}
