/*
 * State-observer function shared by two screens. Kind 0 passes each ChatViewState to
 * ChatActivity's observer lambda. Any other kind passes an InStreethailRideViewState to the
 * street-hail fragment's initial-state observer lambda. In both cases it returns whatever that
 * lambda returns.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.fragments.main.BaseInStreetHailRideFragment;
import com.drabevia.android.taximagic.view.state.ChatViewState;
import com.drabevia.android.taximagic.view.state.InStreethailRideViewState;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ChatOrRideStateHandler implements Function1 {
    public final /* synthetic */ int $kind;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ ChatOrRideStateHandler(Object input, int i) {
        this.$kind = i;
        this.f$0 = input;
    }

    public final Object invoke(Object obj) {
        // Both the held object and the argument are cast to the types for this kind, so a mismatch
        // throws ClassCastException.
        switch (this.$kind) {
            case 0:
                return ChatActivity.initObservers$lambda$1((ChatActivity) this.f$0, (ChatViewState) obj);
            default:
                return BaseInStreetHailRideFragment.setupInitialStateObserver$lambda$1((BaseInStreetHailRideFragment) this.f$0, (InStreethailRideViewState) obj);
        }
    }
}
