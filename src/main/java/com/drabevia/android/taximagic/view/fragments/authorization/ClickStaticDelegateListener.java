/*
 * Click handler that calls toggleEmailMode on the SignInFragment it holds, once per click,
 * ignoring the clicked view.
 */
package com.drabevia.android.taximagic.view.fragments.authorization;

import android.view.View;

public final class ClickStaticDelegateListener implements View.OnClickListener {
    public final SignInFragment owner;

    public ClickStaticDelegateListener(final SignInFragment owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.toggleEmailMode();
    }
}
