package com.drabevia.android.taximagic.activeride

import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice
import com.drabevia.android.taximagic.data.model.network.ZoneMessage

/**
 * One-off events the active ride view model posts for its screen: dialogs to show, screens to
 * open and ride messages to show or dismiss.
 */
sealed class ActiveRideUiEvent {
    class ShowAlert(val title: String?, val message: String?) : ActiveRideUiEvent()
    class ShowDropoffChangeFailedAlert : ActiveRideUiEvent()

    /** A question the user answers with confirm or decline, e.g. whether to keep trying to rebook. */
    class ShowRetryMessage(val message: String?) : ActiveRideUiEvent()
    class ShowCancelSurvey(val choices: List<CancelSurveyChoice>) : ActiveRideUiEvent()
    class ConfirmUpdatedFare(val differenceDollar: Double) : ActiveRideUiEvent()
    class CallDriver(val phoneNumber: String) : ActiveRideUiEvent()
    class ConfirmRebookFare(val fare: Double) : ActiveRideUiEvent()
    class ShareRideStatus(val link: String) : ActiveRideUiEvent()
    class ShareStatusFailed : ActiveRideUiEvent()
    class ShowAnnouncement(val announcement: ZoneMessage) : ActiveRideUiEvent()
    class DropoffUpdated : ActiveRideUiEvent()
    class DriverCallback(val phoneNumber: String?) : ActiveRideUiEvent()
    class DismissActiveRideMessage : ActiveRideUiEvent()
    class ActiveRideMessage(val message: String?) : ActiveRideUiEvent()
}

// The activity's names for the same events.
typealias ActiveRideEvent = ActiveRideUiEvent
typealias ShowAlert = ActiveRideUiEvent.ShowAlert
typealias DropoffChangeFailed = ActiveRideUiEvent.ShowDropoffChangeFailedAlert
typealias ShowConfirmation = ActiveRideUiEvent.ShowRetryMessage
typealias ShowCancelSurvey = ActiveRideUiEvent.ShowCancelSurvey
typealias ConfirmUpdatedFare = ActiveRideUiEvent.ConfirmUpdatedFare
typealias CallDriver = ActiveRideUiEvent.CallDriver
typealias ConfirmRebookFare = ActiveRideUiEvent.ConfirmRebookFare
typealias ShareRideStatus = ActiveRideUiEvent.ShareRideStatus
typealias ShareRideStatusFailed = ActiveRideUiEvent.ShareStatusFailed
typealias ShowNotice = ActiveRideUiEvent.ShowAnnouncement
typealias DropoffUpdated = ActiveRideUiEvent.DropoffUpdated
typealias DriverCallback = ActiveRideUiEvent.DriverCallback
