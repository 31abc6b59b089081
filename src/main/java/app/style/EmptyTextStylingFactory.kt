/*
 * Ignores the given text styling block and returns a new block built from null alone, so none of
 * its states carry over.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.TextStylingProperties

internal object EmptyTextStylingFactory : (BasicStateStylingBlock<TextStylingProperties>) -> BasicStateStylingBlock<TextStylingProperties> {
    override fun invoke(style: BasicStateStylingBlock<TextStylingProperties>): BasicStateStylingBlock<TextStylingProperties> =
        BasicStateStylingBlock(null)
}
