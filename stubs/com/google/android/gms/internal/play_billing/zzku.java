// Stand-in for the billing library's log context (the library isn't served here): the result code that billing
// logs carry. zzn() gives a builder that starts from this context.
package com.google.android.gms.internal.play_billing;

public final class zzku {
    public final int code;

    public zzku(int code) {
        this.code = code;
    }

    public zzks zzn() {
        return new zzks(code);
    }
}
