/*
 * Decides whether the device appears rooted by running a fixed sequence of checks and returning
 * true at the first one that finds a sign, with false only when every check comes up empty.
 * Package lookups and file probes come first, then the output of the shell commands getprop, mount
 * and which su is parsed in memory, then the build tags, a native path check and finally the
 * running process list are examined. Search paths, package names, properties and mount points all
 * come from LocationManagerFactory, and each spawned process is destroyed in a finally block once
 * read.
 */
package app.root

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.intent.CacheStore
import app.logging.Logger2
import app.provider.AppProvider2
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Scanner

class RootDetectorImpl(
    private val logger: Logger2,
    private val appProvider: AppProvider2,
    private val intentManager: CacheStore,
    private val rootNative: RootCheckerNative2
) : RootChecker {

    companion object {
        private val TAG = RootDetectorImpl::class.java.canonicalName ?: RootDetectorImpl::class.java.simpleName

        /**
         * Returns true if the file exists under any search path; the loop keeps going after a hit,
         * so every path is probed.
         */
        private fun fileExistsInSystemPaths(filename: String): Boolean {
            var exists = false
            LocationManagerFactory.searchPaths().forEach { path ->
                if (File(path, filename).exists()) {
                    exists = true
                }
            }
            return exists
        }
    }

    override fun isDeviceRooted(): Boolean {

        // root management packages
        val context = appProvider.getContext()
        val pm = context.packageManager
        var packageManagerCanDetect = false

        // Any one installed package is enough; a missing package throws NameNotFoundException,
        // which is logged and does not stop the loop.
        LocationManagerFactory.packages.forEach { packageName ->
            try {
                // On API 33 and later the lookup goes through the compat helper with flags;
                // earlier releases use the plain call with flags 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PackageInfoCompat.getPackageInfo(pm, packageName, PackageFlags.flags());
                } else {
                    pm.getPackageInfo(packageName, 0)
                }
                packageManagerCanDetect = true
            } catch (ex: PackageManager.NameNotFoundException) {
                logger.e(TAG, "ROOT management application not found: $packageName")
            }
        }

        // su filesystem check
        if (packageManagerCanDetect || fileExistsInSystemPaths("su")) {
            return true
        }

        // Operating System Diagnosis
        // get properties
        val properties = LocationManagerFactory.properties

        // get system properties
        var systemProperties: Map<String, String>? = null
        var propProcess: Process? = null
        try {
            propProcess = Runtime.getRuntime().exec("getprop")
            propProcess.inputStream?.use {
                // The \A delimiter makes next() return the whole stream as one token.
                val inputAsString = Scanner(it).useDelimiter("\\A").next()
                val rawKeyValues = inputAsString.split("\n")
                // Each line is split on ":"; a line such as "a:b" gives a to b, while a line with
                // no colon or with more than one colon maps its first piece to an empty string.
                // With associate, a later duplicate key overwrites an earlier one.
                val result = rawKeyValues.associate { map ->
                    val keyValue = map.split(":")

                    if (keyValue.size == 2) keyValue[0] to keyValue[1] else keyValue[0] to ""
                }
                systemProperties = result
            }
        } catch (ex: Exception) {
            logger.d(TAG, "failed to read system properties")
        } finally {
            propProcess?.destroy()
        }

        // Sorted so that binarySearch below can run; stays null when getprop failed, and then the
        // property check yields false.
        val filterSystemProperties = systemProperties
            ?.toList()
            ?.sortedWith(NetworkResult())

        // True if any listed property is found in the sorted system list under the
        // DiagnosticRepository comparator; a search counts as a hit only when its index is zero or
        // more.
        val diagnosis = properties
            .sortedWith(EventRepository())
            .any { prop ->
                return@any filterSystemProperties?.let {
                    // A fresh holder is created for each property searched.
                    val matchHolder = MatchHolder()
                    val matchIndex =
                        filterSystemProperties.binarySearch(prop, DiagnosticRepository(matchHolder))
                    matchIndex >= 0
                } ?: false
            }
        if (diagnosis) {
            return true
        }

        // Operating System Diagnosis - writable mount points
        var dangerousPropsExists = false
        var mountProcess: Process? = null
        try {
            mountProcess = Runtime.getRuntime().exec("mount")
            mountProcess.inputStream?.use {
                val inputAsString = Scanner(it).useDelimiter("\\A").next()
                val mountDirectories = inputAsString.split("\n")
                // Lines are split into fields on single spaces; field 2 is taken as the mount
                // point and field 5 as the option list, with parentheses stripped, so
                // "(rw,nosuid)" becomes "rw,nosuid".
                mountDirectories.forEach eachDir@{ eachDir ->
                    val mountProperties = eachDir.split(" ")
                    if (mountProperties.size < 6) {
                        logger.e(TAG, "mount directory $eachDir wrong format")
                        return@eachDir
                    }
                    val mountPoint = mountProperties[2]
                    val dangerousPropsString = mountProperties[5].replace("(", "").replace(")", "")
                    // Only mount points in the notWritablePaths list matter; any option starting
                    // with "rw" on one of them counts as a sign.
                    if (!LocationManagerFactory.notWritablePaths.contains(mountPoint)) {
                        return@eachDir
                    }
                    dangerousPropsString.split(",").forEach {
                        if (it.startsWith("rw")) {
                            dangerousPropsExists = true
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            logger.d(
                TAG,
                "failed to read system properties"
            )
        } finally {
            mountProcess?.destroy()
        }
        if (dangerousPropsExists) {
            return true
        }

        // test keys
        if (Build.TAGS?.contains("test-keys") == true) {
            return true
        }

        // which check
        var process: Process? = null
        try {
            // Any non-empty first line of output from which su counts as a sign; exceptions are
            // swallowed and the checks continue.
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val input = BufferedReader(InputStreamReader(process?.inputStream))
            val testOutput = input.readLine()
            if (testOutput.isNotEmpty()) {
                return true
            }
        } catch (e: Exception) {
        } finally {
            process?.destroy()
        }

        // native lib
        val nativeDetection = with(rootNative) {
            if (!isLibraryLoaded()) {
                logger.e(
                    TAG,
                    "Native library failed to load, diagnosis of rooting Natively is not possible"
                )
                return@with false
            } else {
                // Each candidate is the search path joined directly to "su", with no separator
                // added.
                val paths: ArrayList<String> = ArrayList()
                val pathPref = "su"
                LocationManagerFactory.searchPaths().forEach { path ->
                    paths.add("$path$pathPref")
                }
                try {
                    // Checking is disabled before the native path check; an UnsatisfiedLinkError
                    // from either call yields false.
                    setCheckEnabled(false)
                    checkPaths(paths.toTypedArray()).apply {
                        logger.e(TAG, "native rooting check")
                    }
                } catch (err: UnsatisfiedLinkError) {
                    false
                }
            }
        }

        // The magisk file probe runs only when the native check returned false.
        if (nativeDetection || fileExistsInSystemPaths("magisk")) {
            return true
        }

        // running superuser processes
        var superuserRunning = false
        try {
            val activityManager =
                appProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A process whose name contains superuser or supersu counts; a RuntimeException,
            // including one from the !! on a null list, is logged and yields false.
            activityManager.runningAppProcesses!!.forEach { info ->
                if (info.processName.contains("superuser") || info.processName.contains("supersu")) {
                    superuserRunning = true
                }
            }
        } catch (ex: RuntimeException) {
            logger.d(TAG, ex.message)
            superuserRunning = false
        }
        return superuserRunning
    }
}
