/*
 * Extends the string-array check with separate device and app checks, most answering yes or no and
 * several needing an Android Context.
 */
package com.garsatia.core.security;

import android.content.Context;

public interface SecurityContract extends SecurityCheckContract {

  String installationSource(Context context);

  boolean validateInstallerPackageName(Context context);

  boolean isRootedDevice(Context context);

  boolean isDebuggerAttached();

  boolean checkForHookUps(Context context);

  boolean isRunningOnEmulator();

  boolean isSupportedOsAndOsVersion();

  boolean checkCodeIntegrity(Context context);
}
