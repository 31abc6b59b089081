/*
 * Links gestures to the camera. attach creates the camera animator from the delegate and registers
 * the owner listener, and cleanup removes that listener. The plugin also holds the state the
 * listener reads and writes: the current owner, the listener set and the main-looper handler.
 */
package maps.gestures.camera

import android.os.Handler
import android.os.Looper
import app.viewport.GesturesState
import app.viewport.MapOptions
import maps.camera.CameraAnimator
import maps.camera.Transition
import maps.delegate.GesturesAttachable
import maps.delegate.MapDelegateProvider
import nl.MapTransitionProvider
import java.util.concurrent.CopyOnWriteArraySet

class GesturesPlugin : GesturesAttachable {
    val handler = Handler(Looper.getMainLooper())
    /**
     * A copy-on-write set, so iterating over it while posting tolerates concurrent adds and
     * removes.
     */
    val listeners = CopyOnWriteArraySet<EventRepository>()
    /**
     * Assigned only in attach, so calling cleanup before attach throws because the lateinit is
     * still uninitialized.
     */
    lateinit var cameraPlugin: Transition
    val ownerListener = GesturesOwnerListener(this)
    var currentOwner = Owner.DEFAULT
    val gesturesState = GesturesState(0)
    override fun initialize() = Unit

    override fun cleanup() {
        cameraPlugin.removeListener(ownerListener)
    }

    override fun attach(delegateProvider: MapDelegateProvider) {
        cameraPlugin = CameraAnimator.create(delegateProvider.delegate)
        cameraPlugin.addListener(ownerListener)
        MapTransitionProvider(
            delegateProvider = delegateProvider,
            options = MapOptions(0)
        )
    }
}
