/*
 * Small extension helpers: bold-marker spans, e-ink detection, null defaults, version strings,
 * Coil image loading, a flow wrapper, fading and newline stripping.
 */
package app.support

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.request.bitmapConfig
import coil3.target.ImageViewTarget
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * ARGB values are parsed as Long because FFFFFFFF does not fit in an Int.
 */
val WHITE = "FFFFFFFF".toLong(16)
val TRANSPARENT = "00000000".toLong(16)

fun String?.parseBoldMarkers(): SpannableStringBuilder? {
    if (this == null) return null
    val indexes: MutableList<Int> = mutableListOf()
    var indexOf = indexOf("**")
    while (indexOf >= 0) {
        indexes.add(indexOf)
        indexOf = indexOf("**", indexOf + 1)
    }
    val spannable = SpannableStringBuilder(this)
    // Markers are used only when their count is even. Pairs are processed from the end so that
    // deleting markers does not shift the earlier indexes. For "a **b** c", the markers are at 2
    // and 5, so b is bolded and the text becomes "a b c". A pair around blank text keeps its
    // markers.
    if (indexes.size > 1 && indexes.size % 2 == 0) {
        var i = indexes.size - 1
        while (i > 0) {
            val startIndex = indexes[i - 1] + 2
            val endIndex = indexes[i]
            val substring = substring(startIndex, endIndex)
            if (!substring.isBlank()) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable
                    .replace(endIndex, endIndex + 2, "")
                    .replace(indexes[i - 1], startIndex, "")
            }
            i -= 2
        }
    }
    return spannable
}

/**
 * A null activity counts as not e-ink. The manufacturer may match anywhere in its lowercased name.
 */
fun Activity?.isEInkDevice(): Boolean {
    if (this == null) return false
    val manufacturer = Build.MANUFACTURER.lowercase()
    val model = Build.MODEL.lowercase()
    val manufacturerList = listOf("onyx", "dasung", "boox")
    val modelList = listOf("boox", "paperlike", "max", "poke", "go")
    // Prefix match, so a model only counts when its name starts with one of these.
    return manufacturerList.any { manufacturer.contains(it) } || modelList.any { model.startsWith(it) }
}

/**
 * Null counts as true.
 */
fun Boolean?.isNotFalse(): Boolean = this != false

fun Int?.orZero(): Int = this ?: 0

/**
 * "2.0" becomes "2.01". "2.1" and "2" are returned unchanged, and anything with three or more
 * parts gives "".
 */
fun String.normalizeVersion(): String {
    val split = split('.')
    return when (split.size) {
        1 -> this
        2 -> if (split[1] == "0") "${split[0]}.${split[1]}1" else this
        else -> ""
    }
}

fun ShapeableImageView.loadImageInto(uri: Uri): Disposable {
    val loader = SingletonImageLoader.get(context)
    val builder = ImageRequest.Builder(context)
        .data(uri)
        .target(ImageViewTarget(this))
    // cache policy of the request, set on the builder directly
    builder.memoryCachePolicy(CachePolicy.ENABLED)
    val request = builder
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .listener(ImageLoadListener(this, this))
        .build()
    // The returned Disposable lets the caller cancel the queued request.
    return loader.enqueue(request)
}

@Suppress("UNCHECKED_CAST")
fun Flow<*>.toFlow() = flow { ThrottledCollect(this@toFlow as Flow<Any?>).invoke(this) }

fun View.fadeOut() {
    // The view is made visible first so the 1 ms alpha animation to 0 runs from its current state.
    visibility = View.VISIBLE
    animate().alpha(0f).setDuration(1).setListener(VisibilityHider(this))
}

fun String.stripNewlines() = replace("\n", "")
