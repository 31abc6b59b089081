/*
 * Drawer toggle for the in-street-hail ride screens that reports a header-menu-open event to the
 * fragment's metrics recorder whenever the drawer opens.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity

/**
 * Takes the base in-street-hail fragment type, so any subclass can reuse this toggle.
 */
class PairAndPayDrawerToggle (
    activity: TaxiMagicBaseFragmentActivity<*>,
    private val fragment: BaseInStreetHailRideFragment,
    drawer: DrawerLayout
) : ActionBarDrawerToggle(
    activity,
    drawer,
    R.string.drawer_open,
    R.string.drawer_close
) {
    /**
     * Records the drawer-opened metric for this screen after the base toggle's opened handling.
     */
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        fragment.metricsRecorder.onHeaderMenuOpen()
    }
}
