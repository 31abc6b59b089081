package app.events

import app.keys.CertificateRepository
import com.garsatia.threeDS2.main.common.utils.reports.MobileEvent

/**
 * Telemetry of the SDK ("mobile events"): the transaction and app data each event carries, and
 * the sending of events to the environment's mobile-events endpoint.
 */
interface MobileEventsManager2 {

    fun setThreeDsServerTransactionId(threeDsServerTransactionId: String)

    fun setSdkTransactionId(sdkTransactionId: String)

    fun setAcsReferenceNumber(acsRefNumber: String)

    fun setAcsUrl(acsUrl: String)

    /** Drops the data of the last challenge (server/SDK transaction ids, ACS reference and URL). */
    fun cleanChallengeData()

    fun setAppVersion(appVersion: String)

    fun setLibVersion(libVersion: String)

    fun setSdkAppId(sdkAppId: String)

    fun cleanup()

    fun init(sdkEnvironment: CertificateRepository.Environment)

    /** Sends the event; the callback, when given, runs once the send has ended. */
    fun sendMobileEvent(mobileEvent: MobileEvent?, mobileEventsCallback: (suspend () -> Unit)?)
}
