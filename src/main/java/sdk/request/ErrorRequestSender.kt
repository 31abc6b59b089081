/*
 * Keeps a logger and a ChallengeFactory, and defines a private RequestData record pairing a
 * nullable error message with a nullable URL.
 */
package sdk.request

import app.challenge2.ChallengeFactory

import com.garsatia.threeDS2.main.common.model.errors.ErrorMessageImpl

import logging.Logger2

import userprefs.RequestData

class ErrorRequestSenderImpl(
  private val logger: Logger2,
  private val challengeRepository: ChallengeFactory
) {

  private data class ErrorRequest(
    val errorMessage: ErrorMessageImpl?,
    override val url: String?
  ): RequestData
}
