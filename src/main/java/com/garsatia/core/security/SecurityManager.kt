/*
 * Runs device and app tamper checks and turns the failures into a list of issue codes.
 * SecurityChecks calls each SecurityManager check in a fixed order and adds a code from
 * DeviceInfoProvider.SW to an ordered set for each failed check. The code-integrity check keeps a
 * baseline (a dex CRC sum, a dex size sum and the install's last-update time) in the injected
 * SharedPreferences. It reuses the installer-source validation whenever that baseline has to be
 * rebuilt. Each securityCheck call starts with an empty set, so results from one call never carry
 * over to the next.
 */
package com.garsatia.core.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import androidx.annotation.Keep
import androidx.core.content.edit
import com.garsatia.core.deviceinfo.DeviceInfoProvider
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract
import java.util.Collections
import java.util.zip.ZipFile
import javax.inject.Inject

/**
 * Responsible for security/fraud checks on the device
 */
internal class SecurityManager @Inject constructor(
    private val appProvider: ApplicationProvider,
    private val logger: LogWrapperContract,
    private val preferences: SharedPreferences,
    private val rootChecker: RootCheckerContract
) : SecurityContract {

    @Keep
    companion object {
        /**
         * Falls back to a fixed literal when the class has no canonical name.
         */
        private val TAG = SecurityManager::class.java.canonicalName ?: "SecurityManager"
    }

    /**
     * Adds up the CRC-32 of every archive entry whose name starts with "classes", which covers the
     * dex files. For example, entries with CRCs 10 and 20 give 30. Because this is a sum, the
     * entry order has no effect, and an archive with no match gives 0.
     */
    private fun computeClassesCrc(file: ZipFile): Long {
        var crc = 0L
        for (entry in Collections.list(file.entries()).filter { it.name.startsWith("classes") }) {
            crc += entry.crc
        }
        return crc
    }

    /**
     * Adds up the uncompressed sizes of the same "classes" entries that computeClassesCrc uses.
     * The result is stored and compared with the CRC sum as a second fingerprint.
     */
    private fun computeClassesSize(file: ZipFile): Long {
        var size = 0L
        for (entry in Collections.list(file.entries()).filter { it.name.startsWith("classes") }) {
            size += entry.size
        }
        return size
    }

    /**
     * Compares the current dex fingerprint with the stored baseline only while the install's
     * lastUpdateTime equals the stored one. Any other time, including the first run, the installer
     * must pass validation before a new baseline is saved. If it fails, false is returned and
     * nothing is written, so the next call takes the same path.
     */
    override fun checkCodeIntegrity(context: Context): Boolean {
        val zipFile = ZipFile(context.packageCodePath)
        // API 33 and later need the PackageInfoFlags overload, and older levels use the int-flag
        // form.
        val newLastUpdateTime: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(context.packageName,PackageManager.PackageInfoFlags.of(0)).lastUpdateTime
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        }
        // Both sums are read while the archive is open, and use closes it afterwards.
        val (newCrc, newSize) = zipFile.use { computeClassesCrc(it) to computeClassesSize(it) }
        // The defaults are 0, so a fresh install never matches the stored update time and takes
        // the baseline branch.
        val storedCrc = preferences.getLong("crc", 0)
        val storedSize = preferences.getLong("package size", 0)
        val storedLastUpdate = preferences.getLong("last update", 0)

        // For example, if the stored and current update times are both T and only the CRC sum
        // differs, the method returns false before the size is checked.
        if (newLastUpdateTime == storedLastUpdate) {
            if (newCrc != storedCrc) {
                return false
            }
            if (newSize != storedSize) {
                return false
            }
        } else {
            logger.d(TAG, "installer package name validation = ${validateInstallerPackageName(context)}")
            logger.d(TAG, "Debug mode? false")
            if (!validateInstallerPackageName(context)) {
                return false
            } else {
                // The androidx edit extension applies all three values in one transaction, so the
                // baseline is never left half-written.
                preferences.edit {
                    putLong("crc", newCrc)
                    putLong("package size", newSize)
                    putLong("last update", newLastUpdateTime)
                }
            }
        }
        return true
    }

    /**
     * Throws and catches an exception only to capture the current call stack, then scans every
     * frame against known hooking-framework signatures. Once a match sets the flag it stays true,
     * and the loop still visits the rest of the frames.
     */
    @Suppress("DEPRECATION")
    override fun checkForHookUps(context: Context): Boolean {
        var isHooked = false
        try {
            throw Exception()
        } catch (exception: Exception) {
            var substrateCounter = 0
            for (stackTraceElement in exception.stackTrace) {
                if (stackTraceElement.className == "com.android.internal.os.ZygoteInit") {
                    substrateCounter++
                    if (substrateCounter == 2) {
                        logger.d("HookDetection", "Substrate is active on the device.")
                        isHooked = true
                    }
                } else if (stackTraceElement.className == "com.saurik.substrate.MS\$2" && stackTraceElement.methodName == "invoked"
                ) {
                    logger.d("HookDetection", "A method on the stack trace has been hooked using Substrate.")
                    isHooked = true
                } else if (stackTraceElement.className == "de.robv.android.xposed.XposedBridge" && stackTraceElement.methodName == "main"
                ) {
                    logger.d("HookDetection", "A method on the stack trace has been hooked using Substrate.")
                    isHooked = true
                } else if (stackTraceElement.className == "de.robv.android.xposed.XposedBridge" && stackTraceElement.methodName == "handleHookedMethod"
                ) {
                    logger.d("HookDetection", "A method on the stack trace has been hooked using Xposed.")
                    isHooked = true
                }
            }
        }
        return isHooked
    }

    /**
     * Kotlin's toString on a null installer name gives the text "null", so an unknown source comes
     * back as that string rather than null.
     */
    override fun installationSource(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName.toString()
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName).toString()
        }
    }

    /**
     * Returns true as soon as any one build property matches a known emulator pattern. Each clause
     * is a heuristic on build strings, not a hardware test.
     */
    override fun isRunningOnEmulator(): Boolean {
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("sdk_gphone")
                || (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("sdk_gphone"))
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.DISPLAY.contains("sdk_gphone")
                || Build.BOARD == "QC_Reference_Phone"
                || Build.MANUFACTURER.contains("Genymotion", ignoreCase = true)
                || Build.MANUFACTURER.contains("BlueStacks", ignoreCase = true)
                || Build.MANUFACTURER.contains("Andy", ignoreCase = true)
                || Build.MANUFACTURER.contains("YouWave", ignoreCase = true)
                || Build.BRAND.startsWith("generic")
                || Build.DEVICE.startsWith("generic")
                || Build.PRODUCT == "google_sdk")
    }

    override fun isDebuggerAttached(): Boolean {
        // Reports only whether a debugger is connected at the moment of the call.
        return Debug.isDebuggerConnected()
    }

    override fun isRootedDevice(context: Context): Boolean {
        return rootChecker.isRooted()
    }

    /**
     * Always returns true, so addOsIssue never records SW05.
     */
    @SuppressLint("ObsoleteSdkInt")
    override fun isSupportedOsAndOsVersion(): Boolean {
        return true
    }

    /**
     * A new SecurityChecks is built on each call, so issues never pile up between calls.
     */
    override fun securityCheck(): Array<String> =
        SecurityChecks(this).runAllChecks().getIssues()

    override fun validateInstallerPackageName(context: Context): Boolean {
        // Uses an exact string match, so any other source, including "null", is rejected.
        return when (this.installationSource(context)) {
            "com.amazon.venezia", // Amazon Appstore
            "com.huawei.appmarket", // Huawei Store
            "com.whatsapp", // WhatsApp
            "com.sec.android.app.samsungapps", // Samsung Store
            "com.android.vending", // Play Store
            "com.android.chrome", // Chrome browser
            "org.mozilla.firefox", // Firefox browser
            -> true
            else -> false
        }
    }

    /**
     * Builds up issue codes through chained calls. Each add method runs one SecurityManager check
     * and returns this.
     */
    internal class SecurityChecks(private val securityManager: SecurityManager) {

        /**
         * Insertion order follows the order of detection. The set also removes duplicates, so when
         * integrity, hook and installer failures all add SW02, the code appears only once.
         */
        private val detectedIssues = LinkedHashSet<String>()

        /**
         * Returns a copy of the codes found so far, in the order they were first added.
         */
        fun getIssues(): Array<String> = detectedIssues.toTypedArray()

        fun addIntegrityIssue(context: Context): SecurityChecks {
            if (!securityManager.checkCodeIntegrity(context)) {
                detectedIssues.add(DeviceInfoProvider.SW.SW02.sw)
            }
            return this
        }

        fun addHookIssue(context: Context): SecurityChecks {
            if (securityManager.checkForHookUps(context)) {
                detectedIssues.add(DeviceInfoProvider.SW.SW02.sw)
            }
            return this
        }

        /**
         * Runs the root, integrity, hook, emulator, debugger, OS and installer checks in that
         * order, all on the application context. The integrity check may itself validate the
         * installer before addInstallerIssue does.
         */
        fun runAllChecks(): SecurityChecks {
                    return this.addRootIssue(securityManager.appProvider.applicationContext)
                        .addIntegrityIssue(securityManager.appProvider.applicationContext)
                        .addHookIssue(securityManager.appProvider.applicationContext)
                        .addEmulatorIssue()
                        .addDebuggerIssue()
                        .addOsIssue()
                        .addInstallerIssue(securityManager.appProvider.applicationContext)
        }

        fun addOsIssue(): SecurityChecks {
            if (!securityManager.isSupportedOsAndOsVersion()) {
                detectedIssues.add(DeviceInfoProvider.SW.SW05.sw)
            }
            return this
        }

        fun addRootIssue(context: Context): SecurityChecks {
            if (securityManager.isRootedDevice(context)) {
                detectedIssues.add(DeviceInfoProvider.SW.SW01.sw)
            }
            return this
        }

        fun addInstallerIssue(context: Context): SecurityChecks {
            if (!securityManager.validateInstallerPackageName(context)) {
                detectedIssues.add(DeviceInfoProvider.SW.SW02.sw)
            }
            return this
        }

        fun addDebuggerIssue(): SecurityChecks {
            if (securityManager.isDebuggerAttached()) {
                detectedIssues.add(DeviceInfoProvider.SW.SW04.sw)
            }
            return this
        }

        fun addEmulatorIssue(): SecurityChecks {
            if (securityManager.isRunningOnEmulator()) {
                detectedIssues.add(DeviceInfoProvider.SW.SW03.sw)
            }
            return this
        }
    }
}
