/*
 * Adds a bitmap as a style image. The builder converts the bitmap to a Mapbox image when it is
 * constructed. apply registers that image under the builder's id at the style's pixel ratio, with
 * empty stretches, no SDF and no content box.
 */
package maps.style.image

import android.graphics.Bitmap
import com.mapbox.maps.Image
import com.mapbox.maps.ImageStretches
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.toMapboxImage
import maps.style.StyleManagerPlugin

class StyleImagePlugin(
    val builder: Builder
) : StyleManagerPlugin {

    override fun apply(delegate: MapboxStyleManager) {
        // A null result is reported as a MapboxStyleException saying the plugin is not yet added
        // to a style.
        val expected = delegate.addStyleImage(
            imageId = builder.imageId,
            scale = delegate.pixelRatio,
            image = builder.image,
            sdf = false,
            stretchX = builder.stretchX,
            stretchY = builder.stretchY,
            content = null
        ) ?: throw MapboxStyleException("Plugin is not added to Style yet.")
        val expectedError = expected.error

        // A non-null error in the returned result is rethrown with that error as the exception
        // message.
        if (expectedError != null) {
            throw MapboxStyleException(expectedError)
        }
    }

    class Builder(val imageId: String, bitmap: Bitmap) {
        val stretchX: List<ImageStretches> = emptyList()
        val stretchY: List<ImageStretches> = emptyList()
        val image: Image = bitmap.toMapboxImage()
    }
}
