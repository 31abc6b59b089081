/*
 * Collects extension helpers used across the SDK. They cover coroutine launchers tied to an
 * Espresso idling counter, a polling wait with a timeout, and flow operators for throttling,
 * delaying and retrying. They also map Retrofit responses, run view animations, supply null
 * defaults and branch on the night-mode and orientation configuration. The only state they share
 * is the idling counter, keyed by name, and the two hex bounds. A name raised by
 * launchIdlingIncrement must later be lowered by launchIdlingDecrement with the same name, or the
 * counter stays busy.
 */
package com.garsatia.threeDS2.main.common.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet

import coil.load
import coil.request.CachePolicy
import coil.request.Disposable

import com.garsatia.threeDS2.main.common.model.AppUiMode
import com.garsatia.threeDS2.main.common.utils.idlingresources.EspressoIdlingResource
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException

import java.util.ArrayList
import java.util.Date

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

import retrofit2.Response

object Extensions {

    /**
     * Bounds for checkHexNumber: the values of eight hex digits, all set and all clear.
     */
    val MAX_HEX_VALUE = "FFFFFFFF".toLong(16)
    val MIN_HEX_VALUE = "00000000".toLong(16)

    /**
     * Calls action with value only when the receiver is false and then returns Unit; when the
     * receiver is true, action is skipped and the result is null.
     */
    fun <T> Boolean.doOnFalse(value: T? = null, action: (T?) -> Unit): Unit? =
        takeIf { !it }?.let { action(value) }

    fun CoroutineScope.launchIdling(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        name: String,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        // Incrementing before launch marks the resource busy even before the coroutine is
        // scheduled. invokeOnCompletion fires on normal end, failure and cancellation, so the
        // count is balanced in each case.
        EspressoIdlingResource.increment(name)
        return launch(context, start, block).apply {
            invokeOnCompletion {
                EspressoIdlingResource.decrement(name)
            }
        }
    }

    fun CoroutineScope.launchIdlingIncrement(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        name: String,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        // Only raises the counter; a matching launchIdlingDecrement with the same name must
        // follow.
        EspressoIdlingResource.increment(name)
        return launch(context, start, block)
    }

    fun CoroutineScope.launchIdlingDecrement(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        name: String,
        block: suspend CoroutineScope.() -> Unit,
    ): Job =
        launch(context, start, block).apply {
            invokeOnCompletion {
                EspressoIdlingResource.decrement(name)
            }
        }

    /**
     * Waits until every predicate returns true. Fails with [SDKRuntimeException]
     * if the predicates are still running after [timeoutMillis].
     */
    @Throws(RuntimeException::class)
    fun CoroutineScope?.validateTasksCompletion(
        coroutineContext: CoroutineContext = Dispatchers.IO,
        timeoutMillis: Long = 5000L,
        predicates: List<() -> Boolean>,
    ): Deferred<Boolean>? = this?.async(coroutineContext) {
        // Checks the predicates one after another, polling each every millisecond until it returns
        // true. A predicate that never becomes true keeps this loop running until the timeout
        // child cancels it.
        val tasks = async {
            predicates.forEach {
                while (true) {
                    if (it()) {
                        break
                    }
                    delay(1)
                }
            }
            true
        }
        // Races the polling task. If it is still active after timeoutMillis, it is cancelled and
        // the thrown SDKRuntimeException fails the outer async, so awaiting the returned Deferred
        // rethrows it. A null receiver returns null and runs nothing.
        val timeout = async {
            delay(timeoutMillis)
            if (!tasks.isActive) {
                true
            } else {
                tasks.cancel("Initialization data collection has reached timeout")
                throw SDKRuntimeException(RuntimeException("Initialization data collection has reached timeout"))
            }
        }
        tasks.await()
        // Without this cancel the outer async would stay open for the whole timeout even when
        // every predicate has already passed.
        timeout.cancel()
        true
    }

