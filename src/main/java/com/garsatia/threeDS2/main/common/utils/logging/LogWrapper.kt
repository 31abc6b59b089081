/*
 * Sends tagged log messages at five levels (verbose, debug, info, warning, error) to Timber, with
 * or without a throwable. Each method sets a tag and then logs right away. The tag applies only to
 * the next Timber call, so the two calls must stay together. Calling init with true plants a
 * DebugTree. Nothing else here plants a tree, so without init(true) these calls print nothing.
 */
package com.garsatia.threeDS2.main.common.utils.logging

import timber.log.Timber

internal class LogWrapper : LogWrapperContract {
    override fun init(debug: Boolean) {
        if (debug) {
            Timber.plant(Timber.DebugTree())
        }
    }

    override fun v(tag: String, message: String?) {
        // Timber.tag is used by the very next log call on the same thread and then cleared, so
        // keep no code between these two lines.
        Timber.tag(tag)
        Timber.v(message)
    }

    override fun d(tag: String, message: String?) {
        Timber.tag(tag)
        Timber.d(message)
    }

    override fun w(tag: String, message: String?) {
        Timber.tag(tag)
        Timber.w(message)
    }

    override fun i(tag: String, message: String?) {
        Timber.tag(tag)
        Timber.i(message)
    }

    override fun e(tag: String, message: String?) {
        Timber.tag(tag)
        Timber.e(message)
    }

    override fun v(tag: String, message: String?, error: Throwable) {
        Timber.tag(tag)
        // Timber takes the throwable before the message, the reverse of this method's parameter
        // order.
        Timber.v(error, message)
    }

    override fun d(tag: String, message: String?, error: Throwable) {
        Timber.tag(tag)
        Timber.d(error, message)
    }

    override fun w(tag: String, message: String?, error: Throwable) {
        Timber.tag(tag)
        Timber.w(error, message)
    }

    override fun i(tag: String, message: String?, error: Throwable) {
        Timber.tag(tag)
        Timber.i(error, message)
    }

    override fun e(tag: String, message: String?, error: Throwable) {
        Timber.tag(tag)
        Timber.e(error, message)
    }
}
