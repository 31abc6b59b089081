package bookingevent

/**
 * Reasons the payment check before pairing stops. Only SubsidyError carries data.
 */
sealed class BookingCallbackEvent {
    /** No subsidised rides remain. */
    class SubsidyZeroBalance : BookingCallbackEvent()

    /** The subsidy needs a personal payment method, and none is on file. */
    class SubsidyNoPersonalPayment : BookingCallbackEvent()

    /** The subsidy check failed with this message. */
    class SubsidyError(val message: String?) : BookingCallbackEvent()

    /** Cash is selected, which cannot pay for this ride. */
    class CashNotAllowed : BookingCallbackEvent()

    /** No payment method is selected. */
    class NoPaymentMethod : BookingCallbackEvent()

    /** The company's booking metadata could not be loaded. */
    class MetadataError : BookingCallbackEvent()
}
