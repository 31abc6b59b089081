/*
 * Sends a click to one of two handlers chosen by type: type 0 calls
 * ChallengeFragment2.onProfileTap, and any other type starts the work address search in
 * ProfileActivity.
 */
package com.garsatia.feature.presentation;

import android.view.View;

import com.drabevia.android.taximagic.view.activity.ProfileActivity;

public final class ProfileTapListener implements View.OnClickListener {

    public final int type;
    /**
     * The owner must match the type, a ChallengeFragment2 for 0 and a ProfileActivity otherwise,
     * or the cast in onClick throws.
     */
    public final Object owner;

    public ProfileTapListener(Object owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ChallengeFragment2.onProfileTap((ChallengeFragment2) owner, view);
                break;
            default:
                ProfileActivity.launchWorkAddressSearch((ProfileActivity) owner);
                break;
        }
    }
}