    suspend fun <T> Response<T>.isSuccessfulApiCall(
        successCopy: suspend FlowCollector<T>.(T) -> Unit,
        failureCopy: () -> Unit,
    ): Flow<T> = flow {
        // successCopy gets the collector and chooses what to emit, only for a non-null body on a
        // successful status. In every other case failureCopy runs and the flow completes without
        // emitting.
        body()?.let { body ->
            isSuccessful.takeIf { it }?.let { successCopy(this, body) } ?: failureCopy()
        } ?: failureCopy()
    }

    /**
     * Emits the first value of every [windowMillis] window and drops the other values of that window.
     */
    fun <T> Flow<T>.throttleFirst(windowMillis: Long): Flow<T> = flow {
        // The first window starts when collection starts, not at the first value.
        var lastEmitTime = System.currentTimeMillis()
        var emitted = false

        collect { value ->
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - lastEmitTime

            if (elapsedTime >= windowMillis) {
                // Move to the current window and allow emission
                lastEmitTime += (elapsedTime / windowMillis) * windowMillis
                emitted = false
            }

            if (!emitted) {
                emit(value)
                emitted = true
            }
        }
    }

    fun <T> Flow<T>.emitWithDelay(delayMillis: Long): Flow<T> = flow {
        collect { value ->
            delay(delayMillis)
            emit(value)
        }
    }

    fun <T> Flow<T>.compute(action: suspend FlowCollector<T>.(T) -> Unit): Flow<T> = flow {
        // action may emit zero, one or several values for each upstream value.
        collect { value ->
            action(this@flow, value)
        }
    }

    inline fun <T, reified R : Exception> Flow<Result<T>>.applyCommonSideEffects(
        maxRetries: Int = 0,
        noinline retryDelay: ((retryAttempt: Long) -> Long)? = null,
    ): Flow<Result<T>> {
        return retryWhen { cause, i ->
            if (cause is R && (i < ConstantUtils.getRetries() || i < maxRetries)) {
                retryDelay?.invoke(i)?.let { delay(it) }
                true
            } else {
                false
            }
        }
    }

