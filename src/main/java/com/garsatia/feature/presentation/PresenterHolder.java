/*
 * Holds one ChallengeFragment2 reference, set once at construction.
 */
package com.garsatia.feature.presentation;

public final class PresenterHolder {
    public final ChallengeFragment2 presenter;

    public PresenterHolder(ChallengeFragment2 presenter) {
        super();
        this.presenter = presenter;
    }
}
