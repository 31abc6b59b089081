package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

import kotlin.jvm.functions.Function1;

public final class CoamPassengerCallback implements DialogDismissCallback, androidx.media3.common.util.ListenerSet.Event {
    // Applies the function to the boxed element at the given index.
    public static Object invokeWithElement(int[] array, int index, Function1 function) {
        // The index must lie within the array, or the array access throws an index exception.
        return function.invoke(array[index]);
    }

    @Override
    public final void onDismiss() {
        // Declining the retry leaves the booking as it is; the button closes the dialog itself.
    }

    @Override
    public final void invoke(Object listener) {
        // Nothing to notify for this event.
    }
}
