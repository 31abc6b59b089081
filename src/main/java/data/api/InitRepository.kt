package data.api

import app.text.InitResponse
import kotlinx.coroutines.flow.Flow

interface InitRepository {
    /**
     * Each collection requests the init settings anew.
     */
    fun init(): Flow<InitResponse>
}
