/*
 * Models the two outcomes of adding a card: added with its id, or a challenge to complete first.
 */
package com.drabevia.android.taximagic.data.model

import com.garsatia.core.transaction.challenge.ChallengeParameters

sealed class AddPaymentResult {
    class PaymentAdded(val addedCardId: Int) : AddPaymentResult()
    class VerificationChallengeRequired(
        val challengeParams: ChallengeParameters,
        val postChallengeData: CardPostChallengeData
    ) : AddPaymentResult()
}
