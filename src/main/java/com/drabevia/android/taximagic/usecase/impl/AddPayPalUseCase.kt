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
		val verifyResult = networkApi.verifyPhone(payPalNonce, paymentsRepository.deviceId, token)
		// Any non-success from verifyPhone is logged and converted with toServerError.
		if (verifyResult !is RequestResult.Success) {
			Logger2.d(TAG, "onJwtTokenReceived onError: " + verifyResult.message)
			return verifyResult.toServerError<Any>()
		}
		val response: Way2I.RegisterPayPalResponse? = verifyResult.data
		// A success without a token still fails, with both arguments null.
		if (response?.token == null) {
			return RequestResult.ServerError(null, null)
		}
		// data and its token are non-null here because of the check above; the expiry month and
		// year are fixed values, not read from the response.
		val paymentToken = PaymentToken(
			token = CardToken(
				TokenType.VERIPAY.toString(),
				values = Values(token = verifyResult.data!!.token, expirationMonth = 12, expirationYear = 2028)),
			type = "paypal", displayName = payPalAccountEmail,
			userId = AppDependencies.userDataRepository.userId)
		return addPayment(paymentToken)
	}

	companion object {
		private const val TAG = "AddPayPalUseCase"
	}
}
