/*
 * Wraps android.util.Log in per-class instances that share one tag. Each method logs only when its
 * priority is at or above the instance level, which starts at ERROR, or when forceLogging is set.
 */
package talvonix.android.logging;

import android.util.Log;

public class Logger {

    /**
     * While this is true, every logger uses the fixed tag and ignores the class name.
     */
    private static boolean useFixedTag = true;

    /**
     * At Log.ERROR, only error and errorWithTrace pass the check; verbose, debug, info and warn
     * are dropped unless forceLogging is true.
     */
    private int level = Log.ERROR;
    private boolean forceLogging = false;
    private String tag;

    private Logger(Class<?> clazz) {
        tag = clazz == null ? "MyLogger"
                : useFixedTag ? "MyLogger" : clazz.getSimpleName();
    }

    public static Logger forClass(Class<?> clazz) {
        return new Logger(clazz);
    }

    public void verbose(String s) {
        if (level <= Log.VERBOSE || forceLogging) {
            Log.v(tag, s);
        }
    }

    public void errorWithTrace(String msg, Throwable t) {
        if (level <= Log.ERROR || forceLogging) {
            Log.e(tag, msg);
            // The stack trace goes to standard error rather than through Log, and a null throwable
            // throws here.
            t.printStackTrace();
        }
    }

    public void debug(String s) {
        if (level <= Log.DEBUG || forceLogging) {
            Log.d(tag, s);
        }
    }

    public void info(String s) {
        if (level <= Log.INFO || forceLogging) {
            Log.i(tag, s);
        }
    }

    public void warn(String s) {
        if (level <= Log.WARN || forceLogging) {
            Log.w(tag, s);
        }
    }

    public void error(String s) {
        if (level <= Log.ERROR || forceLogging) {
            Log.e(tag, s);
        }
    }


}
