/*
 * Watches the window manager's root views. install gives WindowManagerSpy a function that copies
 * the current views into a notifying list and returns that list, so later additions and removals
 * by index reach the listeners held in getListeners.
 */
package com.newrelic.agent.android.sessionReplay.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RootViewsSpy {
    /**
     * Copy-on-write, so the add and remove loops iterate over a snapshot and a listener may
     * register or unregister during a callback.
     */
    private final CopyOnWriteArrayList<OnRootViewsChangedListener> listeners;
    private final List<View> delegatingViewList;

    public static ArrayList<View> addRootViews(RootViewsSpy viewListWrapper, ArrayList<View> rootViews) {
        ArrayList<View> views = addAndReturnRootViews(viewListWrapper, rootViews);
        return views;
    }

    public static RootViewsSpy install() {
        RootViewsSpy rootViewsSpy = new RootViewsSpy();

        // Swap the window manager's root view list for one that notifies the listeners
        WindowManagerSpy.swapWindowManagerGlobalMViews(rootViews -> addRootViews(rootViewsSpy, rootViews));

        return rootViewsSpy;
    }

    private RootViewsSpy() {
        this.listeners = new CopyOnWriteArrayList<>();
        this.delegatingViewList = new ArrayList<View>() {
            @Override
            public boolean add(View element) {
                // Listeners are told about a new view before it is in the list.
                for (OnRootViewsChangedListener listener : listeners) {
                    listener.onRootViewsChanged(element, true);
                }
                return super.add(element);
            }

            @Override
            public View remove(int index) {
                // The view is removed first, so listeners get the element that was actually
                // removed; an out-of-range index throws before any callback.
                View removed = super.remove(index);

                for (OnRootViewsChangedListener listener : listeners) {
                    listener.onRootViewsChanged(removed, false);
                }

                return removed;
            }
        };
    }

    private static ArrayList<View> addAndReturnRootViews(RootViewsSpy rootViewsSpy, ArrayList<View> newRootViews) {
        // ArrayList.addAll does not go through the overridden add, so views already present at
        // install raise no callbacks.
        rootViewsSpy.delegatingViewList.addAll(newRootViews);
        //noinspection unchecked
        return (ArrayList<View>) rootViewsSpy.delegatingViewList;
    }

    /**
     * Returns a separate copy, so the caller's list does not change with later window additions or
     * removals.
     */
    public List<View> copyRootViewList() {
        return new ArrayList<>(this.delegatingViewList);
    }

    public List<OnRootViewsChangedListener> getListeners() {
        return listeners;
    }
}
