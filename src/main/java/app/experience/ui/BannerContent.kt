/*
 * Renders the current layout model through the render registry with tap, positioning and slide
 * modifiers, a resolved dark-mode flag and a width breakpoint index. When the shared visibility
 * state turns to Hide, a DismissAction clears visibleState and runs the exit callback. Most models
 * are dismissed at once; overlays and sheets are dismissed after a downward slide.
 */
package app.experience.ui

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.window.layout.WindowMetricsCalculator
import app.challenge.AnimationState
import app.challenge.findActivity
import app.creative.ComponentModel
import core.ColorMode
import app.offers.LayoutUiState
import app.offers.LayoutViewModel
import mvi.base.UiResult
import app.offer.ui.ModelRenderRegistry

@Composable
internal fun BannerContent(
    renderRegistry: ModelRenderRegistry,
    uiState: UiResult.Success<LayoutUiState>,
    sheetVisible: MutableState<Boolean>,
    dismissed: MutableState<Boolean>,
    visibleState: MutableState<Boolean>,
    onExitCallback: MutableState<() -> Unit>,
    modifier: Modifier,
    themeMode: ColorMode?,
    visibility: MutableState<AnimationState>,
    model: LayoutViewModel
) {
    val component = uiState.value.model

    // Taps on the content mark it as interacted with, except for bottom sheets
    val onTap = remember(sheetVisible) { SetVisibleTrue(sheetVisible) }
    // Bottom sheets get no tap detector, so tapping them never sets sheetVisible.
    var tapModifier: Modifier = Modifier
    if (component !is ComponentModel.SheetStateSnapshot) {
        tapModifier = tapModifier.pointerInput(Unit) { detectTapGestures { onTap() } }
    }
    // Fires on every layout placement, setting dismissed to true once the content has been
    // positioned.
    val onPositioned = remember(dismissed) { SetVisibleTrueOnResult(dismissed) }
    var animatedModifier = tapModifier.onGloballyPositioned(onPositioned)

    val animState = visibility.value
    val act = LocalContext.current.findActivity()
    val heightConfiguration = LocalConfiguration.current
    // Window height in pixels, recomputed only when the configuration changes; the slide-out
    // travels this far.
    val screenHeight = remember(heightConfiguration) {
        WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(act)
            .bounds
            .toComposeRect()
            .size
            .height
            .toInt()
    }

    val onDismiss = remember(visibleState, onExitCallback) { DismissAction(visibleState, onExitCallback) }
    if (component !is ComponentModel.Overlay && component !is ComponentModel.SheetStateSnapshot) {
        // No exit animation: leave right away once hidden
        if (animState == AnimationState.Hide) {
            onDismiss()
        }
    } else {
        // Hide moves the content one window height down, below the bottom edge; Show restores its
        // laid-out place.
        val targetOffset = when (animState) {
            AnimationState.Hide -> IntOffset(0, screenHeight)
            AnimationState.Show -> IntOffset.Zero
        }
        // Runs whenever an animation settles, so a finished Show must not dismiss.
        val onFinished: (IntOffset) -> Unit = remember(animState, onDismiss) {
            { if (animState == AnimationState.Hide) onDismiss() }
        }
        val offset = animateIntOffsetAsState(
            targetValue = targetOffset,
            animationSpec = tween(durationMillis = 200, easing = LinearOutSlowInEasing),
            label = "slideOutDownwards",
            finishedListener = onFinished
        )
        // The lambda is read during placement, so animation frames do not recompose this function.
        val offsetProvider: Density.() -> IntOffset = remember(offset) { { offset.value } }
        animatedModifier = animatedModifier.then(Modifier.offset(offsetProvider))
    }
    val contentModifier = animatedModifier.then(modifier)
    val offerUiState = uiState.value.offerUiState

    // Null or other modes follow the system setting; only LIGHT and DARK override it.
    val isDark = when (themeMode) {
        null -> null
        ColorMode.LIGHT -> false
        ColorMode.DARK -> true
        else -> isSystemInDarkTheme()
    } ?: isSystemInDarkTheme()

    // Compute breakpoints
    val wd = LocalContext.current
    val breakpointActivity = wd.findActivity()
    val bps = uiState.value.offerUiState.breakpoints
    val density = LocalDensity.current
    val widthConfiguration = LocalConfiguration.current
    // Recomputed when the configuration or breakpoint map changes; pixels are converted to dp and
    // truncated, e.g. 1080 px at density 2.625 gives 411 dp.
    val breakpointIndex = remember(widthConfiguration, bps) {
        val widthDp = density.run {
            WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(breakpointActivity)
                .bounds
                .toComposeRect()
                .size
                .width
                .toDp()
        }.value.toInt()
        breakpointIndex(bps, widthDp)
    }

    // Events raised by the rendered model go straight to the view model.
    renderRegistry.renderModel(
        model = component,
        modifier = contentModifier,
        isPressed = false,
        offerState = offerUiState,
        isDarkModeEnabled = isDark,
        breakpointIndex = breakpointIndex,
        onEventSent = EventForwarder(model)
    )
}

/**
 * Returns the index, in ascending order, of the largest breakpoint not above the width. With
 * values 0, 600 and 840, width 700 first falls below 840 at index 2, giving 1; width 900 falls
 * below none, giving 3 - 1 = 2. One entry always gives 0, and an empty map or a width under every
 * value gives -1.
 */
private fun breakpointIndex(breakpoints: Map<String, Int>, widthDp: Int): Int {
    if (breakpoints.size == 1) return 0
    val sorted = breakpoints.toList().sortedBy { it.second }
    // Index of the first breakpoint wider than the screen, minus one
    val index = sorted.indexOfFirst { widthDp < it.second }.takeIf { it != -1 }
    return (index ?: sorted.size) - 1
}
