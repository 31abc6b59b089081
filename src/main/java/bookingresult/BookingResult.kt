package bookingresult

/**
 * Why the booking eligibility check stopped a booking; only the NYC and subsidy errors carry text.
 */
sealed class BookingResult {
    /** Advance booking is off near NYC; message is the config's explanation. */
    class NycDisabledResult(val message: String) : BookingResult()

    class SubsidyErrorResult(val message: String?) : BookingResult()

    class NoPersonalPaymentResult : BookingResult()

    class ZeroBalanceResult : BookingResult()

    class CashNotAllowedResult : BookingResult()

    class CreditNotAllowedResult : BookingResult()

    class NoPaymentResult : BookingResult()
}
