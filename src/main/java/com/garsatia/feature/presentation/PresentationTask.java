/*
 * Runs one of two deferred actions chosen by type: type 0 shows a challenge through
 * ChallengeFragment2.showChallenge, and any other type dispatches an event through the handler's
 * dispatcher.
 */
package com.garsatia.feature.presentation;

import androidx.work.WorkerParameters;

import app.challenge.binding.NativeLayoutBinding;

import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage;

import q9.Event;
import q9.EventHandler;

public final class PresentationTask implements Runnable {
    /**
     * The three untyped fields are cast in run according to type: for 0 they are a
     * NativeLayoutBinding, a ChallengeFragment2 and a ChallengeResponseMessage, otherwise an
     * EventHandler, an Event and RuntimeExtras.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;
    public final int type;

    public PresentationTask(Object owner, Object payload, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ChallengeFragment2.showChallenge(
                        (NativeLayoutBinding) owner,
                        (ChallengeFragment2) payload,
                        (ChallengeResponseMessage) extra
                );
                break;
            // A wrong pairing of type and objects throws ClassCastException when run is called,
            // not at construction.
            default:
                ((EventHandler) owner).dispatcher.dispatch(
                        (Event) payload,
                        (WorkerParameters.RuntimeExtras) extra
                );
                break;
        }
    }
}
