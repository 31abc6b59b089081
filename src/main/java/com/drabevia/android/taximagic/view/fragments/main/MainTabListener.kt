package com.drabevia.android.taximagic.view.fragments.main

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet

class MainTabListener : TabLayoutMediator.TabConfigurationStrategy, ListenerSet.Event<Any> {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The tab needs no further setup.
    }

    /**
     * A value of any other type throws ClassCastException.
     */
    override fun invoke(value: Any) {
        // Only verifies the value's type; nothing else is done with it.
        value as Player.Listener
    }

    companion object {
        @JvmStatic
        fun concat(prefix: String, first: Int, second: Int, separator: String, suffix: String): String {
            return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
        }
    }
}
