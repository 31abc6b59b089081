/*
 * Drawer toggle for CoamActivity that keeps the options menu in step with the drawer. Opening
 * records a menu-open metric and rebuilds the menu; closing only rebuilds it.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.drabevia.android.taximagic.R

class CoamDrawerToggle(
    private val activity: CoamActivity,
    drawerLayout: DrawerLayout,
) : ActionBarDrawerToggle(
    activity,
    drawerLayout,
    R.string.drawer_open,
    R.string.drawer_close
) {

    override fun onDrawerOpened(drawerView: View) {
        // super runs first so ActionBarDrawerToggle updates its own indicator before the activity
        // reacts.
        super.onDrawerOpened(drawerView)
        activity.run {
            metricsRecorder.onMenuOpenFromCoam()
            invalidateOptionsMenu()
        }
    }

    override fun onDrawerClosed(view: View) {
        super.onDrawerClosed(view)
        activity.invalidateOptionsMenu()
    }

}
