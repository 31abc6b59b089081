/*
 * Adds a PayPal account as a payment method. submitWithToken exchanges the PayPal nonce and the
 * stored PayPal device data for a server token, wraps it in a VERIPAY card token labelled with the
 * account email and owned by the current user, then hands it to the inherited addPayment. The
 * constructor flags pass straight to AddPaymentUseCase.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CardToken
import com.drabevia.android.taximagic.data.model.network.PaymentToken
import com.drabevia.android.taximagic.data.model.network.Values
import com.drabevia.android.taximagic.data.model.util.TokenType
import com.drabevia.android.taximagic.generated.protobuf.Way2I
import com.drabevia.android.taximagic.network.RequestResult
import logging.Logger2

class AddPayPalUseCase(
	private val payPalNonce: String,
	private val payPalAccountEmail: String,
	selectAddedPayment: Boolean,
	isRegistration: Boolean,
	isFromBooking: Boolean
) : AddPaymentUseCase(selectAddedPayment, isRegistration, isFromBooking) {

	override suspend fun submitWithToken(token: String): RequestResult<*> {
		val tokenizeResult = networkApi.tokenizePayPal(payPalNonce, paymentsRepository.payPalDeviceData, token)
		// Any non-success from tokenizePayPal is logged and converted with toServerError.
		if (tokenizeResult !is RequestResult.Success) {
			Logger2.d(TAG, "onJwtTokenReceived onError: " + tokenizeResult.message)
			return tokenizeResult.toServerError()
		}
		val response: Way2I.RegisterPayPalResponse? = tokenizeResult.data
		// A success with no body, or with no token in it, gives an empty ServerError, so
		// addPayment is never reached with a null card token.
		if (response?.token == null) {
			return RequestResult.ServerError<Any>(null, null)
		}
		val paymentToken = PaymentToken(
			token = CardToken(
				TokenType.VERIPAY.toString(),
				values = Values(cardToken = tokenizeResult.data!!.token, expMonth = 12, expYear = 2028)),
			paymentType = "paypal", customLabel = payPalAccountEmail,
			associatedEntityId = AppDependencies.userDataRepository.id)
		return addPayment(paymentToken)
	}

	companion object {
		private const val TAG = "AddPayPalUseCase"
	}
}
