package com.drabevia.android.taximagic.view.fragments.main;

import java.util.ArrayDeque;

/**
 * Each call returns a new, empty ArrayDeque, never a shared one.
 */
public final class ArrayDequeFactory implements dl.k_2, s1.e_2, xm.u_2 {
    public ArrayDequeFactory() {
        super();
    }

    @Override
    public Object construct() {
        return new ArrayDeque();
    }
}
