package com.garsatia.threeDS2.main.common.utils.logging

/**
 * The SDK's logger: each call takes a tag and a message, optionally with the error to log.
 */
interface LogWrapperContract {
    fun init(debug: Boolean)

    fun v(tag: String, message: String?)

    fun d(tag: String, message: String?)

    fun w(tag: String, message: String?)

    fun i(tag: String, message: String?)

    fun e(tag: String, message: String?)

    fun v(tag: String, message: String?, error: Throwable)

    fun d(tag: String, message: String?, error: Throwable)

    fun w(tag: String, message: String?, error: Throwable)

    fun i(tag: String, message: String?, error: Throwable)

    fun e(tag: String, message: String?, error: Throwable)
}
