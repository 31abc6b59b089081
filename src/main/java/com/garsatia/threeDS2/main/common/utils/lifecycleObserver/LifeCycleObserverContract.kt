package com.garsatia.threeDS2.main.common.utils.lifecycleObserver

import androidx.lifecycle.LifecycleEventObserver

/**
 * The SDK's lifecycle observer, registered on an owner's lifecycle to follow its events.
 */
interface LifeCycleObserverContract : LifecycleEventObserver
