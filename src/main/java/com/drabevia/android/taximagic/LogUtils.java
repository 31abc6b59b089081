package com.drabevia.android.taximagic;

import logging.Logger2;

public final class LogUtils {

    /**
     * Logs message directly followed by message2; a null message throws, a null message2 prints
     * "null".
     */
    public static void log(String message, String message2, String tag) {
        Logger2.log(tag, new StringBuilder(message).append(message2).toString());
    }

    /**
     * Like log, at error level.
     */
    public static void logError(String message, String message2, String tag) {
        Logger2.e(tag, new StringBuilder(message).append(message2).toString());
    }

    /**
     * Like log, at warning level.
     */
    public static void logWarning(String message, String message2, String tag) {
        Logger2.w(tag, new StringBuilder(message).append(message2).toString());
    }
}
