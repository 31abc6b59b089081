/*
 * Selects the background of static-image styles and returns it untyped as Any?.
 */
package app.style

import network.model.StaticImageStyles

internal object StaticImageBackgroundExtractor : Function1<StaticImageStyles, Any?> {

    override fun invoke(
        p1: StaticImageStyles,
    ): Any? = p1.background
}
