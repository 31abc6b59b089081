/*
 * Checks under Robolectric that CurbClicableTextView passes one tap to its listener, then stays
 * unclickable until a second has passed on the main looper, and that a null listener leaves it
 * clickable. shownView attaches the control to a set-up activity. tap sends a down and up pair and
 * runs the looper, so the assertions see what the click posted.
 */
package com.drabevia.android.taximagic.view.controls

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the control alone, without the app's start
class CurbClicableTextViewTest {

    private fun shownView(): CurbClicableTextView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val view = CurbClicableTextView(activity).apply { text = "Tap" }
        activity.setContentView(view)
        // Runs pending main-looper work so the view is laid out before any tap reaches it.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Without idling, work the click posts to the main looper would not have run when the
        // assertions check isClickable.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun repeatedTapsWithinOneSecondReachTheListenerOnce() {
        val view = shownView()
        var clicks = 0
        view.setOnClickListener { clicks++ }

        tap(view)
        tap(view)
        assertEquals(1, clicks)
        // The first tap turns the view unclickable, which is why the second tap left the count at
        // 1.
        assertFalse(view.isClickable)

        // Moves the looper clock forward one second so delayed work that makes the view clickable
        // again runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(view.isClickable)
        tap(view)
        assertEquals(2, clicks)
    }

    @Test
    fun nullListenerLeavesTheViewClickableAndDoesNothing() {
        val view = shownView()
        view.setOnClickListener(null)

        tap(view)
        assertTrue(view.isClickable)
    }
}
