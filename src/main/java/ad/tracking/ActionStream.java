/*
 * Publishes actions as a coroutine Flow in which each emission is a whole list of Action.
 */
package ad.tracking;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ActionStream {
   public Flow<List<Action>> getActions();
}
