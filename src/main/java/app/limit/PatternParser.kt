/*
 * Turns a JSON element into a Binding that holds a CommandGroup or a missing or error result.
 * Every non-null input is first flattened into a list of non-array leaves, and buildRule picks a
 * shape from that list's size and the kinds of its leading tokens. Shapes with a count token go
 * through buildRuleGroup, which picks a CommandFactory by the kind of key element; the factories
 * and buildMap call parseNodeOrEmpty on each object value, so nested objects are parsed
 * recursively. Scalar leaves become Result values through dispatch and toValue.
 */
package app.limit

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

object PatternParser {

    /**
     * Nested arrays at any depth are expanded in order, so [1,[2,[3]]] gives 1, 2, 3, and [] gives
     * an empty list, which buildRule maps to noValue. The list is presized with countLeaves, so
     * collectLeaves fills it without regrowth.
     */
    private fun flatten(element: JsonElement): List<JsonElement> {
        val result = ArrayList<JsonElement>(countLeaves(element))
        collectLeaves(result, element)
        return result
    }

    /**
     * Objects, null and primitives each count as one leaf and are not looked into; only arrays are
     * walked.
     */
    private fun countLeaves(element: JsonElement): Int = when (element) {
        is JsonArray -> {
            var sum = 0
            for (i in 0 until element.size) {
                sum += countLeaves(element[i])
            }
            sum
        }

        else -> 1
    }

    /**
     * Walks depth-first in the same order countLeaves counts, so the number added equals the
     * presized capacity.
     */
    private fun collectLeaves(acc: ArrayList<JsonElement>, element: JsonElement) {
        when (element) {
            is JsonArray -> {
                for (i in 0 until element.size) {
                    collectLeaves(acc, element[i])
                }
            }

            else -> acc.add(element)
        }
    }

    /**
     * JsonNull is itself a JsonPrimitive, so it must be matched before the primitive branch.
     * Otherwise its content "null" would reach parseNumber. Booleans go to onString with their
     * text, and other non-string primitives go to onNumber.
     */
    private fun <T> dispatch(
        element: JsonElement,
        onNull: () -> T,
        onString: (String) -> T,
        onNumber: (Number) -> T,
        onArray: (JsonArray) -> T,
        onObject: (JsonObject) -> T
    ): T = when (element) {
        is JsonNull -> onNull()
        is JsonObject -> onObject(element)
        is JsonArray -> onArray(element)
        is JsonPrimitive -> if (element.isString || element.booleanOrNull != null) onString(element.content) else onNumber(parseNumber(element.content))
    }

    // Accepts "w", or 'u' / 'x' followed by an optional decimal count.
    private fun isCountToken(element: JsonElement): Boolean {
        // Numbers, booleans and JsonNull all fail the isString test below, so only JSON strings
        // can be count tokens.
        val primitive = element as? JsonPrimitive ?: return false
        if (!primitive.isString) return false
        val token = primitive.content
        if (token.isEmpty()) return false
        if (token == "w") return true
        // "u3" and "x12" pass, and a bare "u" or "x" passes because all() on an empty remainder is
        // true. "w2" fails because "w" must stand alone.
        return (token[0] == 'u' || token[0] == 'x') && token.drop(1).all { it.isDigit() }
    }

    private fun isGroupToken(element: JsonElement): Boolean {
        val primitive = element as? JsonPrimitive ?: return false
        if (!primitive.isString) return false
        // The string is parsed here only to test it, and callers parse it again to keep the
        // commands. No count token is a group token, because 'u', 'x' and 'w' are not command
        // letters.
        return parseCommands(primitive.content) != null
    }

    private fun <K> buildGroup(
        key: K,
        commands: PrimitiveCommands?,
        countToken: String,
        node: JsonObject,
        factory: CommandFactory<K>
    ): CommandGroup {
        val chars = countToken.toList()
        val prefix = chars.first()
        val numberPart = chars.drop(1)
        // A bare prefix gives count 1, and "x12" gives 12. Digits beyond Int range make toInt
        // throw NumberFormatException.
        val count = if (numberPart.isEmpty()) 1 else numberPart.joinToString("").toInt()
        return when {
            // Count is ignored for "w". Any other prefix with digits falls to the throwing branch.
            prefix == 'w' && numberPart.isEmpty() -> CommandGroup(
                commands, factory.buildWhole(key, node)
            )

            prefix == 'u' -> CommandGroup(commands, factory.buildAtMost(count, key, node))
            prefix == 'x' -> CommandGroup(commands, factory.buildBetween(count, key, node))
            else -> throw IllegalArgumentException("invalid group command")
        }
    }

