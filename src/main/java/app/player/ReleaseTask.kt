/*
 * Runs one of two actions chosen by kind: any non-zero kind registers a FontLifecycleObserver with
 * its own lifecycle, and zero tears down a SphericalGLSurfaceView. The target must match the kind,
 * or the cast throws ClassCastException.
 */
package app.player

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import common.FontLifecycleObserver

class ReleaseTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind != 0) {
            val observer = target as FontLifecycleObserver;
            val lifecycle = observer.lifecycle
            lifecycle.addObserver(observer)
        } else {
            // Notifies the listeners, then releases the surface and its texture.
            val view = target as SphericalGLSurfaceView
            val surface = view.h
            if (surface != null) for (listener in view.a) listener.c()
            val surfaceTexture = view.g
            if (surfaceTexture != null) surfaceTexture.release()
            if (surface != null) surface.release()
            // Clearing both fields makes a repeated run skip every call.
            view.g = null
            view.h = null
        }
    }
}
