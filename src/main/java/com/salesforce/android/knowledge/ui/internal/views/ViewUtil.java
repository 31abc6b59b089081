/*
 * Static helpers for the views package: an unchecked-cast findViewById, and tinting of a Toolbar's
 * navigation and menu icons with a color filter.
 */
package com.salesforce.android.knowledge.ui.internal.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

class ViewUtil {
    public ViewUtil() {}

    @SuppressWarnings("unchecked")
    public static <V extends View> V findById(View v, int id) {
        return (V) v.findViewById(id);
    }

    public static void tintToolbarIcons(Toolbar toolbar, int color) {
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null) {
            tintDrawable(navIcon, color);
        }
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable itemIcon = item.getIcon();
            if (itemIcon != null) {
                tintDrawable(itemIcon, color);
            }
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so the SRC_IN filter, which keeps the icon's
        // alpha shape but replaces its color, does not recolor other drawables that share that
        // state.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
