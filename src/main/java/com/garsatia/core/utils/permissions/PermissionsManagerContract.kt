/*
 * Declares a contract for asking whether the app holds an Android permission and whether the
 * device reports a system feature, plus a sealed catalog of permissions. Each catalog entry pairs
 * a Manifest permission string with a Build.VERSION_CODES level as constructor defaults. Callers
 * can name a permission by its class, by an instance, or by a raw string.
 */
package com.garsatia.core.utils.permissions

import android.Manifest
import android.content.Context
import android.os.Build

interface PermissionsManagerContract {
    /**
     * Lets a caller pass a class such as ReadPhoneState::class.java without building an instance;
     * the bound T : Permission rejects classes outside the catalog at compile time.
     */
    fun <T : Permission> checkSelfPermission(context: Context, permissionClass: Class<T>): Boolean
    fun checkSelfPermission(context: Context, permission: Permission): Boolean
    /**
     * Accepts any permission string, including ones with no Permission subclass.
     */
    fun checkSelfPermission(context: Context, permission: String): Boolean
    fun hasSystemFeature(context: Context, feature: String): Boolean

    /**
     * Being sealed, a when over its subtypes can be exhaustive without an else branch.
     */
    sealed interface Permission {
        /**
         * Both properties are var with constructor defaults, so an instance can be built with or
         * changed to other values; data class equality compares both, so ReadPhoneState() equals
         * ReadPhoneState() but not ReadPhoneState(fromSdk = Build.VERSION_CODES.M).
         */
        var name: String
        var fromSdk: Int

        data class ReadPhoneNumbers(
            override var name: String = Manifest.permission.READ_PHONE_NUMBERS,
            override var fromSdk: Int = Build.VERSION_CODES.O,
        ) : Permission

        data class ReadPhoneState(
            override var name: String = Manifest.permission.READ_PHONE_STATE,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        /**
         * Defaults to TIRAMISU, a later level than most entries here, which default to LOLLIPOP.
         */
        data class ReadBasicPhoneState(
            override var name: String = Manifest.permission.READ_BASIC_PHONE_STATE,
            override var fromSdk: Int = Build.VERSION_CODES.TIRAMISU,
        ) : Permission

        data class Internet(
            override var name: String = Manifest.permission.INTERNET,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        data class AccessNetworkState(
            override var name: String = Manifest.permission.ACCESS_NETWORK_STATE,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        data class AccessWifiState(
            override var name: String = Manifest.permission.ACCESS_WIFI_STATE,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        data class ChangeNetworkState(
            override var name: String = Manifest.permission.CHANGE_NETWORK_STATE,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        data class Bluetooth(
            override var name: String = Manifest.permission.BLUETOOTH,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        data class BluetoothConnect(
            override var name: String = Manifest.permission.BLUETOOTH_CONNECT,
            override var fromSdk: Int = Build.VERSION_CODES.S,
        ) : Permission

        data class SendSms(
            override var name: String = Manifest.permission.SEND_SMS,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        data class CoarseLocation(
            override var name: String = Manifest.permission.ACCESS_COARSE_LOCATION,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        data class FineLocation(
            override var name: String = Manifest.permission.ACCESS_FINE_LOCATION,
            override var fromSdk: Int = Build.VERSION_CODES.LOLLIPOP,
        ) : Permission

        data class PackagesInstall(
            override var name: String = Manifest.permission.REQUEST_INSTALL_PACKAGES,
            override var fromSdk: Int = Build.VERSION_CODES.M,
        ) : Permission
    }
}
