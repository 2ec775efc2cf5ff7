/*
 * Read before polling starts; polling needs shouldPoll true and isPushSynced false.
 */
package conversation;

public interface PollingState {
    boolean shouldPoll();

    boolean isPushSynced();
}
