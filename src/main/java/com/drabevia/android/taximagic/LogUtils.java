package com.drabevia.android.taximagic;

import logging.Logger2;

public final class LogUtils {

    /**
     * Logs message directly followed by detail; a null message throws, a null detail prints
     * "null".
     */
    public static void log(String message, String detail, String tag) {
        Logger2.log(tag, new StringBuilder(message).append(detail).toString());
    }

    /**
     * Like log, at error level.
     */
    public static void logError(String message, String detail, String tag) {
        Logger2.e(tag, new StringBuilder(message).append(detail).toString());
    }

    /**
     * Like log, at warning level.
     */
    public static void logWarning(String message, String detail, String tag) {
        Logger2.w(tag, new StringBuilder(message).append(detail).toString());
    }
}
