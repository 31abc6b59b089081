/*
 * Declares a three-level store keyed by receiver, then by state key, then by key, as the nested
 * map types show.
 */
package com.garsatia.threeDS2.main.common.utils.mutablesharedstate;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StateStorageContract {

    /**
     * The mutators are Kotlin suspend functions that complete through their Continuation. The
     * reads such as getReceiverState and getStateOfKey return synchronously.
     */
    Object removeReceiver(String receiver, Continuation<? super Unit> $completion);

    HashMap<String, LinkedHashMap<String, Object>> getReceiverState(String receiver);

    Object removeObjectState(String receiver, String stateKey, Continuation<? super Unit> $completion);

    Object removeStateForKey(String receiver, String stateKey, String key, Continuation<? super Unit> $completion);

    Object setObjectState(String receiver, String stateKey, LinkedHashMap<String, Object> newState, Continuation<? super Unit> $completion);

    Object setStateForKey(String receiver, String objectStateKey, String key, Object value, Continuation<? super Unit> $completion);

    Object getStateOfKey(String receiver, String objectStateKey, String key);

    HashMap<String, Object> getObjectStates(String receiver, String stateKey);

    /**
     * Writes a single key inside one object state. Unlike the other mutators, its Continuation is
     * typed Object, so it can resume with a value instead of Unit.
     */
    Object setState(String receiver, String stateKey, String key, Object value, Continuation<Object> $completion);

    /**
     * Writes a whole object-state map at once, which is what separates this overload from the
     * per-key setState above.
     */
    Object setState(String receiver, String stateKey, LinkedHashMap<String, Object> state, Continuation<? super Unit> $completion);

    void clearStorage();
}
