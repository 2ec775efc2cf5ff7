/*
 * Receives each message object the save worker takes off its queue, one call per message.
 */
package app.util;

// Where the save worker puts each message it is sent.
public interface MessageStore {
    void save(Object message);
}
