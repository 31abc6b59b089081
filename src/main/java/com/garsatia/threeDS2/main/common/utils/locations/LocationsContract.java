/*
 * Gets the device's last known Location through a suspending call that resumes with it.
 */
package com.garsatia.threeDS2.main.common.utils.locations;

import android.location.Location;

import kotlin.coroutines.Continuation;

public interface LocationsContract {

    Object getLastLocation(Continuation<? super Location> continuation);
}
