/*
 * Carries the transaction id and tokens needed to finish adding a card after its challenge.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.PaymentToken

data class CardPostChallengeData (
    val threeDsServerTransactionId: String,
    var jwtToken: String,
    val veripayToken: String,
    val paymentToken: PaymentToken
)
