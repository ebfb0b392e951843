/*
 * Passes a tag and a message to Android's Log at info or error level.
 */
package com.dorvinix.printerlib.util;

import android.util.Log;

public class Log2 {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
