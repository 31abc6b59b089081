/*
 * Passes each view click to ChallengeFragment2.onChallengeClick, along with the response message
 * and the fragment captured at construction.
 */
package com.garsatia.feature.presentation;

import android.view.View;

import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage;

public final class ChallengeClickListener implements View.OnClickListener {

    /**
     * Both fields are final, so every click passes the same message and fragment.
     */
    public final ChallengeResponseMessage message;
    public final ChallengeFragment2 presenter;

    public ChallengeClickListener(ChallengeFragment2 presenter, ChallengeResponseMessage message) {
        this.message = message;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        ChallengeFragment2.onChallengeClick(message, presenter, v);
    }
}
