/*
 * Runs app startup from the launcher screen. It sets up the SDKs, registers four activity-result
 * launchers on LauncherViewModel, and opens whatever Intent the view model posts to
 * startActivityLiveData, finishing itself afterwards. Permission checks in onStart and
 * onRequestPermissionsResult decide when viewModel.proceedAfterPermissions runs. Before each of
 * those calls, StartupFlow.setResumedFromStart records which path led there. The
 * "permission_asked" preference and showLocationServicesDialog are reset only on launches that did
 * not come through start(), so the location-services prompt and the permission checks depend on
 * how the activity was opened.
 */
package com.drabevia.android.taximagic.view

import android.app.ActivityOptions
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import viewmodel.LauncherViewModel
import com.newrelic.agent.android.NewRelic
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.raltetia.roktsdk.Rokt
import settings.SettingsStore
import ride.CurrentRideObserver
import util.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import com.drabevia.android.taximagic.util.LocationPermissions
import util.PhoneStatePermissionRequest
import util.UnsetDefaultRequest
import startup.StartupFlow
import dialogs.AlertDialogHelper
import location.LocationProvider

class LauncherActivity : MapBaseActivity() {

    companion object {

        /**
         * Relaunches this activity as the root of a fresh task, clearing the back stack. onCreate
         * compares the intent flags with exactly this pair to tell a restart apart from a normal
         * launch.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LauncherActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }

    /**
     * Assigned in onCreate before any lifecycle or permission callback can reach it. Those
     * callbacks all go through it.
     */
    private lateinit var viewModel: LauncherViewModel

    /**
     * Set in onCreate and read by openNextScreen to log how long startup took. For example, 2500
     * ms elapsed is logged as 2.5.
     */
    private var loadingTimestamp = 0L
    /**
     * Passed as the first argument of ensureLocationEnabled. It is true only when onCreate's
     * silent check found location services off, and each later check clears it once done.
     */
    private var showLocationServicesDialog = false
    /**
     * Keeps the last denial dialog so it can be dismissed before a new one is shown.
     */
    private var locationPermissionDialog: AlertDialog? = null

    /**
     * Used as the deferred callback in the request-code-56 branch. It resumes startup with the
     * resumed-from-start flag false.
     */
    private fun onPermissionGranted(activity: LauncherActivity) {
        StartupFlow.setResumedFromStart(false)
        activity.viewModel.proceedAfterPermissions()
    }

    /**
     * Only RESULT_OK continues startup; any other result leaves it where it stopped.
     */
    private fun onAppLinkResult(activity: LauncherActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            activity.viewModel.continueStartup()
        }
    }

    /**
     * Ignores the result code, so returning from the payment screen always forces a StartupFlow
     * reload.
     */
    private fun onAddPaymentResult(activity: LauncherActivity, result: ActivityResult) {
        StartupFlow.forceReload()
    }

