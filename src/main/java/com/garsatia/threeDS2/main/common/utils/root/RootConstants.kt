package com.garsatia.threeDS2.main.common.utils.root

/**
 * What RootChecker looks for: root management and cloaking apps, su locations, system properties
 * of debuggable builds and mount points that a stock device keeps read-only.
 */
internal object RootConstants {

    val KNOWN_ROOT_PACKAGES: List<String> = listOf(
        "com.noshufou.android.su",
        "com.noshufou.android.su.elite",
        "eu.chainfire.supersu",
        "com.koushikdutta.superuser",
        "com.thirdparty.superuser",
        "com.yellowes.su",
        "com.topjohnwu.magisk",
        "com.kingroot.kinguser",
        "com.kingo.root",
        "com.smedialink.oneclickroot",
        "com.zhiqupk.root.global",
        "com.alephzain.framaroot",
    )

    val KNOWN_ROOT_CLOAKING_PACKAGES: List<String> = listOf(
        "com.devadvance.rootcloak",
        "com.devadvance.rootcloakplus",
        "de.robv.android.xposed.installer",
        "com.saurik.substrate",
        "com.zachspong.temprootremovejb",
        "com.amphoras.hidemyroot",
        "com.amphoras.hidemyrootadfree",
        "com.formyhm.hiderootPremium",
        "com.formyhm.hideroot",
    )

    /**
     * Each entry ends with a separator, so a binary name can be appended directly.
     */
    val paths: List<String> = listOf(
        "/data/local/",
        "/data/local/bin/",
        "/data/local/xbin/",
        "/sbin/",
        "/su/bin/",
        "/system/bin/",
        "/system/bin/.ext/",
        "/system/bin/failsafe/",
        "/system/sd/xbin/",
        "/system/usr/we-need-root/",
        "/system/xbin/",
        "/cache/",
        "/data/",
        "/dev/",
    )

    val DANGEROUS_PROPERTIES: List<Pair<String, String>> = listOf(
        "[ro.debuggable]" to " [1]",
        "[ro.secure]" to " [0]",
    )

    val PATHS_THAT_SHOULD_NOT_BE_WRITABLE: List<String> = listOf(
        "/system",
        "/system/bin",
        "/system/sbin",
        "/system/xbin",
        "/vendor/bin",
        "/sbin",
        "/etc",
    )
}
