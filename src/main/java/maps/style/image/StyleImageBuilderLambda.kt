package maps.style.image

/**
 * Shared block for callers that need no builder changes.
 */
object StyleImageBuilderLambda : (StyleImagePlugin.Builder) -> Unit {
    override fun invoke(builder: StyleImagePlugin.Builder) {
        // Leaves the builder's defaults unchanged.
    }
}
