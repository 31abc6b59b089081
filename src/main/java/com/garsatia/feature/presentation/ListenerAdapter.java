/*
 * Adapts ItemClickListener to ChallengeFragment2.InfoListRenderer.onExpansionChanged, sending the
 * fragment and expandable adapter given at construction with each clicked holder.
 */
package com.garsatia.feature.presentation;

import g0.ItemClickListener;
import g0.ItemViewHolder;

import app.expandable.ExpandableListAdapter;

public final class ListenerAdapter implements ItemClickListener {

    public final ExpandableListAdapter listener;
    public final ChallengeFragment2 presenter;

    public ListenerAdapter(ChallengeFragment2 presenter, ExpandableListAdapter listener) {
        super();
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(ItemViewHolder holder) {
        // The holder is forwarded unchanged, so any expansion state lives in the renderer and the
        // adapter, not here.
        ChallengeFragment2.InfoListRenderer.onExpansionChanged(presenter, listener, holder);
    }
}
