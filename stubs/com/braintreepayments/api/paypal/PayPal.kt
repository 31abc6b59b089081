// Stand-in for the Braintree Android SDK PayPal module v5 (com.braintreepayments.api:paypal, not served by Maven Central): called members only.
package com.braintreepayments.api.paypal

import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import java.util.UUID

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
    class ReadyToLaunch internal constructor(val approvalUrl: Uri, internal val returnUrl: Uri) : PayPalPaymentAuthRequest()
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
 * The PayPal sheet (PayPal's page in the browser, where the payer signs in and approves). No one is there to approve it:
 * a sheet that opens is closed by the user, and the app gets the cancel return. Only [approveNext], a test's own call,
 * has the next sheet approved by that PayPal account; its return then tokenizes to a nonce for the account.
 */
object PayPalSheet {
    private var approver: String? = null
    private val approved = mutableMapOf<String, String>()   // approval token -> payer e-mail

    @JvmStatic
    fun approveNext(payerEmail: String) {
        approver = payerEmail
    }

    /** The sheet of [token] closes: approved by the account a test named, else cancelled. The return URL the browser opens. */
    internal fun close(token: String, returnUrl: Uri): Uri {
        val payer = approver.also { approver = null }
        if (payer != null) approved[token] = payer
        return returnUrl.buildUpon().appendEncodedPath(if (payer != null) "onetouch/v1/success" else "onetouch/v1/cancel")
            .appendQueryParameter("token", token).build()
    }

    internal fun payer(token: String?): String? = approved.remove(token)
}

/** The PayPal client: a vault request needs a client token; tokenizing an approved return gives a nonce, a cancelled one Cancel. */
class PayPalClient(context: Context, private val authorization: String, private val appLinkReturnUrl: Uri?) {
    fun createPaymentAuthRequest(context: Context, payPalRequest: PayPalVaultRequest, callback: PayPalPaymentAuthCallback) {
        val request = if (authorization.isEmpty() || appLinkReturnUrl == null) {
            PayPalPaymentAuthRequest.Failure(Exception("Tokenization Key or client token was invalid."))
        } else {
            val token = "BA-" + UUID.randomUUID().toString().replace("-", "").take(17).uppercase()
            PayPalPaymentAuthRequest.ReadyToLaunch(Uri.parse("https://www.paypal.example/agreements/approve?ba_token=$token"), appLinkReturnUrl)
        }
        Handler(Looper.getMainLooper()).post { callback.onPayPalPaymentAuthRequest(request) }
    }

    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: (PayPalResult) -> Unit) {
        val url = paymentAuthResult.returnUrl
        val payer = if (url.path?.endsWith("/success") == true) PayPalSheet.payer(url.getQueryParameter("token")) else null
        val result = if (payer == null) PayPalResult.Cancel
            else PayPalResult.Success(PayPalAccountNonce("fake-paypal-" + UUID.randomUUID(), payer))
        Handler(Looper.getMainLooper()).post { callback(result) }
    }
}

/**
 * Opens the sheet, as the browser would; when it closes, the browser opens the app's return link, which the system hands
 * to the waiting activity as a new intent.
 */
class PayPalLauncher {
    fun launch(activity: ComponentActivity, paymentAuthRequest: PayPalPaymentAuthRequest.ReadyToLaunch): PayPalPendingRequest {
        val token = paymentAuthRequest.approvalUrl.getQueryParameter("ba_token")!!
        Handler(Looper.getMainLooper()).post {
            val back = Intent(Intent.ACTION_VIEW, PayPalSheet.close(token, paymentAuthRequest.returnUrl))
            Instrumentation().callActivityOnNewIntent(activity, back)
        }
        return PayPalPendingRequest.Started(paymentAuthRequest.returnUrl.toString())
    }

    /** A return to the app carries a result when it opens the return link of the pending request. */
    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult {
        val data = intent.data ?: return PayPalPaymentAuthResult.NoResult
        return if (data.toString().startsWith(pendingRequest.pendingRequestString)) PayPalPaymentAuthResult.Success(data)
            else PayPalPaymentAuthResult.NoResult
    }
}
