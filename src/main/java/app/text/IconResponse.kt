package app.text

import java.io.InputStream
import model.ResponseStatus

/**
 * Reply to the icon-font request: on Success the new font file and its ETag, otherwise no body.
 */
data class IconResponse(
    val status: ResponseStatus,
    val body: InputStream?,
    val eTag: String?,
)
