/*
 * Function0 whose body depends on kind. For a CoamActivity, it dismisses the progress dialog and
 * tells the view model that the booking time step was reset to now. For a HomeActivity, it
 * launches a refresh coroutine in the activity's lifecycle scope and returns at once. Otherwise,
 * it wraps the Pair target in a one-element list.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LifecycleOwnerKt;
import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase;
import com.drabevia.android.taximagic.view.fragments.main.RefreshHomeContinuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Three bodies are picked by kind: 0 needs a CoamActivity, 1 a HomeActivity, and any other kind a
 * Pair. A mismatched target throws ClassCastException.
 */
public final class DispatchFunction0 implements Function0 {
    // Selects which of the shared bodies runs
    public final int kind;
    public final Object target;

    public DispatchFunction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    CoamActivity activity = (CoamActivity) target;
                    // Dismissing first means the progress dialog is gone before the view model
                    // reacts to the completed step.
                    activity.dismissProgressDialog();
                    activity.getViewModel().onBookingStepCompleted(BookingStepsUseCase.BookingStep.BOOKING_TIME_RESET_TO_NOW);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    HomeActivity fragment = (HomeActivity) target;
                    // The coroutine uses the lifecycle scope with no extra context and the default
                    // start, so it is cancelled when the activity's lifecycle is destroyed; invoke
                    // returns Unit without waiting for it.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new RefreshHomeContinuation(fragment).invoke(continuation));
                    return Unit.INSTANCE;
                }
            default:
                return CollectionsKt.listOf((Pair) target);
        }
    }
}
