package paymentinfo

/**
 * Holds a payment state together with the payment info it was built from; LazyValueSupplier
 * turns the pair into PaymentStateParams on demand.
 */
class PaymentInfoHolder(val paymentState: Any?, val paymentInfo: Any?)
