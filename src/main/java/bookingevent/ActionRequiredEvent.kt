package bookingevent

/**
 * Steps the payment check asks the screen for before pairing can go on.
 */
sealed class ActionRequiredEvent {
    /** The company's booking metadata must be filled in. */
    class MetadataRequired : ActionRequiredEvent()

    /** The corporate payment method requires a drop-off location. */
    class DropoffRequired : ActionRequiredEvent()
}
