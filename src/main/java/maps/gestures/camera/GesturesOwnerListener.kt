/*
 * Reacts to camera owner changes for the gestures plugin. When the owner string is
 * "Maps-Gestures", it sets the plugin's current owner to DEFAULT. It then posts a notification for
 * each registered listener through the plugin's main-looper handler. Animator start, swap and end
 * events are ignored.
 */
package maps.gestures.camera

import androidx.fragment.app.c_2
import animation.BaseAnimator
import maps.camera.CameraAnimationListener
import maps.camera.CameraProperty

class GesturesOwnerListener(val plugin: GesturesPlugin) : CameraAnimationListener {
    override fun onOwnerChanged(
        type: CameraProperty,
        animator: BaseAnimator<*>,
        mainCameraOwner: String?
    ) {
        // Any owner string other than the two listed, including null, has no effect.
        when (mainCameraOwner) {
            "VIEWPORT_CAMERA_OWNER" -> Unit
            "Maps-Gestures" -> {
                val newOwner = Owner.DEFAULT
                // The new owner is always DEFAULT, so nothing is posted while the plugin already
                // holds DEFAULT.
                if (newOwner != plugin.currentOwner) {
                    val oldOwner = plugin.currentOwner
                    plugin.currentOwner = newOwner
                    // Each listener is told about the owner change on the plugin's handler.
                    plugin.listeners.forEach { listener ->
                        plugin.handler.post(c_2(listener, oldOwner, newOwner, 1))
                    }
                }
            }
        }
    }

    override fun onAnimatorStart(type: CameraProperty, animator: BaseAnimator<*>) = Unit
    override fun onAnimatorSwap(
        type: CameraProperty,
        runningAnimator: BaseAnimator<*>,
        newAnimator: BaseAnimator<*>
    ) = Unit

    override fun onAnimatorEnd(type: CameraProperty, animator: BaseAnimator<*>) = Unit
}
