/*
 * A Runnable, so an executor can deliver the event off the caller's thread. run looks the listener
 * up through helper.primary each time; if the listener has been garbage collected, the event is
 * silently dropped.
 */
package events;

import java.lang.ref.WeakReference;
import java.util.Map;

// Hands an event to the helper's listener, if the listener is still referenced.
public final class EventTask implements Runnable {
    private final app.util.ResourceHelper helper;
    public final int kind;
    private final Map data;
    private final String name;

    public EventTask(app.util.ResourceHelper helper, int kind, Map data, String name) {
        this.helper = helper;
        this.kind = kind;
        this.data = data;
        this.name = name;
    }

    @Override
    public void run() {
        // helper.primary must hold a WeakReference to an EventListener, or these casts throw
        // ClassCastException.
        listeners.EventListener listener = (listeners.EventListener) ((WeakReference) helper.primary).get();
        if (listener != null) {
            listener.onEventOccurred(name, data);
        }
    }
}
