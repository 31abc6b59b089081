package com.drabevia.android.taximagic.booking.usecase.steps

import com.drabevia.android.taximagic.repository.PaymentMethodsRepository
import com.drabevia.android.taximagic.repository.UserSubsidyRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both repositories are created on first use and then shared by every call on this instance.
 */
class SubsidyCheckUseCase {
    val userSubsidyRepository by lazy { com.drabevia.android.taximagic.AppDependencies.userSubsidyRepository }
    internal val paymentsRepository by lazy { com.drabevia.android.taximagic.AppDependencies.paymentsRepository }

    /**
     * Checks the UserSubsidyRepository for subsidy state. If allowed, uses PaymentsRepository to
     * check if an on-file payment method is required.
     */
    suspend fun awaitSubsidyState() = withContext(Dispatchers.Main) {
        var observer: PaymentMethodCheckObserver? = null
        try { suspendCancellableCoroutine<PaymentStepResult> {
        // Suspends until PaymentMethodCheckObserver resumes it with a result; no timeout is
        // applied here.
        // LiveData is observed on the main thread only; the booking steps run on an IO thread.
        observer = PaymentMethodCheckObserver(this@SubsidyCheckUseCase, it)
        userSubsidyRepository.loadingStateLiveData.observeForever(observer)
    } } finally { observer?.let { userSubsidyRepository.loadingStateLiveData.removeObserver(it) } }
    }
}
