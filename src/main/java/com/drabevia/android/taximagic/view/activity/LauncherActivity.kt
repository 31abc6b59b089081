/*
 * Routes the user at app start to the right first screen and brings them through the location,
 * phone-state and notification permissions first. On a fresh launch, onCreate refreshes config,
 * resets the "permission_asked" flag, starts location updates and records analytics. The first
 * non-null config then sends a user with no current user to the welcome screen, or else calls
 * viewModel.initApp. The view model emits LaunchViewState values, and handleViewState either moves
 * on to home or an active ride and finishes, or starts a child screen through a result launcher
 * whose result goes back to the view model. The permission steps chain through onStart,
 * onRequestPermissionsResult, checkPermission and ensureNotificationPermission, and each path that
 * does not finish the activity ends in viewModel.startApp.
 */
package com.drabevia.android.taximagic.view.activity

import android.Manifest
import android.app.ActivityOptions
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.databinding.ActivityLauncherBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.util.ConnectivityUtils
import com.drabevia.android.taximagic.util.LocationPermissions
import com.drabevia.android.taximagic.util.PermissionDialogListener
import com.drabevia.android.taximagic.view.InStreetHailRideActivity
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import com.drabevia.android.taximagic.view.dialogs.MessageDialog
import com.drabevia.android.taximagic.view.state.LaunchViewState
import com.drabevia.android.taximagic.view.viewmodel.LaunchViewModel
import com.raltetia.roktsdk.Rokt
import di.AppConfigHolder
import com.drabevia.android.taximagic.AppDependencies
import logging.Logger2
import startup.StartupInitializer

/**
 * Has no UI of its own beyond a progress bar and dialogs; every real screen is another activity
 * started from handleViewState.
 */
class LauncherActivity : MapBaseActivity<ActivityLauncherBinding>() {

  companion object {
    private const val TAG = "LauncherActivity"
  }

  /**
   * Scoped to this activity, so the same view model instance survives configuration changes and
   * keeps feeding viewStateLiveData.
   */
  val viewModel: LaunchViewModel by viewModels()

  /** The legal (terms) URLs come with the client config options. */
  private val legalUrlRepository: ConfigRepository
    get() = AppConfigHolder.configRepository()

  /**
   * Kept so that a second LoadingFailed state arriving while the dialog is up is ignored instead
   * of stacking another dialog; reset to null on dismiss.
   */
  private var errorDialog: MessageDialog? = null
  /**
   * Holds the current location rationale dialog so a later denial can dismiss it before showing a
   * new one.
   */
  private var locationPermissionDialog: AlertDialog? = null