    private fun parseNumber(text: String): Number =
        text.toLongOrNull()?.let { Number.IntNumber(it) } ?: Number.FloatNumber(text.toDouble())

    // Each command letter may be followed by a single digit, which sets that command's count.
    private fun parseCommands(source: String): PrimitiveCommands? {
        // For example, "p2m" gives PlusCommand(2), MatchCommand(1). A second digit
        // in a row, a leading digit, any other letter or an empty string makes the whole result
        // null.
        val commands = ArrayList<Command>(source.length)
        var pendingArgument = false
        // pendingArgument is true only right after a letter, so a digit is consumed at most once
        // per letter. The else branch catches a digit in any other position, and commandForChar
        // rejects it.
        for (charactor in source) {
            if (charactor.isDigit() && pendingArgument) {
                val digit = charactor.digitToInt()
                // Replaces the just-added command with a copy carrying the digit, which may be 0.
                commands[commands.lastIndex] = commands.last().withCount(digit)
                pendingArgument = false
            } else {
                val created = commandForChar(charactor) ?: return null
                commands.add(created)
                pendingArgument = true
            }
        }
        return commands.takeIf { it.isNotEmpty() }?.let { PrimitiveCommands.List(it) }
    }

    /**
     * A letter not followed by a digit keeps the count of 1 set here.
     */
    private fun commandForChar(c: Char): Command? = when (c) {
        'p' -> Command.PlusCommand(1)
        'm' -> Command.MatchCommand(1)
        'n' -> Command.NextOperation(1)
        'v' -> Command.ValueCommand(1)
        else -> null
    }

    /**
     * Each leaf is converted on its own, and failures stay in place as error entries, so the list
     * keeps the input's length and order.
     */
    private fun buildSequence(items: List<JsonElement>): Arguments {
        val results = ArrayList<Result<Number>>(items.size)
        for (item in items) {
            results.add(toValue(item))
        }
        return Arguments.ListArguments(results)
    }

    private fun buildMap(node: JsonObject): Arguments {
        // Every key is kept; values are parsed recursively and the map is wrapped as Unbounded.
        val map = HashMap<String, Binding>(node.size, 1f)
        for (entry in node) {
            map[entry.key] = parseNodeOrEmpty(entry.value)
        }
        return Arguments.MapNode(Limit.Unbounded(map))
    }

    /**
     * Null and numeric keys go to MatchKeyFactory, and strings go to StringKeyFactory. Booleans
     * also go there, as "true" or "false", because dispatch sends them to onString.
     */
    private fun buildRuleGroup(
        commands: PrimitiveCommands?,
        countToken: String,
        keyElement: JsonElement,
        node: JsonObject
    ): Result<CommandGroup> =
        dispatch(
            keyElement,
            onNull = { Result.Value(buildGroup(null, commands, countToken, node, CommandFactory.MatchKeyFactory)) },
            onString = { Result.Value(buildGroup(it, commands, countToken, node, CommandFactory.StringKeyFactory)) },
            onNumber = { Result.Value(buildGroup(it, commands, countToken, node, CommandFactory.MatchKeyFactory)) },
            onArray = { errorValue("{bad cutoff}") },
            onObject = { errorValue("{bad cutoff}") })

    /**
     * Branches are tried in order on the flattened leaves. A list of any other shape falls through
     * to a plain value sequence.
     */
    private fun buildRule(elements: List<JsonElement>): Binding = when {
        elements.isEmpty() -> Binding(noValue())
        // For example ["pm","u2","id",{...}] gives Plus and Match commands with an at-most-2 limit
        // keyed by "id".
        elements.size == 4 && isGroupToken(elements[0]) && isCountToken(elements[1]) && elements[3] is JsonObject -> {
            val commands = (elements[0] as? JsonPrimitive)?.takeIf { it.isString }?.let { parseCommands(it.content) }
            val token = elements[1].jsonPrimitive.content
            val argument = elements[2]
            val node = elements[3] as JsonObject
            Binding(buildRuleGroup(commands, token, argument, node))
        }

        // For example ["x3",5,{...}] gives a between-3 limit with numeric key 5 and no commands.
        elements.size == 3 && isCountToken(elements[0]) && elements[2] is JsonObject -> {
            val token = elements[0].jsonPrimitive.content
            val argument = elements[1]
            val node = elements[2] as JsonObject
            Binding(buildRuleGroup(null, token, argument, node))
        }

        elements.size == 1 && elements[0] is JsonObject -> Binding(
            Result.Value(
                CommandGroup(
                    null, buildMap(elements[0] as JsonObject)
                )
            )
        )

        // For example ["v",{"a":1}] gives ValueCommand(1) over a map whose entry "a" is parsed
        // recursively.
        elements.size == 2 && isGroupToken(elements[0]) && elements[1] is JsonObject -> {
            val commands = (elements[0] as? JsonPrimitive)?.takeIf { it.isString }?.let { parseCommands(it.content) }
            val node = elements[1] as JsonObject
            Binding(Result.Value(CommandGroup(commands, buildMap(node))))
        }

        // For example ["p2",1,2.5] gives PlusCommand(2) over Value(1) and Value(2.5). An object
        // among the items becomes an error entry.
        elements.size > 1 && isGroupToken(elements[0]) -> {
            val commands = (elements[0] as? JsonPrimitive)?.takeIf { it.isString }?.let { parseCommands(it.content) }
            val payload = buildSequence(elements.drop(1))
            Binding(Result.Value(CommandGroup(commands, payload)))
        }

        else -> {
            // A lone group token such as ["pm"] also lands here, since the previous branch needs
            // more than one element, and yields a single error entry carrying "pm".
            val payload = buildSequence(elements)
            Binding(Result.Value(CommandGroup(null, payload)))
        }
    }

