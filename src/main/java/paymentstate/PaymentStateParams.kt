package paymentstate

/**
 * The payment state and payment info that LazyValueSupplier reads from a PaymentInfoHolder.
 */
data class PaymentStateParams(val paymentState: Any?, val paymentInfo: Any?)
