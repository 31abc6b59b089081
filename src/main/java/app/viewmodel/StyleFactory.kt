/*
 * Builds a Style2 by running the caller's block on a new builder seeded with the style name, then
 * counts each build in UsageMetrics.
 */
package app.viewmodel

import styles.Style2
import color.UsageMetrics

class StyleFactory {

    companion object {

        fun buildStyle(style: String, block: Style2.StyleBuilder.() -> Unit): Style2 {
            val builder = Style2.StyleBuilder(style)
            builder.block()
            UsageMetrics.counter.increment()
            return Style2(builder)
        }

    }

}
