/*
 * A base activity for view-binding screens. It supplies lazily resolved repositories, keeps a
 * no-connection snackbar in step with connectivity, and offers shared dialog helpers. In onCreate
 * the activity registers with the connectivity watcher, and onDestroy removes it. Each
 * connectivity report updates the snackbar while the screen is resumed and then reaches the
 * onNetworkAvailabilityChanged hook. onResume checks connectivity again, because the snackbar is
 * not updated while the screen is paused. The progressDialog field is shared state:
 * showProgressDialog creates or reuses it, dismissProgressDialog shows it no more and clears it,
 * and most helpers dismiss it before they open their own dialog.
 */
package com.drabevia.android.taximagic.view.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.quarera.driver.utils.binding.ViewBindingActivity
import com.google.android.material.snackbar.Snackbar
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.BookingStepsStreethailRepositoryProvider
import com.drabevia.android.taximagic.booking.usecase.steps.UserSubsidyRepositorySupplier
import com.drabevia.android.taximagic.booking.usecase.steps.PaymentsRepositorySupplier
import com.drabevia.android.taximagic.booking.usecase.steps.NetworkApiOrBookingRepositorySupplier
import com.drabevia.android.taximagic.booking.usecase.steps.BookingOrTipsRepositorySupplier
import com.drabevia.android.taximagic.booking.usecase.steps.ServiceTypesRepositorySupplier
import com.drabevia.android.taximagic.data.logic.FeatureLogic
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.logic.PrefsOrConfigRepositorySupplier
import com.drabevia.android.taximagic.data.logic.ServiceTypesRepositoryOrLocationManagerSupplier
import com.drabevia.android.taximagic.data.model.network.BookingBlocks
import com.drabevia.android.taximagic.data.model.network.ZoneMessageWrapper
import com.drabevia.android.taximagic.util.MetricsRecorderProvider
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.repository.EhailRideRepository
import com.drabevia.android.taximagic.repository.EhailRideOrRideSummaryRepositoryProvider
import com.drabevia.android.taximagic.repository.PaymentMethodsRepository
import com.drabevia.android.taximagic.repository.RideSummaryRepository
import com.drabevia.android.taximagic.repository.RideTipsRepository
import com.drabevia.android.taximagic.repository.ServiceTypesRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.repository.UserSubsidyRepository
import com.drabevia.android.taximagic.util.EhailRideRepositoryProvider
import com.drabevia.android.taximagic.view.dialogs.ContinueBookingZoneMessageDialog
import com.drabevia.android.taximagic.view.dialogs.HtmlContentDialog
import com.drabevia.android.taximagic.view.dialogs.MessageProgressDialog
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.dialogs.BookingZoneMessageDialog
import app.session.BookingSession
import dialog.DialogDismissCallback
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.datacollector.DataCollectorRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger2
import app.taxi.TaxiMagicCallbacks
import connectivity.NetworkListener
import connectivity.NetworkUtils

abstract class TaxiMagicBaseFragmentActivity<T : ViewBinding> : ViewBindingActivity<T>(), NetworkListener {

    /**
     * Each repository is resolved on its first read by invoking its supplier and casting the
     * result, and it is then cached for the life of the activity. If the cast fails, a
     * ClassCastException is thrown at that first read, not when the activity is built.
     */
    val configRepository: ConfigRepository by lazy { PrefsOrConfigRepositorySupplier(1).invoke() as ConfigRepository }
    val userSubsidyRepository: UserSubsidyRepository by lazy { UserSubsidyRepositorySupplier().invoke() as UserSubsidyRepository }
    val metricsRecorder: TaxiMagicCallbacks by lazy { MetricsRecorderProvider().invoke() as TaxiMagicCallbacks }
    val ehailRideRepository: EhailRideRepository by lazy { EhailRideRepositoryProvider().invoke() as EhailRideRepository }
    val streethailRepository: StreethailRepository by lazy { BookingStepsStreethailRepositoryProvider().invoke() as StreethailRepository }
    val rideSummaryRepository: RideSummaryRepository by lazy { EhailRideOrRideSummaryRepositoryProvider(1).invoke() as RideSummaryRepository }
    val paymentsRepository: PaymentMethodsRepository by lazy { PaymentsRepositorySupplier(1).invoke() as PaymentMethodsRepository }
    val bookingRepository: BookingRepository by lazy { NetworkApiOrBookingRepositorySupplier(1).invoke() as BookingRepository }
    val tipsRepository: RideTipsRepository by lazy { BookingOrTipsRepositorySupplier(1).invoke() as RideTipsRepository }
    val serviceTypesRepository: ServiceTypesRepository by lazy { ServiceTypesRepositorySupplier(1).invoke() as ServiceTypesRepository }
    val locationManager: CurbLocationManager by lazy { ServiceTypesRepositoryOrLocationManagerSupplier(1).invoke() as CurbLocationManager }

