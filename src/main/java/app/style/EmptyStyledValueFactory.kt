/*
 * Takes the same image styling block type and likewise discards it, returning a new block
 * constructed from null only.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.ImageProperties

internal object EmptyStyledValueFactory : (BasicStateStylingBlock<ImageProperties>) -> BasicStateStylingBlock<ImageProperties> {
    override fun invoke(style: BasicStateStylingBlock<ImageProperties>): BasicStateStylingBlock<ImageProperties> =
        BasicStateStylingBlock(null)
}
