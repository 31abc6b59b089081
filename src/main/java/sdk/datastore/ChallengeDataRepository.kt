/*
 * Sets out how one challenge's response message, parameters and UI mode are saved for an Android
 * context, how the UI mode and response are read back, and how all of it is wiped;
 * ChallengeDataStore implements it.
 */
package sdk.datastore

import android.content.Context
import app.protocol.ClientParameters
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.threeDS2.main.common.model.AppUiMode
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage

interface ChallengeDataRepository {
    suspend fun saveChallenge(
        context: Context,
        message: ChallengeResponseMessage,
        parameters: ChallengeParameters,
        mode: AppUiMode
    )

    suspend fun readAppUiMode(params: Context): AppUiMode?

    suspend fun readCresMessage(context: Context): ChallengeResponseMessage

    suspend fun clearData(context: Context): ClientParameters
}
