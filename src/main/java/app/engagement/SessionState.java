/*
 * Gives read access to the current session: the user, activations, session, workspace and view
 * ids. It also provides a logger, a recorder for targeting values and a wrapper that runs a block
 * as a tracked API call.
 */
package app.engagement;

import app.logging.Logger;
import app.metrics.WebBridgeCommand;
import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.Map;

public interface SessionState {
    String currentUserId();
    Map<String, List<String>> getCurrentActivations();
    String sessionId();
    String workspaceId();
    String viewId();

    void recordGamTargeting(List<String> list);

    Logger logger();
    <T> T trackApiCall(WebBridgeCommand publish, Function0<? extends T> block);
}