    /**
     * A bare primitive or object is flattened to a one-element list, so it reaches buildRule like
     * a wrapped one.
     */
    private fun parseNodeOrEmpty(element: JsonElement): Binding = when (element) {
        is JsonNull -> Binding(noValue())
        else -> buildRule(flatten(element))
    }

    @JvmStatic
    fun parse(element: JsonElement): Binding = parseNodeOrEmpty(element)

    /**
     * buildGroup maps prefix 'x' to buildBetween, 'u' to buildAtMost and 'w' to buildWhole; K is
     * contravariant, so each factory takes the key type it declares.
     */
    interface CommandFactory<in K> {
        fun buildBetween(count: Int, key: K, node: JsonObject): Arguments
        fun buildAtMost(count: Int, key: K, node: JsonObject): Arguments
        fun buildWhole(key: K, node: JsonObject): Arguments

        // Keeps every child key as a string and wraps the limit in MapNode.
        object StringKeyFactory : CommandFactory<String> {
            override fun buildBetween(count: Int, key: String, node: JsonObject): Arguments {
                val children = node.mapValues { parseNodeOrEmpty(it.value) }
                return Arguments.MapNode(
                    Limit.CountLimit(count, key, children)
                )
            }

            override fun buildAtMost(count: Int, key: String, node: JsonObject): Arguments {
                val children = node.mapValues { parseNodeOrEmpty(it.value) }
                return Arguments.MapNode(
                    Limit.UniqueLimit(count, key, children)
                )
            }

            override fun buildWhole(key: String, node: JsonObject): Arguments {
                val children = node.mapValues { parseNodeOrEmpty(it.value) }
                return Arguments.MapNode(
                    Limit.Windowed(key, children)
                )
            }
        }

        // Wraps limits in ArrayNode and keeps only children whose keys read as numbers.
        object MatchKeyFactory : CommandFactory<Number?> {
            // Keeps only keys made of digits and dots, converted to numbers.
            private fun <T> filterNumericKeys(source: Map<String, T>): Map<Number, T> {
                val result = HashMap<Number, T>(source.size, 1f)
                for ((key, value) in source) {
                    if (key.all { it == '.' || it.isDigit() } && key.toDoubleOrNull() != null) {
                        result[parseNumber(key)] = value
                    }
                }
                return result
            }

            override fun buildBetween(count: Int, key: Number?, node: JsonObject): Arguments =
                filterNumericKeys(node.mapValues { parseNodeOrEmpty(it.value) }).let {
                    Arguments.ArrayNode(
                        Limit.CountLimit(count, key, it)
                    )
                }

            override fun buildAtMost(count: Int, key: Number?, node: JsonObject): Arguments =
                filterNumericKeys(node.mapValues { parseNodeOrEmpty(it.value) }).let {
                    Arguments.ArrayNode(
                        Limit.UniqueLimit(count, key, it)
                    )
                }

            override fun buildWhole(key: Number?, node: JsonObject): Arguments =
                filterNumericKeys(node.mapValues { parseNodeOrEmpty(it.value) }).let {
                    Arguments.ArrayNode(
                        Limit.Windowed(key, it)
                    )
                }
        }
    }

    /**
     * Strings, and booleans as their text, become errors carrying that text; only numbers give a
     * Value, and null gives noValue.
     */
    private fun toValue(element: JsonElement): Result<Number> =
        dispatch(element,
            onNull = { noValue() },
            onString = { errorValue(it) },
            onNumber = { Result.Value(it) },
            onArray = { errorValue("{Array}") },
            onObject = { errorValue("{object}") }
        )
}
