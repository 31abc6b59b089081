/*
 * Tracks which map markers are animating: the marker is added to the adapter's animatingMarkers
 * map when its animation starts or repeats, and removed when the animation ends or is cancelled.
 * Each listener serves the one marker it was given together with the adapter at construction.
 */
package com.drabevia.android.taximagic.view.adapters;

import com.google.android.gms.maps.model.Marker;
import com.nineoldandroids.animation.Animator;

class VehicleMarkerAdapter$1 implements Animator.AnimatorListener {

	final Marker marker;

	final VehicleMarkerAdapter adapter;

	VehicleMarkerAdapter$1(final VehicleMarkerAdapter adapter,
			final Marker marker) {
		this.adapter = adapter;
		this.marker = marker;
	}

	@Override
	public final void onAnimationStart(final Animator animator) {
		this.adapter.animatingMarkers.put(this.marker, true);
	}

	@Override
	public final void onAnimationEnd(final Animator animator) {
		// The containsKey check limits removal to a marker that is still present; an end that
		// follows a cancel finds the entry gone and does nothing.
		if (this.adapter.animatingMarkers.containsKey(this.marker)) {
			this.adapter.animatingMarkers.remove(this.marker);
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		if (this.adapter.animatingMarkers.containsKey(this.marker)) {
			this.adapter.animatingMarkers.remove(this.marker);
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		this.adapter.animatingMarkers.put(this.marker, true);
	}
}
