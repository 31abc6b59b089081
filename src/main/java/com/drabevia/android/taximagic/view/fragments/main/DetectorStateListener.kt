/*
 * Gesture listener that reacts only to moves: when the detector's current event action is
 * ACTION_MOVE it sets the result fragment's tracking flag and calls its enableMyLocation; down and
 * up do nothing.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.MotionEvent
import gestures.GestureListener
import touch.TouchGestureDetector

internal class DetectorStateListener(private val resultFragment: ResultFragment<*>) :
    GestureListener {
  override fun onDown(detector: TouchGestureDetector) {}

  override fun onMove(detector: TouchGestureDetector) {
    if (detector.event.action == MotionEvent.ACTION_MOVE) {
      resultFragment.isTracking = true
      resultFragment.enableMyLocation()
    }
  }

  override fun onUp(detector: TouchGestureDetector) {}
}
