/*
 * Defines the fixed set of navigation drawer entries, each a singleton object that pairs an icon
 * drawable resource with a title string resource. Because the class is sealed, a `when` over these
 * items can cover every entry without an else branch.
 */
package com.drabevia.android.taximagic.view.adapters

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.drabevia.android.taximagic.R

/**
 * Turns off lint's resource-type check for this class and its resource-id constructor parameters.
 */
@SuppressLint("ResourceType")
sealed class NavDrawerItem(@DrawableRes val iconResId:Int,
                           @StringRes val titleResId: Int) {

    object PaymentItem: NavDrawerItem(R.drawable.nav_drawer_payment, R.string.credit_cards)
    object ProfileItem: NavDrawerItem(R.drawable.nav_drawer_profile, R.string.profile)
    object ReferralsItem: NavDrawerItem(R.drawable.nav_drawer_referrals, R.string.refer_and_earn)
    object RideHistoryItem: NavDrawerItem(R.drawable.nav_drawer_ride_history, R.string.title_my_rides)
    object SignOutItem: NavDrawerItem(R.drawable.nav_drawer_signout, R.string.logout)
    object SupportItem: NavDrawerItem(R.drawable.nav_drawer_support, R.string.support)
    object TermsItem: NavDrawerItem(R.drawable.nav_drawer_terms, R.string.legal)
    /**
     * The last three entries share one warning icon and differ only in their title string.
     */
    object SendLogsItem: NavDrawerItem(R.drawable.ic_content_warning, R.string.send_logs)
    object RequestCtPushItem: NavDrawerItem(R.drawable.ic_content_warning, R.string.request_ct_push)
    object RequestCtPushDeeplinkItem: NavDrawerItem(R.drawable.ic_content_warning, R.string.request_ct_push_deeplink)
}
