// Stand-in for the Mapbox Maps SDK v10/11 (com.mapbox.maps:android, not served by Maven Central): called members only.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.None
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class MapboxStyleException(message: String) : RuntimeException(message)

class ImageStretches(val first: Float, val second: Float)

/** Raw RGBA image data. */
class Image(val width: Int, val height: Int, val data: ByteArray)

fun Bitmap.toMapboxImage(): Image {
    val buffer = java.nio.ByteBuffer.allocate(byteCount)
    copyPixelsToBuffer(buffer)
    return Image(width, height, buffer.array())
}

/** The sources, layers (bottom to top) and images of a style. */
open class MapboxStyleManager internal constructor(val pixelRatio: Float) {
    private val sources = LinkedHashMap<String, Source>()
    private val layers = ArrayList<Layer>()
    private val images = HashMap<String, Any>()

    /**
     * Always true in this stub, which loads nothing; in the Mapbox SDK it is true only once the
     * style has fully loaded.
     */
    fun isStyleLoaded(): Boolean = true

    internal fun addSourceInternalPublic(source: Source): Expected<String, None> {
        if (sources.containsKey(source.sourceId)) {
            return ExpectedFactory.createError("Source ${source.sourceId} already exists")
        }
        sources[source.sourceId] = source
        return ExpectedFactory.createNone()
    }

    internal fun addLayerInternalPublic(layer: Layer): Expected<String, None> {
        if (layers.any { it.layerId == layer.layerId }) {
            return ExpectedFactory.createError("Layer ${layer.layerId} already exists")
        }
        layers.add(layer)
        return ExpectedFactory.createNone()
    }

    @PublishedApi
    internal fun findSource(sourceId: String): Source? = sources[sourceId]

    internal fun findLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

    internal fun layersInOrder(): List<Layer> = layers.toList()

    fun removeStyleLayer(layerId: String): Expected<String, None> =
        if (layers.removeAll { it.layerId == layerId }) ExpectedFactory.createNone()
        else ExpectedFactory.createError("Layer $layerId is not in style")

    fun removeStyleSource(sourceId: String): Expected<String, None> {
        if (layers.any { it.sourceId == sourceId }) {
            return ExpectedFactory.createError("Source $sourceId is in use by a layer")
        }
        return if (sources.remove(sourceId) != null) ExpectedFactory.createNone()
        else ExpectedFactory.createError("Source $sourceId is not in style")
    }

    fun addImage(imageId: String, bitmap: Bitmap): Expected<String, None> {
        images[imageId] = bitmap
        return ExpectedFactory.createNone()
    }

    fun removeStyleImage(imageId: String): Expected<String, None> =
        if (images.remove(imageId) != null) ExpectedFactory.createNone()
        else ExpectedFactory.createError("Image $imageId is not in style")

    fun hasStyleImage(imageId: String): Boolean = images.containsKey(imageId)

    /**
     * Scale, sdf, stretches and content are ignored here and only the image is stored; the Mapbox
     * SDK uses them to size, tint and stretch the image.
     */
    fun addStyleImage(
        imageId: String,
        scale: Float,
        image: Image,
        sdf: Boolean,
        stretchX: List<ImageStretches>,
        stretchY: List<ImageStretches>,
        content: Any?
    ): Expected<String, None> {
        images[imageId] = image
        return ExpectedFactory.createNone()
    }
}

class Style internal constructor(val styleURI: String, pixelRatio: Float) : MapboxStyleManager(pixelRatio)
