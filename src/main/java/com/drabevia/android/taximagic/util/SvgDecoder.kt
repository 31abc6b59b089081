package com.drabevia.android.taximagic.util

import android.graphics.drawable.PictureDrawable
import svg.SvgParser
import java.io.ByteArrayInputStream

/**
 * The markup is encoded as UTF-8 before parsing. Parse errors reach the caller.
 */
fun decodeSvg(value: String): PictureDrawable {

    return PictureDrawable(
        SvgParser()
            .parse(ByteArrayInputStream(value.toByteArray()))
            .renderToPicture(null)
    )
}
