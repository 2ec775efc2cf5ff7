/*
 * Receives named events with their data, and authentication failures with a reason.
 */
package listeners;

import java.util.Map;

public interface EventListener {
    void onEventOccurred(String name, Map data);

    void onAuthenticationFailure(String reason);
}