  /**
   * Shared by most child screens, including the welcome screen opened from the config observer, so
   * all their results reach onAppLinkActivityResult.
   */
  private val appLinkActivityLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) {
    viewModel.onAppLinkActivityResult(it.resultCode)
  }

  private val termsOfServiceLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) {
    viewModel.onTermsOfServiceResult(it.resultCode)
  }

  private val welcomeActivityLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) {
    viewModel.onWelcomeResult(it.resultCode)
  }
  /**
   * Only RESULT_OK moves on to the notification step; a cancel or any other code closes the
   * launcher.
   */
  private val addPaymentActivityLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result?.resultCode == RESULT_OK) ensureNotificationPermission() else finish()
  }

  /**
   * Applied to every finish, including the ones after routing to home or an active ride: no enter
   * animation (0) and a fade out for this activity.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(0, R.anim.activity_fade_out)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Runs on every create, even when the intent carries exactly NEW_TASK|CLEAR_TASK and the rest
    // of startup is skipped.
    AppConfigHolder.configRepository().refresh()


    // Exact equality on the whole flag set: only an intent whose flags are exactly
    // NEW_TASK|CLEAR_TASK skips this block. Flags of NEW_TASK|CLEAR_TASK|SINGLE_TOP differ from
    // that value, so full startup runs.
    if (intent.flags != (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
      legalUrlRepository.refresh()

      //Check location permission
      val sp: SharedPreferences = AppConfigHolder.preferences()
      // Resetting to false makes onStart run the full phone-state and location check instead of
      // the shortcut for an already asked launch.
      sp.edit().putBoolean("permission_asked", false).apply()

      // Passes no settings-off callback; if permission is missing, the answer arrives in
      // onRequestPermissionsResult with code 55.
      checkPermission(null)

      StartupInitializer.initialize()
      Rokt.init(
        getString(R.string.rokt_tag_id),
        TaxiMagicApplication.instance.getAppVersion(),
        TaxiMagicApplication.instance
      )
      // intent.data is the launch URI and may be null for a plain launcher tap.
      viewModel.analyticsHelper.trackAppOpen(this, intent.data)

      AppDependencies.locationManager.startLocationUpdates()

      // Bluetooth check
      val manager: BluetoothManager =
        this.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
      // Null on devices without Bluetooth; the event is tracked only when an adapter exists and is
      // switched off.
      val bluetoothAdapter: BluetoothAdapter? = manager.adapter
      if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
        viewModel.analyticsHelper.trackBluetoothDisabled()
      }
    }

    // Lifecycle-bound, so states emitted while stopped are delivered when the activity starts
    // again.
    viewModel.viewStateLiveData.observe(this) { state ->
      handleViewState(state)
    }
    // An object expression rather than a lambda so that `this` is the observer itself and can be
    // removed. Null values are skipped, and the first non-null config triggers routing exactly
    // once.
    AppConfigHolder.configRepository().configLiveData().observe(this, object : Observer<Any?> {
      override fun onChanged(value: Any?) {
        if (value != null) {
          AppConfigHolder.configRepository().configLiveData().removeObserver(this)
          // With no user, the welcome screen goes through appLinkActivityLauncher, so its result
          // reaches onAppLinkActivityResult, not onWelcomeResult.
          if (viewModel.getCurrentUser() == null) {
            appLinkActivityLauncher.launch(
              Intent(TaxiMagicApplication.instance, WelcomeActivity::class.java)
            )

          } else {
            viewModel.initApp()
          }
        }
      }

    })

    // Each session event passes the current user to the session manager; with no user the event
    // does nothing.
    AppConfigHolder.sessionManager().sessionEvents().observe(this) {
      viewModel.getCurrentUser()?.let { user ->
        AppConfigHolder.sessionManager().handleSession(this, user)
      }
    }
  }

  /**
   * Only called from the LoadingFailed branch, so the cast holds. Clearing errorDialog lets the
   * next failure show a fresh dialog.
   */
  private fun handleLoadingFailedDismiss(state: LaunchViewState) {
    errorDialog = null
    state as LaunchViewState.LoadingFailed
    if (state.closeApp) {
      finish()
    }
  }

  private fun handleViewState(state: LaunchViewState) {
    Logger2.debug(TAG, "handleViewState ${state::class.java.simpleName}")
    when (state) {
      is LaunchViewState.LoadingFailed -> {
        // A null message falls back to the generic connection error, so only an explicitly empty
        // message reaches the skip below.
        val errorMessage = state.message ?: getString(R.string.general_connection_error)
        val messageDialog = errorDialog
        if (messageDialog != null && messageDialog.isShowing()) {
          return
        }

        // An empty message shows no dialog and leaves the progress bar visible.
        if (errorMessage.isNotEmpty()) {
          binding.progressBar.visibility = View.GONE

          errorDialog = MessageDialog(this).apply {
            setTitle(state.title)
            setMessage(errorMessage)
            setPositiveButtonText(getString(R.string.ok)) { _, _ ->
              handleLoadingFailedDismiss(state)
            }
            setAutoDismiss()
            show()
          }
        }
      }
      is LaunchViewState.ShowActiveRide -> {
        // Both ride screens get the rideId; only the regular active ride also takes launchChat.
        // Either way this activity finishes afterwards.
        val gotoActiveRide = if (state.isStreethail) {
          InStreetHailRideActivity.createIntent(
            TaxiMagicApplication.instance,
            state.rideId,
            null
          )
        } else {
          ActiveRideActivity.createIntent(TaxiMagicApplication.instance, state.rideId, state.launchChat)
        }
        startActivity(
          gotoActiveRide, ActivityOptions.makeCustomAnimation(
            this,
            android.R.anim.fade_in, android.R.anim.fade_out
          ).toBundle()
        )
        finish()
      }

      is LaunchViewState.ShowHomeScreen -> {
        // Same flag test as onCreate; HomeActivity receives app_launch=true unless the intent
        // flags are exactly NEW_TASK|CLEAR_TASK.
        val appLaunch =
          intent.flags != (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val gotoHomeScreen = Intent(TaxiMagicApplication.instance, HomeActivity::class.java).apply {
          putExtra("app_launch", appLaunch)
        }
        startActivity(
          gotoHomeScreen, ActivityOptions.makeCustomAnimation(
            this,
            android.R.anim.fade_in, android.R.anim.fade_out
          ).toBundle()
        )
        finish()
      }

      is LaunchViewState.ShowCoamScreen -> {
        appLinkActivityLauncher.launch(
          Intent(TaxiMagicApplication.instance, CoamActivity::class.java)
        )
      }
      is LaunchViewState.ShowWelcomeScreen -> {
        welcomeActivityLauncher.launch(
          Intent(TaxiMagicApplication.instance, WelcomeActivity::class.java)
        )
      }
      is LaunchViewState.ShowAddPayment -> {
        // This local shadows the activity's intent property inside this branch only.
        val intent =
          Intent(this, AddPaymentMethodActivity::class.java).putExtra("is_registration", true)
        addPaymentActivityLauncher.launch(intent)
      }
      is LaunchViewState.ShowLegalScreen -> {
        // Opens the terms URL in whatever app handles ACTION_VIEW; that app's result code comes
        // back through onAppLinkActivityResult.
        val openTermsUrl = legalUrlRepository.getTermsUrl(TaxiMagicApplication.instance)
        appLinkActivityLauncher.launch(
          Intent(
            Intent.ACTION_VIEW, Uri.parse(openTermsUrl)
          )
        )
      }
      is LaunchViewState.ShowPayments -> {
        appLinkActivityLauncher.launch(
          Intent(TaxiMagicApplication.instance, MenuPaymentsMethodActivity::class.java)
        )
      }
      is LaunchViewState.ShowProfile -> {
        appLinkActivityLauncher.launch(
          Intent(TaxiMagicApplication.instance, ProfileActivity::class.java)
        )
      }
      is LaunchViewState.ShowRefferal -> {
        // Only this branch hides the progress bar before leaving; the other launcher branches
        // leave it as it is.
        binding.progressBar.visibility = View.GONE
        appLinkActivityLauncher.launch(
          Intent(TaxiMagicApplication.instance, ReferralActivity::class.java)
        )
      }
      is LaunchViewState.ShowPromos -> {
        appLinkActivityLauncher.launch(
          Intent(TaxiMagicApplication.instance, PromoCodeActivity::class.java)
        )
      }
      is LaunchViewState.ShowRideHistoryScreen -> {
        appLinkActivityLauncher.launch(
          Intent(TaxiMagicApplication.instance, RideHistoryActivity::class.java)
        )
      }
      is LaunchViewState.ShowSupportScreen -> {
        appLinkActivityLauncher.launch(
          Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.support_url)))
        )
      }

      is LaunchViewState.ShowTOS -> {
        // Unlike ShowLegalScreen, this shows an in-app terms screen and reports through
        // onTermsOfServiceResult.
        termsOfServiceLauncher.launch(
          Intent(TaxiMagicApplication.instance, TermsOfServiceActivity::class.java)
        )
      }
    }
  }

  /**
   * True when location can be used now: the permission is granted and location services are on.
   * Otherwise asks for the permission (request 55) or shows the location-services dialog, whose
   * cancel runs [onLocationSettingsOff].
   */
  private fun checkPermission(onLocationSettingsOff: (() -> Unit)?): Boolean {
    // When permission is missing, it returns false right away; the caller's flow picks up again in
    // the request-55 result.
    if (!LocationPermissions.hasLocationPermission(this)) {
      LocationPermissions.requestLocationPermissions(this)
      return false
    }
    // A null callback stays null, so no Runnable is passed and cancelling the services dialog runs
    // nothing here.
    return ensureLocationEnabled(onLocationSettingsOff?.let { Runnable(it) })
  }

  /**
   * Both branches lead to viewModel.startApp: directly when notifications are already enabled,
   * otherwise through the request-59 result.
   */
  fun ensureNotificationPermission() {
    if (!CommonUtils.areRideNotificationsEnabled()) {
      // 59: notification permission request
      ActivityCompat.requestPermissions(
        this,
        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
        59
      )

    } else
      viewModel.startApp()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    Logger2.info(TAG, "onNewIntent")
    val authComponent = AppConfigHolder.authRepository()
    // A logged-out user is sent to the welcome screen and the new intent is not handed to the view
    // model.
    if (!authComponent.isLoggedIn()) {
      welcomeActivityLauncher.launch(Intent(this, WelcomeActivity::class.java))
      return
    }
    viewModel.onNewAppIntent()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<out String>, grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    Logger2.debug(
      TAG,
      "onRequestPermissionsResult requestCode: ${requestCode}, grantResults: ${grantResults.firstOrNull()}, permissions: ${permissions.firstOrNull()}"
    )
    // 55: location permission request
    if (requestCode == 55) {
      // An empty result array, as when the request is interrupted, finishes the launcher.
      if (grantResults.isNotEmpty()) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          //check and ask for precise location

          val sp: SharedPreferences = AppConfigHolder.preferences()
          // Clears the block flag that a denial on API 30+ sets below.
          sp.edit().putBoolean("location_precise_blocked", false).apply()


          // Now that permission is granted, this checks location services. If they are off,
          // cancelling the services dialog still continues to the notification step.
          if (checkPermission { ensureNotificationPermission() }) {
            AppDependencies.locationManager.startLocationUpdates()

            when {
              ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE
              ) != PackageManager.PERMISSION_GRANTED -> {
                // Phone-state access is handled by PermissionDialogListener with argument 3; the
                // notification step is not called from here.
                AlertDialog.Builder(this)
                  .setTitle(R.string.title_permissions)
                  .setMessage(getString(R.string.permission_phone_state_rationale))
                  .setPositiveButton(R.string.ok,
                    PermissionDialogListener(this, 3))
                  .setCancelable(false).create().show()
              }
              else -> {
                ensureNotificationPermission()
              }
            }
          }
        } else {
          // On API 30+ a denial gets a rationale dialog, while older versions close the launcher
          // at once.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationPermissionDialog?.dismiss()
            AppConfigHolder.preferences().edit().putBoolean("location_precise_blocked", true)
              .apply()
            // True means the prompt can still be shown, so OK asks again through checkPermission.
            // False after a denial means the system will not prompt, so the user is sent to the
            // app's settings page.
            if (permissions.isNotEmpty() && shouldShowRequestPermissionRationale(permissions[0])) {
              val messageDialog: MessageDialog = MessageDialog(this).apply {
                setMessage(getString(R.string.rationale_request_permission))
                setPositiveButton(R.string.ok) { _, _ -> checkPermission(null) }
                setNegativeButton(
                  R.string.exit
                ) { _, _ -> finish() }
                setCancelable(false)
                setAutoDismiss()
              }
              // Stored so the next denial dismisses this dialog before showing another.
              locationPermissionDialog = messageDialog.create()
              locationPermissionDialog!!.show()
            } else {
              val messageDialog = MessageDialog(this).apply {
                setMessage(getString(R.string.rationale_request_permission_settings))
                setPositiveButton(
                  R.string.settings
                ) { _, _ ->
                  startActivity(
                    Intent(
                      Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                      Uri.fromParts("package", packageName, null)
                    )
                  )
                }
                setNegativeButton(R.string.exit) { _, _ -> finish() }
                setCancelable(false)
                setAutoDismiss()
              }
              locationPermissionDialog = messageDialog.create()
              locationPermissionDialog!!.show()
            }
          } else {
            finish()
          }
        }
      } else {
        finish()
      }

    // 56: location services request
    } else if (requestCode == 56) {
      // Returning from the services request: if services are now on, it rechecks permission and
      // continues to notifications; otherwise it asks again.
      if (ConnectivityUtils.isLocationEnabled(this)) {
        if (checkPermission { ensureNotificationPermission() }) {
          ensureNotificationPermission()
        }
      } else ConnectivityUtils.requestLocationEnabled(this)
    // 59: notification permission request
    } else if (requestCode == 59) {
      // A denial or empty result is handled only on API 30+. Grants, and denials on older
      // versions, start the app directly.
      if ((grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (ConnectivityUtils.wasNotificationDialogShown()) {
          // The dialog is shown at most once as tracked by ConnectivityUtils; after that a denial
          // goes straight on.
          viewModel.startApp()
        } else {
          // True when the rationale would not be shown for the first requested permission; it is
          // passed into the dialog.
          val coarseLocationRejected =
            permissions.isNotEmpty() && !shouldShowRequestPermissionRationale(permissions[0])
          ConnectivityUtils.showNotificationPermissionDialog(
            this,
            coarseLocationRejected
          ) {
            viewModel.startApp()
          }
        }
      } else {
        viewModel.startApp()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases the analytics helper with this activity, since it lives on the view model and may
    // outlast it.
    viewModel.analyticsHelper.release()

  }

  override fun onStart() {
    super.onStart()
    // Runs on every return to the foreground, including after the settings page or child screens,
    // so the checks repeat each time.
    if (ConnectivityUtils.isLocationEnabled(this)) {
      val sp: SharedPreferences = AppConfigHolder.preferences()
      val askedPermission = sp.getBoolean("permission_asked", false)

      // When the flag is already set, the phone-state and location checks are skipped and the flow
      // goes straight to notifications.
      if (askedPermission) {
        viewModel.permissionState.setPermissionsGranted(true)
        ensureNotificationPermission()
      } else {
        val isPhoneStatePermissionGranted = ContextCompat.checkSelfPermission(
          this, Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
        // Starts before the location permission is confirmed; checkPermission below may still
        // request it.
        AppDependencies.locationManager.startLocationUpdates()

        if (isPhoneStatePermissionGranted) {
          // The settings-off callback and the immediate true result do the same thing, so the flow
          // continues whether or not services were confirmed.
          if (checkPermission {
              viewModel.permissionState.setPermissionsGranted(true)
              ensureNotificationPermission()
            }) {
            viewModel.permissionState.setPermissionsGranted(true)
            ensureNotificationPermission()
          }
        } else {
          // Same phone-state rationale as the request-55 path; it needs OK to close, since it is
          // not cancellable.
          val dialogListener = PermissionDialogListener(this, 3)
          AlertDialog.Builder(this).apply {
            setTitle(R.string.title_permissions)
            setMessage(getString(R.string.permission_phone_state_rationale))
            setPositiveButton(R.string.ok, dialogListener)
          }.setCancelable(false).create().show()
        }
      }
    } else {
      // Handled through the request-56 result once the user answers.
      ConnectivityUtils.requestLocationEnabled(this)
    }
  }

}
