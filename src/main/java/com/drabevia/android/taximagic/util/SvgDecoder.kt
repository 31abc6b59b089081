/*
 * Parses SVG markup held in a string and renders it to a Picture wrapped in a PictureDrawable.
 * Parse errors are not caught here.
 */
package com.drabevia.android.taximagic.util

import android.graphics.drawable.PictureDrawable
import com.caverock.androidsvg.SVG
import java.io.ByteArrayInputStream

/**
 * Kotlin's toByteArray encodes the text as UTF-8 before parsing.
 */
fun decodeSvg(value: String): PictureDrawable {

    return PictureDrawable(
        SVG
            .getFromInputStream(ByteArrayInputStream(value.toByteArray()))
            .renderToPicture(null)
    )
}
