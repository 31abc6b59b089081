package app.viewport

/**
 * Viewport status change reason for a user interaction.
 */
class UserInteractionReason {

    /**
     * Every instance compares equal to every other, so a constant hash code keeps equals and
     * hashCode consistent.
     */
    override fun equals(other: Any?): Boolean = other is UserInteractionReason

    override fun hashCode(): Int = 394021758

    override fun toString(): String = "ViewportStatusChangeReason(reason=USER_INTERACTION)"

    companion object {
        @JvmField
        val USER_INTERACTION = UserInteractionReason()
    }
}
