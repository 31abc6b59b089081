/*
 * Bridges a float callback to zoom updates: each accepted float is widened to double and passed,
 * together with the stored ZoomTarget, to ZoomUpdater.updateZoom.
 */
package app.location;

import app.map.ZoomTarget;
import app.map.ZoomUpdater;

public final class FloatListenerAdapter implements AdRepository.FloatCallback {
    public final ZoomTarget zoomTarget;

    public FloatListenerAdapter(ZoomTarget target) {
        this.zoomTarget = target;
    }

    @Override
    public final void accept(float value) {
        ZoomUpdater.updateZoom(zoomTarget, (double) value);
    }
}
