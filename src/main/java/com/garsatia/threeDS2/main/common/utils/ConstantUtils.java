/*
 * Holds shared constants: timing intervals, descriptive string tags, cipher identifiers and a hex
 * digit alphabet. It also holds one mutable static retry counter. The counter is a plain static
 * int that getRetries reads and setRetries overwrites, and every caller in the process shares it.
 */
package com.garsatia.threeDS2.main.common.utils;

import kotlin.jvm.JvmStatic;

public final class ConstantUtils {
    /**
     * Starts at 0 and holds whatever value setRetries last stored. Nothing here bounds it, so
     * negative values are kept as given.
     */
    public static int retries;

    public static final long ACTION_INTERVAL = 1000L;
    public static final long CHALLENGE_INTERVAL = 1000L;
    public static final long FADE_IN = 1L;
    public static final long FADE_OUT = 1L;
    public static final String ENCRYPTION_ALGORITHM_SHA1PRNG = "SHA1PRNG";
    public static final String EMPTY_STRING = "";
    public static final String SPACE = " ";
    public static final String SDK_REF_ID = "sdk reference Id";
    public static final String OTP_FRAGMENT = "otp fragment";
    public static final String OOB_FRAGMENT = "oob fragment";
    public static final String PERMISSION_GRANTED = "permission granted";
    public static final String PERMISSION_DENIED = "permission denied";
    public static final String APP_UI_MODE = "uiMode";
    public static final String DARK_MODE = "dark";
    public static final String LIGHT_MODE = "light";
    public static final String HEADER_INTERCEPTOR = "header interceptor";
    public static final String AUTH_INTERCEPTOR = "auth interceptor";
    public static final String HANDSHAKE_INTERCEPTOR = "handshake interceptor";
    public static final String METADATA_CLIENT = "metadata client";
    public static final String JSON_RETROFIT = "json retrofit";
    public static final String JOSE_RETROFIT = "jose retrofit";
    public static final String CHALLENGE_FLOW_CLIENT = "challenge flow client";
    public static final String RSA_ENCRYPTION = "rsa encryption";
    public static final String ENCRYPTION_KEY = "encryption key";
    public static final String EC_ENCRYPTION = "ec encryption";
    public static final String ROOT_KEY = "root key";
    /**
     * These match the JWE content-encryption identifier spelling, including the hyphens and case,
     * so editing them would stop them matching the standard names.
     */
    public static final String A128CBC_HS256 = "A128CBC-HS256";
    public static final String A128GCM = "A128GCM";
    public static final String DEPRACATED = "depreacated";
    public static final String DATA_STORE_NAME = "settings";
    public static final String DELIMITER = "%tttXXXxxxXXXxxxyyy@";
    public static final String source = "android";
    public static final String MAX_RGB = "FFFFFFFF";
    /**
     * Sixteen characters in order, so index n gives the uppercase hex digit for n from 0 to 15;
     * for example, index 10 is A.
     */
    public static final String chars = "0123456789ABCDEF";
    /**
     * A single instance exists alongside the statics, although every field and method here is
     * static.
     */
    public static final ConstantUtils INSTANCE = new ConstantUtils();

    /**
     * A static method that returns the {@link #retries} value.
     *
     * @return retries
     */
    @JvmStatic
    public static int getRetries() { return retries; }

    /**
     * A static method that takes in the {@link #retries} value.
     *
     * @param value the new retries value
     */
    @JvmStatic
    public static void setRetries(int value) { retries = value; }
}
