/*
 * Maps arbitrary keys to weakly held image vectors, each paired with configuration flags.
 */
package imagevector.cache

import androidx.compose.ui.graphics.vector.ImageVector

import java.lang.ref.WeakReference

internal class ImageVectorCache {
  private val cache = HashMap<Any, WeakReference<ImageVectorEntry>>()

  internal data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
}
