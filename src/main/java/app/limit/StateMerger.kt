/*
 * Combines the states of two Bindings for join, meet and widen, and each operation threads its own
 * BinaryOps instance through every level of the merge. A state is a Result<CommandGroup>, and two
 * groups combine only when their command lists match. Their Arguments are then merged by shape:
 * keyed limits for MapNode and ArrayNode, positional lists for ListArguments. Keyed limits merge
 * key by key, and each per-key Binding recurses back into the same state merge, so nested bindings
 * combine at any depth. Positional lists are cut into slices by the arity of each command, and
 * whatever remains after the last command is combined with MAX. A merge that leaves nothing yields
 * null internally and noValue() at the binding level, while mismatches produce an error value.
 */
package app.limit

import java.util.ArrayList
import java.util.HashMap

object StateMerger : Lattice {

    /**
     * Shared empty tail that splitAt returns whenever nothing remains after the head, so that case
     * allocates no list.
     */
    private val emptyResults = emptyList<Result<Number>>()

    /**
     * Called on a merged result that is not empty. A group with no commands whose arguments are an
     * empty ListArguments collapses to noValue(). Otherwise the result is mapped through
     * ExtractState.
     */
    private fun normalizeEmpty(result: Result<CommandGroup>): Result<CommandGroup> {
        if(result.valueOrNull()?.arguments is Arguments.ListArguments
            && (result.valueOrNull()?.arguments as Arguments.ListArguments).isEmpty()
            && result.valueOrNull()?.commands() == null) {
            return noValue()
        }
        return result.map(ExtractState)
    }
    /**
     * Function object for Result.map that replaces a group with group.withoutArguments().
     */
    private object ExtractState: Function1<CommandGroup, CommandGroup> {
        override fun invoke(group: CommandGroup): CommandGroup  {
            return group.withoutArguments()
        }
    }

    /**
     * Adapts a merge that may return null into the non-null form that Result.utils.combineResults
     * is given here, with null becoming noValue().
     */
    private class NullToEmptyResult(
        private val merge: Function2<CommandGroup, CommandGroup, Result<CommandGroup>?>
    ): Function2<CommandGroup, CommandGroup, Result<CommandGroup>> {
        override fun invoke(left: CommandGroup, right: CommandGroup): Result<CommandGroup> {
            val result = merge(left, right)
            return if(result != null) result
            else noValue()
        }

    }

    /**
     * Merges two limits of the same kind by merging their keyed binding maps with the given
     * per-key merge. CountLimit and UniqueLimit also need equal counts. Where a limit carries a
     * key or a limit bound, the merged one takes whatever ListOrdering.maxOrNull picks from both.
     */
    private fun <K: Comparable<K>> mergeLimits(
        left: Limit<K>, right: Limit<K>,
        merge: Function2<Binding?, Binding?, Binding?>
    ): Result<Limit<K>> {
        // For Unbounded, a null merged map (every key dropped) goes to Result.utils.wrap without
        // building a limit.
        if(left is Limit.Unbounded && right is Limit.Unbounded) {
            return Result.utils.wrap(mergeGroupMaps(merge, left.groups, right.groups)?.let { LimitFactory.unbounded(it) })
        }

        if(left is Limit.Windowed<K> && right is Limit.Windowed<K>) {
            return Result.utils.wrap(mergeGroupMaps(merge, left.group, right.group)
                ?.let { LimitFactory.windowed(it, ListOrdering.maxOrNull(left.key, right.key))})
        }

        // For example, counts 3 and 4 give the error "non matching counts" before any group is
        // merged. A merge that leaves no keys gives noValue() rather than an empty limit.
        if(left is Limit.CountLimit<K> && (right is Limit.CountLimit<K>)) {
            if(left.count == right.count) {
                val merged = mergeGroupMaps(merge, left.group, right.group)
                return if(merged == null || merged.isEmpty()) noValue()
                else Result.utils.wrap(
                    LimitFactory.countLimit(merged, left.count,
                        ListOrdering.maxOrNull(left.limit, right.limit))
                )
            } else return errorValue("non matching counts")

        } else if(left is Limit.UniqueLimit<K> && (right is Limit.UniqueLimit<K>)) {
            if(left.count == right.count) {
                val merged = mergeGroupMaps(merge, left.group, right.group)
                return if(merged == null || merged.isEmpty()) noValue()
                else Result.utils.wrap(
                    LimitFactory.uniqueLimit(merged, left.count,
                        ListOrdering.maxOrNull(left.limit, right.limit)))
            } else return errorValue("non matching counts")
        }
        // Reached for mixed kinds, such as Unbounded with Windowed or CountLimit with UniqueLimit.
        return errorValue("non matching group types")
    }

