/*
 * Declares access to the current Wi-Fi connection, either as a whole WifiInfo or one attribute at
 * a time, chosen with the WifiAttributes enum.
 */
package com.garsatia.threeDS2.main.common.utils.connectivity;

import android.net.wifi.WifiInfo;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ConnectivityManagerContract {

    enum WifiAttributes {
        MAC_ADDRESS,
        SSID,
        BSSID,
        NETWORK_ID;

        /**
         * Built once from values(), so getEntries hands back the same list on every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<WifiAttributes> getEntries() {
            return $ENTRIES;
        }
    }

    WifiInfo getWifiInfo();

    /**
     * Suspending call in Java form: the returned Object is either the attribute value or the
     * coroutine-suspended marker, with the value then delivered through the continuation.
     */
    Object requestNetworkAttribute(
            WifiAttributes attribute, Continuation<Object> continuation);
}
