/*
 * Animation evaluator that moves a Mapbox point in a straight line, interpolating longitude and
 * latitude separately by the animated fraction.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.animation.TypeEvaluator;

import com.mapbox.geojson.Point;

public final class PointLocationEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Point startPoint = (Point) startValue;
        Point endPoint = (Point) endValue;
        double startLongitude = startPoint.longitude();
        double fraction = f;
        double endLongitude = endPoint.longitude();
        double startLongitudeForDelta = startPoint.longitude();
        // Each coordinate is start + fraction × (end − start), so fraction 0 gives the start and 1
        // the end; from (10, 20) to (14, 30) at 0.25 this gives (11, 22.5).
        return Point.fromLngLat((fraction * (endLongitude - startLongitudeForDelta)) + startLongitude, (fraction * (endPoint.latitude() - startPoint.latitude())) + startPoint.latitude());
    }
}
