/*
 * Function0 with two unrelated bodies chosen by kind. Kind 0 treats the target as a CoamActivity,
 * clears its active dialog and reports the zone message as shown to the booking steps use case.
 * Any other kind treats the target as a DiagnosticRepository, drains its pending items and returns
 * them. A target of the wrong type throws ClassCastException.
 */
package com.drabevia.android.taximagic.view.activity;

import java.util.ArrayList;
import java.util.List;

import com.drabevia.android.taximagic.booking.usecase.BookingStepsUseCase;
import diagnostics.DiagnosticRepository;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CoamDispatchFunction0 implements Function0 {
    // Selects which of the shared bodies runs
    public final int kind;
    public final Object target;

    public CoamDispatchFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    CoamActivity activity = (CoamActivity) target;
                    activity.setActiveDialog(null);
                    activity.getBookingStepsUseCase().onEvent(BookingStepsUseCase.Event.ZONE_MESSAGE_SHOWN);
                    return Unit.INSTANCE;
                }
            default:
                {
                    DiagnosticRepository diagnosticRepository = (DiagnosticRepository) target;
                    // Each entry of items is a Function0 returning a List, and all their results
                    // are appended in order to one new ArrayList; for example, suppliers yielding
                    // [a] and [b, c] give [a, b, c].
                    List items = diagnosticRepository.items;
                    ArrayList arrayList = new ArrayList<>();
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        CollectionsKt.toCollection((List) ((Function0) items.get(i)).invoke(), arrayList);
                    }
                    // Items are replaced with an empty list only after every supplier has run, so
                    // a second invoke returns an empty list unless new items were added in
                    // between.
                    diagnosticRepository.items = CollectionsKt.emptyList();
                    return arrayList;
                }
        }
    }
}
