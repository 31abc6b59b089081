package com.drabevia.android.taximagic;

import logging.AppLogger;

public final class LogUtils {

    /**
     * Logs message directly followed by message2; a null message throws, a null message2 prints
     * "null".
     */
    public static void log(String message, String message2, String tag) {
        AppLogger.log(tag, new StringBuilder(message).append(message2).toString());
    }
}
