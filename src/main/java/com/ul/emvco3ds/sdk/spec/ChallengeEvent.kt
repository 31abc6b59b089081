package com.ul.emvco3ds.sdk.spec

/**
 * Common type of the events a challenge ends with: completion, protocol error or runtime error.
 */
interface ChallengeEvent
