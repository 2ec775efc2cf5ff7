/*
 * Collects every zzlk message passed to log, in arrival order, so a reader on another thread can
 * inspect exactly what was logged.
 */
package billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzlk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stands in for the upload of billing logs to the billing log server, which can't be reached here: each message it
// is given is kept in messages, where a caller can read it.
public final class BillingLogTransport {
    public final Context context;
    public final int kind;
    /**
     * Copy-on-write: each add copies the list, so iterating while logging continues never throws
     * ConcurrentModificationException.
     */
    public final List<zzlk> messages = new CopyOnWriteArrayList<>();

    public BillingLogTransport(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void log(zzlk message) {
        messages.add(message);
    }
}
