/*
 * Sealed states for metadata setup: not ready, ready, or failed with its exception.
 */
package com.garsatia.core.utils.keys

sealed class MetadataStates {
    internal data object NotReady : MetadataStates()
    internal data object Ready : MetadataStates()
    internal class InitializationError(val exception: Throwable) : MetadataStates()
}
