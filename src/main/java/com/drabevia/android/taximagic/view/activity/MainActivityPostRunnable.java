/*
 * Wraps the main screen's handlePostCreate in a Runnable so that it can be handed to code that
 * runs Runnables.
 */
package com.drabevia.android.taximagic.view.activity;

public final class MainActivityPostRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityPostRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.handlePostCreate();
    }
}
