/*
 * Each Message sent to this Handler is processed on the Looper it was built with, one at a time in
 * send order, and its obj goes to the MessageStore in helper.secondary. If that field holds
 * anything other than a MessageStore, the cast throws ClassCastException on the worker thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Runs on the save worker's thread and saves each message sent to it into the helper's store.
public final class SaveMessageHandler extends Handler {
    private final ResourceHelper helper;

    public SaveMessageHandler(ResourceHelper helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        ((MessageStore) helper.secondary).save(msg.obj);
    }
}