    // Merges two keyed groups; entries whose merge yields null are dropped, an empty result becomes null
    private fun <K: Comparable<K>> mergeGroupMaps(
        merge: Function2<Binding?, Binding?, Binding?>,
        left: Map<K, Binding>,
        right: Map<K, Binding>
    ): Map<K, Binding>? {
        // Both sides are sorted by key so that equal keys meet at the front of each list during
        // the walk.
        val merged = mergeSortedEntries(merge, sortedEntries(left), sortedEntries(right))
        // The capacity is the number of merged entries and the load factor is 1, so even with no
        // entry dropped the map never has to grow.
        val result = HashMap<K, Binding>(merged.size, 1f)
        // A null value means the per-key merge removed that key, as MergeStates does when the
        // nested state merge yields null.
        for(entry in merged) if(entry.second != null) result.put(entry.first, entry.second!!)
        if(result.isEmpty()) return null
        return result
    }

    // Walks two key-sorted entry lists, merging values of equal keys and passing null for missing ones
    private fun <K: Comparable<K>> mergeSortedEntries(merge: Function2<Binding?, Binding?, Binding?>,
                                     left: List<Pair<K, Binding>>, right: List<Pair<K, Binding>>
    ): MutableList<Pair<K, Binding?>> {
        // Once one side runs out, every remaining entry of the other side is merged against null,
        // in its existing order.
        if(left.isEmpty()) {
            val merged = ArrayList<Pair<K, Binding?>>(right.size)
            for(entry in right) merged.add(entry.first to merge(null, entry.second))
            return merged
        } else if(right.isEmpty()) {
            val merged = ArrayList<Pair<K, Binding?>>(left.size)
            for(entry in left) merged.add(entry.first to merge(entry.second, null))
            return merged
        } else {
            val leftFirst = left.first()
            val leftKey = leftFirst.first
            val leftValue = leftFirst.second
            val rightFirst = right.first()
            val rightKey = rightFirst.first
            val rightValue = rightFirst.second
            // The smaller key has no partner, so it is merged alone. Each step recurses first and
            // appends afterwards, so the result ends with keys in descending order. For example,
            // left keys 1, 3 and right key 2 give [3, 2, 1]. That order does not matter, because
            // mergeGroupMaps copies the entries into a hash map. Recursion depth grows with the
            // total number of entries.
            if(leftKey < rightKey) {
                val merged = mergeSortedEntries(merge, left.subList(1, left.size), right)
                merged.add(leftKey to merge(leftValue, null))
                return merged
            } else if(leftKey > rightKey) {
                val merged = mergeSortedEntries(merge, left, right.subList(1, right.size))
                merged.add(rightKey to merge(null, rightValue))
                return merged
            } else {
                // Equal keys consume one entry from each side and merge both values under the
                // shared key.
                val merged = mergeSortedEntries(merge, left.subList(1, left.size), right.subList(1, right.size))
                merged.add(rightKey to merge(leftValue, rightValue))
                return merged
            }
        }
    }

    /**
     * Copies a map into key/value pairs ordered by the keys' natural order; zero or one entry
     * skips the sort.
     */
    private fun <K: Comparable<K>, V> sortedEntries(
        map: Map<K, V>
    ): MutableList<Pair<K,V>>  {
        val entries = ArrayList<Pair<K, V>>(map.size)
        map.forEach { key, value -> entries.add(Pair<K, V>(key, value))
        }
        if(entries.size > 1) {
            entries.sortWith(KeyComparator())
        }
        return entries
    }

    /**
     * Orders pairs by their first element only, using compareValues.
     */
    private class KeyComparator<K: Comparable<K>, V>: Comparator<Pair<K, V>> {
        override fun compare(o: Pair<K, V>, o1: Pair<K, V>): Int {
            return compareValues(o.first, o1.first)
        }
    }

    /**
     * Each lattice operation combines the two binding states with one ops instance at both levels:
     * the outer combineResults, and mergeGroupResults inside the lambda with no inherited
     * commands. join uses ErrorOps.
     */
    override fun join(left: Binding, right: Binding): Binding {
        return combineBindings(BinaryOps.ErrorOps.INSTANCE, left, right) { leftGroup, rightGroup ->
            mergeGroupResults(BinaryOps.ErrorOps.INSTANCE,
                Result.Value(leftGroup), Result.Value(rightGroup), null)
        }
    }

    /**
     * Same path as join, with PlainOps.
     */
    override fun meet(left: Binding, right: Binding): Binding {
        return combineBindings(BinaryOps.PlainOps.INSTANCE, left, right) { leftGroup, rightGroup ->
            mergeGroupResults(BinaryOps.PlainOps.INSTANCE,
                Result.Value(leftGroup), Result.Value(rightGroup), null)
        }
    }

