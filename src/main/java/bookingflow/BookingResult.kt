package bookingflow

import com.drabevia.android.taximagic.data.model.network.ZoneMessageWrapper

/**
 * Where the pre-booking checks of BookingStepsUseCase stopped; only the NYC block, the subsidy
 * failure, the drop-off zone messages and the API error carry data.
 */
sealed class BookingResult {
    class NoPaymentMethod : BookingResult()

    class NoCashAvailable : BookingResult()

    class NoCardAvailable : BookingResult()

    /** The chosen pickup time has already passed. */
    class ScheduledInPast : BookingResult()

    /** ASAP booking is off near NYC; message is the config's explanation. */
    class NycAsapBlocked(val message: String) : BookingResult()

    class PaymentFailed(val errorMessage: String?) : BookingResult()

    class NoChargeRequired : BookingResult()

    class PaymentSkipped : BookingResult()

    class ServiceUnsupported : BookingResult()

    /** The pre-book answered with zone messages for the drop-off. */
    class DropoffOptionsLoaded(val zoneMessages: ArrayList<ZoneMessageWrapper>) : BookingResult()

    class ApiError(val title: String?, val message: String?) : BookingResult()

    class NoFleets : BookingResult()
}
