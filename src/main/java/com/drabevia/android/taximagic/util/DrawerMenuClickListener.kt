/*
 * Builds the navigation drawer's item list once, during construction, and dispatches taps on it.
 * The init block picks the optional items from config, a feature toggle, the environment and a
 * preference, then fills the lazily created adapter. onItemClick closes the drawer and maps the
 * tapped item to an activity launch, an external intent, a logout confirmation, log sending or a
 * push-test call. Logging out resets metrics, logs the application out and then runs the owner's
 * onLogout callback.
 */
package com.drabevia.android.taximagic.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import androidx.drawerlayout.widget.DrawerLayout
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.logger.controller.LogSessionHandler
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.view.activity.ProfileActivity
import com.drabevia.android.taximagic.view.activity.ReferralActivity
import com.drabevia.android.taximagic.view.activity.RideHistoryActivity
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import com.drabevia.android.taximagic.view.adapters.DrawerListAdapter
import com.drabevia.android.taximagic.view.adapters.NavDrawerItem
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import app.taxi.TaxiMagicCallbacks
import app.support2.SupportIntents

class DrawerMenuClickListener(
    private val activity: Activity,
    private val drawerLayout: DrawerLayout,
    private val onLogout: () -> Unit
) : AdapterView.OnItemClickListener {

    private val logsController: LogSessionHandler by lazy { LogsControllerProvider()() as LogSessionHandler }

    /**
     * The adapter is built from the activity the first time it is touched, which is the replaceAll
     * call at the end of init.
     */
    internal val listAdapter: DrawerListAdapter by lazy {
        createAdapter()
    }
    /**
     * This declaration must stay above init, because property initializers and init blocks run in
     * source order and init reads this value.
     */
    private val configRepository: ConfigRepository = AppDependencies.configRepository

    private val metricsRecorder: TaxiMagicCallbacks by lazy { MetricsRecorderProvider()() as TaxiMagicCallbacks }

    private val optionsList: List<NavDrawerItem>

    init {
        // Referrals appears only when both the remote config flag and the QR code toggle are on;
        // if either is off, the item is left out.
        val shareReferralItem = if (configRepository.isShareReferralEnabled()) {
            if (FeatureToggles.isQRCodeEnabled) NavDrawerItem.ReferralsItem else null
        } else {
            null
        }
        val sendLogsItem = if (AppDependencies.endpointSettings.isProductionEnvironment) {
            null
        } else {
            NavDrawerItem.SendLogsItem
        }
        // test push item, offered outside production only when the preference flag is set
        val requestTestCtPush = if (AppDependencies.endpointSettings.isProductionEnvironment) {
            null
        } else {
            if (AppDependencies.prefs.getBoolean("show_ct_test_push_buttons", false)) {
                NavDrawerItem.RequestCtPushItem
            } else null
        }

        // test deeplink push item, offered outside production only when the preference flag is set
        val requestTestCtDeeplink = if (AppDependencies.endpointSettings.isProductionEnvironment) {
            null
        } else {
            if (AppDependencies.prefs.getBoolean("show_ct_test_push_buttons", false)) {
                NavDrawerItem.RequestCtPushDeeplinkItem
            } else null
        }
        // listOfNotNull drops disabled optional items and keeps this order, so in production the
        // list ends at Sign out.
        optionsList = listOfNotNull(
            NavDrawerItem.ProfileItem,
            NavDrawerItem.PaymentItem,
            NavDrawerItem.RideHistoryItem,
            shareReferralItem,
            NavDrawerItem.SupportItem,
            NavDrawerItem.TermsItem,
            NavDrawerItem.SignOutItem,
            sendLogsItem,
            requestTestCtPush,
            requestTestCtDeeplink
        )
        listAdapter.replaceAll(optionsList)
    }

    private fun logout() {
        AppDependencies.metricsRecorder.onSessionReset()
        TaxiMagicApplication.application.logout()
        onLogout()
    }

    private fun createAdapter(): DrawerListAdapter {
        return DrawerListAdapter(activity)
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, pos: Int, id: Long) {
        // The drawer closes on every tap, before any item's action runs.
        drawerLayout.closeDrawers()
        // The when has no else branch, so an item outside these cases does nothing after the
        // drawer closes.
        when (listAdapter.getItem(pos)) {
            NavDrawerItem.ProfileItem -> activity.startActivity(Intent(activity, ProfileActivity::class.java))
            NavDrawerItem.PaymentItem -> activity.startActivity(Intent(activity, MenuPaymentsMethodActivity::class.java))
            NavDrawerItem.RideHistoryItem -> activity
                .startActivityForResult(Intent(activity, RideHistoryActivity::class.java), 0)
            NavDrawerItem.ReferralsItem -> activity.startActivity(Intent(activity, ReferralActivity::class.java))
            // The support intent starts only if some app can handle it; otherwise the tap only
            // closes the drawer.
            NavDrawerItem.SupportItem -> SupportIntents.supportIntent(activity).also {
                if (it.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(it)
                }
            }
            NavDrawerItem.SignOutItem -> ThemedAlertDialog.ThemedAlertDialogBuilder(activity).apply {
                setTitleRes(R.string.log_out_question_title)
                setMessageRes(R.string.log_out_question)
                // The OK label sits on the negative button and is the one that logs out; the
                // Cancel positive button has no action attached.
                setNegativeButtonRes(R.string.ok) { logout() }
                setPositiveButtonRes(R.string.cancel, null)
            }.show()
            NavDrawerItem.SendLogsItem -> {
                logsController.attach(activity)
            }
            // Both push-test items call the same helper method and differ only in the boolean:
            // false for the plain push, true for the deeplink one.
            NavDrawerItem.RequestCtPushItem -> AppDependencies.cleverTapHelper.setLoading(false)
            NavDrawerItem.RequestCtPushDeeplinkItem -> AppDependencies.cleverTapHelper.setLoading(true)
            NavDrawerItem.TermsItem -> {
                // The terms URL comes from config for this activity, and as with support, the view
                // intent starts only when something can open it.
                val url = Uri.parse(configRepository.getTermsUrl(activity))
                Intent(Intent.ACTION_VIEW, url).also {
                    if (it.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(it)
                    }
                }
            }
        }
    }
}
