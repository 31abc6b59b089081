/*
 * Sends a click to one of two handlers chosen by type: type 0 calls
 * ChallengeFragment2.onProfileClick, and any other type starts the home address search in
 * ProfileActivity.
 */
package com.garsatia.feature.presentation;

import android.view.View;

import com.drabevia.android.taximagic.view.activity.ProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {

    public final int type;
    /**
     * The owner must match the type, a ChallengeFragment2 for 0 and a ProfileActivity otherwise,
     * or the cast in onClick throws.
     */
    public final Object owner;

    public ProfileClickListener(Object owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ChallengeFragment2.onProfileClick((ChallengeFragment2) owner, view);
                break;
            default:
                ProfileActivity.launchHomeAddressSearch((ProfileActivity) owner);
                break;
        }
    }
}
