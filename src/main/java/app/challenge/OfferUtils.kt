/*
 * Extension helpers that share no state. A channel drain takes whatever is already buffered
 * without suspending, for batching. A fade modifier calls back once a hide animation ends, and an
 * Activity is found by unwrapping contexts. The rest turn offer state into counter text, report
 * pointer-downs and clean up strings.
 */
package app.challenge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import app.offers.OfferUiState
import app.indicator.OfferText
import androidx.compose.animation.core.LinearOutSlowInEasing
import java.util.ArrayList
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope

/**
 * Takes up to [capacity] elements that are already waiting in the channel without suspending.
 * A closed channel's cause is rethrown.
 */
internal fun <E> ReceiveChannel<E>.receiveList(capacity: Int): List<E> {
    val list = ArrayList<E>()
    // The loop ends when capacity items are taken or nothing more is waiting, so a capacity of 0
    // returns an empty list at once.
    while (list.size != capacity) {
        val result = tryReceive()
        if (result.isFailure) {
            // A failure from an empty channel, or from one closed without a cause, has no
            // exception, so it breaks and returns what was taken. Only a close with a cause is
            // rethrown.
            result.exceptionOrNull()?.let { throw it }
            // it's empty, so return what we got so far
            break
        }
        list.add(result.getOrThrow())
    }
    return list
}

@Composable
internal fun Modifier.animatedFade(animationState: AnimationState, duration: Int, onExit: () -> Unit): Modifier {
    // onExit runs only when an animation finishes while the state is Hide. A finished Show
    // animation calls nothing.
    val opacity = animateFloatAsState(
        targetValue = when (animationState) {
            AnimationState.Show -> 1f
            AnimationState.Hide -> 0f
        },
        animationSpec = tween(durationMillis = duration, easing = LinearOutSlowInEasing),
        finishedListener = {
            if (animationState == AnimationState.Hide) onExit()
        }
    )
    return this.then(Modifier.graphicsLayer(alpha = opacity.value))
}

/**
 * Each ContextWrapper is unwrapped through baseContext until an Activity appears. A chain without
 * one throws IllegalStateException.
 */
internal tailrec fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> error("Should be called in the context of an Activity")
}

internal fun OfferText.formatOfferCounter(offerState: OfferUiState, maxOffersPerPage: Int): String? {
    // OfferNumberText gives the 1-based offer index, and any other OfferText type gives null.
    return when (this) {
        is OfferText.OfferNumberText -> {
            (offerState.currentOfferIndex + 1).toString()
        }
        is OfferText.OfferTextTemplate -> {
            var text = this.text
            val currentIndex = offerState.currentOfferIndex
            // For example, with 5 offers per page, index 6 gives ceil(7/5) = page 2. A
            // lastOfferIndex of 11 gives ceil(12/5) = 3 pages. min keeps the current page from
            // passing the last one.
            val currentPage = ceil((currentIndex + 1) / maxOffersPerPage.toDouble()).toInt()
            val lastPage = ceil((offerState.lastOfferIndex + 1) / maxOffersPerPage.toDouble()).toInt()
            val map = mapOf(
                "%^CURRENT_OFFER^%" to min(currentPage, lastPage).toString(),
                "%^TOTAL_OFFERS^%" to lastPage.toString()
            )
            map.entries.forEach {
                text = text.replace(it.key, it.value)
            }
            text
        }
        else -> null
    }
}

/**
 * Calls [onDown] for every pointer that goes down, looking at the initial pass.
 */
internal suspend fun PointerInputScope.detectPointerDown(onDown: () -> Unit) {
    val pass = PointerEventPass.Initial
    val requireUnconsumed = false
    coroutineScope {
        awaitEachGesture {
            // On the Initial pass, and with consumed downs accepted, this fires before children
            // can consume the event. awaitEachGesture waits for all pointers to lift, so onDown
            // fires once per gesture.
            awaitFirstDown(requireUnconsumed = requireUnconsumed, pass = pass)
            onDown()
        }
    }
}

internal fun String.capitalizeFirst() = replaceFirstChar {
    // Only a lowercase first character changes, and it is title-cased with English rules.
    if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString()
}

internal fun String.stripNonAscii(): String {
    val stringBuilder = StringBuilder()
    // Only characters from U+0000 to U+007F are kept, and all others are dropped.
    this.forEach { if (it in '\u0000'..<'\u0080') stringBuilder.append(it) }
    return stringBuilder.toString()
}
