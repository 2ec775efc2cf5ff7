// Stand-in for a logging and string helper of a library that isn't served here.
package com.bumptech.glide;

import android.util.Log;

public final class u8004_2 {
    private u8004_2() {
    }

    // Logs at debug level.
    public static void 逍(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    // Logs an error.
    public static void 逑(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    // True when the string is null or empty.
    public static boolean 耥(String value) {
        return value == null || value.isEmpty();
    }
}
