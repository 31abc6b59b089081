/*
 * Turns a Play Services token task into a coroutine result: when the task completes, the token is
 * read and logged, and the continuation resumes with it.
 */
package com.drabevia.android.taximagic.data.logic

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.Result
import kotlin.coroutines.Continuation
import logging.Logger2

class FcmTokenCompleteListener<TResult>(
    private val continuation: Continuation<String?>,
) : OnCompleteListener<String> {

    @Suppress("ResultOfMethodCallIgnored")
    override fun onComplete(task: Task<String>) {
        Logger2.info("AppDataLoader", "FirebaseMessaging onComplete")
        var token: String? = null
        try {
            // Reading the result throws if the task failed, so failures are logged here and the
            // token stays null.
            token = task.result
        } catch (e: Exception) {
            Logger2.error(e, "FirebaseMessaging get token failed", "AppDataLoader")
        }
        Logger2.info("AppDataLoader", "FirebaseMessaging token: $token")
        // The continuation always resumes with success, so the awaiting caller sees a null token
        // rather than an exception.
        continuation.resumeWith(Result.success(token))
    }
}