    fun View.fadeOut(duration: Long): View {
        // The view is made visible first so the fade can be seen, and it becomes GONE only when
        // the animation ends.
        visibility = View.VISIBLE
        animate()
            .alpha(0.0f)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }
            })
        return this
    }

    fun View.rotationAnimation(
        targetValue: Float,
        duration: Long,
        startValue: Float,
    ): View = apply {
        // The view is shown when the rotation starts and snaps back to startValue when it ends,
        // leaving no lasting rotation.
        animate()
            .rotationY(targetValue)
            .setDuration(duration)
            .withStartAction { visibility = View.VISIBLE }
            .withEndAction { rotationY = startValue }
    }

    fun ConstraintSet.setMargins(
        viewId: Int,
        top: Int? = null,
        bottom: Int? = null,
        start: Int? = null,
        end: Int? = null,
    ): Unit? {
        // Only non-null margins are applied. The result is Unit only when end is given and null
        // otherwise.
        top?.let { setMargin(viewId, ConstraintSet.TOP, it) }
        bottom?.let { setMargin(viewId, ConstraintSet.BOTTOM, it) }
        start?.let { setMargin(viewId, ConstraintSet.START, it) }
        return end?.let { setMargin(viewId, ConstraintSet.END, it) }
    }

    fun Int?.orZero(): Int {
        return this ?: 0
    }

    inline fun Float?.orZero(): Float {
        return this ?: 0f
    }

    /**
     * Discards the receiver and returns Unit.
     */
    fun <T> T.orUnit() {}

    inline fun <T> T.isNotNull(): Boolean {
        return this != null
    }

    fun <T> T.isNull(): Boolean = this == null

    inline fun Boolean?.orFalse(): Boolean {
        return this ?: false
    }

    inline fun <T> ArrayList<T>?.orEmpty(): ArrayList<T> {
        return this ?: ArrayList<T>()
    }

    fun String.removeLineBreaks(): String = this.replace("\n", "")

    fun Activity?.uiMode(): AppUiMode =
        this?.intent?.extras?.run {
            // A missing or unrecognised "uiMode" extra becomes "light". A null activity, intent or
            // extras gives the default AppUiMode().
            val uiMode = when (getString("uiMode")) {
                "light" -> "light"
                "dark" -> "dark"
                else -> "light"
            }
            AppUiMode(uiMode)
        } ?: AppUiMode()

    sealed class ThymeMode {
        data object DayModeSelected : ThymeMode()
        data object NightModeSelected : ThymeMode()
        data object UnKnown : ThymeMode()
    }

    fun <T : Number> Activity.uiModeConfiguration(
        lightHorizontalAction: () -> T,
        darkHorizontalAction: () -> T,
        lightVerticalAction: () -> T,
        darkVerticalAction: () -> T,
    ): T = when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
        true -> when (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            true -> lightVerticalAction()
            false -> lightHorizontalAction()
        }

        false -> when (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            true -> darkVerticalAction()
            false -> darkHorizontalAction()
        }
    }

    fun <T> Activity.uiModeConfiguration(
        lightAction: () -> T,
        darkAction: () -> T,
    ): T = when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
        Configuration.UI_MODE_NIGHT_YES -> darkAction()
        Configuration.UI_MODE_NIGHT_NO -> lightAction()
        else -> lightAction()
    }

    fun Date.checkValidity(validFrom: Date?, validUntil: Date?): Boolean {
        // A null bound gives false. Otherwise the result is true only when this date is both
        // earlier than validFrom and later than validUntil.
        return if (validFrom == null || validUntil == null) {
            false
        } else {
            before(validFrom) && after(validUntil)
        }
    }

    fun String.decodeFromBase64String(): ByteArray {
        // Uses the URL-safe alphabet with no padding or line wraps; malformed input makes
        // Base64.decode throw IllegalArgumentException.
        return Base64.decode(this, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    fun String?.checkHexNumber(): Boolean = try {
        // Strips every leading '#' and parses the rest as hex. "#FF0000" gives true, while "-1"
        // (below MIN) or a nine-digit value above MAX gives false. Null, non-hex text and Long
        // overflow also give false, the last two through the catch.
        this?.trimStart('#')
            ?.toLong(16)
            ?.let { value -> value <= MAX_HEX_VALUE && value >= MIN_HEX_VALUE }
            .orFalse()
    } catch (_: Exception) {
        false
    }

    /**
     * Same success rule as isSuccessfulApiCall, but returns the Result directly instead of a flow.
     */
    fun <T : Any> Response<T>.isSuccessfulCall(
        successfulAction: (T) -> Success<T>,
        failedCall: () -> Failure,
    ): Result<T> =
        body()?.let { body ->
            isSuccessful.takeIf { it }?.let { successfulAction(body) } ?: failedCall()
        } ?: failedCall()

    fun View.fadeIn(duration: Long): View {
        // Starting from alpha 0 makes every fade begin fully transparent.
        alpha = 0f
        visibility = View.VISIBLE

        animate()
            .alpha(1f)
            .setDuration(duration)
            .setListener(null)
        return this
    }

    fun ImageView.loadImage(uri: Uri): Disposable =
        load(uri) {
            diskCachePolicy(CachePolicy.ENABLED)
            bitmapConfig(Bitmap.Config.ARGB_8888)
            // With a custom target, Coil does not set the image itself. The view is hidden when
            // loading fails and shown with the drawable when it succeeds.
            target(
                onError = {
                    this@loadImage.visibility = View.GONE
                },
                onSuccess = { drawable ->
                    this@loadImage.visibility = View.VISIBLE
                    this@loadImage.setImageDrawable(drawable)
                },
            )
        }
}
