package com.drabevia.android.taximagic.view.activity

import androidx.viewpager2.widget.ViewPager2
import com.drabevia.android.taximagic.util.AnalyticsLogger

/**
 * Records the promo pages the user swipes to on the home screen. Positions are zero-based and
 * recorded one-based; the first page shows with the screen and is not recorded.
 */
class HomePageChangeCallback(private val activity: HomeActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position > 0 && !activity.isFinishing) {
            AnalyticsLogger.logEvent("lifecycle", "farePromoHomePage", (position + 1).toFloat())
        }
    }
}