    /**
     * A null value means no progress dialog exists. dismissProgressDialog sets it back to null, so
     * the next showProgressDialog call builds a new dialog.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * Mirrors the service connection callbacks so that onDestroy unbinds only while a binding is
     * live.
     */
    private var isPubnubServiceBound = false

    private var connectionSnackbar: Snackbar? = null

    /**
     * Starts as true, so a first report of "connected" changes nothing and is not logged. Only a
     * real change of state updates this field.
     */
    private var networkAvailable = true
    /**
     * The zone and HTML dialogs are kept so that a second showZoneMessages call returns early
     * while one of the same kind is still showing. The block-booking dialog is reused and has its
     * content replaced.
     */
    private var htmlDialog: ContinueBookingZoneMessageDialog? = null
    private var zoneDialog: BookingZoneMessageDialog? = null
    private var blockBookingDialog: HtmlContentDialog? = null


    /**
     * Set by showUpcomingRideBooked and cleared by resetSession when the user taps OK. The setter
     * is private, so subclasses can only read it.
     */
    var upcomingRideBookedDialog: ThemedAlertDialog.Builder? = null
        private set

    /**
     * This method is final, so subclasses react through onNetworkAvailabilityChanged instead. The
     * snackbar changes only while the screen is resumed, and onResume corrects it later. The hook
     * is called on every report, whether or not the screen is resumed.
     */
    final override fun onConnectionChanged(isConnected: Boolean) {
        if (isResumed()) {
            updateConnectionSnackbar(isConnected)
        }
        onNetworkAvailabilityChanged(isConnected)
    }

    /**
     * A null message becomes the generic booking-problem text. Only an exact match with the short
     * pre-auth error string leads to the invalid-card dialog, whose OK button passes
     * isCorporateUser and showPaymentSelecton to PaymentMethodChooser. Any other text falls
     * through to a plain alert, with a default title if none is given.
     */
    open fun showBookingError(
        errorTitle: String?, errorMessage: String?, isCorporateUser: Boolean, showPaymentSelecton: (Intent) -> Unit
    ) {
        var errorTitle = errorTitle
        var errorMessage = errorMessage
        dismissProgressDialog()

        if (errorMessage == null) errorMessage = getString(R.string.problem_with_booking)
        if (TaxiMagicApplication.application.getString(R.string.preauth_error_short) == errorMessage) {
            ThemedAlertDialog.Builder(this).apply {
                setTitleRes(R.string.invalid_card)
                setMessageRes(R.string.preauth_error)
                setNegativeButtonRes(
                    R.string.ok,
                    PaymentMethodChooser(isCorporateUser, this@TaxiMagicBaseFragmentActivity, showPaymentSelecton)
                )
            }.show()
        } else {
            if (errorTitle == null) errorTitle = getString(R.string.title_error)
            showAlert(errorTitle, errorMessage)
        }
    }

    /**
     * The builder is stored in pendingAlert while it waits for an answer. The "yes" label sits on
     * the negative button and runs onBookAsap, while the "no" label sits on the positive button
     * and runs onResetTime.
     */
    fun showPickupTimeExpired(onBookAsap: () -> Unit, onResetTime: () -> Unit) {
        dismissProgressDialog()
        pendingAlert = ThemedAlertDialog.Builder(this).apply {
            setMessageHtml(getString(R.string.pickup_time_expired))
            setNegativeButtonRes(
                R.string.yes,
                BaseActivityActionCallback(this@TaxiMagicBaseFragmentActivity, onBookAsap)
            )
            setPositiveButtonRes(
                R.string.no,
                BaseActivityDismissCallback(this@TaxiMagicBaseFragmentActivity, onResetTime)
            )
            show()
        }
    }

