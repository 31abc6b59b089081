/*
 * Groups the coroutine contexts work can run on: main, I/O, default, unconfined and a limited
 * default context.
 */
package com.garsatia.threeDS2.main.common.utils.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface BaseCoroutineContext {

    CoroutineContext getMain();

    CoroutineContext getIo();

    CoroutineContext getDefault();

    CoroutineContext getUnconfined();

    CoroutineContext getLimitDefault();
}
