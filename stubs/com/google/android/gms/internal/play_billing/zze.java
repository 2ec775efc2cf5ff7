// Stand-in for the billing library's logging helper (the library isn't served here).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zze {
    private zze() {
    }

    // Logs a warning.
    public static void zzm(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
