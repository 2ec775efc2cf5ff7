// Stand-in for an analytics library's task (the library isn't served here): hands an authentication failure to
// the helper's listener, if the listener is still referenced.
package cn.thinkingdata.analytics;

import java.lang.ref.WeakReference;

public final class AuthFailureTask implements Runnable {
    public final int kind;
    private final app.util.ResourceHelper helper;
    private final String reason;

    public AuthFailureTask(int kind, app.util.ResourceHelper helper, String reason) {
        this.kind = kind;
        this.helper = helper;
        this.reason = reason;
    }

    @Override
    public void run() {
        listeners.EventListener listener = (listeners.EventListener) ((WeakReference) helper.primary).get();
        if (listener != null) {
            listener.onAuthenticationFailure(reason);
        }
    }
}
