/*
 * Acts as a scheduled callback for the foreground service: when run, it logs that the safety
 * timeout was reached and then calls the service's stopTracking.
 */
package com.drabevia.android.taximagic.service;

import logging.Logger2;

public final class SafetyTimeoutRunnable implements Runnable {
    public final ActiveRideForegroundService service;

    public SafetyTimeoutRunnable(ActiveRideForegroundService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        Logger2.info("ActiveRideForegroundService", "Safety timeout reached, stopping service");
        this.service.stopTracking();
    }
}