    /**
     * Same path as join, with FilterOps.
     */
    override fun widen(left: Binding, right: Binding): Binding {
        return combineBindings(BinaryOps.FilterOps.INSTANCE, left, right) { leftGroup, rightGroup ->
            mergeGroupResults(BinaryOps.FilterOps.INSTANCE,
                Result.Value(leftGroup), Result.Value(rightGroup), null)
        }
    }

    /**
     * The new Binding always holds a Result, because NullToEmptyResult turns a null group merge
     * into noValue().
     */
    private fun combineBindings(ops: BinaryOps, left: Binding, right: Binding,
                  merge: Function2<CommandGroup, CommandGroup, Result<CommandGroup>?>
    ): Binding {
        return Binding(Result.utils.combineResults(ops, left.state(), right.state(),
            NullToEmptyResult(merge)))
    }

    /**
     * Merges the optional states for one key of a keyed limit, carrying the enclosing group's
     * commands down. How a one-sided pair is handled is left to ops.combine. The lambda asserts
     * with !! that both results are present.
     */
    private fun mergeStates(ops: BinaryOps, left: Result<CommandGroup>?, right: Result<CommandGroup>?,
        commands: List<Command>?
    ): Result<CommandGroup>? {
        return ops.combine<Result<CommandGroup>?>(left, right) { leftResult, rightResult ->
            mergeGroupResults(ops, leftResult!!, rightResult!!, commands)
        }
    }

    /**
     * Returns null when the combined outcome is noValue() or a group whose arguments report empty.
     * Callers read null as nothing left: NullToEmptyResult turns it into noValue(), and
     * MergeStates drops the key.
     */
    private fun mergeGroupResults(ops: BinaryOps, left: Result<CommandGroup>, right: Result<CommandGroup>,
                  commands: List<Command>?
    ): Result<CommandGroup>? {
        return Result.utils.combineResults(ops, left, right, PrimitiveListMerge(commands, ops)).let {
            if(isEmptyResult(it)) null
            else normalizeEmpty(it)
        }
    }

    /**
     * Checks equality with noValue() first. A result without a value counts as not empty in the
     * second test, since the safe-call chain yields null rather than true.
     */
    private fun isEmptyResult(result: Result<CommandGroup>): Boolean  {
        return (result == noValue<CommandGroup>()
                || (result.valueOrNull()?.arguments?.isEmpty() == true))
    }

    /**
     * Merges two groups carrying matching command lists. The commands field is the inherited
     * fallback used when the left group carries none, as for nested states of a keyed limit.
     */
    private class PrimitiveListMerge(
        private val commands: List<Command>?,
        private val ops: BinaryOps
    ): Function2<CommandGroup, CommandGroup, Result<CommandGroup>> {
        override fun invoke(left: CommandGroup, right: CommandGroup): Result<CommandGroup> {
            val leftCommands = left.commands()
            val rightCommands = right.commands()
            // Groups match when both have no commands, or both have commands that
            // PrimitiveCommands.listsEqual accepts; one side with commands and one without never
            // matches.
            val matching = if(leftCommands == null) rightCommands == null
                else rightCommands != null && PrimitiveCommands.listsEqual(leftCommands, rightCommands)
            if(matching) {
                // Commands held by the group take priority over the inherited list, so a nested
                // group can carry its own.
                val effectiveCommands =
                    left.commands() ?: commands
                // The same ops serves as both the per-key ops and the list ops.
                return mergePayloads(
                    ops, ops, effectiveCommands,
                    left.arguments,
                    right.arguments
                ).map(ReplacePayload(left))
            } else {
                return errorValue("Non matching primitive strings")
            }
        }

        /**
         * Builds the merged group from the left group's commands and the new arguments, passing
         * null as the third constructor argument.
         */
        private class ReplacePayload(
            private val group: CommandGroup
        ): Function1<Arguments, CommandGroup> {
            override fun invoke(arguments: Arguments): CommandGroup {
                return CommandGroup(group.commands(), arguments, null)
            }
        }
    }

    // Merges the lists and drops trailing empty results
    private fun mergeLists(
        ops: BinaryOps,
        commands: List<Command>,
        left: List<Result<Number>>,
        right: List<Result<Number>>
    ): List<Result<Number>> {
        // For example, merged slices [x, none, none] shrink to [x], and a list of only empty
        // results becomes empty.
        return mergeSplitLists(ops, commands, left, right).dropLastWhile { it is Result.NoValue }
    }

