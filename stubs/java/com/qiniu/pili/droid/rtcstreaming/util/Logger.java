/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks: the SDK's loggers, writing to android.util.Log
 * from the level set with setLogLevel (android.util.Log levels, default DEBUG) up.
 */
package com.qiniu.pili.droid.rtcstreaming.util;

import android.util.Log;

public final class Logger {

    public static final Logger DEFAULT = new Logger("RTCStreaming");
    public static final Logger INSTANCE = DEFAULT;
    public static final Logger logger = DEFAULT;
    public static final Logger debugLogger = new Logger("RTCStreaming-debug");
    public static final Logger videoLogger = new Logger("RTCStreaming-video");

    private static volatile int logLevel = Log.DEBUG;

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private void log(int level, String tag, String message) {
        if (level >= logLevel) {
            Log.println(level, name, tag + ": " + message);
        }
    }

    public void debug(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public void info(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    public void warn(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    public void warn(String message) {
        log(Log.WARN, name, message);
    }

    public void error(String tag, String message) {
        log(Log.ERROR, tag, message);
    }
}