    open fun onConnectionRestored() {
    }

    /**
     * This method updates the connection Snackbar visibility only.
     *
     * @param isNetworkAvailable true if internet connection established, false otherwise
     */
    fun updateConnectionSnackbar(isNetworkAvailable: Boolean) {
        // When connected, any snackbar is dismissed and dropped. When offline, a new snackbar is
        // built only if none is currently shown, so repeated offline reports do not stack
        // snackbars. For example, an onResume while the snackbar is already visible leaves it
        // untouched.
        if (isNetworkAvailable) {
            if (connectionSnackbar != null) {
                connectionSnackbar!!.dismiss()
            }
            connectionSnackbar = null
        } else {
            var currentSnackbar = false
            if (connectionSnackbar != null) {
                currentSnackbar = connectionSnackbar!!.isShown
            }
            if (!currentSnackbar) {
                if (connectionSnackbar != null) {
                    connectionSnackbar!!.dismiss()
                }
                // The snackbar is anchored to the window content view and is indefinite. It stays
                // until connectivity returns or the activity is destroyed, and its action opens
                // the settings listener.
                connectionSnackbar = Snackbar.make(
                    requireViewById<View>(android.R.id.content),
                    getString(R.string.no_internet_message),
                    Snackbar.LENGTH_INDEFINITE
                )
                connectionSnackbar!!.setAction(
                    getString(R.string.settings),
                    WifiSettingsClickListener(this)
                )
                connectionSnackbar!!.show()
            }
        }
    }

