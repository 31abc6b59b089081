/*
 * Single-method listener through which SDK events reach the host; it can be written as a lambda.
 */
package com.raltetia.roktsdk

fun interface RoktEventListener {
    fun onEvent(event: RoktEvent)
}
