/*
 * Keeps arbitrary values in an in-memory three-level map, receiver to tag to key, with insertion
 * order kept at each level. Suspend writers and removers all take one coroutine Mutex, so their
 * changes never interleave. Getters and clearStorage skip the lock and read or replace the maps
 * directly. Inner maps are created on the first write that needs them.
 */
package com.garsatia.threeDS2.main.common.utils.mutablesharedstate

import androidx.annotation.Keep
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StateStorage() : StateStorageContract {

    @Keep
    companion object {

        private val canonicalName: String? = StateStorage::class.java.canonicalName

        val TAG: String?
            get() = canonicalName
    }

    // receiver -> tag -> key -> state
    @Volatile private var receiverStates = LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, Any?>>>()

    private val mutex = Mutex()

    /**
     * getOrElse returns the existing map, or stores a new empty one and reads it back; the result
     * is nullable, hence the ?. chains at call sites.
     */
    private fun LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, Any?>>>.getOrCreateReceiverMap(key: String) = this.getOrElse(key) {
        this[key] = LinkedHashMap()
        this[key]
    }

    private fun LinkedHashMap<String, LinkedHashMap<String, Any?>>.getOrCreateTagMap(key: String) = this.getOrElse(key) {
        this[key] = LinkedHashMap()
        this[key]
    }

    override suspend fun setObjectState(receiver: String, tag: String, states: LinkedHashMap<String, Any?>) {
        mutex.withLock {
            // putAll merges: keys already under the tag but absent from states stay, and matching
            // keys are overwritten.
            val tagMap = receiverStates.getOrCreateReceiverMap(receiver)?.getOrCreateTagMap(tag)
            tagMap?.putAll(states)
        }
    }

    override fun getObjectStates(receiver: String, tag: String): HashMap<String, Any?>? {
        // Returns the stored inner map itself, not a copy; null when the receiver or tag is
        // absent.
        return receiverStates[receiver]?.get(tag)
    }

    override fun getReceiverState(receiver: String): HashMap<String, LinkedHashMap<String, Any?>>? {
        return receiverStates[receiver]
    }

    override suspend fun setStateForKey(receiver: String, tag: String, key: String, state: Any?) {
        mutex.withLock {
            receiverStates.getOrCreateReceiverMap(receiver)?.getOrCreateTagMap(tag)?.set(key, state)
        }
    }

    override fun getStateOfKey(receiver: String, tag: String, key: String): Any? {
        return receiverStates[receiver]?.get(tag)?.get(key)
    }

    override suspend fun removeObjectState(receiver: String, tag: String) {
        mutex.withLock { receiverStates[receiver]?.remove(tag) }
    }

    override suspend fun removeReceiver(receiver: String) {
        mutex.withLock { receiverStates.remove(receiver) }
    }

    override suspend fun removeStateForKey(receiver: String, tag: String, key: String) {
        mutex.withLock { receiverStates[receiver]?.get(tag)?.remove(key) }
    }

    override fun clearStorage() {
        // Swaps in a fresh root map instead of clearing it, so maps already handed out keep their
        // contents.
        receiverStates = LinkedHashMap()
    }

    /**
     * Stores one state under its key and returns the value it replaced, or null.
     */
    override suspend fun setState(receiver: String, stateKey: String, key: String, value: Any?): Any? =
        mutex.withLock {
            // put yields the prior value, so null means either no entry or a stored null.
            receiverStates.getOrCreateReceiverMap(receiver)?.getOrCreateTagMap(stateKey)?.put(key, value)
        }

    override suspend fun setState(receiver: String, stateKey: String, state: LinkedHashMap<String, Any?>) {
        // Same merge behaviour as setObjectState.
        setObjectState(receiver, stateKey, state)
    }
}
