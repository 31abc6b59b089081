/*
 * Lists the results of adding a credit card: success with the new card id, a challenge carrying
 * its parameters and post-challenge data, a geocoded zip address, or a failure with an optional
 * title and message.
 */
package com.drabevia.android.taximagic.view.state

import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.drabevia.android.taximagic.data.model.CardPostChallengeData
import com.drabevia.android.taximagic.data.model.network.CurbLocation

sealed class AddCreditCardViewState {
    class CreditCardAdded(val cardId: Int) : AddCreditCardViewState()
    class ShowChallenge(
        val challengeParams: ChallengeParameters,
        val postChallengeData: CardPostChallengeData,
    ) : AddCreditCardViewState()

    class AddressFromZipGeocoded(val location: CurbLocation?) : AddCreditCardViewState()

    class AddingCreditCardFailed(val errorTitle: String?, val errorMessage: String?) :
        AddCreditCardViewState()
}
