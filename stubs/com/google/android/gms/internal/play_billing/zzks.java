// Stand-in for the billing library's builder of a log context (the library isn't served here).
package com.google.android.gms.internal.play_billing;

public final class zzks {
    private int code;

    zzks(int code) {
        this.code = code;
    }

    // Sets the result code.
    public zzks zza(int code) {
        this.code = code;
        return this;
    }

    public zzku zzf() {
        return new zzku(code);
    }
}
