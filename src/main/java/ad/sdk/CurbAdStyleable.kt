package ad.sdk

import com.drabevia.android.taximagic.R

/**
 * Styled attributes of com.quarera.ad.CurbAdView; index 0 is its aspect ratio (1 middle, 2 big).
 */
object CurbAdStyleable {
    val attributes: IntArray
        get() = R.styleable.CurbAdView
}
