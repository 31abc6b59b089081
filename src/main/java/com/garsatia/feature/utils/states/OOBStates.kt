/*
 * Sealed states for OobChallenge, NotOob and OobBackFromBackground. Each one overrides the mutable
 * messageVersion, which defaults to MessageVersions.V_220's value, so the version takes part in
 * equals and copy.
 */
package com.garsatia.feature.utils.states

import com.garsatia.core.transaction.model.repositories.MessageVersions

sealed class OOBStates(open var messageVersion: String) {

    data class OobChallenge(
        override var messageVersion: String = MessageVersions.V_220.value
    ): OOBStates(messageVersion)

    data class NotOob(
        override var messageVersion: String = MessageVersions.V_220.value
    ): OOBStates(messageVersion)

    data class OobBackFromBackground(
        override var messageVersion: String = MessageVersions.V_220.value
    ): OOBStates(messageVersion)
}
