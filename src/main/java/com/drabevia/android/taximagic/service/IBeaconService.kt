/*
 * Runs a background service that ranges for beacons with one fixed UUID and turns each newly seen
 * major-minor pair into a code to redeem. onCreate registers the beacon layout and a Bluetooth
 * state receiver, then binds to the beacon manager if Bluetooth is on. Once bound, the library
 * calls onBeaconServiceConnect, which attaches the range callback and starts ranging.
 * handleBeacons takes ranging results, marks each code in the "referral" preferences until the day
 * of the week changes, keeps the latest code in lastUsedCode and launches redemption on the IO
 * dispatcher. The receiver and onDestroy keep the binding in step with Bluetooth and with the
 * service's lifetime.
 */
package com.drabevia.android.taximagic.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.RemoteException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import com.drabevia.android.taximagic.AppContextProvider
import com.drabevia.android.taximagic.ServiceLocator
import com.drabevia.android.taximagic.util.AppSettings

import java.util.Calendar

import logging.Logger2

import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier

import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.Region

import org.altbeacon.beacon.logging.LogManager

class IBeaconService : Service(), BeaconConsumer {

    /**
     * Holds the most recent code that was not yet marked redeemed. It stays empty until
     * handleBeacons sees such a code.
     */
    private var lastUsedCode: String = ""
    /**
     * Created on first use, so the application-wide manager is fetched only after the service has
     * a context.
     */
    private val beaconManager: BeaconManager? by lazy { BeaconManager.getInstanceForApplication(this) }

    private val binder: IBinder = BeaconServiceBinder(this)

    /**
     * Keeps the binding in step with the adapter. STATE_OFF unbinds, and STATE_ON binds only if
     * not already bound. Intermediate states such as turning on or off match no branch and do
     * nothing.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != null) {
                when (intent.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // ERROR is the fallback when the extra is missing, and it matches no
                        // branch below.
                        val state = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR
                        )
                        when (state) {
                            BluetoothAdapter.STATE_OFF -> beaconManager?.unbind(this@IBeaconService)
                            BluetoothAdapter.STATE_ON -> {
                                if (beaconManager?.isBound(this@IBeaconService) != true)
                                    beaconManager?.bind(this@IBeaconService)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "IBeaconService"
        private const val BEACONUUID = "E8D4FA86-CD04-4027-A455-CB09320FDCBD"

        /**
         * Only the first beacon the iterator yields is used, so other beacons in range are ignored
         * for this pass. The code joins major and minor with a hyphen, so major 12 and minor 7
         * give "12-7". Nothing is recorded or redeemed unless the user session reports a logged-in
         * user.
         */
        fun handleBeacons(service: IBeaconService, beacons: Collection<Beacon>) {
            if (beacons.isNotEmpty()) {
                val beacon = beacons.iterator().next()
                Logger2.debug(TAG, "The beacon is about ${beacon.distance} meters away")

                // Identifiers 1 and 2 hold the beacon's major and minor values
                Logger2.verbose("Major: ${beacon.identifiers[1]} Minor: ${beacon.identifiers[2]}")
                val code =
                    "${beacon.identifiers[1]}-${beacon.identifiers[2]}"

                if (ServiceLocator.userSession().isLoggedIn()) {
                    val sharedPrefs =
                        service.getSharedPreferences("referral", Context.MODE_PRIVATE)
                    // Stored codes are reset when the day of the week changes
                    if (sharedPrefs.getInt("day", 1) != Calendar.getInstance()
                            .get(Calendar.DAY_OF_WEEK)
                    ) {
                        // Clearing drops every stored code and the old day, and the day is written
                        // in a separate edit after it. With no stored day, the default 1 is
                        // compared, so on a first run where DAY_OF_WEEK is 1 no reset happens and
                        // no day is written.
                        sharedPrefs.edit().clear().apply()
                        sharedPrefs.edit()
                            .putInt("day", Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
                            .apply()
                    }

                    // A code marked true since the last reset is skipped, so each code is redeemed
                    // at most once per stored day.
                    if (sharedPrefs.getBoolean(code, false)) {
                        Logger2.info(TAG, "Code already redeemed!")
                    } else {
                        service.lastUsedCode = code
                        if (!ServiceLocator.userSession().isLoggedIn()) {
                            sharedPrefs.edit().putString("tempCode", code).apply()
                            Logger2.info(TAG, "Saved referral code for later")
                        }

                        // The code is marked before the launch, so a later ranging pass sees it as
                        // redeemed even while redemption is still running on the IO dispatcher.
                        service.getSharedPreferences("referral", Context.MODE_PRIVATE)
                            .edit().putBoolean(code, true).apply()
                        (ServiceLocator.appSettings() as AppSettings).refresh()

                        // Redeem the code in the background
                        CoroutineScope(Dispatchers.IO).launch(block = RedeemBeaconCode(code, service, null))
                    }
                }
            }
        }

        /**
         * Returns an empty string until a new code has been handled.
         */
        fun getLastUsedCode(service: IBeaconService): String {
            return service.lastUsedCode
        }
    }

