/*
 * Moves the Mapbox camera in three ways: framing a set of points, centering on a location with
 * side padding and a completion callback, and centering with equal padding. The two centering
 * methods zoom to DEFAULT_ZOOM_LEVEL and keep the current bearing unless north-up is requested.
 * Framing caps the fitted zoom at that level. Each hands its options to a camera animator with
 * ANIMATION_DURATION, unless fitCameraToPoints is given its own duration.
 */
package com.drabevia.android.taximagic.util

import android.animation.Animator
import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import mapanimation.CameraAnimationOptions
import mapanimation.CameraAnimationRequest
import mapanimation.CameraAnimator
import mapanimation.cameraAnimationsPlugin

object MapCameraHelper {

    const val TAG = "MapCameraHelper"
    const val START_ZOOM_LEVEL = 10f
    const val DEFAULT_ZOOM_LEVEL = 18f
    const val ANIMATION_DURATION = 1500L

    /**
     * Frames all valid points, padded by top and bottom pixels plus a shared left/right margin. It
     * runs onAnimationFinished when the animation ends, or at once when map is null.
     */
    fun fitCameraToPoints(
        map: MapboxMap?,
        top: Int = TaxiMagicApplication.application.resources
            .getDimensionPixelSize(R.dimen.map_bounds_padding_top),
        bottom: Int,
        points: Array<LatLng>,
        animationDuration: Long? = null,
        onAnimationFinished: (() -> Unit)? = null
    ) {
        if (map == null) {
            onAnimationFinished?.invoke()
            return
        }
        // Points that fail the validity check are dropped before conversion, and Point takes
        // longitude first.
        val coordinates = points
            .filter { CommonUtils.isValidLatLng(it) }
            .map { Point.fromLngLat(it.longitude, it.latitude) }

        // When no valid points remain, nothing animates and onAnimationFinished is not called.
        if (coordinates.isNotEmpty()) {
            // A single point is framed as itself, while two or more become the ring of one polygon
            // whose bounds the camera fits.
            val geometry: Geometry = if (coordinates.size == 1) {
                coordinates.first()
            } else {
                Polygon.fromLngLats(listOf(coordinates))
            }

            val padding = EdgeInsets(
                top.toDouble(),
                TaxiMagicApplication.application.resources
                    .getDimensionPixelSize(R.dimen.map_bounds_padding_left_right).toDouble(),
                bottom.toDouble(),
                TaxiMagicApplication.application.resources
                    .getDimensionPixelSize(R.dimen.map_bounds_padding_left_right).toDouble()
            )

            map.cameraForGeometry(geometry, padding, null, null).let {
                // Zoom is capped: a fitted zoom of 16 is kept as is, while 20 is replaced by 18
                // with center, padding, bearing and pitch copied. A missing zoom counts as 10, so
                // the fitted options are kept.
                val newCameraOptions = if ((it.zoom ?: START_ZOOM_LEVEL.toDouble()) <= DEFAULT_ZOOM_LEVEL) {
                    it
                } else {
                    CameraOptions.Builder()
                        .center(it.center)
                        .padding(it.padding)
                        .bearing(it.bearing)
                        .pitch(it.pitch)
                        .zoom(DEFAULT_ZOOM_LEVEL.toDouble())
                        .build()
                }
                val options = CameraAnimationOptions.CameraAnimationOptionsBuilder()
                    .duration(animationDuration ?: ANIMATION_DURATION)
                    .build()

                // Only the end event is forwarded, the same as in CallbackAnimatorListener.
                val animatorListenerAdapter = object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        onAnimationFinished?.invoke()
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                }
                CameraAnimator.animate(
                    map,
                     newCameraOptions,
                     options,
                     animatorListenerAdapter
                )
            }
        }
    }

    /**
     * Centers on lat/lng at DEFAULT_ZOOM_LEVEL with the caller's top/bottom padding and resource
     * side padding, using the camera animations plugin so onAnimationFinished fires when the
     * animation ends.
     */
    fun moveCamera(
        view: MapView?,
        lat: Double,
        lng: Double,
        northUp: Boolean,
        top: Int = 0,
        bottom: Int = 0,
        onAnimationFinished: (() -> Unit)? = null
    ) {
        // Returns early when either the view or its map is null, so the later map!! calls cannot
        // fail.
        val map: MapboxMap? = view?.mapboxMapDeprecated ?: return

        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(lng, lat))
            .zoom(DEFAULT_ZOOM_LEVEL.toDouble())
            .bearing(if (northUp) 0.0 else map!!.cameraState.bearing)
            .padding(
                EdgeInsets(
                    top.toDouble(),
                    TaxiMagicApplication.application.resources
                        .getDimensionPixelSize(R.dimen.map_bounds_padding_left_right).toDouble(),
                    bottom.toDouble(),
                    TaxiMagicApplication.application.resources
                        .getDimensionPixelSize(R.dimen.map_bounds_padding_left_right).toDouble()
                )
            )
            .build()
        // Cancels any camera animation still running on this view before the new request is
        // queued.
        CameraAnimator.getCamera(view).cancelAnimations(null)
        val animationOptions = CameraAnimationOptions.CameraAnimationOptionsBuilder()
            .duration(ANIMATION_DURATION)
            .build()

        val cameraAnimationRequest = CameraAnimationRequest(cameraOptions, animationOptions,
            CallbackAnimatorListener(onAnimationFinished))

        val cameraAnimatorRequest = map!!.cameraAnimationsPlugin(cameraAnimationRequest)
    }

    /**
     * Animates to lat/lng at DEFAULT_ZOOM_LEVEL with the same padding on every side. With no map
     * nothing moves.
     */
    fun fitCameraToLocation(
        map: MapboxMap?,
        lat: Double,
        lng: Double,
        northUp: Boolean = true,
        padding: Int = 0
    ) {
        map ?: return
        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(lng, lat))
            .zoom(DEFAULT_ZOOM_LEVEL.toDouble())
            .bearing(if (northUp) 0.0 else map.cameraState.bearing)
            .padding(EdgeInsets(padding.toDouble(), padding.toDouble(), padding.toDouble(), padding.toDouble()))
            .build()
        val options = CameraAnimationOptions.CameraAnimationOptionsBuilder()
            .duration(ANIMATION_DURATION)
            .build()
        // No listener is passed, so callers get no completion signal from this variant.
        CameraAnimator.animate(map, cameraOptions, options, null)
    }

}
