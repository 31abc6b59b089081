/*
 * Holds the user's ride subsidy from the network and refetches it every five minutes while the
 * timer is on. fetchSubsidy moves loadingStateLiveData from IN_PROGRESS to FINISHED and stores the
 * ride count, the booking flag and the fetch time. startTimer launches a main-thread coroutine
 * that waits out the rest of the five minutes and then calls fetchSubsidy, which starts the timer
 * again while timerStarted is set.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import androidx.lifecycle.MutableLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.util.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.concurrent.TimeUnit

class UserSubsidyRepository {
    private val TAG = "UserSubsidyRepository"
    val loadingStateLiveData = MutableLiveData<LoadState>()

    /**
     * -1 means unknown, and getRidesRemainingText then shows the n_a string.
     */
    var ridesRemaining: Int = -1
        private set

    var isBookingAllowed: Boolean = false
        private set

    var errorMessage: String? = null
        private set

    private var subsidyReceivedTimestamp: Long = 0

    private var timerStarted = false

    /**
     * For example, a fetch at 1,000,000 ms expires at 1,300,000 ms. Before any fetch the timestamp
     * is 0, so this value is negative.
     */
    private val remainingSubsidyMs: Long
        get() = (subsidyReceivedTimestamp + SUBSIDY_EXPIRE_TIME_MS) - System.currentTimeMillis()

    private var subsidyExpiredJob: Job? = null

    init {
        loadingStateLiveData.value = LoadState.IDLE
    }

    fun reset() {
        errorMessage = null
        ridesRemaining = -1
        isBookingAllowed = false
        subsidyReceivedTimestamp = 0
        loadingStateLiveData.value = LoadState.IDLE
        stopTimer()
    }

    fun getRidesRemainingText(): String = if (ridesRemaining >= 0) {
        ridesRemaining.toString()
    } else {
        TaxiMagicApplication.application.getString(R.string.n_a)
    }

    fun hasRidesRemaining(): Boolean = ridesRemaining > 0

    suspend fun fetchSubsidy() {
        loadingStateLiveData.value = LoadState.IN_PROGRESS

        val response = AppDependencies.networkApi.fetchUserSubsidies()
        subsidyReceivedTimestamp = System.currentTimeMillis()

        errorMessage = response.message

        when (response) {
            is RequestResult.Success -> {
                ridesRemaining = response.data?.ridesRemaining ?: 0
                isBookingAllowed = ridesRemaining > 0
            }
            else -> {
                // A failed fetch leaves the count unknown but still allows booking.
                ridesRemaining = -1
                isBookingAllowed = true
                Logger2.d(TAG, errorMessage.toString())
            }
        }

        loadingStateLiveData.value = LoadState.FINISHED

        // Rescheduling here keeps the refresh loop going for as long as the timer is on.
        if (timerStarted) {
            startTimer()
        }
    }

    fun startTimer() {
        timerStarted = true

        // While a fetch is running, only the flag is set, and that fetch starts the timer when it
        // finishes.
        if (loadingStateLiveData.value == LoadState.IN_PROGRESS) {
            return
        }

        subsidyExpiredJob?.cancel()
        // Refetch once the cached subsidy has expired
        subsidyExpiredJob = CoroutineScope(Dispatchers.Main).launch {
            // Once the subsidy has expired, or if it was never fetched, the refetch runs at once.
            if (remainingSubsidyMs > 0) {
                delay(remainingSubsidyMs)
            }

            fetchSubsidy()
        }
    }

    fun stopTimer() {
        timerStarted = false
        subsidyExpiredJob?.cancel()
    }

    companion object {
        private val SUBSIDY_EXPIRE_TIME_MS = TimeUnit.MINUTES.toMillis(5)
    }
}
