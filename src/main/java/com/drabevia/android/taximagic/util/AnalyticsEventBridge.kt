/*
 * Forwards each app, login, verification, booking, ride, payment, push and screen callback of the
 * TaxiMagicCallbacks interface to analytics and helper objects, so the rest of the app reports
 * through one interface. Most methods map a callback to a category string, a metric name and a
 * value on NewRelicRecorder, either as one float or string metric or as a map of attributes passed
 * to sendEvent, trackEvent or trackErrorEvent. Some callbacks also go to, or only go to, the
 * leanplumHelper taken from AppDependencies, and a few go to a lazily built SingularRideTracker.
 * SharedPreferences hold the shared state: this class's own preferences keep the last completed
 * ride id so completion is reported once per ride in a row, while NewRelicRecorder.preferences
 * keep failure counters for login and registration that the success callbacks reset to zero.
 */
package com.drabevia.android.taximagic.util

import app.taxi.TaxiMagicCallbacks
import android.content.SharedPreferences
import android.location.Location
import android.net.Uri
import android.preference.PreferenceManager
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.ZoneMessages
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.view.activity.MainActivity
import app.support2.SingularRideTracker

class AnalyticsEventBridge : TaxiMagicCallbacks {
    /**
     * Default SharedPreferences of the application, created on first access rather than at
     * construction, so TaxiMagicApplication.application only has to be set by the time a
     * ride-completion callback reads it; inside this class only the two completion callbacks use
     * it.
     */
    val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(TaxiMagicApplication.application)
    }
    /**
     * Read once, eagerly, when the bridge is constructed, unlike the two lazy fields, so
     * AppDependencies must already provide this helper before an AnalyticsEventBridge is created.
     */
    private val leanplumHelper: LeanplumHelper = AppDependencies.cleverTapHelper
    /**
     * Built on first access by whichever callback reaches it first; start is only called from
     * onAppLaunched, so nothing in this class makes start run before the other tracker calls.
     */
    val singularWrapper: SingularRideTracker by lazy { SingularRideTracker() }

    /**
     * Order here is tracker start with the launch URI, then a count of 1 under
     * lifecycle/urlSchemeLaunchFrom only when the activity was opened with a deep link, then
     * NewRelicRecorder.initSdk with the activity, then the helper call.
     */
    override fun onAppLaunched(context: MainActivity, deepLink: Uri?) {
        singularWrapper.start(context, deepLink)
        if (deepLink != null) {
            NewRelicRecorder.recordFloatMetric("lifecycle", "urlSchemeLaunchFrom", 1f)
        }
        NewRelicRecorder.initSdk(context)
        leanplumHelper.hideEmptyState()
    }

    /**
     * Foreground and background transitions are passed straight through; the recorder, not this
     * class, decides what a transition means.
     */
    override fun onAppForegrounded() {
        NewRelicRecorder.onAppForeground()
    }

    override fun onAppBackgrounded() {
        NewRelicRecorder.onAppBackground()
    }

    /**
     * A Boolean outcome becomes one of two string values under one metric name, so success and
     * failure are told apart by value rather than by name; the same pattern recurs in many
     * callbacks below.
     */
    override fun onOtpLoginLaunched(smsSent: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "otpLoginLaunched",
            if (smsSent) "smsSent" else "smsSendingFailed"
        )
    }

    /**
     * Outcome of the voice input for the pairing code, filed under the streetHail category as
     * success or failure.
     */
    override fun onPairingVoiceInput(success: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "streetHail",
            "pairingCodeVoiceInput",
            if (success) "success" else "failure"
        )
    }

    /**
     * Pure pass-through to the helper; nothing is recorded by NewRelicRecorder for a change of
     * payment type.
     */
    override fun onPaymentTypeChanged(paymentType: String) {
        leanplumHelper.showPickupAddress(paymentType)
    }

    /**
     * A successful login sends one lifecycle event with logIn=success and whether OTP was
     * required, then resets the logInDidFailed counter that onLoginFailed increments; after two
     * failures and then a success, the next failure reports 1 again.
     */
    override fun onLoggedIn(userId: String, requiredOtp: Boolean) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "logIn" to "success",
            "requiredOTP" to requiredOtp
        )
        NewRelicRecorder.sendEvent("lifecycle", params)
        // SharedPreferences.apply updates the in-memory value at once and writes to disk later, so
        // a following onLoginFailed already reads the zero.
        NewRelicRecorder.preferences.edit()
            .putInt("logInDidFailed", 0).apply()
        // The user id reaches the helper before the tracker records the login.
        leanplumHelper.showTitle(userId)

        //singular
        singularWrapper.trackLogin(userId)
    }

    override fun onTaxiFinderOpened() {
        NewRelicRecorder.recordFloatMetric("activeRides", "taxiFinderOpen", 1f)
    }

    /**
     * The recorded value is NewRelicRecorder.secondsSince applied to the given timestamp, so the
     * caller must pass the moment the timed phase began, in the unit secondsSince expects; the
     * helper then clears its ride state.
     */
    override fun onCancelByUserTimed(timestamp: Long) {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "timeToCancelByUser",
            NewRelicRecorder.secondsSince(timestamp)
        )
        leanplumHelper.clearRideState()
    }

    /**
     * One of several bookingStopped reasons; the value names why booking stopped, here the
     * check-locations tap.
     */
    override fun onCheckLocationsTapped() {
        NewRelicRecorder.recordStringMetric(
            "booking",
            "bookingStopped",
            "checkLocationsTapped"
        )
    }

    override fun onQrCodeTapped() {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle",
            "qrCodeTapped",
            1f
        )
    }

    /**
     * A null errorMessage or url is sent as an empty string because the map's value type Any is
     * non-null; the flag is a float 1 and statusCode stays an Int.
     */
    override fun onServerUnavailable(statusCode: Int, errorMessage: String?, url: String?) {
        NewRelicRecorder.sendEvent("lifecycle", mutableMapOf<String, Any>(
            "serverIsUnavailable" to 1f,
            "statusCode" to statusCode,
            "errorMessage" to (errorMessage ?: ""),
            "URL" to (url ?: ""),
        ))
    }

    /**
     * Here url is non-null by signature, so only errorMessage needs the empty-string fallback.
     */
    override fun onServerForbidden(errorMessage: String?, url: String) {
        NewRelicRecorder.sendEvent(
            "lifecycle",
            mutableMapOf<String, Any>(
                "serverForbiddenError" to 1f,
                "errorMessage" to (errorMessage ?: ""),
                "URL" to url,
            )
        )
    }

    /**
     * Unlike the server-error callbacks, a missing url or message is left out of the map rather
     * than sent empty, so with both null the event carries only the logout reason; the helper is
     * refreshed before the event is tracked.
     */
    override fun onUnauthorized(errorMessage: String?, url: String?) {
        leanplumHelper.refreshMap()
        NewRelicRecorder.trackEvent("lifecycle", mutableMapOf<String, Any>().apply {
            put("autoLogoutTriggeredByReason", "unauthorizedRequest")
            if (url != null) put("unauthorizedUrl", url)
            if (errorMessage != null) put("unauthorizedMessage", errorMessage)
        })
    }

    /**
     * Reports a connection the client judged not secure, with the HTTP status code the caller
     * passes.
     */
    override fun onServerNotSecure(statusCode: Int) {
        NewRelicRecorder.sendEvent(
            "lifecycle", mutableMapOf<String, Any>(
                "serverIsNotSecure" to 1f,
                "statusCode" to statusCode
            )
        )
    }

    /**
     * String.format with %s renders each Double through its toString, with no rounding, so 37.7749
     * and -122.4194 become the value 37.7749/-122.4194.
     */
    override fun onNoGeocode(latitude: Double, longitude: Double) {
        NewRelicRecorder.recordStringMetric(
            "selectAddress",
            "noGeocodeForCoordinate",
            String.format("%s/%s", latitude, longitude)
        )
    }

    override fun onBadDataFromServer() {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle",
            "badDataFromServer",
            1f
        )
    }

    /**
     * Shares the autoLogoutTriggeredByReason name with onUnauthorized and onDeclinedToS, each with
     * its own reason value, and refreshes the helper first in the same way.
     */
    override fun onAccountDeletionLogout() {
        leanplumHelper.refreshMap()
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "autoLogoutTriggeredByReason",
            "accountDeletion"
        )
    }

    /**
     * Same logout-reason metric as onAccountDeletionLogout, with declinedToS as the value.
     */
    override fun onDeclinedToS() {
        leanplumHelper.refreshMap()
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "autoLogoutTriggeredByReason",
            "declinedToS"
        )
    }

    /**
     * Ends by calling onSessionReset directly, so a logout also resets the session timers; a lone
     * onSessionReset resets them without the logout metric.
     */
    override fun onLogOut() {
        leanplumHelper.onResume()
        NewRelicRecorder.recordStringMetric("lifecycle", "logOut", "success")
        onSessionReset()
    }

    override fun onSessionReset() {
        NewRelicRecorder.resetSessionTimers()
    }

    /**
     * Calls a function on the SingularRideTracker type itself, not on singularWrapper, so it does
     * not force the lazy instance to be built.
     */
    override fun onPurchase(amount: Double) {
        SingularRideTracker.logPurchase(amount)
    }

    override fun onPhoneVerificationSuccess() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "phoneVerification",
            "success"
        )
    }

    override fun onPhoneVerificationFailed() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "phoneVerification",
            "failure"
        )
    }

    /**
     * The tracker gets only user.id, while the helper gets the whole User; registrationDidFailed
     * is then reset to zero for onRegistrationFailed to read later.
     */
    override fun onRegistered(user: User) {
        singularWrapper.trackRegistration(user.id)
        leanplumHelper.showUser(user)
        NewRelicRecorder.recordStringMetric("lifecycle", "register", "success")
        NewRelicRecorder.preferences.edit()
            .putInt("registrationDidFailed", 0).apply()
    }

    override fun onDeleteAccountConfirm() {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle",
            "deleteAccountConfirm",
            1f
        )
    }

    /**
     * userId may be null and is passed on unchanged to the tracker after the helper call.
     */
    override fun onAccountCleared(userId: String?) {
        leanplumHelper.hideKeyboard()

        singularWrapper.updateUserId(userId)
    }

    /**
     * This class keeps no timing state; starting the active ride and measuring its time are both
     * delegated to the recorder.
     */
    override fun onActiveRideStarted() {
        NewRelicRecorder.markActiveRideStarted()
    }

    override fun onActiveRideTimeTracked() {
        NewRelicRecorder.trackActiveRideTime()
    }

    /**
     * Counts adding an airport during address selection; one of several selectAddress counters
     * below.
     */
    override fun onAirportAdded() {
        NewRelicRecorder.recordFloatMetric("selectAddress", "addAirport", 1f)
    }

    override fun onAddRecent() {
        NewRelicRecorder.recordFloatMetric("selectAddress", "addRecent", 1f)
    }

    /**
     * Counts an alert event arriving on the pubnub channel, separate from whether it was
     * displayed.
     */
    override fun onAlertEvent() {
        NewRelicRecorder.recordFloatMetric(
            "pubnub",
            "alertEvent",
            1f
        )
    }

    override fun onChatOpenedIcon() {
        NewRelicRecorder.recordFloatMetric("activeRides", "chatOpenedIcon", 1f)
    }

    /**
     * The daily view count, not 1, is the metric value, so the third view of the day records 3.0.
     */
    override fun onFarePromoHomeViewed(dailyViewCount: Int) {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle",
            "viewFarePromoHome",
            dailyViewCount.toFloat()
        )
    }

    override fun onFarePromoTapped() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "tapFarePromoHome", 1f)
    }

    /**
     * Same daily-count rule as the home promo, under the address-search metric name.
     */
    override fun onFarePromoAddressSearchViewed(dailyViewCount: Int) {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle",
            "viewFarePromoAddressSearch",
            dailyViewCount.toFloat()
        )
    }

    override fun onFarePromoAddressSearchTapped() {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle",
            "tapFarePromoAddressSearch",
            1f
        )
    }

    override fun onAddressSearchDone() {
        NewRelicRecorder.recordFloatMetric(
            "selectAddress",
            "doneAddressSearch",
            1f
        )
    }

    /**
     * The value tells where the default business payment was set: businessProfile when
     * isBizProfile is true, paymentDetails otherwise.
     */
    override fun onDefaultBusinessPaymentSet(isBizProfile: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "payment",
            "setDefaultBusinessPayment",
            if (isBizProfile) "businessProfile" else "paymentDetails"
        )
    }

    /**
     * The contactSupportOnVerification metric takes bpEmail, device or phone as its value
     * depending on which verification screen the user left from.
     */
    override fun onContactSupportBpEmail() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "contactSupportOnVerification",
            "bpEmail"
        )
    }

    override fun onContactSupportOnDeviceVerification() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "contactSupportOnVerification",
            "device"
        )
    }

    /**
     * Attempts-exhausted events share one metric name, with bpEmail, device or phone as the value.
     */
    override fun onVerificationAttemptsUsedBpEmail() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "verificationAttemtpsAllUsed",
            "bpEmail"
        )
    }

    override fun onVerificationAttemptsUsedDevice() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "verificationAttemtpsAllUsed",
            "device"
        )
    }

    override fun onVerificationAttemptsUsedPhone() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "verificationAttemtpsAllUsed",
            "phone"
        )
    }

    /**
     * verificationMode is sms when isPhone is true and email otherwise, the same mapping every
     * verification callback below uses.
     */
    override fun onDeviceVerificationSuccess(isPhone: Boolean) {
        NewRelicRecorder.trackEvent("lifecycle", mutableMapOf<String, Any>(
            "deviceVerification" to "success",
            "verificationMode" to if (isPhone) "sms" else "email"
        ))
    }

    /**
     * The transaction id ties this completion to the create and challenge-start events sent for
     * the same 3DS transaction.
     */
    override fun onChallengeCompleted(threeDsServerTransactionId: String, challengeStatus: String) {
        NewRelicRecorder.sendEvent(
            "payment",
            mutableMapOf<String, Any>(
                "challengeCompleted" to challengeStatus,
                "threeDsServerTransactionId" to threeDsServerTransactionId,
            )
        )
    }

    /**
     * The timestamp goes out as given under solutionFoundSec, and only the length of the solution,
     * not its text, is recorded.
     */
    override fun onSolutionSent(timestamp: Long, solution: String) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>(
                "solutionFoundSec" to timestamp,
                "solutionLength" to solution.length
            )
        )
    }

    /**
     * Builds a failure event whose errorMessage key may be missing: when isSolutionNotFound is
     * true the fixed text challengeSolutionNotFound replaces any message, otherwise a non-null
     * message is copied; errorMessage "timeout" with isPhone true and no solution problem gives
     * device, timeout and sms.
     */
    override fun onVerificationCodeSendFailed(
        errorMessage: String?,
        isPhone: Boolean,
        isSolutionNotFound: Boolean
    ) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                // Marks the failing flow; the bpEmail, phone and otpLogin variants below put their
                // own name here.
                this["failedToSendVerificationCode"] = "device"
                if (isSolutionNotFound) {
                    // The challenge case wins even when an errorMessage was also supplied.
                    this["errorMessage"] = "challengeSolutionNotFound"
                } else {
                    errorMessage?.also {
                        this["errorMessage"] = it
                    }
                }
                this["verificationMode"] = if (isPhone) "sms" else "email"
            }
        )
    }

    /**
     * Only a non-null message is added, so a null errorMessage leaves just the
     * failedToSendVerificationCode key.
     */
    override fun onBpEmailCodeSendFailed(errorMessage: String?) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["failedToSendVerificationCode"] = "bpEmail"
                errorMessage?.also {
                    this["errorMessage"] = errorMessage
                }
            }
        )
    }

    /**
     * Same rule as the device variant, but with no verificationMode key since the flow is phone
     * only.
     */
    override fun onPhoneCodeSendFailed(errorMessage: String?, isSolutionNotFound: Boolean) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["failedToSendVerificationCode"] = "phone"
                if (isSolutionNotFound) {
                    this["errorMessage"] = "challengeSolutionNotFound"
                } else {
                    errorMessage?.also {
                        this["errorMessage"] = errorMessage
                    }
                }
            }
        )
    }

    /**
     * Unlike onSolutionSent, the full challenge text is sent, together with the timestamp under
     * solutionNotFoundSec.
     */
    override fun onChallengeNotFound(timestamp: Long, challenge: String) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>(
                "solutionNotFoundSec" to timestamp,
                "challenge" to challenge
            )
        )
    }

    /**
     * Stores the launch source inside the recorder; the source may be null.
     */
    override fun onLaunchSourceSet(source: String?) {
        NewRelicRecorder.setLaunchSource(source)
    }
    /**
     * requestNewCode is shared with the bpEmail, phone and otpLogin variants; device and otpLogin
     * go as events with a verificationMode, bpEmail and phone as plain string metrics.
     */
    override fun onNewCodeRequested(isPhone: Boolean) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["requestNewCode"] = "device"
                this["verificationMode"] = if (isPhone) "sms" else "email"
            }
        )
    }

    override fun onRequestNewCodeBp() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "requestNewCode",
            "bpEmail"
        )
    }

    override fun onRequestNewCodePhone() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "requestNewCode",
            "phone"
        )
    }

    override fun onOtpLoginNewCode(isPhone: Boolean) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["requestNewCode"] = "otpLogin"
                this["verificationMode"] = if (isPhone) "sms" else "email"
            }
        )
    }

    /**
     * Records whether an upgrade of a silent login worked, as success or failure.
     */
    override fun onSilentLoginUpgrade(success: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "silentLoginUpgrade",
            if (success) "success" else "failure"
        )
    }

    override fun onChatOpenedNotification() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "chatOpenedNotification",
            1f
        )
    }

    /**
     * The flag is passed through as given; what the recorder does with the timestamp is its own
     * logic.
     */
    override fun onBookNowTimestampUpdated(newTimestamp: Boolean) {
        NewRelicRecorder.updateBookNowTimestamp(newTimestamp)
    }

    /**
     * Marks the booking moment in the recorder, alongside markRideNowTap and markBooked below.
     */
    override fun onRideBooked() {
        NewRelicRecorder.markRideBooked()
    }

    override fun onEmailSignIn() {
        NewRelicRecorder.recordFloatMetric("lifecycle",
            "emailSignIn", 1f)
    }

    override fun onRideNowTapped() {
        NewRelicRecorder.markRideNowTap()
    }

    /**
     * Helper only; ride cancellation metrics are sent from onRideCancelled and onRiderCancel.
     */
    override fun onCancelled() {
        leanplumHelper.showCancelled()
    }

    /**
     * mode is picked by the first flag that holds, with isCard ahead of changeSelected: true and
     * true gives registration, false and true gives booking, false and false gives setting.
     */
    override fun onPaymentMethodAdded(
        brandType: String,
        isCard: Boolean,
        changeSelected: Boolean
    ) {
        // The tracker is notified before the event is built, so it runs even if building the map
        // were to fail.
        singularWrapper.onPaymentMethodAdded()
        val params: MutableMap<String, Any> = mutableMapOf()
        params["addPaymentMethod"] = "success"
        if (isCard) {
            params["mode"] = "registration"
        }else if (changeSelected) {
            params["mode"] = "booking"
        } else  {
                params["mode"] = "setting"

        }
        params["brandName"] = brandType
        NewRelicRecorder.sendEvent("payment", params)
        // The helper gets the brand and the isCard flag after the event has been sent.
        leanplumHelper.setButtonEnabled(brandType, isCard)
    }

    override fun onPayPalAddFailed() {
        NewRelicRecorder.recordStringMetric("payment",
            "addPaymentMethodFailed", "PayPal")
    }

    /**
     * The value joins a fixed prefix with the digits given, so lastFour 4242 records card-4242.
     */
    override fun onAddPaymentFailedCard(lastFour: String) {
        NewRelicRecorder.recordStringMetric("payment",
            "addPaymentMethodFailed", "card-$lastFour")
    }

    override fun onModifyPaymentMethod() {
        NewRelicRecorder.recordFloatMetric("payment",
            "modifyPaymentMethod", 1f)
    }

    override fun logPaymentMethodClicked() {
        NewRelicRecorder.recordFloatMetric("payment",
            "paymentMethodClicked", 1f)
    }

    override fun onCardScanTapped() {
        NewRelicRecorder.recordFloatMetric("payment", "cardScanTapped", 1f)
    }

    /**
     * Calls the helper's onPause before counting the skip in registration.
     */
    override fun onSkipAddACard() {
        leanplumHelper.onPause()
        NewRelicRecorder.recordFloatMetric(
            "payment",
            "skipAddACardInRegistration",
            1f
        )
    }

    override fun onReconcileDismissed() {
        NewRelicRecorder.recordFloatMetric("booking", "reconcileDismissed", 1f)
    }

    override fun onQrCodeCollapsed() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "qrCodeCollapsed", 1f)
    }

    override fun onQrCodeExpanded() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "qrCodeExpanded", 1f)
    }

    /**
     * The fleet name itself is the metric value, so each fleet shows up as its own value.
     */
    override fun onFleetChosen(fleetName: String) {
        NewRelicRecorder.recordStringMetric("booking", "chosenFleet", fleetName)
    }

    /**
     * Uses a HashMap rather than mutableMapOf, so attribute order in the map is not kept; nothing
     * here depends on that order.
     */
    override fun onBookingAttemptWithoutFare(
        rideType: String,
        flatFare: Boolean,
        selectedPayment: Int,
        pickupLatLng: LatLng,
        dropoffLatLng: LatLng,
        providerId: String
    ) {
        NewRelicRecorder.trackEvent(
            "booking",
            HashMap<String, Any>().apply {
                // Flag as a float 1, like the other event flags built in this class.
                put("bookingAttemptWithoutFare", 1f)
                put("rideType", rideType)
                put("locationFlatFare", flatFare)
                put("selectedPayment", selectedPayment)
                // Coordinates are formatted as latitude, comma and space, longitude, e.g. 40.7128,
                // -74.006, which differs from the slash used in onNoGeocode.
                put(
                    "pickupLatLng",
                    String.format("%s, %s", pickupLatLng.latitude, pickupLatLng.longitude)
                )
                put(
                    "dropoffLatLng",
                    String.format("%s, %s", dropoffLatLng.latitude, dropoffLatLng.longitude)
                )
                put("providerId", providerId)
            }
        )
    }

    override fun onHeaderMenuOpen() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "headerMenuOpen", 1f)
    }

    override fun onHeaderStreetHailOpen() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "headerStreetHailOpen", 1f)
    }

    override fun onDriverInstructionsHidden() {
        leanplumHelper.hideDriverInfo()
    }

    /**
     * The ETA text as the caller formatted it becomes the metric value.
     */
    override fun onInitialEtaPosted(etaText: String) {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "initialPostAssignETA", etaText
        )
    }

    /**
     * The quick reply text itself is recorded as the value.
     */
    override fun onChatQuickReplySent(text: String) {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "chatQuickReplySent", text
        )
    }

    /**
     * A null error is sent as an empty string, so a failure is still counted.
     */
    override fun onChatQuickReplyFailed(error: String?) {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "chatQuickReplySendingFailed", error ?: ""
        )
    }

    override fun onChatMessageSent() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "chatMessageSent", 1f
        )
    }

    override fun onChatMessageSendFailed(error: String?) {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "chatMessageSendingFailed", error ?: ""
        )
    }

    /**
     * Where the call started: chat when fromChat is true, activeRide otherwise; the fleet-call and
     * callback variants use the same mapping.
     */
    override fun onPassengerCallDriver(fromChat: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "passengerCallDriver", if (fromChat) "chat" else "activeRide"
        )
    }

    override fun onPassengerCallFleet(fromChat: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "passengerCallFleet", if (fromChat) "chat" else "activeRide"
        )

    }

    override fun onPassengerMessageDriver() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "passengerMessageDriver", 1f
        )
    }

    override fun onPassengerRequestCallback(fromChat: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "passengerRequestCallback", if (fromChat) "chat" else "activeRide"
        )
    }

    /**
     * success and failure share inRideDropoffChange with the attempt value sent by
     * onDropoffChangeAttempt, so attempts and outcomes can be compared under one name.
     */
    override fun onDropoffChanged(success: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "inRideDropoffChange",
            if (success) "success" else "failure"
        )
    }

    override fun onDropoffChangeAttempt() {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "inRideDropoffChange", "attempt"
        )
    }

    /**
     * showFareForNewDropoff is the string "1" rather than a float, fareDifference goes out as the
     * Double given, and the result is confirmed or declined.
     */
    override fun onFareDifferenceConfirmed(fareDifference: Double, accepted: Boolean) {
        NewRelicRecorder.trackEvent(
            "activeRides",
            mutableMapOf<String, Any>(
                "showFareForNewDropoff" to "1",
                "fareDifferenceDollar" to fareDifference,
                "confirmResult" to if (accepted) "confirmed" else "declined"
            )
        )
    }

    override fun onDriverInstructionsFailed() {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "driverInstructions", "failure"
        )
    }

    override fun onViewPickupInstructions() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "viewPickupInstructions", 1f
        )
    }

    override fun onNoVehicles() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "noVehiclesAvailable", 1f
        )
    }

    override fun onAutoRebooked() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "autoRebooked", 1f
        )
    }

    override fun onShareRideStatusSent() {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "shareRideStatusSent", "success"
        )
    }

    override fun onShareRideStatusFailed() {
        NewRelicRecorder.recordStringMetric(
            "activeRides",
            "shareRideStatusSent", "failure"
        )
    }

    override fun onRideStartedNotInTaxi() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "rideStartedNotInTaxi", 1f
        )
    }

    /**
     * Exactly three status strings count as a cancellation with a fee; any other value, including
     * null or a different spelling or case, counts as without fee, so canceled_no_show gives
     * cancelRideWithFee and canceled gives cancelRideWithoutFee.
     */
    override fun onRideCancelled(status: String?) {
        // String == on a nullable String is null-safe in Kotlin, so a null status simply fails all
        // three comparisons.
        if (status == "canceled_within_assigned_eta_window" ||
            status == "canceled_no_show" ||
            status == "canceled_within_advanced_window"
        ) {
            NewRelicRecorder.recordFloatMetric(
                "activeRides",
                "cancelRideWithFee", 1f
            )
        } else {
            NewRelicRecorder.recordFloatMetric(
                "activeRides",
                "cancelRideWithoutFee", 1f
            )
        }
    }

    /**
     * The reConfirmed flag alone picks the metric: true records preAssignRiderCancel and false
     * records postAssignRiderCancel.
     */
    override fun onRiderCancel(reConfirmed: Boolean) {
        if (reConfirmed) {
            NewRelicRecorder.recordFloatMetric(
                "activeRides",
                "preAssignRiderCancel", 1f
            )
        } else {
            NewRelicRecorder.recordFloatMetric(
                "activeRides",
                "postAssignRiderCancel", 1f
            )
        }
    }

    /**
     * No-cab and assignment tracking are handled entirely inside the recorder.
     */
    override fun onNoCabs() {
        NewRelicRecorder.trackNoCabs()
    }

    override fun onRideAssigned() {
        NewRelicRecorder.trackRideAssigned()
    }

    /**
     * Null coordinates are rendered by the string template as null, e.g. "null,null";
     * eventTimestamp is the device clock in milliseconds at the moment of this call.
     */
    override fun onDriverArrived(latitude: Double?, longitude: Double?) {
        NewRelicRecorder.trackEvent(
            "activeRides",
            mutableMapOf<String, Any>(
                "arrivedResponse"
                        to "$latitude,$longitude",
                "eventTimestamp" to System.currentTimeMillis()
            )
        )
    }

    /**
     * Sends the fixed text canceled, while onRideStatusChanged sends whatever
     * RideStatusCode.toString returns, so both reach the same recorder method.
     */
    override fun onRideCanceled() {
        NewRelicRecorder.trackRideStatus("canceled")
    }

    override fun onRideStatusChanged(statusCode: RideStatusCode) {
        NewRelicRecorder.trackRideStatus(statusCode.toString())
    }

    /**
     * The metric is recorded before the helper shows the completed state.
     */
    override fun onNotInTaxiCancel() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "notInTaxiCancel", 1f
        )
        leanplumHelper.showCompleted()
    }

    override fun onPairPayDropoffAdded() {
        NewRelicRecorder.recordFloatMetric(
            "streetHail",
            "pairPayDropoffAddedSuccess", 1f
        )
    }

    override fun onEhailSwitchTapped() {
        NewRelicRecorder.recordFloatMetric(
            "payment",
            "ehailSwitchPaymentTapped", 1f
        )
    }

    override fun onPairpaySwitchTapped() {
        NewRelicRecorder.recordFloatMetric(
            "payment",
            "pairpaySwitchPaymentTapped", 1f
        )
    }

    /**
     * The attribute name is picked by isEhail, ehailPaymentSwitched or pairpayPaymentSwitched,
     * each with success and the payment type.
     */
    override fun onPaymentSwitched(paymentType: String, isEhail: Boolean) {
        if (isEhail) {
            NewRelicRecorder.trackEvent(
                "payment",
                mutableMapOf<String, Any>(
                    "ehailPaymentSwitched" to "success",
                    "paymentType" to paymentType
                )
            )
        } else {
            NewRelicRecorder.trackEvent(
                "payment",
                mutableMapOf<String, Any>(
                    "pairpayPaymentSwitched" to "success",
                    "paymentType" to paymentType
                )
            )
        }
    }

    /**
     * Failure counterpart of onPaymentSwitched, sent as a string metric instead of an event, with
     * the same name choice.
     */
    override fun onPaymentSwitchFailed(isEhail: Boolean) {
        if (isEhail) {
            NewRelicRecorder.recordStringMetric(
                "payment",
                "ehailPaymentSwitched",
                "failure"
            )
        } else {
            NewRelicRecorder.recordStringMetric(
                "payment",
                "pairpayPaymentSwitched",
                "failure"
            )
        }
    }

    /**
     * An attempt and its outcome from onTipUpdated share the updateTip key, with tipType default
     * or ride in both.
     */
    override fun onTipUpdateAttempt(isDefaultTip: Boolean) {
        NewRelicRecorder.trackEvent(
            "payment",
            mutableMapOf<String, Any>().apply {
                this["updateTip"] = "attempt"
                this["tipType"] = if (isDefaultTip) {
                    "default"
                } else {
                    "ride"
                }
            }
        )
    }

    override fun onTipUpdated(isDefaultTip: Boolean, success: Boolean) {
        NewRelicRecorder.trackEvent(
            "payment",
            mutableMapOf<String, Any>().apply {
                this["updateTip"] = if (success) "success" else "failure"
                this["tipType"] = if (isDefaultTip) "default" else "ride"
            }
        )
    }

    /**
     * The Tips value is reported through its stringValue.
     */
    override fun onDefaultTipChosen(defaultTips: Tips) {
        NewRelicRecorder.recordStringMetric(
            "payment",
            "defaultTip", defaultTips.stringValue
        )
    }

    /**
     * showTipSelection takes settings, confirmPickup, ehailRide or streetHailRide as the place
     * where tip selection was shown.
     */
    override fun onTipSelectionSettings() {
        NewRelicRecorder.recordStringMetric(
            "payment",
            "showTipSelection", "settings"
        )
    }

    override fun onTipSelectionShown() {
        NewRelicRecorder.recordStringMetric(
            "payment",
            "showTipSelection", "confirmPickup"
        )

    }

    override fun onTipSelectionCanceled() {
        NewRelicRecorder.recordFloatMetric(
            "payment",
            "tipSelectionCanceled", 1f
        )
    }

    override fun onTipSelectionRide(isEhail: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "payment",
            "showTipSelection", if (isEhail) "ehailRide" else "streetHailRide"
        )
    }

    override fun onRideTipOpened() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "rideTipOpen", 1f
        )
    }

    override fun onRideTipClosed() {
        NewRelicRecorder.recordFloatMetric(
            "activeRides",
            "rideTipClose", 1f
        )
    }

    /**
     * The booking form's visibility is forwarded to the helper only; no metric is recorded.
     */
    override fun onBookingFormShown() {
        leanplumHelper.showBookingForm()
    }

    override fun onBookingFormHidden() {
        leanplumHelper.hideBookingForm()
    }

    /**
     * 1.0F and the 1f in onBookingCancelled are the same float, so both events carry a float flag
     * and the booking type.
     */
    override fun onBookingConfirmationShown(bookingType: String) {
        NewRelicRecorder.sendEvent(
            "booking",
            mutableMapOf<String, Any>().apply {
                this["bookingConfirmationShown"] = 1.0F
                this["bookingType"] = bookingType

            }
        )
    }

    override fun onBookingCancelled(bookingType: String) {
        NewRelicRecorder.sendEvent(
            "booking",
            mutableMapOf<String, Any>().apply {
                this["bookingConfirmationCancelled"] = 1f
                this["bookingType"] = bookingType
            }
        )
    }

    /**
     * Counts the pair, records the time since the given timestamp as timeToPair, then sets the
     * helper visible; onPairFailure sets it hidden, while onPairFailureTimeout leaves it as it
     * was.
     */
    override fun onPairSuccess(timestamp: Long) {
        NewRelicRecorder.recordFloatMetric("booking", "pairSuccess", 1f)
        NewRelicRecorder.recordFloatMetric(
            "booking",
            "timeToPair",
            NewRelicRecorder.secondsSince(timestamp)
        )
        leanplumHelper.setVisible(true)
    }

    override fun onPairFailureTimeout() {
        NewRelicRecorder.recordFloatMetric(
            "booking",
            "pairFailureAfterTimeout", 1f
        )
    }

    override fun onPairFailure() {
        NewRelicRecorder.recordFloatMetric("booking", "pairFailure", 1f)
        leanplumHelper.setVisible(false)
    }

    override fun onPairingInProgress() {
        NewRelicRecorder.recordFloatMetric("booking", "pairingInProgress", 1f)
    }

    /**
     * All seven values, nullable ones included, are passed to the helper unchanged and in the same
     * order.
     */
    override fun onRideDetails(
        buildingFound: Boolean,
        selectedCarType: String,
        eta: String?,
        flatFare: Boolean,
        fareDifference: Int?,
        pickupLat: Double?,
        pickupLong: Double?
    ) {
        leanplumHelper.showRideDetails(
            buildingFound,
            selectedCarType,
            eta,
            flatFare,
            fareDifference,
            pickupLat,
            pickupLong
        )
    }

    /**
     * Error callbacks go through trackErrorEvent with a category, a name and the nullable error
     * text.
     */
    override fun onActiveRideError(error: String?) {
        NewRelicRecorder.trackErrorEvent("activeRides", "activeRide", error)
    }

    /**
     * The success counterpart of onActiveRideError, as a string metric under the same activeRide
     * name.
     */
    override fun onActiveRideStatusShown() {
        NewRelicRecorder.recordStringMetric("activeRides", "activeRide", "success")
    }

    override fun onRidePairStatusError(error: String?) {
        NewRelicRecorder.trackErrorEvent("streetHail", "ridePairStatus", error)
    }

    /**
     * The status string the caller passes is the only attribute.
     */
    override fun onRidePairStatus(status: String) {
        NewRelicRecorder.sendEvent(
            "streetHail",
            mutableMapOf<String, Any>().apply {
                this["ridePairStatus"] = status
            }
        )
    }

    /**
     * Nothing is sent when bookFromSource is null or empty; id 42 with source widget sends rideId
     * 42 and bookFromSource widget.
     */
    override fun onBookFromSource(id: Int, bookFromSource: String?) {
        bookFromSource?.also {
            if (bookFromSource.isNotEmpty()) {
                NewRelicRecorder.trackEvent(
                    "booking",
                    hashMapOf<String, Any>().apply {
                        this["rideId"] = id
                        this["bookFromSource"] = bookFromSource
                    }
                )
            }
        }
    }

    /**
     * The payment method is read from NewRelicRecorder.bookingRepository at the moment of pairing,
     * and its type is added only when a method is set.
     */
    override fun onStreetHailPaired() {
        NewRelicRecorder.sendEvent(
            "streetHail",
            mutableMapOf<String, Any>().apply {
                this["ridePaired"] = 1f
                val method: CSPaymentMethod? = NewRelicRecorder.bookingRepository.paymentMethod
                method?.also {
                    this["paymentMethodType"] = it.getTypeForNewRelic()
                }
            }
        )
    }

    /**
     * Only the last completed id is stored, so the guard skips a repeat of the same ride in a row
     * but not one that comes back after another ride: ids 7, 7, 8, 7 report 7, 8 and 7.
     */
    override fun onEhailCompleted(rideId: Int, paymentTypeName: String?, paymentRef: String?) {
        // Report each completed ride only once
        val key = KEY_RIDE_COMPLETED_ID
        // getInt returns 0 when nothing is stored, so a rideId of 0 returns early even on the
        // first call.
        val completedRideId = preferences.getInt(key, 0)
        if (completedRideId == rideId) {
            return
        }
        // The id is saved before reporting, and apply updates memory at once, so a second call
        // right after returns early even though the disk write is still pending.
        val editor =  preferences.edit()
        editor.putInt(key, rideId)
        editor.apply()

        leanplumHelper.showErrorDialog(paymentTypeName, paymentRef)
        singularWrapper.sendEhailCompleted()
        // Called on the tracker type with this class's preferences, after the instance call on
        // singularWrapper.
        SingularRideTracker.recordRideCompletion(preferences)
    }

    /**
     * Shares KEY_RIDE_COMPLETED_ID with onEhailCompleted, so an e-hail ride and a street-hail ride
     * with the same id block each other's reporting.
     */
    override fun onStreetHailCompleted(rideId: Int, paymentTypeName: String?, paymentType: String) {
        // Report each completed ride only once
        val key = KEY_RIDE_COMPLETED_ID
        val completedRideId = preferences.getInt(key, 0)
        if (completedRideId == rideId) {
            return
        }
        val editor =  preferences.edit()
        editor.putInt(key, rideId)
        editor.apply()

        // The helper receives the payment type name and type, and the tracker gets its street-hail
        // completion event.
        leanplumHelper.onStreetHailCompleted(paymentTypeName, paymentType)
        singularWrapper.sendStreetHailCompleted()
        SingularRideTracker.recordRideCompletion(preferences)
    }

    /**
     * Records the number of messages only when the list is non-null and not empty; three messages
     * record 3.0 and an empty list records nothing.
     */
    override fun onZoneMessagesPostBooking(zoneMessages: ZoneMessages?) {
        val zoneMessageList = zoneMessages?.zoneMessages
        if (!zoneMessageList.isNullOrEmpty()) {
            // The ?: 0f fallback only satisfies the nullable chain, since inside this branch the
            // list is known to be non-empty.
            val messagesSize: Float =
                zoneMessages?.zoneMessages?.size?.toFloat() ?: 0f
            NewRelicRecorder.recordFloatMetric(
                "zoneMessage",
                "postBooking",
                messagesSize
            )
        }
    }

    /**
     * A single zone message text is reported through trackErrorEvent under postBooking.
     */
    override fun onZoneMessagePostBooking(messageText: String?) {
        NewRelicRecorder.trackErrorEvent(
            "zoneMessage",
            "postBooking", messageText
        )
    }

    /**
     * Same counting rule as onZoneMessagesPostBooking, under the selectAddress name.
     */
    override fun onZoneMessagesSelectAddress(zoneMessages: ZoneMessages?) {
        val zoneMessageList = zoneMessages?.zoneMessages
        if (!zoneMessageList.isNullOrEmpty()) {
            val messagesSize: Float =
                zoneMessages?.zoneMessages?.size?.toFloat() ?: 0f
            NewRelicRecorder.recordFloatMetric(
                "zoneMessage",
                "selectAddress", messagesSize
            )
        }
    }

    override fun onZoneMessageSelectAddress(messageText: String?) {
        NewRelicRecorder.trackErrorEvent(
            "zoneMessage",
            "selectAddress", messageText
        )
    }

    override fun onBookingStoppedEstimatesError() {
        NewRelicRecorder.recordStringMetric(
            "booking",
            "bookingStopped", "cancelTappedOnEstimatesError"
        )
    }

    /**
     * Counts the pickup confirmation window expiring with no tap; the next method does the same
     * for the long-pickup screen.
     */
    override fun onConfirmPickupTimeExpired() {
        NewRelicRecorder.recordFloatMetric(
            "booking",
            "confirmPickupTimeExpiredNoTapped", 1f
        )
    }

    override fun onCoamLongPickupTimeExpired() {
        NewRelicRecorder.recordFloatMetric(
            "booking",
            "coamTimeExpiredNoTapped", 1f
        )
    }

    override fun onCoamStreetHailTapped() {
        NewRelicRecorder.recordStringMetric(
            "booking",
            "streetHailTap",
            "coam"
        )
    }

    override fun onConfirmationAddressChanged() {
        NewRelicRecorder
            .recordFloatMetric("booking", "confirmationAddressChanged", 1f)
    }

    /**
     * The number of providers shown becomes the value, so 4 providers record 4.0.
     */
    override fun onFleetSelectionSeen(providersCount: Int) {
        NewRelicRecorder
            .recordFloatMetric(
                "booking",
                "fleetSelectionSeenWithProvidersCount",
                providersCount.toFloat()
            )
    }

    override fun onCoamCancelled() {
        NewRelicRecorder.recordStringMetric(
            "booking",
            "bookingStopped", "coamCancelled"
        )
    }

    /**
     * Same shape as onVerificationCodeSendFailed, with otpLogin as the flow name and the challenge
     * text winning over a supplied message.
     */
    override fun onOtpLoginCodeSendFailed(
        errorMessage: String?,
        isPhone: Boolean,
        isSolutionNotFound: Boolean
    ) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["failedToSendVerificationCode"] = "otpLogin"
                if (isSolutionNotFound) {
                    this["errorMessage"] = "challengeSolutionNotFound"
                } else {
                    errorMessage?.also {
                        this["errorMessage"] = errorMessage
                    }
                }
                this["verificationMode"] = if (isPhone) "sms" else "email"
            }
        )
    }
    /**
     * Failure counterpart of onOtpLoginSuccess; errorMessage is added only when non-null.
     */
    override fun onOtpLoginFailed(errorMessage: String?, isPhone: Boolean) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["otpLogin"] = "failure"
                errorMessage?.also {
                    this["errorMessage"] = errorMessage
                }
                this["verificationMode"] = if (isPhone) "sms" else "email"

            }
        )
    }
    /**
     * phone when isPhone is true, device otherwise, unlike the sms or email values used for
     * verificationMode.
     */
    override fun onVerificationRequiredAfterLogin(isPhone: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "lifecycle", "verificationRequiredAfterLogin",
            if (isPhone) "phone" else "device"
        )
    }
    override fun onOtpLoginSuccess(isPhone: Boolean) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["otpLogin"] = "success"
                this["verificationMode"] = if (isPhone) "sms" else "email"
            }
        )
    }
    /**
     * Tells how OTP login was left: backButton when true, signInLink otherwise.
     */
    override fun onOtpLoginCanceled(backButton: Boolean) {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "otpLoginCanceled",
            if (backButton) "backButton" else "signInLink"
        )
    }
    /**
     * init3DSSdkFailed carries the error text, or the string 1 when there is none, and
     * retryAttempt is added only for a non-null count: retry 2 with no message gives 1 and 2.
     */
    override fun onThreeDsInitFailed(retryCount: Int?, errorMessage: String?) {
        NewRelicRecorder.trackEvent("payment",
            mutableMapOf<String, Any>().apply {
                put("init3DSSdkFailed", if (errorMessage != null) errorMessage else "1")
                if(retryCount != null) {
                    put("retryAttempt", retryCount)
                }
            }
        )
    }
    override fun onCreate3DSFailed() {
        NewRelicRecorder.recordFloatMetric("payment", "create3DSTransactionFailed", 1f)
    }
    /**
     * Timeout and cancellation reuse trackChallengeFailed with no transStatus and a fixed reason,
     * while onThreeDsChallengeFailed passes both values through.
     */
    override fun onThreeDsTimedOut(threeDsServerTransactionId: String) {
        NewRelicRecorder.trackChallengeFailed(
            threeDsServerTransactionId,
            null,
            "timedout"
        )
    }
    override fun onThreeDsChallengeFailed(
        threeDsServerTransactionId: String, transStatus: String?, reason: String?
    ) {
        NewRelicRecorder.trackChallengeFailed(
            threeDsServerTransactionId,
            transStatus,
            reason
        )
    }
    override fun onThreeDsCancelled(threeDsServerTransactionId: String) {
        NewRelicRecorder.trackChallengeFailed(
            threeDsServerTransactionId,
            null,
            "cancelled"
        )
    }
    /**
     * The authentication error text is the metric value.
     */
    override fun onThreeDsAuthFailed(error: String) {
        NewRelicRecorder.recordStringMetric("payment", "failed3DSAuthentication", error)
    }
    /**
     * The push notification text itself is recorded under the GCM category.
     */
    override fun onPushAlert(notificationMessage: String) {
        NewRelicRecorder.recordStringMetric("GCM", "alert", notificationMessage)
    }

    override fun onBusinessEmailVerified() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "businessEmailVerification",
            "success"
        )
    }

    override fun onBusinessEmailVerificationFailed() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "businessEmailVerification",
            "failure"
        )
    }

    override fun onBusinessProfileCreated() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "createBusinessProfile", 1f)
    }

    override fun onBusinessProfileDeleted() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "deleteBusinessProfile", 1f)
    }

    override fun onIntlPhoneSignIn() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "intlPhoneVerSignIn", 1f)
    }

    override fun onIntlPhoneContactSupport() {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle",
            "intlPhoneVerContactSupport",
            1f
        )
    }

    override fun onPhoneSignIn() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "phoneSignIn", 1f)
    }

    override fun onTokenExpiredIntl() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "tokenExpiredIntl", 1f)
    }

    override fun onRateAppPopupShown() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "rateAppPopupShown", 1f)
    }

    /**
     * rateAppPopupResult takes ratePressed, remindLaterPressed or dismissPressed depending on the
     * button used.
     */
    override fun onRateAppPressed() {
        NewRelicRecorder.recordStringMetric("lifecycle", "rateAppPopupResult",
            "ratePressed")
    }

    override fun onRateAppRemindLater() {
        NewRelicRecorder.    recordStringMetric(
            "lifecycle",
            "rateAppPopupResult","remindLaterPressed", )
    }

    override fun onRateAppDismissed() {
        NewRelicRecorder.    recordStringMetric(
            "lifecycle",
            "rateAppPopupResult", "dismissPressed")
    }

    /**
     * A null status is recorded as success, so only an explicit status from the caller shows
     * anything else.
     */
    override fun onSfmtaCardEnrolled(status: String?) {
        NewRelicRecorder.recordStringMetric(
            "payment",
            "sfmtaCardEnrolled",
            status ?: "success"
        )
    }

    /**
     * Nothing is sent when the booking repository has no pickup location; otherwise
     * confirmPickupTapped is always set, with routable-point details only when that feature is on
     * in the config repository.
     */
    override fun onConfirmPickupTapped(by: String?) {
        val pickupData: CurbLocation? = NewRelicRecorder
            .bookingRepository.pickupLocation
        pickupData?.also {
            val params = mutableMapOf<String, Any>().apply {
                // A null by is sent as an empty string so the tap is still recorded.
                put("confirmPickupTapped", by ?: "")
            }

            if (AppDependencies.configRepository.routablePointsEnabled) {
                // A missing routable distance counts as 0.0, which falls into the Close case
                // below.
                val routableDistance: Double = it.routableDistance ?: 0.0
                // Extra attributes only when the pickup has a routable point that is not valid:
                // under 10 adds Close, over 200 adds Far with the distance and coordinates, and 10
                // to 200 inclusive adds nothing; a distance of 250 gives Far and 250.0.
                if (it.hasRoutable && !it.hasValidRoutable) {
                    if (routableDistance < 10) {
                        params["routablePointIgnored"] = "Close"
                    } else if (routableDistance > 200) {
                        params["routablePointIgnored"] = "Far"
                        params["routableDistance"] = routableDistance
                        params["pickupLatLng"] = "${it.latitude}, ${it.longitude}"
                    }
                }
            }
            NewRelicRecorder.sendEvent("booking", params)
        }
    }

    /**
     * Loading, refreshing and card visibility are forwarded to the helper unchanged.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        leanplumHelper.setLoading(isLoading)
    }

    override fun onRefreshingChanged(isRefreshing: Boolean) {
        // markCoamLaunch runs on every call, for true and false alike, before the helper gets the
        // refreshing state.
        NewRelicRecorder.markCoamLaunch()
        leanplumHelper.setRefreshing(isRefreshing)
    }

    override fun onCardVisibilityChanged(visible: Boolean) {
        leanplumHelper.setCardVisible(visible)
    }

    /**
     * Counts adding a work address; onAddedHome counts the home address the same way.
     */
    override fun onAddedWork() {
        NewRelicRecorder.recordFloatMetric("selectAddress",
            "addedWork", 1f)
    }

    override fun onEditPickupTimeUpcoming() {
        NewRelicRecorder.recordFloatMetric("booking",
            "editPickupTimeUpcomingRide", 1f)
    }

    override fun onBookLater() {
        NewRelicRecorder.recordFloatMetric("booking",
            "bookLater", 1f)
    }

    override fun onEnterPickupAddress() {
        NewRelicRecorder.recordFloatMetric("selectAddress",
            "enterPickupAddress", 1f)
    }

    override fun onEnterDropoffAddress() {
        NewRelicRecorder.recordFloatMetric("selectAddress",
            "enterDropoffAddress", 1f)
    }

    /**
     * Both nullable values go to the helper unchanged.
     */
    override fun onDestination(address: String?, message: String?) {
        leanplumHelper.showDestination(address, message)
    }

    override fun onAddedHome() {
        NewRelicRecorder.recordFloatMetric("selectAddress",
            "addedHome", 1f)
    }

    /**
     * Connect and disconnect are counted separately; errors go through onPubnubError with the
     * channel and text.
     */
    override fun onPubnubConnected() {
        NewRelicRecorder.recordFloatMetric("pubnub", "connect", 1f)
    }

    override fun onPubnubDisconnect() {
        NewRelicRecorder.recordFloatMetric("pubnub", "disconnect", 1f)
    }

    /**
     * A null channel becomes an empty string; the error information is required and sent as given.
     */
    override fun onPubnubError(channel: String?, information: String) {
        NewRelicRecorder.sendEvent(
            "pubnub",
            mutableMapOf<String, Any>().apply {
                put("channel", channel ?: "")
                put("errorMessage", information)
            }
        )
    }

    override fun onPubnubRideChanged() {
        NewRelicRecorder.recordFloatMetric(
            "pubnub",
            "rideChanged",
            1f
        )
    }

    override fun onPubnubRideUpdate() {
        NewRelicRecorder.recordFloatMetric("pubnub", "rideUpdate", 1f)
    }

    /**
     * Null coordinates render as the text null in the template, the serial falls back to empty,
     * and eventTimestamp is the device clock in milliseconds when this runs.
     */
    override fun onPubnubRidePosition(eventType: String, lat: Double?, long: Double?, serial: String?) {
        NewRelicRecorder.trackEvent(
            "pubnub",
            mutableMapOf<String, Any>().apply {
                put("ridePositionEvent", "$lat,$long")
                put("messageType", eventType)
                put("serial", serial ?: "")
                put("eventTimestamp", System.currentTimeMillis())

            }
        )
    }

    /**
     * Same shape as onPubnubRidePosition but under activeRidePositionEvent and without a message
     * type.
     */
    override fun onPubnubActiveRidePosition(lat: Double?, long: Double?, serial: String?) {
        NewRelicRecorder.trackEvent(
            "pubnub",
            mutableMapOf<String, Any>().apply {
                put("activeRidePositionEvent", "$lat,$long")
                put("serial", serial ?: "")
                put("eventTimestamp", System.currentTimeMillis())

            }
        )
    }

    /**
     * A null source is recorded as an empty string rather than skipped.
     */
    override fun onLaunchFromSource(source: String?) {
        NewRelicRecorder.recordStringMetric(
            "lifecycle", "launchFromSource",
            source ?: ""
        )
    }

    /**
     * Copying and sharing the referral link each count their own metric but send the same invite
     * event to the tracker.
     */
    override fun onReferralLinkCopied() {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle", "referralLinkCopied", 1f)

        //singular
        singularWrapper.sendInviteEvent()
    }

    override fun onReferralLinkShared() {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle", "referralLinkShared", 1f
        )

        //singular
        singularWrapper.sendInviteEvent()
    }

    /**
     * Resume and pause are passed to the recorder with the activity name the caller gives.
     */
    override fun onScreenResumed(activityName: String) {
        NewRelicRecorder.onScreenResumed(activityName)
    }

    override fun onScreenPaused(activityName: String) {
        NewRelicRecorder.trackScreenPaused(activityName)
    }

    /**
     * The survey text itself is the metric name, so each distinct choice gets its own metric, and
     * the helper also receives the text.
     */
    override fun onSurveyChoice(text: String) {
        NewRelicRecorder.recordFloatMetric("surveyChoice", text, 1f)
        leanplumHelper.showFareEstimate(text)
    }

    /**
     * Activity lifecycle callbacks: destroy goes to the recorder, while pause, resume, start and
     * stop go only to the helper.
     */
    override fun onDestroy() {
        NewRelicRecorder.trackAppClose()
    }

    override fun onPause() {
        leanplumHelper.onPause()
    }

    override fun onResume() {
        leanplumHelper.onResume()
    }

    override fun onStart() {
        leanplumHelper.onStart()
    }

    override fun onStop() {
        leanplumHelper.onStop()
    }

    /**
     * Builds a metric name from the link: an empty link is ignored, otherwise the whole link is
     * lowercased without regard to locale and only its first character title-cased, so
     * RIDE_History gives deeplinkRide_history.
     */
    override fun onDeeplink(link: String) {
        if (link.isEmpty()) return
        val deeplinkKeyStr = link.lowercase()
            .replaceFirstChar(Char::titlecase)
        val key = "deeplink$deeplinkKeyStr"
        NewRelicRecorder.recordFloatMetric("lifecycle", key, 1f)
    }

    /**
     * Map state changes go only to the helper.
     */
    override fun onMapEnabledChanged(enabled: Boolean) {
        leanplumHelper.setMapEnabled(enabled)
    }

    override fun onMapReset() {
        leanplumHelper.resetMap()
    }

    override fun onMessage(title: String?, message: String?) {
        leanplumHelper.showMessage(title, message)
    }

    override fun onFarePricingAbout() {
        NewRelicRecorder.recordFloatMetric("booking", "aboutFarePricing", 1f)
    }

    override fun onRideInfoOpened() {
        NewRelicRecorder.recordFloatMetric("booking", "openRideInfo", 1f)
    }

    /**
     * Passes no service type, false for bookNow and no current-location flag, so bookings reported
     * from here carry only the rebooking flag and request id, and the helper gets bookNow false.
     */
    override fun onBookingSuccess(requestId: Int, eta: String?, enableOneClickRebooking: Boolean) {
        NewRelicRecorder.trackBookingSuccess(
            null,
            false,
            null,
            enableOneClickRebooking,
            requestId
        )

        leanplumHelper.updateStatusText(eta, false)
    }

    override fun onPairStatusUpdate() {
        NewRelicRecorder.recordFloatMetric("pubnub",
            "pairStatusUpdate", 1f)
    }

    override fun onRoktUnitDisplayed() {
        NewRelicRecorder.recordFloatMetric("activeRides",
            "roktUnitDisplayed", 1f)
    }

    override fun onActiveRideMessage() {
        NewRelicRecorder.recordFloatMetric("pubnub",
            "activeRideMessageEvent", 1f)
    }

    override fun onActiveRideAlert() {
        NewRelicRecorder.recordFloatMetric("pubnub",
            "activeRideAlertEvent", 1f)
    }

    override fun onActiveRideAlertDisplayed() {
        NewRelicRecorder.recordFloatMetric("activeRides",
            "activeRideAlertDisplayed", 1f)
    }

    override fun onErrorEvent() {
        NewRelicRecorder.recordFloatMetric("pubnub",
            "errorEvent", 1f)
    }

    /**
     * The paired-ride message is sent through trackErrorEvent under streetHail.
     */
    override fun onRidePaired(message: String?) {
        NewRelicRecorder.trackErrorEvent("streetHail",
            "ridePaired", message)
    }

    /**
     * Both GPS lock variants are handled entirely in the recorder.
     */
    override fun onGpsLock() {
        NewRelicRecorder.trackGpsLock()
    }

    override fun onGpsLockInitial() {
        NewRelicRecorder.trackGpsLockInitial()
    }
    override fun onBookingError(errorMessage: String?) {
        NewRelicRecorder.trackErrorEvent("booking", "error", errorMessage)
    }
    /**
     * Marks the booking in the recorder, separate from markRideBooked and markRideNowTap.
     */
    override fun onBookingMarked() {
        NewRelicRecorder.markBooked()
    }

    /**
     * Order is tracker booking event, then the recorder's booking record with the service type and
     * flags, then the helper's status text with the ETA and bookNow.
     */
    override fun onBookingTypeSelected(
        serviceType: String,
        bookNow: Boolean,
        isCurrentLocation: Boolean,
        eta: String?,
        enableOneClickRebooking: Boolean,
        requestId: Int
    ) {
        singularWrapper.sendBookingEvent()
        NewRelicRecorder.trackBookingSuccess(
            serviceType,
            bookNow,
            isCurrentLocation,
            enableOneClickRebooking,
            requestId
        )

        leanplumHelper.updateStatusText(eta, bookNow)
    }

    override fun onBookingFailed(){
        NewRelicRecorder.recordFloatMetric("booking", "bookingDidFailed", 1f)
    }

    override fun onRegistrationFailed(errorMessage: String?) {
        val registerFailedCount: Int? =
            NewRelicRecorder.preferences.getInt("registrationDidFailed", 1)
        NewRelicRecorder.recordFloatMetric("lifecycle", "registrationDidFailed",
            registerFailedCount?.toFloat() ?: 0f)
        NewRelicRecorder.preferences.edit().putInt("registrationDidFailed",
            registerFailedCount?.plus(1) ?: 0).apply()
        leanplumHelper.showEta(errorMessage)
    }

    /**
     * Increments first and reports afterwards, so the event holds the count including this
     * failure: nothing stored gives 1, a reset by onLoggedIn gives 1, and a third failure in a row
     * gives 3.
     */
    override fun onLoginFailed(errorMessage: String?) {
        val failedCount = NewRelicRecorder.preferences.getInt("logInDidFailed", 0) + 1
        val editor = NewRelicRecorder.preferences.edit()
        editor.putInt("logInDidFailed", failedCount)
        editor.apply()
        NewRelicRecorder.sendEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["logIn"] = "error"
                // A null message is sent as an empty string, so the logIn=error event always has
                // the errorMessage key.
                this["errorMessage"] = errorMessage ?: ""
                this["logInDidFailed"] = failedCount.toFloat()
            }
        )
    }

    override fun onNewVersionLaunch() {
        NewRelicRecorder.recordFloatMetric(
            "lifecycle", "launchNewVersion", 1f
        )
    }

    /**
     * The selected curb location is passed to the helper as the object itself.
     */
    override fun onLocationSelected(l: CurbLocation) {
        leanplumHelper.showCurbLocation(l)
    }

    /**
     * A null ride type is sent as an empty string.
     */
    override fun onRideTypeSelected(rideType: String?) {
        NewRelicRecorder.sendEvent(
            "booking",
            mutableMapOf<String, Any>().apply {
                put("rideType", rideType ?: "")
            }
        )
    }

    /**
     * Failure counterpart of onDeviceVerificationSuccess; errorMessage is added only when
     * non-null.
     */
    override fun onDeviceVerificationFailed(errorMessage: String?, isPhone: Boolean) {
        NewRelicRecorder.trackEvent(
            "lifecycle",
            mutableMapOf<String, Any>().apply {
                this["deviceVerification"] = "failure"
                errorMessage?.also {
                    this["errorMessage"] = errorMessage
                }
                this["verificationMode"] = if (isPhone) "sms" else "email"
            }
        )
    }

    /**
     * streetHailTap takes home here and coam in onCoamStreetHailTapped, naming where the tap
     * happened.
     */
    override fun onHomeStreetHailTapped() {
        NewRelicRecorder.recordStringMetric("booking", "streetHailTap", "home")
    }

    override fun onContactSupportOnPhoneVerification() {
        NewRelicRecorder.recordStringMetric(
            "lifecycle",
            "contactSupportOnVerification",
            "phone"
        )
    }

    override fun onConfirmSetPinLocation() {
        NewRelicRecorder.recordFloatMetric("selectAddress", "confirmSetPinLocation", 1f)
    }

    override fun onSetPinLocation() {
        NewRelicRecorder.recordFloatMetric("selectAddress", "setPinLocation", 1f)
    }

    override fun onDefaultBusinessPaymentUnset() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "unsetDefaultBusinessPayment", 1f)
    }

    override fun onMenuOpenFromCoam() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "menuOpenFromCoam", 1f)
    }

    override fun onRideHistorySupport() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "rideHistorySupport", 1f)
    }

    override fun onDriverNoteAdded() {
        NewRelicRecorder.recordFloatMetric("booking", "addDriverNote", 1f)
    }

    /**
     * Ad events use the placement id as the value under the mediaServerSDK category.
     */
    override fun onAdTapped(placementId: String) {
        NewRelicRecorder.recordStringMetric("mediaServerSDK", "adTap", placementId)
    }

    override fun onAdWrongAspectRatio(placementId: String) {
        NewRelicRecorder.recordStringMetric("mediaServerSDK", "wrongAspectRatio", placementId)
    }

    override fun onAssetDownloadFailed(error: String?) {
        NewRelicRecorder.recordStringMetric("mediaServerSDK", "assetDownloadFail", error ?: "")
    }

    /**
     * Only the latitude and longitude of the Location are handed to the helper, with the
     * application as context.
     */
    override fun onLocationUpdated(context: TaxiMagicApplication, location: Location) {
        leanplumHelper.startLocationTracking(context, location.latitude, location.longitude)
    }

    /**
     * The helper is bound to the application before NewRelicRecorder.init runs.
     */
    override fun onApplicationCreated(application: TaxiMagicApplication) {
        leanplumHelper.bindApplication(application)
        NewRelicRecorder.init(application)
    }

    /**
     * No branch on the status code here: every code received goes to the helper and then triggers
     * trackCancelByUser.
     */
    override fun onRideStatusReceived(rideStatusCode: RideStatusCode) {
        leanplumHelper.onRideCancelled(rideStatusCode)
        NewRelicRecorder.trackCancelByUser()
    }

    override fun onTrackingFlush() {
        NewRelicRecorder.flushPendingEvents()
    }

    override fun onCustomLocation(placeType: String) {
        NewRelicRecorder.recordStringMetric("customLocation", "customLocation", placeType)
    }

    override fun onConfirmPickupMapMoved() {
        NewRelicRecorder.recordStringMetric("booking", "bookingStopped", "confirmPickupMapMoved")
    }

    /**
     * The helper shows driver info before the success metric; onBookingDriverInstructions records
     * the same success under booking without the helper.
     */
    override fun onDriverInstructionsSent() {
        leanplumHelper.showDriverInfo()
        NewRelicRecorder.recordStringMetric("activeRides", "driverInstructions", "success")
    }

    override fun onBookingDriverInstructions() {
        NewRelicRecorder.recordStringMetric("booking", "driverInstructions", "success")
    }

    override fun onRapidMeter() {
        NewRelicRecorder.recordFloatMetric("activeRides", "rapidMeter", 1f)
    }

    override fun onUnhandledPushMessage(messageType: String) {
        NewRelicRecorder.recordStringMetric("GCM", "unhandledMessage", messageType)
    }

    override fun onPushNotificationReceived() {
        // The metric name contains spaces, unlike the camel-case names used elsewhere.
        NewRelicRecorder.recordFloatMetric("lifecycle", "Push Notification Received", 1f)
    }

    /**
     * Starting a challenge and creating a transaction both carry threeDsServerTransactionId, which
     * links them to the completion, failure, timeout and cancellation reports for that
     * transaction.
     */
    override fun onThreeDsChallengeStarted(threeDsServerTransactionId: String) {
        NewRelicRecorder.sendEvent(
            "payment",
            mutableMapOf<String, Any>().apply {
                put("doChallenge", 1)
                put("threeDsServerTransactionId", threeDsServerTransactionId)
            }
        )
    }

    /**
     * Records the directory server id and message version with the transaction id when the 3DS
     * transaction is created.
     */
    override fun onThreeDsTransactionCreated(
        threeDsServerTransactionId: String,
        directoryServerId: String,
        messageVersion: String
    ) {
        NewRelicRecorder.sendEvent(
            "payment",
            mutableMapOf<String, Any>().apply {
                put("createTransaction", 1)
                put("threeDsServerTransactionId", threeDsServerTransactionId)
                put("directoryServerId", directoryServerId)
                put("threeDsMessageVersion", messageVersion)
            }
        )
    }

    /**
     * Both refresh and update only hide the keyboard through the helper.
     */
    override fun onLeanplumRefresh() {
        leanplumHelper.hideKeyboard()
    }

    override fun onLeanplumUpdate() {
        leanplumHelper.hideKeyboard()
    }

    override fun trackMyLocationTapped() {
        NewRelicRecorder.recordFloatMetric("booking", "myLocationTapped", 1f)
    }

    /**
     * bookingStopped with billingBlock, one of the reasons that metric takes.
     */
    override fun trackBillingBlock() {
        NewRelicRecorder.recordStringMetric("booking", "bookingStopped", "billingBlock")
    }

    /**
     * Same reporting as onBookingTypeSelected: the Singular booking event, then the New Relic
     * booking record, then the status text with the payment type.
     */
    override fun recordBooking(
        serviceType: String,
        toAirport: Boolean,
        pickupTimeSet: Boolean,
        paymentType: String?,
        businessProfile: Boolean,
        rideId: Int
    ) {
        singularWrapper.sendBookingEvent()
        NewRelicRecorder.trackBookingSuccess(serviceType, toAirport, pickupTimeSet, businessProfile, rideId)
        leanplumHelper.updateStatusText(paymentType, toAirport)
    }

    override fun recordProTipsDismissed() {
        NewRelicRecorder.recordFloatMetric("activeRides", "proTipsDismissed", 1f)
    }

    override fun onZoneMessagesLoadFailed(errorMessage: String?) {
        NewRelicRecorder.trackErrorEvent("zoneMessage", "selectAddress", errorMessage)
    }

    /**
     * paymentMethodType is added only when a payment type is given; the flag, ride id and
     * business-profile flag are always sent.
     */
    override fun trackPairConfirmed(rideId: Int, paymentType: String?, isBusinessProfile: Boolean) {
        NewRelicRecorder.sendEvent(
            "streetHail",
            mutableMapOf<String, Any>().apply {
                this["pairConfirmed"] = 1f
                this["rideId"] = rideId
                paymentType?.let { this["paymentMethodType"] = it }
                this["businessProfile"] = isBusinessProfile
            }
        )
    }

    companion object {
        /**
         * Preference key for the id of the last reported completed ride, shared by
         * onEhailCompleted and onStreetHailCompleted.
         */
        const val KEY_RIDE_COMPLETED_ID = "completed_ride_id"
    }

    /**
     * Boolean.toString gives the values true or false.
     */
    override fun setAirportPickup(isAirport: Boolean) {
        NewRelicRecorder.recordStringMetric("booking", "airportPickup", isAirport.toString())
    }

    override fun trackFhvAvailability(hasLimo: Boolean) {
        NewRelicRecorder.recordStringMetric("booking", "fhvAvailable", hasLimo.toString())
    }

    override fun recordReconcile() {
        NewRelicRecorder.recordFloatMetric("booking", "reconcileShown", 1f)
    }

    // Payments: 3DS SDK set-up, reconciliation retry and receipt rating
    override fun trackThreeDsInitSuccess() {
        // Success and not-initialized counterparts of onThreeDsInitFailed and onCreate3DSFailed.
        NewRelicRecorder.recordFloatMetric("payment", "init3DSSdkSuccess", 1f)
    }

    override fun trackThreeDsSdkNotInitialized() {
        NewRelicRecorder.recordFloatMetric("payment", "create3DSTransactionSdkNotInitialized", 1f)
    }

    /**
     * reconcilePayment takes success or failed as its value.
     */
    override fun recordAddPaymentSuccess() {
        NewRelicRecorder.recordStringMetric("payment", "reconcilePayment", "success")
    }

    override fun recordAddPaymentFailure() {
        NewRelicRecorder.recordStringMetric("payment", "reconcilePayment", "failed")
    }

    override fun recordRating() {
        NewRelicRecorder.recordFloatMetric("lifecycle", "rideRated", 1f)
    }

    override fun trackReferralOpened() {
        NewRelicRecorder.recordFloatMetric("referral", "referralOpened", 1f)
    }

    override fun trackPickupGeocoded() {
        NewRelicRecorder.recordFloatMetric("booking", "pickupGeocoded", 1f)
    }

    /**
     * business when isBusiness is true, personal otherwise.
     */
    override fun trackDefaultPaymentSet(isBusiness: Boolean) {
        NewRelicRecorder.recordStringMetric("payment", "defaultPaymentSet", if (isBusiness) "business" else "personal")
    }

    override fun logAddDriverMessageClicked() {
        NewRelicRecorder.recordFloatMetric("booking", "addDriverMessageClicked", 1f)
    }
}
