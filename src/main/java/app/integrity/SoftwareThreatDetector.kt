/*
 * Collects threat codes for the running app by running checks in a fixed order inside one method:
 * root status, the dex entries' checksum and size against a stored baseline, stack frames of
 * hooking frameworks, emulator build properties, an attached debugger, and the installer's package
 * name. Each failed check adds a code from SW to a set, so SW02, which the checksum, hook and
 * installer checks all use, appears only once. The baseline in the key-value store is shared
 * across calls: it is written only when the package's last-update time changes and the installer
 * is accepted, and later calls with the same update time compare against it.
 */
package app.integrity

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Debug
import app.root.PackageFlags
import app.root.RootChecker
import app.secure.prefs.KeyValueStore
import com.garsatia.core.deviceinfo.DeviceInfoProvider.SW
import logging.Logger2
import java.util.Collections
import java.util.zip.ZipFile
import provider.AppProvider2

internal class SoftwareThreatDetector(
    private val appProvider: AppProvider2,
    private val logger: Logger2,
    private val preferences: KeyValueStore,
    private val rootChecker: RootChecker
) : ThreatDetector {

    private val LOG_TAG = this::class.java.canonicalName ?: this::class.java.simpleName

    /**
     * Returns the distinct codes in the order they were first added, because mutableSetOf is a
     * LinkedHashSet; the array is empty when every check passes.
     */
    override fun collectSoftwareThreats(): Array<String> {
        val threats = mutableSetOf<String>()
        val application = appProvider.provideApplication()

        if (rootChecker.isRooted()) { threats.add(SW.SW01.sw) }

        // Opens the installed APK as a zip so that its dex entries can be read from the archive's
        // own directory.
        val zipFile = ZipFile(application.packageCodePath)

        // From API 33 the flags overload is used; older levels use the int overload with flags 0,
        // which is enough because only lastUpdateTime is read.
        val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.packageManager.getPackageInfo(application.packageName, PackageFlags.packageInfoFlags())
        } else {
            @Suppress("DEPRECATION") application.packageManager.getPackageInfo(application.packageName, 0)
        }

        var apkCrc = 0L
        // Adds up the CRC-32 of every entry whose name starts with classes (classes.dex,
        // classes2.dex and so on); the total is a Long, so two CRCs of 0xFFFFFFFF add up to
        // 0x1FFFFFFFE without wrapping.
        Collections.list(zipFile.entries()).filter {
            it.name.startsWith("classes")
        }.forEach { apkCrc += it.crc }

        var apkSize = 0L
        // Adds up the uncompressed sizes of the same entries, giving a second value that changes
        // whenever any dex file is added, removed or resized.
        Collections.list(zipFile.entries()).filter {
            it.name.startsWith("classes")
        }.forEach { apkSize += it.size }
        zipFile.close()

        // Reads the baseline written further down; each value uses the same key and alias pair on
        // both the read and the write side.
        val savedCrc = preferences.readLong("crc", "ApkCrcKeyAlias")
        val savedSize = preferences.readLong("package-size", "ApkSizeKeyAlias")
        val savedLastUpdate = preferences.readLong("last-update", "ApkLastUpdateKeyAlias")
        val lastUpdateTimeSafe = packageInfo.lastUpdateTime

        // Same update as last time: the dex files must still match the stored CRC and size.
        // After an update the new values are stored only if the installer is trusted.
        val applicationIsTrusted = if (savedLastUpdate == lastUpdateTimeSafe) {
            // When the update time is unchanged, both sums must equal the stored ones; a
            // difference in either one marks the app as untrusted.
            apkCrc == savedCrc && apkSize == savedSize
        } else {
            logger.e(LOG_TAG, "installer package name validation = ${isInstalledFromTrustedStore(application)}")
            logger.e(LOG_TAG, "Debug mode? false")
            // Only an accepted installer refreshes all three stored values together, so they stay
            // a matched set; when nothing is written, the next call takes this branch again.
            if (isInstalledFromTrustedStore(application)) {
                preferences.writeLong(apkCrc, "crc", "ApkCrcKeyAlias")
                preferences.writeLong(apkSize, "package-size", "ApkSizeKeyAlias")
                preferences.writeLong(lastUpdateTimeSafe, "last-update", "ApkLastUpdateKeyAlias")
                true
            } else {
                false
            }
        }
        if (!applicationIsTrusted) { threats.add(SW.SW02.sw) }

        // Hook detection on the current stack trace
        val stackTrace = Exception().stackTrace
        // A second ZygoteInit frame on the stack is treated as Substrate being active.
        var zygoteInitCount = 0
        var substrateIsActive = false
        var xposedIsActive = false
        // The frames come from a newly created exception and cover this call down to the bottom of
        // the thread; each frame is matched by exact class name and, for the framework classes, by
        // method name as well.
        for (element in stackTrace) {
            val className = element.className
            if (className == "com.android.internal.os.ZygoteInit") {
                zygoteInitCount++
                if (zygoteInitCount == 2) {
                    logger.e("HookDetection", "Substrate is active on the device.")
                    substrateIsActive = true
                }
            }
            if (className == "com.saurik.substrate.MS\$2" && element.methodName == "invoked") {
                logger.e(
                    "HookDetection", "A method on the stack trace has been hooked using Substrate."
                )
                substrateIsActive = true
            }
            if (className == "de.robv.android.xposed.XposedBridge" && element.methodName == "main") {
                logger.e("HookDetection", "A method on the stack trace has been hooked using Substrate.")
                substrateIsActive = true
            }
            if (className == "de.robv.android.xposed.XposedBridge" && element.methodName == "handleHookedMethod") {
                logger.e("HookDetection", "A method on the stack trace has been hooked using Xposed.")
                xposedIsActive = true
            }
        }

        // Either flag adds SW02, the same code that a checksum mismatch adds.
        if (substrateIsActive or xposedIsActive) {
            threats.add(SW.SW02.sw)
        }

        // Emulator check: build properties typical of emulators
        val isBuildFingerprintPatternFound = (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("sdk_gphone")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("sdk_gphone")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.DISPLAY.contains("sdk_gphone")
                || Build.BOARD == "QC_Reference_Phone"
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.MANUFACTURER.contains("BlueStacks")
                || Build.MANUFACTURER.contains("Andy")
                || Build.MANUFACTURER.contains("YouWave")
                || Build.BRAND.startsWith("generic")
                || Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT)
        // A single matching property out of the whole list is enough to add SW03.
        if (isBuildFingerprintPatternFound) {
            threats.add(SW.SW03.sw)
        }

        // Debugger Check
        val isDebuggerAttached = Debug.isDebuggerConnected()
        if (isDebuggerAttached) {
            threats.add(SW.SW04.sw)
        }
        // Runs on every call, apart from the baseline branch, so an installer that is not accepted
        // adds SW02 even when the checksums match.
        if(!isInstalledFromTrustedStore(appProvider.provideApplication()))
            threats.add(SW.SW02.sw)
        return threats.toTypedArray()
    }

    /**
     * Reads the installing package name through getInstallSourceInfo on API 30 and later, and
     * through getInstallerPackageName before that; a null name becomes the string "null" through
     * toString.
     */
    private fun isInstalledFromTrustedStore(context: Application): Boolean {
        val installerName = if (Build.VERSION.SDK_INT >= 30) {
            context.packageManager.getInstallSourceInfo(context.packageName)
                .installingPackageName.toString()
        } else {
            context.packageManager.getInstallerPackageName(context.packageName).toString()
        }
        // Only these exact package names return true; anything else, including "null", returns
        // false.
        return when(installerName) {
            // Amazon
            "com.amazon.venezia" -> true
            // Huawei
            "com.huawei.appmarket" -> true
            // WhatsApp
            "com.whatsapp" -> true
            // Samsung Galaxy Store
            "com.sec.android.app.samsungapps" -> true
            // Google Play Store
            "com.android.vending" -> true
            // Chrome
            "com.android.chrome" -> true
            // Firefox (for Android)
            "org.mozilla.firefox" -> true
            else -> false
        }
    }
}
