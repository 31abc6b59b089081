package bookingflow

/**
 * A screen the rider must go through before the pre-booking checks of BookingStepsUseCase go on.
 */
sealed class BookingStepAction {
    class ShowServiceTypes : BookingStepAction()

    /** The drop-off airport has terminals to choose from. */
    class ShowZoneMessage : BookingStepAction()

    class ShowPickupTerminal : BookingStepAction()

    class ShowFleetChoices : BookingStepAction()

    class ShowCopayPassengers : BookingStepAction()
}
