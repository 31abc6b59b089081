// Stand-in for the Braintree Android SDK PayPal module v5 (com.braintreepayments.api:paypal, not served by Maven Central): called members only.
package com.braintreepayments.api.paypal

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity

/** A vault (save PayPal account) request; only the consent flag is used here. */
class PayPalVaultRequest(
    val hasUserLocationConsent: Boolean,
    val shouldOfferCredit: Boolean,
    val billingAgreementDescription: String?,
    val localeCode: String?,
    val isShippingAddressRequired: Boolean,
    val displayName: String?,
    val merchantAccountId: String?,
    val isShippingAddressEditable: Boolean,
    val enablePayPalAppSwitch: Boolean,
    val userAuthenticationEmail: String?,
    val riskCorrelationId: String?,
    val userAction: String?,
    val shippingAddressOverride: String?,
    val landingPageType: String?,
    val recurringBillingDetails: String?,
    val recurringBillingPlanType: String?,
    val lineItems: List<Any>
)

sealed class PayPalPaymentAuthRequest {
    class ReadyToLaunch internal constructor(val approvalUrl: Uri) : PayPalPaymentAuthRequest()
    class Failure(val error: Exception) : PayPalPaymentAuthRequest()
}

fun interface PayPalPaymentAuthCallback {
    fun onPayPalPaymentAuthRequest(paymentAuthRequest: PayPalPaymentAuthRequest)
}

sealed class PayPalPendingRequest {
    class Started(val pendingRequestString: String) : PayPalPendingRequest()
    class Failure(val error: Exception) : PayPalPendingRequest()
}

sealed class PayPalPaymentAuthResult {
    class Success internal constructor(val returnUrl: Uri) : PayPalPaymentAuthResult()
    object NoResult : PayPalPaymentAuthResult()
    class Failure(val error: Exception) : PayPalPaymentAuthResult()
}

class PayPalAccountNonce internal constructor(val string: String, val email: String?)

sealed class PayPalResult {
    class Success internal constructor(val nonce: PayPalAccountNonce) : PayPalResult()
    class Failure(val error: Exception) : PayPalResult()
    object Cancel : PayPalResult()
}

/**
 * The PayPal client. There is no Braintree/PayPal service here: every PayPal flow fails with "not available",
 * so no PayPal account is ever added.
 */
class PayPalClient(context: Context, private val authorization: String, private val appLinkReturnUrl: Uri?) {
    fun createPaymentAuthRequest(context: Context, payPalRequest: PayPalVaultRequest, callback: PayPalPaymentAuthCallback) {
        callback.onPayPalPaymentAuthRequest(PayPalPaymentAuthRequest.Failure(notAvailable()))
    }

    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: (PayPalResult) -> Unit) {
        callback(PayPalResult.Failure(notAvailable()))
    }

    private fun notAvailable() = Exception("PayPal is not available")
}

class PayPalLauncher {
    fun launch(activity: ComponentActivity, paymentAuthRequest: PayPalPaymentAuthRequest.ReadyToLaunch): PayPalPendingRequest =
        PayPalPendingRequest.Failure(Exception("PayPal is not available"))

    /** No PayPal browser flow runs here, so a return to the app never carries a result. */
    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult =
        PayPalPaymentAuthResult.NoResult
}
