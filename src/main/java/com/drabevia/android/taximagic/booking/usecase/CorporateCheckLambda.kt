package com.drabevia.android.taximagic.booking.usecase

import kotlin.jvm.internal.Ref

// Completion callback; the boolean it receives is ignored.
class CorporateCheckLambda(
    private val owner: BookingUseCase,
    private val ready: Ref.BooleanRef,
    private val success: Ref.BooleanRef,
) : Function1<Boolean, Unit> {
    /**
     * Ignores isSubsidyUser. It always passes owner and both flags to markReadyAndNotify.
     */
    override fun invoke(isSubsidyUser: Boolean) = BookingUseCase.markReadyAndNotify(owner, ready, success)
}
