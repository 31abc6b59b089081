package ff;

import android.util.Log;

/**
 * Writes to the Android log under its class's name; "{}" in the message takes the arguments in turn. The level is
 * Android's (2 verbose to 6 error).
 */
public class AbstractLogger implements Logger {
    private final String mTag;

    AbstractLogger(String tag) {
        mTag = tag;
    }

    @Override
    public void log(int level, String message) {
        log(level, message, new Object[0]);
    }

    @Override
    public void logFormat(int level, String message, Object... args) {
        log(level, message, args);
    }

    @Override
    public void log(int level, String message, Object[] args) {
        StringBuilder text = new StringBuilder();
        int start = 0;
        int arg = 0;
        int at;
        while ((at = message.indexOf("{}", start)) >= 0 && arg < args.length) {
            text.append(message, start, at).append(args[arg++]);
            start = at + 2;
        }
        text.append(message.substring(start));
        while (arg < args.length) {
            text.append(' ').append(args[arg++]);
        }
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), mTag, text.toString());
    }
}
