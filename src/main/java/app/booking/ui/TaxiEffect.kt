/*
 * Closed set of one-shot effects a taxi screen reacts to: messages, errors and dialogs, closing or
 * refreshing, phone and link actions, fare updates, cancellation surveys and zone messages. The
 * effects without arguments are plain classes rather than objects, so each instance is distinct
 * and compares by identity.
 */
package app.booking.ui

import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice
import com.drabevia.android.taximagic.data.model.network.ZoneMessage

sealed class TaxiEffect {

    class ShowMessage(val message: String) : TaxiEffect()

    class ShowError(val message: String) : TaxiEffect()

    class Dismiss : TaxiEffect()

    class Close : TaxiEffect()

    class Refresh : TaxiEffect()

    class Finish : TaxiEffect()

    class DialPhone(val phoneNumber: String) : TaxiEffect()

    class CallDriver(val phoneNumber: String) : TaxiEffect()

    class OpenLink(val link: String) : TaxiEffect()

    class FareUpdate(val riderFare: Double) : TaxiEffect()

    class FareDifference(val differenceDollar: Double) : TaxiEffect()

    class ShowSurvey(val choices: List<CancelSurveyChoice>) : TaxiEffect()

    class ShowDialog(val title: String? = null, val message: String?) : TaxiEffect()

    class ShowZoneMessage(val zoneMessage: ZoneMessage) : TaxiEffect()
}
