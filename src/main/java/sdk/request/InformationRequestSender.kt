/*
 * Keeps a logger and a ChallengeFactory, and defines a private RequestData record wrapping one
 * non-null InformationData value.
 */
package sdk.request

import app.challenge2.ChallengeFactory

import com.garsatia.core.transaction.model.InformationData

import logging.Logger2

import userprefs.RequestData

class InformationRequestSenderImpl(
  private val logger: Logger2,
  private val challengeRepository: ChallengeFactory
) {

    private data class InformationRequest(override val information: InformationData) : RequestData
}
