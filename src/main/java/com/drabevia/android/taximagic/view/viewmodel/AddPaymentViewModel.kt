/*
 * Keeps the PayPal add-payment state for the screen: a client token and a pending-request string
 * stored in SharedPreferences, and coroutines that fetch the token and add the account the PayPal
 * flow returns. Results reach the view through stateLiveData. The preferences are resolved on
 * first use, so every getter, setter and clearPaypalData call works on the same instance.
 * clearPaypalData deletes both stored values together.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.AddPaymentViewState
import kotlinx.coroutines.launch

class AddPaymentViewModel : ViewModel() {

    val stateLiveData: SingleEventLiveData<AddPaymentViewState> = SingleEventLiveData<AddPaymentViewState>()
    /**
     * Resolved once, on first access, by invoking a new AddPaymentPrefsProvider and casting the
     * result; the cast throws ClassCastException if that result is not SharedPreferences.
     */
    private val prefs: SharedPreferences by lazy { AddPaymentPrefsProvider()() as SharedPreferences }

    /**
     * Returns null when nothing was stored or after clearing; assigning null removes the key
     * instead of storing an empty value.
     */
    var clientToken: String?
        get(): String? = prefs.getString(KEY_PAYPAL_CLIENT_TOKEN, null)
        set(token) {
            val editor = prefs.edit()
            editor.putString(KEY_PAYPAL_CLIENT_TOKEN, token)
            // apply commits to memory at once, so the getter sees the new value right away, while
            // the disk write finishes in the background.
            editor.apply()
        }

    var paypalLink: String?
        get(): String? = prefs.getString(KEY_PAYPAL_PENDING_REQUEST_STRING, null)
        set(pendingRequest) {
            val editor = prefs.edit()
            editor.putString(KEY_PAYPAL_PENDING_REQUEST_STRING, pendingRequest)
            editor.apply()
        }

    /** Fetches a PayPal client token; CollectPaypalData then starts the PayPal vault flow. */
    fun startPayPal() {
        // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch { FetchPaypalTokenLambda(this@AddPaymentViewModel)() }
    }

    /** Adds the PayPal account the flow returned; posts PayPalAdded or AddingPaypalFailed. */
    fun launchPaypalPayment(
        payPalNonce: String,
        payPalAccountEmail: String,
        selectAddedPayment: Boolean,
        isRegistration: Boolean,
        isFromBooking: Boolean
    ) {
        // Also runs in viewModelScope, so an add still in progress is dropped if the screen's view
        // model is cleared.
        viewModelScope.launch {
            AddPaypalPaymentLambda(
                payPalNonce, payPalAccountEmail, selectAddedPayment, isRegistration, isFromBooking,
                this@AddPaymentViewModel
            )()
        }
    }

    fun clearPaypalData() {
        val pendingRequestEditor = prefs.edit()
        // Putting null removes the key, so both getters return null afterwards.
        pendingRequestEditor.putString(KEY_PAYPAL_PENDING_REQUEST_STRING, null)
        pendingRequestEditor.apply()
        val clientTokenEditor = prefs.edit()
        clientTokenEditor.putString(KEY_PAYPAL_CLIENT_TOKEN, null)
        clientTokenEditor.apply()
    }

    companion object {
        private const val KEY_PAYPAL_CLIENT_TOKEN: String = "client_token"
        private const val KEY_PAYPAL_PENDING_REQUEST_STRING: String = "paypal_pending_request_string"
    }
}
