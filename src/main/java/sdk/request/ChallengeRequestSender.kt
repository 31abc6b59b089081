/*
 * Keeps a ChallengeFactory and defines a private RequestData record of nullable request data, URL
 * and SDK transaction id.
 */
package sdk.request

import app.challenge2.ChallengeFactory

import userprefs.RequestData

class ChallengeRequestSenderImpl(
  private val challengeRepository: ChallengeFactory
) {

  private data class ChallengeRequest(
    override val requestData: String?,
    override val url: String?,
    override val sdkTransId: String?
  ) : RequestData
}
