/*
 * Configuration strategy for TabLayoutMediator that leaves every tab exactly as the mediator
 * creates it.
 */
package com.drabevia.android.taximagic.view.activity

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabReselectListener : TabLayoutMediator.TabConfigurationStrategy {
    // Tabs need no extra configuration
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }
}
