package com.garsatia.threeDS2.main.common.utils.root

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.garsatia.threeDS2.main.common.utils.Extensions.orFalse
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import javax.inject.Inject

internal class RootChecker @Inject constructor(
    private val logger: LogWrapperContract,
    private val appProvider: ApplicationProvider,
    private var intentManager: IntentManagerContract,
    private var rootCheckerNative: RootCheckerNativeContract,
) : RootCheckerContract {

    /**
     * disables native debug logging
     * @return a boolean representing whether the native library method was invoked
     */
    private fun disableNativeLogDebug(): Boolean {
        // Only UnsatisfiedLinkError turns this false; any other exception from the native call
        // propagates to the caller.
        var methodFound = true
        try {
            rootCheckerNative.setLogDebugMessagesNative(false)
        } catch (unsatisfiedLinkError: UnsatisfiedLinkError) {
            methodFound = false
        }
        return methodFound
    }

    /**
     * Used from this library to trigger of root checks
     *
     * @return boolean that indicating if a root was found or not on the devise
     */
    override fun isRooted(): Boolean =
        detectRootApplication(
            packages = RootConstants.KNOWN_ROOT_PACKAGES,
            checkMessage = "checking ROOT management application existence",
            detectionMessage = "ROOT management application detected",
            errorMessage = "ROOT management application not found",
        )
            || checkForBinaries("su")
            || checkForDangerousProps(RootConstants.DANGEROUS_PROPERTIES)
            || checkForRWPaths()
            || detectTestKeys()
            || checkSuExists()
            || checkForRootNative()
            || checkForMagiskBinary()
            || checkForRootInRunningServices(appProvider.applicationContext)


    /**
     *
     * Another stealthy root checker as it keeps track of currently running services and check for any suspicious processes.
     * It might be not much effective as it requires running services to exists, otherwise an
     * exception will be thrown. However as an extra layer for checking won't hurt.
     *
     * @param context The context of the code that uses the library
     * @return boolean indicating if a super user is running as a service
     */
    override fun checkForRootInRunningServices(context: Context): Boolean {
        var isSuperUserRunning = false
        try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list throws NullPointerException, which is a RuntimeException and is
            // caught below, so the result stays false.
            isSuperUserRunning = activityManager.runningAppProcesses!!.any {
                when {
                    it.processName.contains("superuser") -> true
                    it.processName.contains("supersu") -> true
                    else -> false
                }
            }
        } catch (exception: RuntimeException) {
            logger.e(TAG, exception.message)
        }

        return isSuperUserRunning
    }


    /**
     * Check if a binary exists in any of the known system paths
     *
     * @param fileName The binary to check
     * @return boolean that indicating if the binary was found
     */
    override fun checkForBinaries(fileName: String): Boolean {
        var isBinaryExists = false

        // Every path is checked without stopping early; any single match makes the result true.
        for (path in RootConstants.paths) {
            val completePath = File(path, fileName)
            if (completePath.exists()) {
                isBinaryExists = true
            }
        }

        return isBinaryExists
    }

    /**
     * Executing a shell command to check for system properties on the device.
     * Since it uses the native implementation of Android to check it doesn't require
     * root access for this check
     *
     * @param properties List of system properties.
     * @return boolean that indicates whether or not the property already exists (almost unchanged
     * since no value was changed)
     */
    override fun checkForDangerousProps(properties: List<Pair<String, String>>): Boolean {
        val lines = readSystemProperties("getprop")
        // Keys repeated in the getprop output keep only their last value, because the map is built
        // with associate.
        val lineSet: List<Pair<String, String>>? = lines?.toList()?.sortedBy { it.first }

        for (prop in properties.sortedBy { it.first }) {
            if (lineSet != null) {
                // Only an exact match on both key and value counts; a property that is present
                // with a different value does not.
                val idx = lineSet.binarySearch(prop, compareBy<Pair<String, String>> { it.first }.thenBy { it.second })
                if (idx >= 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Can't check a device for mount disabling RW state just by checking if
     * a user space isn't marked as read only since root can modify the mount attributes.
     * So we need to check each mounting point and figure out if something sneaky is going on.
     *
     * @return boolean that indicates if any mounting point exists and writable
     */
    override fun checkForRWPaths(): Boolean {
        val lines = readCommandLines("mount")
        val listOfPermissions = mutableListOf<String>()
        val listOfPaths = mutableListOf<String>()

        if (lines != null) {
            for (line in lines) {
                val splitString = line.split(" ")
                val geSDKVersion = Build.VERSION.SDK_INT

                // Newer mount output reads "dev on /path type fs (opts)", older output reads "dev
                // /path fs opts". For example, "/dev/block/x on /system type ext4 (ro,seclabel)"
                // gives the path "/system" and the options "ro,seclabel". Lines are split on
                // single spaces, so lines with too few fields are logged and skipped.
                if (geSDKVersion <= Build.VERSION_CODES.M && splitString.size >= 4 ||
                    geSDKVersion > Build.VERSION_CODES.M && splitString.size >= 6
                ) {
                    if (geSDKVersion > Build.VERSION_CODES.M) {
                        listOfPermissions.add(splitString[5].replace("(", "").replace(")", ""))
                        listOfPaths.add(splitString[2])
                    } else {
                        listOfPermissions.add(splitString[3])
                        listOfPaths.add(splitString[1])
                    }
                } else {
                    logger.d(TAG, "mount directory $line wrong format")
                    // in case something unexpected will happen
                }
            }
        }
        // check if a path that should not be writable is not actually writable
        var writablePath = false

        // listOfPaths and listOfPermissions are filled together, so the same index refers to the
        // same mount line.
        for (index in listOfPaths.indices) {
            if (this.isWritableMount(listOfPaths[index], listOfPermissions[index])) {
                writablePath = true
            }
        }
        return writablePath
    }


    /**
     * Detect root cloaking application to avoid potential fake negative response or even a path
     * that is hidden for this app but accessible by other apps. The checks occur both for one
     * of the most popular root cloaking app (magisk manager) as well as fro native code option
     *
     * @return boolean that indicating whether a RootCloakingApps was found
     */
    override fun checkForRootCloakingApplications(): Boolean {

        // If the native library loaded but its logging entry point cannot be linked, that alone is
        // reported as cloaking and the package scan is skipped.
        return if (rootCheckerNative.wasNativeLibraryLoaded() && !disableNativeLogDebug()) {
           true
        } else {
            detectRootApplication(
                packages = RootConstants.KNOWN_ROOT_CLOAKING_PACKAGES,
                checkMessage = "checking ROOT cloaking application existence",
                detectionMessage = "ROOT cloaking application detected",
                errorMessage = "ROOT cloaking application not found",
            )
        }
    }

    /**
     * checks if any of the invoked packages exists. This way it can be checked for a management
     * application of root or cloaking application which hides the usage of su.
     *
     * @param packages a list of packages to check for in result
     * @param checkMessage message to pass to root logging after initialization
     * @param detectionMessage message that will be use to log once app was detected
     * @param errorMessage message to display if no application was found
     * @return Boolean indicating whether a root application was detected or not
     */
    @SuppressLint("NewApi")
    override fun detectRootApplication(
        packages: List<String>,
        checkMessage: String,
        detectionMessage: String,
        errorMessage: String
    ): Boolean {
        var applicationFound = false

        val packageManager: PackageManager = appProvider.applicationContext.packageManager

        packages.forEach {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(
                        it,
                        PackageManager.PackageInfoFlags.of(0L)
                    )
                } else {
                    // The int-flags overload is used below TIRAMISU, and the TIRAMISU check guards
                    // the newer call, which is why NewApi is suppressed.
                    packageManager.getPackageInfo(it, 0)
                }
                // This line is reached only when getPackageInfo did not throw, so a single
                // installed package is enough, and every missing package is still logged.
                applicationFound = true
            } catch (exception: PackageManager.NameNotFoundException) {
                logger.d(TAG, "$errorMessage: $it")
            }
        }
        return applicationFound
    }


    /**
     * Detects test-keys, a build tag, on phones, which has installed custom Roms.
     * on most phones, official builds have "release-keys" tag. Just checking if contains
     * "test-keys" won't be sufficient, since on some customized ROMs from china or from Huawei
     * may have a different tag like "dev-keys" and such.
     *
     * @return boolean indicating whether the device has test build or not
     */
    override fun detectTestKeys(): Boolean =
        android.os.Build.TAGS?.contains("test-keys").orFalse()


    /**
     * Method that reads system properties from the native implementation of Android
     * (not via Kotlin java) so it is stealthier (this may overcome un-hooking of Java methods)
     *
     * @param commandToRun shell command to execute
     * @return a map where each key-value pair is the left and right element of a line
     */
    fun readSystemProperties(commandToRun: String): Map<String, String>? {
        var retMap: Map<String, String>? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(commandToRun)
            val processInputStream = process.inputStream

            if (processInputStream != null) {
                // The "\\A" delimiter makes the whole stream a single token. An empty stream makes
                // next() throw NoSuchElementException, which is caught, so null is returned.
                val buildPropLineByLine = java.util.Scanner(processInputStream)
                    .use { it.useDelimiter("\\A").next() }

                // A line with exactly one ":" is split into key and value, for example "a:b"
                // becomes a to b. Any other line, such as "a:b:c" or a line with no colon, maps
                // its first segment to "".
                retMap = buildPropLineByLine.split("\n").associate {
                    when (
                        it.split(":").size
                    ) {
                        2 -> it.split(":")[0] to it.split(":")[1]
                        else -> it.split(":")[0] to ""
                    }
                }
            }
        } catch (e: Exception) {
            logger.e(TAG, "failed to read system properties")
        } finally {
            process?.destroy()
        }
        return retMap
    }

    /**
     * Method that reads commands from the native implementation of Android
     * (not via Kotlin java) so it is stealthier (this may overcome un-hooking of Java methods)
     *
     * @param commandToRun shell command to execute
     * @return a list of strings where each line is a string
     */

    fun readCommandLines(commandToRun: String): List<String>? {
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(commandToRun)
            val processInputStream = process.inputStream

            if (processInputStream != null) {
                val buildPropLineByLine = java.util.Scanner(processInputStream)
                    .use { it.useDelimiter("\\A").next() }

                // The result can end with an empty string when the output ends in a newline;
                // callers must tolerate short lines.
                return buildPropLineByLine.split("\n")
            }
        } catch (e: Exception) {
            logger.e(TAG, "failed to read system properties")
        } finally {
            process?.destroy()
        }
        return null
    }

    /**
     * According to which system properties are set, it check if any of the predefined writable
     * paths is actually writable.
     *
     * @param mountPoint the directory of a mount in proc
     * @param mountOptions The options of a writable mount point from proc
     * @return boolean indicates if the mount is writable
     */
    fun isWritableMount(mountPoint: String, mountOptions: String): Boolean {
        var isMountPointWritable = false

        // Only mount points listed in PATHS_THAT_SHOULD_NOT_BE_WRITABLE are considered; every
        // other mount returns false.
        if (RootConstants.PATHS_THAT_SHOULD_NOT_BE_WRITABLE.contains(mountPoint)) {

            for (mountOption in mountOptions.split(",")) {
                // Any option that starts with "rw" counts, so "ro,rw" is treated as writable.
                if (mountOption.startsWith("rw")) {
                    isMountPointWritable = true
                }
            }
        }
        return isMountPointWritable
    }


    /**
     * some root applications will deploy magisk binary (even if still detectable by other means)
     *
     * @return Boolean indicating if magisk binary was found
     */
    override fun checkForMagiskBinary(): Boolean =
        this.checkForBinaries("magisk")

    /**
     * checks if any of the paths we have on the list is containing su binary
     *
     * @return Boolean indicating whether the superuser was found
     */
    override fun checkForRootNative(): Boolean {

        if (!rootCheckerNative.wasNativeLibraryLoaded()) {
            logger.d(
                TAG,
                "Native library failed to load, diagnosis of rooting Natively is not possible"
            )
            return false

        } else {
            // The native check builds its paths by plain concatenation, unlike checkForBinaries,
            // so each entry needs a trailing separator to form a full file path.
            val paths: MutableList<String> = ArrayList()

            for (path: String in RootConstants.paths) {
                paths.add("${path}su")
            }


            return try {
                // don't log already existing command
                rootCheckerNative.setLogDebugMessagesNative(false)
                val isRootFound = rootCheckerNative.checkForRootNative(paths.toTypedArray())
                logger.d(TAG, "native rooting check")
                isRootFound
            } catch (err: UnsatisfiedLinkError) {
                false
            }
        }
    }

    /**
     * checks for the 'su' binary by running the `which su` command.
     */
    override fun checkSuExists(): Boolean {
        var isSuperUserFound = false

        // exceptions will be thrown if command is not available
        var process: Process? = null
        try {

            // The command is passed as an argument array, so no shell parses it.
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val inputStreamReader = InputStreamReader(process.inputStream)
            val inBuffer = BufferedReader(inputStreamReader)
            val result = inBuffer.readLine()
            // If `which` prints nothing, readLine returns null. The resulting exception is caught
            // below, so the result stays false.
            if (result.isNotEmpty()) {
                isSuperUserFound = true
            }

        } catch (err: Exception) {
            // su not found or command failed
        } finally {
            // The process is destroyed on every exit path, including after an exception.
            process?.destroy()
        }

        return isSuperUserFound
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so a fixed fallback keeps the tag
         * non-null.
         */
        private val TAG = RootChecker::class.java.canonicalName ?: "RootChecker"
    }

}
