/*
 * Ignores the given dynamic text styling block and returns a new block built from null alone, so
 * none of the states it held are kept.
 */
package app.style

import network.model.BasicStateStylingBlock
import network.model.DynamicTextProperties

internal object EmptyDynamicTextStyleFactory : (BasicStateStylingBlock<DynamicTextProperties>) -> BasicStateStylingBlock<DynamicTextProperties> {
    override fun invoke(style: BasicStateStylingBlock<DynamicTextProperties>): BasicStateStylingBlock<DynamicTextProperties> =
        BasicStateStylingBlock(null)
}
