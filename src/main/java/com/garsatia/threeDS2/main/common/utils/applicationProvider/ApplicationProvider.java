/*
 * Supplies the Android Application instance wherever an application-wide context is needed.
 */
package com.garsatia.threeDS2.main.common.utils.applicationProvider;

import android.app.Application;

public interface ApplicationProvider {
    Application getApplicationContext();
}
