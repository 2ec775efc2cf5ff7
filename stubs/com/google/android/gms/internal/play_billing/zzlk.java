// Stand-in for the billing library's log message (the library isn't served here): a log context with the one
// event it reports. zzc() gives a builder.
package com.google.android.gms.internal.play_billing;

public final class zzlk {
    public final zzku context;
    public final zzjz event;
    public final zzlq purchaseEvent;
    public final zzkd errorEvent;

    zzlk(zzku context, zzjz event, zzlq purchaseEvent, zzkd errorEvent) {
        this.context = context;
        this.event = event;
        this.purchaseEvent = purchaseEvent;
        this.errorEvent = errorEvent;
    }

    public static zzli zzc() {
        return new zzli();
    }
}
