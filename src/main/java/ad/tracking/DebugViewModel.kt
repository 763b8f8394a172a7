/*
 * Builds a debug screen's state as a StateFlow joining a filter list with the action stream from
 * debugActionProvider. Whenever either source emits, the actions are filtered by createFilter and
 * paired with the current filters in a DebugUiState. Collection starts eagerly on the main
 * dispatcher as soon as the object is built.
 */
package ad.tracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class DebugViewModel(debugActionProvider: ActionStream) {
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val filters = MutableStateFlow(initialState().filters)

    private var onDismissAction: () -> Unit = {}
    private var onResetAction: () -> Unit = {}
    /**
     * Declared after filters because property initializers run top to bottom, so moving it above
     * would hand combine an uninitialised filters.
     */
    private val uiState: StateFlow<DebugUiState> =
        combine(
            filters,
            debugActionProvider.actions,
        ) { filters, actions ->
            val filteredActions = filterActions(actions, filters)
            DebugUiState(
                filters,
                filteredActions,
            )
        }
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = initialState(),
            )

    private fun filterActions(actions: List<Action>, filters: List<Pair<ActionFilter, Boolean>>): List<Action> {
        return actions.filter(createFilter(filters))
    }

    private fun initialState(): DebugUiState =
        DebugUiState(
            listOf(
                ActionFilter.ALL to true,
                ActionFilter.EVENTS to false,
                ActionFilter.IDENTITY to false,
                ActionFilter.TARGETING to false,
                ActionFilter.COHORTS to false,
            ),
            listOf(),
        )

    // An action passes when any enabled filter accepts it.
    private fun createFilter(filters: List<Pair<ActionFilter, Boolean>>): (Action) -> Boolean {
        return { action ->
            filters
                .fold(false) { acc, it ->
                    val (filter, enabled) = it
                    // The fold starts at false, so an empty filter list or one with every entry
                    // disabled rejects every action.
                    acc || (enabled && filter.filter(action))
                }
        }
    }
}