    /**
     * The collection runs in lifecycleScope. repeatOnLifecycle cancels it when the screen drops
     * below STARTED and collects again when the screen starts again, so onCollect runs only while
     * the screen is started. A cold flow is collected from its start after each restart.
     */
    fun <E> collectFlow(
        flow: Flow<E>,
        onCollect: (E) -> Unit
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { onCollect(it) }
            }
        }
    }

    /**
     * With a token, the Braintree DataCollector gathers device data and reports to
     * PayPalDeviceDataCallback, which is given both callbacks. With a null token, the method logs,
     * dismisses progress, shows a toast and calls errorCallback if one is given, and onComplete is
     * never called.
     */
    fun collectDeviceData(
        clientToken: String?,
        onComplete: () -> Unit,
        errorCallback: (() -> Unit)?
    ) {
        if (clientToken != null) {
            DataCollector(this, clientToken).collectDeviceData(this, DataCollectorRequest(false), PayPalDeviceDataCallback(this, onComplete, errorCallback))
        } else {
            Logger2.logTagged(TAG, "Device data collection failed, empty client token")

            dismissProgressDialog()
            Toast.makeText(this, getString(R.string.error_paypal_client_token), Toast.LENGTH_LONG).show()
            errorCallback?.invoke()
        }
    }

    /**
     * Dismiss progress dialog and zero out the dialog object.
     */
    fun dismissProgressDialog() {
        // The dialog is dismissed only if it is showing, but the reference is cleared in either
        // case, so a hidden stale dialog is never reused.
        progressDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            progressDialog = null
        }
    }

    /**
     * A null or empty message shows nothing. The text is rendered as HTML, and a single OK button
     * closes the dialog without a listener.
     */
    fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            ThemedAlertDialog.Builder(this).apply {
                setMessageHtml(message)
                setNegativeButtonRes(R.string.ok, null)
            }.show()
        }
    }

    /**
     * This alert cannot be cancelled, so only OK closes it and triggers listener. If the message
     * is empty, no dialog appears and listener is never called, which callers waiting on it must
     * allow for.
     */
    fun showAlert(title: CharSequence? = null, message: CharSequence?, listener: DialogDismissCallback? = null) {
        if (!message.isNullOrEmpty()) {
            ThemedAlertDialog.Builder(this).apply {
                setTitle(title)
                setMessageHtml(message)
                setNegativeButton(getString(R.string.ok), listener)
                setCancelable(false)
            }.show()
        }
    }

    /**
     * Users without a subsidy skip the subsidy check. Every user also needs a business profile
     * selected. For example, a subsidy user whose subsidy disallows booking gets false even with a
     * profile selected.
     */
    fun isBookingAllowed(): Boolean {
        return (!FeatureLogic.isSubsidyUser() || userSubsidyRepository.isBookingAllowed) &&
                bookingRepository.isBusinessProfileSelected
    }

    /**
     * The pickup time and the configured alert minutes fill the format string. The dialog cannot
     * be cancelled, so OK, which resets the session and opens the main screen, is the only way
     * out.
     */
    @SuppressLint("StringFormatInvalid")
    fun showUpcomingRideBooked(pickupTime: String?) {
        dismissProgressDialog()
        val title = getString(R.string.active_rides_future_instructions_title)
        val message = String.format(
            getString(R.string.active_rides_future_instructions),
            pickupTime, configRepository.advancedBookingAlertMinutes
        )

        upcomingRideBookedDialog = ThemedAlertDialog.Builder(this).apply {
            setTitle(Html.fromHtml(title, 0))
            setMessage(Html.fromHtml(message, 0))
            setNegativeButton(getString(R.string.ok)) { resetSession(this@TaxiMagicBaseFragmentActivity) }
            setCancelable(false)
            show()
        }
    }

    fun showPersonalPaymentWarning() {
        showAlert(
            getString(R.string.personal_payment_method_title),
            getString(R.string.aar_add_personal_payment_warning)
        )
    }

    fun showZeroBalanceWarning() {
        showAlert(
            getString(R.string.alert),
            getString(R.string.aar_balance_0_warning)
        )
    }

    /**
     * An override that skips super leaves this stored flag stale, and later changes may then be
     * logged wrongly or not at all.
     */
    open fun onNetworkAvailabilityChanged(networkAvailable: Boolean) {
        if (this.networkAvailable != networkAvailable) {
            this.networkAvailable = networkAvailable

            Logger2.log("onInternetConnectionChanged, connected = $networkAvailable")
        }
    }

    open fun isNotPhoneVerifyScreen(): Boolean {
        return this !is VerifyIntlPhoneActivity
    }

    /**
     * Reset any session data stored to disposable non-transient data stores
     * (ride data, fleet data, cached booking data, etc.) and open the main screen.
     */
    private fun resetSession(activity: TaxiMagicBaseFragmentActivity<*>) {
        activity.lifecycleScope.launch {
            activity.bookingRepository.clearRideData()
        }
        FleetState.clearFleets()
        activity.serviceTypesRepository.clearBookingData()

        activity.upcomingRideBookedDialog = null

        MainActivity.start(activity)
    }

    /*
     * Show zone messages that have not been shown yet in this session,
     * and always the ones that block booking.
     */
    fun showZoneMessages(
        zoneMessages: List<ZoneMessageWrapper>?,
        onContinueBooking: () -> Unit
    ) {
        // Show any zone messages while preventing duplicates
        val filteredZoneMessages: MutableList<ZoneMessageWrapper> = ArrayList()
        // A null list yields nothing to show. Any message that blocks booking is kept every time,
        // while any other message is dropped once its id is in the session's shown list. The !! on
        // blocksBooking throws if that flag is missing.
        zoneMessages?.forEach { zoneMessage ->
            if (zoneMessage.blocksBooking!!) {
                // Always add zone messages which block booking
                filteredZoneMessages.add(zoneMessage)
            } else {
                if (!BookingSession.getInstance().shownZoneMessageIdList.contains(zoneMessage.id)) {
                    filteredZoneMessages.add(zoneMessage)
                }
            }
        }

        // Only the first kept message is displayed. The kind of dialog depends on whether any kept
        // message has HTML, while the dialog's fields are read from that first message. Its id is
        // recorded as shown before the dialog opens.
        if (filteredZoneMessages.size > 0) {
            val hasHtmlContent = filteredZoneMessages.any { !TextUtils.isEmpty(it.messageHtml) }

            with (filteredZoneMessages[0]) {

                if (hasHtmlContent) {
                    if (htmlDialog?.isShowing == true) {
                        return
                    }
                    htmlDialog = ContinueBookingZoneMessageDialog(
                        this@TaxiMagicBaseFragmentActivity,
                        messageHtml!!,
                        blocksBooking!!,
                        dismissible!!,
                        id!!,
                        showContinueBookingButton = true,
                        onContinueBooking
                    ).also {
                        BookingSession.getInstance().addShownZoneMessageId(id!!)
                        it.show()
                    }
                } else {
                    // An empty or null title falls back to the generic special-message text.
                    val title = if (TextUtils.isEmpty(title)) getString(R.string.special_message) else title!!
                    if (zoneDialog?.isShowing == true) {
                        return
                    }
                    zoneDialog = BookingZoneMessageDialog(
                        this@TaxiMagicBaseFragmentActivity,
                        title,
                        message!!,
                        blocksBooking!!,
                        dismissible!!,
                        id!!,
                        true,
                        onContinueBooking
                    ).also {
                        BookingSession.getInstance().addShownZoneMessageId(id!!)
                        it.show()
                    }
                }
            }
        }
    }

    /**
     * A null message on an existing dialog keeps its current text. A non-null message replaces it.
     * In either case the dialog is shown if it is hidden.
     */
    fun showProgressDialog(message: String?) {
        if (progressDialog == null) {
            progressDialog = MessageProgressDialog(this, message, false)
        } else if (message != null) {
            progressDialog!!.setMessage(message)
        }
        progressDialog!!.let {
            if (!it.isShowing()) {
                it.show()
            }
        }
    }

    /**
     * This launcher is registered in a property initializer, which satisfies the rule that
     * registration happens before the activity reaches STARTED. Results go to
     * TaxiMagicResultListener.
     */
    private val pickupTimeActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaxiMagicResultListener(this))

    // Connection to the Pubnub service
    private val pubnubServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            isPubnubServiceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isPubnubServiceBound = false
        }
    }



    /**
     * Launch ReconciliationActivity for an unresolved booking block
     *
     * @param unresolvedBlocks reconciliation object
     */
    fun openReconciliation(unresolvedBlocks: BookingBlocks.UnresolvedBlocks) {
        // Nothing opens when the blocker is null. A missing formatted amount is passed as an empty
        // string.
        dismissProgressDialog()
        val blocker = unresolvedBlocks.blocker
        if (blocker !== null) {
            startActivity(
                ReconciliationActivity.createIntent(
                    unresolvedBlocks.id,
                    blocker.rideId,
                    blocker.paymentMethodId,
                    this,
                    if (blocker.formattedAmount != null) blocker.formattedAmount!! else ""
                )
            )
        }
    }

    /**
     * The screen is launched through pickupTimeActivityLauncher so that its result reaches the
     * result listener. It fades in and has no exit animation.
     */
    fun openPickupTimeScreen() {
        dismissProgressDialog()
        val intent = Intent(this, PickupTimeActivity::class.java)
        pickupTimeActivityLauncher.launch(intent)
        overridePendingTransition(R.anim.activity_fade_in, 0)
    }

    /**
     * This returns true for every screen except MainActivity. onCreate uses it to decide on the
     * light system-bar appearance.
     */
    open fun hasBackNavigation() : Boolean {
        return this !is MainActivity
    }

    /**
     * The up arrow is always shown and the built-in title is hidden. The title goes into the
     * toolbar's own title view, and if that view is missing the title is silently skipped.
     */
    fun setupToolbarTitle(toolbar: Toolbar, title: String?){
        setSupportActionBar(toolbar)
        with (supportActionBar!!) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        val tv = toolbar.findViewById<TextView>(R.id.title)
        tv?.apply {
            text = title
        }
    }

    /**
     * Set up custom Toolbar and, if changeTitle is set, show the activity label as title.
     */
    @JvmOverloads
    fun setupToolbar(toolbar: Toolbar, isUpManual: Boolean, changeTitle: Boolean = true) {
        // The title comes from the activity's label in the manifest. If the activity info cannot
        // be found, the error is printed and the title stays unchanged.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(isUpManual)
        actionBar.setDisplayShowTitleEnabled(false)
        val tv = toolbar.findViewById<TextView>(R.id.title)
        if (changeTitle && tv != null) {
            try {
                val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
                tv.text = info.loadLabel(packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both system bars use transparent scrims that adapt to light or dark mode. Screens with back
     * navigation then set light-appearance icons. The connectivity listener registered here is
     * removed in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scrim = Color.TRANSPARENT
        val statusBarStyle = SystemBarStyle.auto(scrim, scrim)
        enableEdgeToEdge(
            statusBarStyle = statusBarStyle,
            navigationBarStyle = SystemBarStyle.auto(scrim, scrim),
        )
        if (hasBackNavigation()) {
            setTransparentNavigationBar(window)
        }
        AppDependencies.connectivityWatcher.addListener(this)

        // Each auto-logout event is checked; a true one opens the main screen in its logged-out
        // state (AutoLogoutObserver).
        AppDependencies.userDataRepository.autoLogoutEventLiveData.observe(this) { data ->
            AutoLogoutObserver(this@TaxiMagicBaseFragmentActivity).invoke(data)
        }
    }

    /**
     * Only the light-appearance flags are set here, so both bars draw dark icons. The bar colours
     * are left as enableEdgeToEdge set them.
     */
    private fun setTransparentNavigationBar(window: Window) {
        val view = window.decorView

        WindowInsetsControllerCompat(window, view).run {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    /**
     * Set the window insets listener on the given view, by default the binding root.
     */
    open fun applyWindowInsets(view: View = binding.root) {
        // The default is evaluated at call time, so binding must already be set up when this is
        // called without an argument.
        ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsPaddingListener())
    }

    /**
     * Progress, the snackbar and any live service binding are released here so that none outlive
     * the window. The bound flag is reset after unbinding.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppDependencies.connectivityWatcher.removeListener(this)
        dismissProgressDialog()
        // Dismiss the Snackbar if there is one
        if (connectionSnackbar != null) {
            connectionSnackbar!!.dismiss()
        }
        connectionSnackbar = null
        if (isPubnubServiceBound) {
            unbindService(pubnubServiceConnection)
            isPubnubServiceBound = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Metrics are keyed by the runtime subclass name, so each screen reports under its own
        // name.
        metricsRecorder.onScreenPaused(this::class.java.simpleName)
    }

    @SuppressLint("CutPasteId")
    override fun onResume() {
        super.onResume()
        metricsRecorder.onScreenResumed(this::class.java.simpleName)

        // The status is read again here because connectivity changes that arrive while the screen
        // is paused skip the snackbar.
        val networkStatus = NetworkUtils.isConnected(TaxiMagicApplication.application)
        updateConnectionSnackbar(networkStatus)
    }

    fun showOopsError(error : String) {
        showAlert(getString(R.string.title_oops), error)
    }

    fun showBlockBookingDialog(message : String) {
        dismissProgressDialog() // make sure progress dialog is dismissed first

        // An existing dialog has its content replaced rather than being rebuilt, and it is then
        // shown again.
        blockBookingDialog?.let {
            it.updateContent(message)
        } ?: run { blockBookingDialog = HtmlContentDialog(this@TaxiMagicBaseFragmentActivity, message) }

        blockBookingDialog!!.show()
    }

    fun showAddPaymentError(
        errorMessage : String,
        isCorporate: Boolean
    ) {
        dismissProgressDialog()
        ThemedAlertDialog.Builder(this).apply {
            setMessageHtml(errorMessage)
            // The cast requires the calling activity to be a CoamActivity; otherwise a
            // ClassCastException is thrown when the dialog is built.
            setNegativeButtonRes(R.string.add_payment,
                    PaymentMethodNavigator(this@TaxiMagicBaseFragmentActivity as CoamActivity, isCorporate))
            setPositiveButtonRes(R.string.cancel, null)
        }.show()
    }

    /** The pickup-time alert still waiting for an answer; either of its buttons clears it. */
    var pendingAlert: ThemedAlertDialog.Builder? = null

    companion object {
        /**
         * The tag used by Logger2 for messages from this class.
         */
        private const val TAG = "TaxiMagicBaseFragmentActivity"
    }
}
