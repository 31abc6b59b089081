/*
 * View holder that passes its FrameLayout item view unchanged to InfoViewHolder.
 */
package app.ui.expandable;

import android.widget.FrameLayout;

import viewholder.InfoViewHolder;

public final class PanelViewHolder extends InfoViewHolder {
    public PanelViewHolder(FrameLayout v) {
        super(v);
    }
}
