/*
 * Gates every log call on the single static isLog flag, which starts false, so each method does
 * nothing until some caller sets it to true. The logD through logV methods forward to Android's
 * Log at the matching priority. The remaining level methods forward to a java.util.logging Logger
 * named after the tag.
 */
package com.renmeren.roseweb.utils;

import android.util.Log;

import java.util.logging.Logger;

/**
 * =======================================================================
 *
 * 기기에서 LOG를 확인하고자 할 때 isLog를 true로 사용하면 된다.
 *
 * =======================================================================
 */
public class LogUtil {

    /**
     * Shared by all methods and read on each call, so setting it at runtime turns output on or off
     * for every later call without any restart.
     */
    public static boolean isLog = false;

    public static void logD(String tag, String msg) {
        if (isLog) { Log.d(tag, msg);}
    }

    public static void logW(String tag, String msg) {
        if (isLog) { Log.w(tag, msg);}
    }

    public static void logE(String tag, String msg) {
        if (isLog) { Log.e(tag, msg);}
    }

    public static void logI(String tag, String msg) {
        if (isLog) { Log.i(tag, msg);}
    }

    public static void logV(String tag, String msg) {
        if (isLog) { Log.v(tag, msg); }
    }

    public static void logFinest(String tag, String msg) {
        // The Logger is looked up by tag before the flag is checked, so the lookup happens even
        // when nothing is logged.
        Logger logger = Logger.getLogger(tag);
        if (isLog ) {
            logger.finest(msg);
        }
    }

    public static void logFiner(String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        if (isLog) {
            logger.finer(msg);
        }
    }

    public static void logFine(String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        if (isLog) {
            logger.fine(msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        if (isLog) {
            logger.warning(msg);
        }
    }

    public static void logSevere(String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        if (isLog) {
            logger.severe(msg);
        }
    }

    public static void initLogUtil() {
    }
}