    // Splits off the first count items, padding with empty results when the list is shorter
    private fun splitAt(count: Int,
                  list: List<Result<Number>>
    ): Pair<List<Result<Number>>, List<Result<Number>>> {
        // The tail length, clamped at zero; it is used only when the list is longer than count.
        val restSize = Math.max(0, list.size-count)
        return if(list.size == count) {
            Pair(list, emptyResults)
        }
        else if(list.size < count) {
            val head = ArrayList<Result<Number>>(count)
            for(item in list) head.add(item)
            var padding = count - list.size
            while(padding-- > 0)  {
                head.add(noValue())
            }
            Pair(head, emptyResults)
        } else { //size > count
            // For example, count 2 and items a, b, c give head [a, b] and tail [c].
            val head = ArrayList<Result<Number>>(count)
            val rest = ArrayList<Result<Number>>(restSize)
            var index = 0
            while(index < count) {
                head.add(list.get(index++))
            }
            index = count
            val end = count+restSize
            while(index < end) {
                rest.add(list.get(index++))
            }
            Pair(head, rest)
        }
    }

    /**
     * Each command in turn takes its arity of leading items from both lists, padded to equal
     * length, and combines them with its own op. For example, one command of arity 2 with left [a,
     * b, c] and right [d] gives op([a, b], [d, none]) followed by MAX([c], []).
     */
    private fun mergeSplitLists(
        ops: BinaryOps, commands: List<Command>,
        left: List<Result<Number>>,
        right: List<Result<Number>>
    ): List<Result<Number>> {
        // With no commands left, everything remaining is combined with MAX.
        if(commands.isEmpty()) {
            return ops.applyOp(Command.Op.MAX, left, right)
        } else {
            val command = commands.first()
            val leftSplit = splitAt(command.arity(), left)
            val rightSplit = splitAt(command.arity(), right)
            val merged = ops.applyOp(command.op(), leftSplit.first, rightSplit.first).toMutableList()
            merged.addAll(mergeSplitLists(ops, commands.subList(1, commands.size), leftSplit.second, rightSplit.second))
            return merged
        }
    }

    /**
     * Both Arguments must be the same node kind. ops goes to the per-key state merges, while
     * listOps is used for positional lists.
     */
    private fun mergePayloads(
        ops: BinaryOps,
        listOps: BinaryOps,
        commands: List<Command>?,
        left: Arguments,
        right: Arguments
    ): Result<Arguments> {
        // Going by the wrapper types, MapNode holds a String-keyed limit and ArrayNode a
        // Number-keyed one. Each key's bindings merge through MergeStates with the inherited
        // commands.
        if(left is Arguments.MapNode && right is Arguments.MapNode) { //group merge
            return mergeLimits(left.value, right.value,
                MergeStates(ops, commands)).map(WrapStringPayload)
        } else if(left is Arguments.ArrayNode && right is Arguments.ArrayNode) { //group merge
            return mergeLimits(left.value, right.value,
                MergeStates(ops, commands)).map(WrapMapPayload)
        } else if(left is Arguments.ListArguments && right is Arguments.ListArguments) { //list merge
            // Without commands the list falls back to an empty command list, so mergeSplitLists
            // combines every item with MAX.
            return Result.Value(Arguments.ListArguments(
                mergeLists(listOps, commands
                    ?: emptyList(), left.items,
                    right.items)
            ))
        } else { //no match
            return errorValue("non matching payloads")
        }
    }

    /**
     * Trims the merged limit and rewraps it as a MapNode.
     */
    private object WrapStringPayload: Function1<Limit<String>, Arguments.MapNode> {
        override fun invoke(limit: Limit<String>): Arguments.MapNode {
            return Arguments.MapNode(limit.trim())
        }
    }
    /**
     * Trims the merged limit and rewraps it as an ArrayNode.
     */
    private object WrapMapPayload: Function1<Limit<Number>, Arguments.ArrayNode> {
        override fun invoke(limit: Limit<Number>): Arguments.ArrayNode {
            return Arguments.ArrayNode(limit.trim())
        }
    }

    /**
     * Per-key merge given to mergeLimits. It reads each optional binding's state, where a missing
     * binding gives a null state, and merges the two. A non-null result is wrapped in a new
     * Binding.
     */
    private class MergeStates(
        val ops: BinaryOps, val commands: List<Command>?
    ): Function2<Binding?, Binding?, Binding?> {
        override fun invoke(left: Binding?, right: Binding?): Binding? {
            val result = mergeStates(ops,
                left?.state(), right?.state(), commands
            )
            // Returning null tells mergeGroupMaps to drop this key.
            if(result != null) return Binding(result)
            else return null
        }
    }
}
