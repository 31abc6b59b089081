package com.garsatia.threeDS2Service

/**
 * What initialisation does when its data (device info, certificates) is not ready in time.
 */
typealias InitializationTimeoutAction = suspend () -> Unit
