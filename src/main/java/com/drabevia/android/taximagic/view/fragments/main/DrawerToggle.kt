/*
 * Extends the standard action-bar drawer toggle so each completed drawer opening also records a
 * menu-open metric through the owning ActiveRideFragment's metricsRecorder; the fragment creates
 * it in onViewCreated.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity

class DrawerToggle(
    activity: TaxiMagicBaseFragmentActivity<*>,
    private val activeRideFragment: ActiveRideFragment,
    drawerLayout: DrawerLayout,
) : androidx.appcompat.app.ActionBarDrawerToggle(
    activity,
    drawerLayout,
    R.string.drawer_open,
    R.string.drawer_close,
) {
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        activeRideFragment.metricsRecorder.onHeaderMenuOpen()
    }
}