    /**
     * On RESULT_OK, clears the terms flag before continuing startup; other results do nothing.
     */
    private fun onTermsOfServiceResult(activity: LauncherActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            StartupFlow.setTermsRequired(false)
            activity.viewModel.continueStartup()
        }
    }

    /**
     * On RESULT_OK, chains straight into adding a payment method with is_registration set. That
     * screen's result then arrives in onAddPaymentResult.
     */
    private fun onWelcomeResult(activity: LauncherActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val intent: Intent = Intent(activity, AddPaymentMethodActivity::class.java)
                .putExtra("is_registration", true)
            activity.viewModel.addPaymentActivityLauncher.launch(intent)
        }
    }

    /**
     * Result launchers must be registered before the activity reaches STARTED, which is why they
     * are created here and not on demand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Rokt.init(
            getString(R.string.rokt_tag_id),
            SettingsStore.getInstance().appVersion,
            this
        )

        loadingTimestamp = System.currentTimeMillis()
        LocationProvider.getInstance().startLocationUpdates()
        // Re-registering on every onCreate means the view model always holds launchers whose
        // callbacks point at the current activity instance.
        viewModel = ViewModelProvider(this).get(LauncherViewModel::class.java).apply {
            welcomeActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onWelcomeResult(this@LauncherActivity, result) }
            termsOfServiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onTermsOfServiceResult(this@LauncherActivity, result) }
            addPaymentActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onAddPaymentResult(this@LauncherActivity, result) }
            appLinkActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onAppLinkResult(this@LauncherActivity, result) }
            // The observer is bound to this activity's lifecycle, so posted intents are delivered
            // only while it is at least started.
            startActivityLiveData.observe(this@LauncherActivity) { nextScreenIntent ->
                openNextScreen(this@LauncherActivity, nextScreenIntent)
            }
        }

        StartupFlow.currentRide().observe(this, CurrentRideObserver(this))

        val deepLinkUri = intent.data
        Analytics.initSingular(this, deepLinkUri)

        if (deepLinkUri != null) {
            AnalyticsLogger.logEvent("lifecycle", "urlSchemeLaunchFrom", 1f)
        }

        // Anything other than a restart through start(), which uses exactly these flags
        val defaultLauncherIntent = intent.flags != Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (defaultLauncherIntent) {
            AppDependencies.preferences().edit().putBoolean("permission_asked", false).apply()

            // Checks location services with no dialog and no callback. If the check reports them
            // off, later checks pass true so the dialog can be shown.
            showLocationServicesDialog = !ensureLocationEnabled(false, null)
        }

        val bluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // With no Bluetooth hardware the adapter is null, the comparison yields null rather than
        // false, and nothing is logged.
        if (bluetoothAdapter?.isEnabled == false) {
            Analytics.logBluetoothDisabled()
        }

        setContentView(R.layout.activity_launcher)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification this app currently shows.
        notificationManager.cancelAll()

        // Picks the New Relic token from the production flag in SettingsStore.
        val newRelicAppToken = if (SettingsStore.getInstance().isProduction)
            getString(R.string.new_relic_api_key_prod)
        else
            getString(R.string.new_relic_api_key_debug)

        NewRelic.withApplicationToken(newRelicAppToken).start(application)

        if (defaultLauncherIntent) {
            Analytics.logAppLaunch()
        }

        // Started last, after the ride observer and the next-screen observer have been registered.
        StartupFlow.start()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Flushes queued analytics events as the activity is destroyed.
        AnalyticsLogger.flush()
    }

    /**
     * A logged-out user goes to the welcome screen, whose result chains into adding a payment
     * method. A logged-in user just restarts StartupFlow.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        UnsetDefaultRequest.log("onNewIntent")
        val isLoggedIn = AppDependencies.userSession().isLoggedIn()

        if (!isLoggedIn) {
            viewModel.welcomeActivityLauncher.launch(
                Intent(
                    this@LauncherActivity,
                    WelcomeActivity::class.java
                )
            )
        } else {
            StartupFlow.start()
        }
    }

    /**
     * Only request codes 55 and 56 are handled; any other code only reaches super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            55 -> {
                // An empty grantResults array finishes the activity; Android returns an empty
                // array when the request was interrupted. Only the first result is read.
                if (grantResults.isNotEmpty()) {
                    val isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    if (isGranted) {
                        AppDependencies.preferences().edit().putBoolean("location_precise_blocked", false).apply()
                        // Location updates and the phone-state check run only if location services
                        // pass now. Otherwise the callback resumes startup later with the
                        // resumed-from-start flag false.
                        if (ensureLocationEnabled(showLocationServicesDialog, { resumeAfterLocationRequest(this) })) {
                            LocationProvider.getInstance().startLocationUpdates()
                            val phoneGranted = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") ==
                                    PackageManager.PERMISSION_GRANTED
                            if (phoneGranted) {
                                viewModel.proceedAfterPermissions()
                            } else {
                                // Without phone-state permission, startup waits for the rationale
                                // flow instead of proceeding.
                                LocationPermissions.showPermissionRationale(
                                    this,
                                    getString(R.string.permission_phone_state_rationale),
                                    PhoneStatePermissionRequest(this, arrayOf("android.permission.READ_PHONE_STATE"))
                                )
                            }
                            // Cleared only when the services check passed, so a failed check keeps
                            // the dialog allowed for the next attempt.
                            showLocationServicesDialog = false
                        }
                    } else {
                        // On API 30 and later a denial is handled in three ways; below that it
                        // simply finishes the activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            locationPermissionDialog?.dismiss()
                            // When a rationale is due, the blocked flag is recorded and the user
                            // can either retry the request or exit.
                            if (permissions.isNotEmpty() &&
                                shouldShowRequestPermissionRationale(permissions[0])) {
                                AppDependencies.preferences().edit().putBoolean("location_precise_blocked", true).apply()
                                locationPermissionDialog = AlertDialogHelper.DialogBuilder(this)
                                    .apply {
                                        setMessage(getString(R.string.rationale_request_permission))
                                        setPositiveButton(R.string.ok) { _, _ ->
                                            LocationPermissions.requestLocationPermission(this@LauncherActivity)
                                        }
                                        setNegativeButton(R.string.exit) { _, _ ->
                                            finish()
                                        }
                                        applyDefaults()
                                    }.create()
                                locationPermissionDialog?.show()
                            } else if (AppDependencies.preferences().getBoolean("location_precise_blocked", false)) {
                                locationPermissionDialog = AlertDialogHelper.DialogBuilder(this)
                                    .apply {
                                        setMessage(getString(R.string.rationale_request_permission_settings))
                                        setPositiveButton(R.string.settings) { _, _ ->
                                            startActivity(
                                                Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", packageName, null)
                                                )
                                            )
                                        }
                                        setNegativeButton(R.string.exit) { _, _ ->
                                            finish()
                                        }
                                        applyDefaults()
                                    }.create()
                                locationPermissionDialog?.show()
                            } else {
                                // A first denial with no rationale due requests the permission
                                // again directly.
                                LocationPermissions.requestLocationPermission(this)
                            }
                        } else {
                            finish()
                        }
                    }
                } else {
                    finish()
                }
            }
            // Ignores grantResults and re-checks location permission itself, asking again if it is
            // still missing.
            56 -> {
                if (LocationPermissions.hasLocationPermission(this)) {
                    if (ensureLocationEnabled(showLocationServicesDialog, { onPermissionGranted(this) })) {
                        viewModel.proceedAfterPermissions()
                    }
                    // Cleared whatever the services check returned.
                    showLocationServicesDialog = false
                } else {
                    LocationPermissions.requestLocationPermission(this)
                }
            }
        }
    }

    /**
     * Registration with appLifecycle is paired with the unregister in onStop.
     */
    override fun onStart() {
        super.onStart()
        AppDependencies.appLifecycle().register(this)
        // Reset to false in onCreate on normal launches. When true, the checks below are skipped
        // and startup proceeds with the resumed-from-start flag true.
        val permissionAskedInSession = AppDependencies.preferences().getBoolean("permission_asked", false)
        when {
            permissionAskedInSession -> {
                resumeAfterPermissionRequest(this)
                showLocationServicesDialog = false
            }
            else -> {
                // Requires location permission first, then phone-state permission, then location
                // services. The first missing one triggers its own request or rationale.
                val locaionPermissionProvided = LocationPermissions.hasLocationPermission(this)
                val phoneGranted = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") ==
                        PackageManager.PERMISSION_GRANTED
                if (locaionPermissionProvided) {
                    if (phoneGranted) {
                        if (ensureLocationEnabled(showLocationServicesDialog, { resumeAfterLocationRequest(this) })) {
                            resumeAfterPermissionRequest(this)
                        }
                        showLocationServicesDialog = false
                    } else {
                        LocationPermissions.showPermissionRationale(
                            this,
                            getString(R.string.permission_phone_state_rationale),
                            PhoneStatePermissionRequest(this, arrayOf("android.permission.READ_PHONE_STATE"))
                        )
                    }
                } else {
                    LocationPermissions.requestLocationPermission(this)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        AppDependencies.appLifecycle().unregister(this)
    }

    /**
     * A null intent is ignored. Otherwise the next screen opens with a fade, and this activity
     * finishes so it drops out of the back stack.
     */
    private fun openNextScreen(activity: LauncherActivity, nextScreenIntent: Intent?) {
        nextScreenIntent?.let {
            UnsetDefaultRequest.log("startActivityLiveData time sec = ${(System.currentTimeMillis() - activity.loadingTimestamp) / 1000.0}")
            activity.startActivity(
                it,
                ActivityOptions.makeCustomAnimation(
                    activity,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                ).toBundle()
            )
            activity.finish()
        }
    }

    /**
     * Differs from resumeAfterLocationRequest only in passing true to setResumedFromStart.
     */
    private fun resumeAfterPermissionRequest(activity: LauncherActivity) {
        StartupFlow.setResumedFromStart(true)
        activity.viewModel.proceedAfterPermissions()
    }

    private fun resumeAfterLocationRequest(activity: LauncherActivity) {
        StartupFlow.setResumedFromStart(false)
        activity.viewModel.proceedAfterPermissions()
    }
}
