/*
 * Adds no fields or methods of its own to the interface it implements.
 */
package com.drabevia.android.taximagic.view.fragments.main;

public final class EmptyCallback implements dl.d_2 {
    public EmptyCallback() {
        super();
    }
}
