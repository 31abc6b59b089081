/*
 * Declares the natively backed checks and reports whether the native library was loaded.
 */
package com.garsatia.threeDS2.main.common.utils.root;

public interface RootCheckerNativeContract {

    String fetchNativelyStoredKey(String key);

    boolean checkForRootNative(Object[] objectArr);

    boolean isMagiskPresentNative();

    boolean wasNativeLibraryLoaded();

    void setLogDebugMessagesNative(boolean logDebugMessages);
}