    /**
     * Range notifiers are cleared before adding, so repeated connects do not stack duplicate
     * callbacks. The region is built only from the UUID constant, so beacons with any major and
     * minor match it. Ranging starts only when a consumer is bound and the call does not come from
     * a non-main process whose scanner runs in the same process. Otherwise a warning is logged and
     * ranging does not start.
     */
    override fun onBeaconServiceConnect() {
        beaconManager?.apply {
            LogManager.w(
                "BeaconManager",
                "Setting a short backgroundBetweenScanPeriod has no effect on Android 8+, which is limited to scanning every ~15 minutes"
            )
            // Ten seconds between background scan cycles, in milliseconds.
            backgroundBetweenScanPeriod = 10000L
            // Only this service's callback receives ranging results
            removeAllRangeNotifiers()
            addRangeNotifier(BeaconRangeCallback(this@IBeaconService))
            try {
                val region = Region(Identifier.parse(BEACONUUID))
                if (!isAnyConsumerBound) {
                    LogManager.w("BeaconManager", "Method invocation will be ignored.")
                } else {
                    val mainProcess = isMainProcess
                    // A null mainProcess does not block this branch, so the region is still registered.
                    if (mainProcess != null && !mainProcess && !isScannerInDifferentProcess) {
                        LogManager.w(
                            "BeaconManager",
                            "Ranging/Monitoring may not be controlled from a separate BeaconScanner process.  To remove this warning, please wrap this call in: if (beaconManager.isMainProcess())"
                        )
                    } else {
                        startRangingBeaconsInRegion(region)
                    }
                }
            } catch (e: RemoteException) {
                // If starting ranging fails remotely, the error is logged and the service keeps
                // running without ranging.
                Logger2.error(TAG, "Error: ", e)
            }
        }
    }

    /**
     * Every bind returns the same binder, which was created once with this service.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * The parser is added before any bind so that ranging can decode the layout. If the manager
     * rejects changes to its parser list, the error is only logged. The receiver is registered
     * only when the device has an adapter. Binding happens here only if Bluetooth is already on;
     * otherwise the STATE_ON broadcast binds later.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            // Register a parser for the iBeacon advertisement layout
            beaconManager?.beaconParsers?.add(
                BeaconParser().apply { setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24") }
            )
        } catch (e: UnsupportedOperationException) {
            Logger2.error(TAG, "Error: ", e)
        }
        LogManager.setVerboseLoggingEnabled(false)
        val bluetoothManager =
            AppContextProvider.applicationContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter != null) {
            registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            if (bluetoothAdapter.isEnabled)
                beaconManager?.bind(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Exceptions are swallowed, which covers the case where onCreate never registered the
            // receiver because there was no adapter.
            unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        // Unbinding happens only when bound, matching the guard the receiver uses before binding.
        if (beaconManager?.isBound(this) == true)
            beaconManager?.unbind(this)
    }
}
