// Stand-in for the billing library's builder of a log message (the library isn't served here).
package com.google.android.gms.internal.play_billing;

public final class zzli {
    private zzku context;
    private zzjz event;
    private zzlq purchaseEvent;
    private zzkd errorEvent;

    // Sets the log context.
    public zzli zzo(zzku context) {
        this.context = context;
        return this;
    }

    public zzli zza(zzjz event) {
        this.event = event;
        return this;
    }

    public zzli zzp(zzlq purchaseEvent) {
        this.purchaseEvent = purchaseEvent;
        return this;
    }

    public zzli zzm(zzkd errorEvent) {
        this.errorEvent = errorEvent;
        return this;
    }

    public zzlk zzf() {
        return new zzlk(context, event, purchaseEvent, errorEvent);
    }
}
