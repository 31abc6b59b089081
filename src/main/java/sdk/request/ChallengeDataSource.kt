/*
 * Wraps a logger and a ChallengeFactory passed in at construction.
 */
package sdk.request

import app.challenge2.ChallengeFactory

import logging.Logger2

class ChallengeDataSourceImpl(
  private val logger: Logger2,
  private val challengeRepository: ChallengeFactory
)
