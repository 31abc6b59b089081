package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.data.logic.CoamLogic;

import dialog.DialogDismissCallback;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class CoamPassengerCallback implements DialogDismissCallback, androidx.media3.common.util.ListenerSet.Event {
    // Applies the function to the boxed unsigned element at the given index.
    public static Object invokeWithElement(int[] array, int index, Function1 function) {
        // The index must lie within the array, or UIntArray.get throws an index exception.
        return function.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(array, index)));
    }

    @Override // dialog.DialogDismissCallback
    public final void onDismiss() {
        // Every dismissal confirms through CoamLogic. No dialog outcome is checked.
        CoamLogic.onAlertConfirmed();
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object p0) {
        // Nothing to notify for this event.
    }
}
