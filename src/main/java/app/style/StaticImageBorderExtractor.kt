package app.style

import network.model.StaticImageStyles

/**
 * Exposes border as Any?, complementing StaticImageBackgroundExtractor's background selector.
 */
internal object StaticImageBorderExtractor : Function1<StaticImageStyles, Any?> {

    override fun invoke(
        p1: StaticImageStyles,
    ): Any? = p1.border
}
