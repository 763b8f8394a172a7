/*
 * Turns query terms into predicate and aggregate closures over property data of type P. Values are
 * read only through the NumberReader accessor, or through a value's own at and resolve when it
 * already is a PropertyObject. Each public method captures its arguments and returns a closure,
 * and nothing is evaluated until that closure is applied. Most closures locate a value by key
 * path, then test it once or pass it to anyElement, which succeeds when any element of a
 * collection passes. Missing paths, null inputs and values of the wrong kind mostly give false
 * rather than throwing. Unsupported operand kinds in compareProperties and valueEquals throw while
 * the predicate is built, not while it runs.
 */
package app.query

import app.reader.NumberReader
import app.reader.PropertyObject
import cyravel.QJson.QJsonPrimitive
import cyravel.QJson.QJsonPrimitive.QBoolean
import cyravel.QJson.QJsonPrimitive.QDouble
import cyravel.QJson.QJsonPrimitive.QLong
import cyravel.QJson.QJsonPrimitive.QNull
import cyravel.QJson.QJsonPrimitive.QString

/**
 * Builds predicates over property values read through [NumberReader].
 */
class PredicateBuilder<P>(
    private val accessor: NumberReader<P>
) {
    /**
     * Key path read through longValueOfRoot by betweenLong and by every long comparison without a
     * Path suffix.
     */
    private val timePath = listOf("time")

    /**
     * Returned by nullPredicate. It is true only for false, so both true and null give false.
     */
    private val isFalse: (Boolean?) -> Boolean = { it == false }

    /**
     * Returns null when accessor.size gives null, so callers can tell a value that is not a
     * collection from one with no matches. Null elements and elements with no object form are
     * skipped rather than failing the whole call.
     */
    private fun collectMatching(obj: P, predicate: (PropertyObject<P>) -> Boolean): List<PropertyObject<P>>? {
        val size = accessor.size(obj) ?: return null
        val results = ArrayList<PropertyObject<P>>(size)
        for (i in 0 until size) {
            val element = accessor.elementAt(obj, i) ?: continue
            val asObject = toPropertyObject(element) ?: continue
            if (predicate(asObject)) results.add(asObject)
        }
        return results
    }

    /**
     * Numbers convert directly and anything else goes to accessor.asDouble. A null result means
     * not numeric, which makes every numeric predicate false.
     */
    private fun toDouble(value: P?): Double? =
        when (value) {
            null -> null
            is Number -> value.toDouble()
            else -> accessor.asDouble(value)
        }

    /**
     * A value that already is a PropertyObject is used as it is. The cast is unchecked, so its
     * type argument is taken to be P.
     */
    private fun toPropertyObject(value: P): PropertyObject<P>? =
        when (value) {
            is PropertyObject<*> -> @Suppress("UNCHECKED_CAST") (value as PropertyObject<P>)
            else -> accessor.asPropertyObject(value)
        }

    /** Returns [matchValue] as soon as a check yields it, otherwise its negation. */
    private fun <T> boolLoop(checks: List<(T) -> Boolean>, matchValue: Boolean, obj: T): Boolean {
        // With matchValue false this acts as AND: checks giving true, false stop at the second
        // check with false. With matchValue true it acts as OR. An empty list gives !matchValue.
        for (check in checks) {
            if (check(obj) == matchValue) return matchValue
        }
        return !matchValue
    }

    /**
     * Among the elements accepted by [outerCheck], returns [matchValue] as soon as one
     * gives [matchValue] for [innerCheck], otherwise its negation; false when not a collection.
     */
    private fun anyMatchWhere(
        container: P,
        innerCheck: (P) -> Boolean,
        outerCheck: (P) -> Boolean,
        matchValue: Boolean
    ): Boolean {
        // Only elements accepted by outerCheck count, and null elements are skipped. An empty
        // collection, or one where no element triggers the early return, gives !matchValue. A
        // value that is not a collection gives false whatever matchValue is.
        val size = accessor.size(container) ?: return false
        for (i in 0 until size) {
            val element = accessor.elementAt(container, i) ?: continue
            if (outerCheck(element) && innerCheck(element) == matchValue) return matchValue
        }
        return !matchValue
    }

    /** Resolves [path] on [current], directly on a property object or else through the accessor. */
    private fun resolvePath(current: P?, path: List<String>): P? =
        when (current) {
            is PropertyObject<*> -> @Suppress("UNCHECKED_CAST") (current as PropertyObject<P>).resolve(path)
            null -> null
            else -> accessor.resolve(current, path)
        }

    private fun anyElement(current: P, test: (P?) -> Boolean): Boolean {
        // A value with no size is not a collection, so the predicate fails.
        val size = accessor.size(current) ?: return false
        // An empty collection is tested as a single null. So a QNull comparison matches an empty
        // list, while equality with a string does not.
        if (size == 0) return test(null)
        for (i in 0 until size) {
            // A null element from elementAt reaches the test unchanged, unlike in filterElements,
            // which skips it.
            if (test(accessor.elementAt(current, i))) return true
        }
        return false
    }

    /**
     * Keeps the raw elements that pass. The null result for a value that is not a collection
     * becomes a count of 0 in mapAt.
     */
    private fun filterElements(current: P, predicate: (P) -> Boolean): List<P>? {
        val size = accessor.size(current) ?: return null
        val results = ArrayList<P>(size)
        for (i in 0 until size) {
            val element = accessor.elementAt(current, i) ?: continue
            if (predicate(element)) results.add(element)
        }
        return results
    }

    fun matchesAny(lookup: LookupTables, value: String): Boolean {
        val stateChecks = lookup.chars
        val edgeMatrices = lookup.tables
        val parentStates = lookup.offsets
        val finalStateFlags = lookup.flags

        // With no states at all, every text matches.
        if (stateChecks.isEmpty()) return true

        // The walk runs over the lowercased text, so the table characters are compared with
        // lowercase characters.
        val normalized = value.lowercase()
        var state = 0
        // Walks the lookup automaton over the text, following fallback links on a miss.
        for (char in normalized) {
            // The position of the character within the state's character list is the column into
            // that state's row of tables, and -1 means there is no edge. Example: if chars[0]
            // holds "ab", then 'b' gives index 1 and the next state is tables[0][1].
            var nextState = stateChecks[state].indexOf(char)
            // Follows offsets back until an edge exists or state 0 is reached. A miss at state 0
            // leaves the state unchanged and skips the character.
            while (state > 0 && nextState == -1) {
                state = parentStates[state]
                nextState = stateChecks[state].indexOf(char)
            }
            if (nextState != -1) {
                state = edgeMatrices[state][nextState]
                // Returns at the first state flagged final, so one hit anywhere in the text is
                // enough and the rest is not read.
                if (finalStateFlags[state]) return true
            }
        }
        return false
    }

    fun predicateForComparison(keyPath: List<String>, value: QJsonPrimitive): (PropertyObject<P>?) -> Boolean {
        // The test is chosen once, from the operand's kind. A QLong is compared as a double, so 3L
        // matches a stored 3.0.
        val valueTest: (P?) -> Boolean = when (value) {
            is QBoolean -> { element -> asBoolean(element) == value.value }
            is QDouble -> { element -> toDouble(element) == value.value }
            is QLong -> { element -> toDouble(element) == value.value.toDouble() }
            is QString -> { element -> asString(element) == value.value }
            is QNull -> { element -> element == null }
        }
        // False for a null object or an unresolved path. Otherwise the found value goes to
        // anyElement, so it must be a collection with a size, and one matching element suffices.
        return { obj ->
            if (obj == null) false
            else {
                val found = obj.at(keyPath)
                if (found == null) false
                else anyElement(found, valueTest)
            }
        }
    }

    fun <T> valueEquals(value: T): (P) -> Boolean {
        // Numbers compare as doubles, so Int 2 matches 2.0. Any other kind, such as a list, throws
        // here, when the predicate is built.
        val elementTest: (P?) -> Boolean = when (value) {
            is Number -> { element -> toDouble(element) == value.toDouble() }
            is String -> { element -> asString(element) == value }
            is Boolean -> { element -> asBoolean(element) == value }
            else -> throw IllegalArgumentException("invalid property type $value")
        }
        return { obj ->
            if (obj == null) false
            else anyElement(obj, elementTest)
        }
    }

    fun compareProperties(keyPath: List<String>, value: QJsonPrimitive): (P) -> Boolean {
        // QNull is rejected while building, with IllegalArgumentException, so no predicate exists
        // for it.
        val elementTest: (P?) -> Boolean = when (value) {
            is QBoolean -> { element -> asBoolean(element) == value.value }
            is QDouble -> { element -> toDouble(element) == value.value }
            is QLong -> { element -> toDouble(element) == value.value.toDouble() }
            is QString -> { element -> asString(element) == value.value }
            is QNull -> {
                val errorMessage = "invalid property type when comparing properties [$value]"
                throw IllegalArgumentException(errorMessage)
            }
        }
        // resolvePath returns null for a null object, so a null input gives false.
        return { obj ->
            val resolved = resolvePath(obj, keyPath)
            if (resolved == null) false
            else anyElement(resolved, elementTest)
        }
    }

    /**
     * Each helper stops at null, so the accessor never receives a null value.
     */
    private fun asBoolean(value: P?): Boolean? = value?.let { accessor.asBoolean(it) }
    private fun asString(value: P?): String? = value?.let { accessor.asString(it) }
    private fun asLong(value: P?): Long? = value?.let { accessor.asLong(it) }

    /**
     * allOf passes false, giving AND, and orListPredicate passes true, giving OR.
     */
    private fun <M> combinator(checks: List<(M) -> Boolean>, matchValue: Boolean): (M) -> Boolean {
        return { obj -> boolLoop(checks, matchValue, obj) }
    }

    /**
     * The comparator receives the found value first and the operand second. For example,
     * doubleGreaterPath(["a"], 5) with a = 7 evaluates 7.0 > 5.0. The found value is tested as a
     * whole, not element by element, and a missing or non-numeric value gives false.
     */
    private fun numericCompare(
        keyPath: List<String>,
        value: Number,
        comparator: (Double, Double) -> Boolean
    ): (P) -> Boolean {
        return { obj ->
            val resolved = resolvePath(obj, keyPath)
            if (resolved == null) false
            else {
                val doubleVal = toDouble(resolved)
                if (doubleVal == null) false else comparator(doubleVal, value.toDouble())
            }
        }
    }

    /**
     * Same as numericCompare, but the value is located with at on a PropertyObject, and a null
     * object gives false.
     */
    private fun numericCompareObject(
        keyPath: List<String>,
        value: Number,
        comparator: (Double, Double) -> Boolean
    ): (PropertyObject<P>?) -> Boolean {
        return { obj ->
            if (obj == null) false
            else {
                val found = obj.at(keyPath)
                if (found == null) false
                else {
                    val doubleVal = toDouble(found)
                    if (doubleVal == null) false else comparator(doubleVal, value.toDouble())
                }
            }
        }
    }

    /**
     * The test runs only when the path resolves. A missing path gives false, even for the
     * not-equals tests built on this.
     */
    private fun applyAtPath(
        keyPath: List<String>,
        test: (P) -> Boolean
    ): (P) -> Boolean {
        return { obj ->
            val resolved = resolvePath(obj, keyPath)
            if (resolved == null) false else test(resolved)
        }
    }

    /**
     * Reads the "time" field of the object as a long. Null if it is missing or not readable as a
     * long.
     */
    private fun longValueOfRoot(obj: P): Long? = asLong(obj?.let { resolvePath(it, timePath) })
    /**
     * Returns null for a null object, for a missing path and for a value that is not a long.
     */
    private fun longValueOfPath(keyPath: List<String>, obj: P): Long? {
        val current = obj ?: return null
        return asLong(resolvePath(current, keyPath))
    }

    /**
     * Both ends are inclusive: lower 10 and upper 20 accept both 10 and 20.
     */
    private fun <A : Comparable<A>> between(lower: A, upper: A): (A) -> Boolean {
        return { value -> value >= lower && value <= upper }
    }

    /**
     * initial is both the fold seed and the value used for items whose itemKeyPath is not numeric.
     * For example, sumOf over items 2, missing, 5 computes 0+2+0+5 = 7. A missing keyPath, a value
     * that is not a collection, or no matching elements all give transform(initial).
     */
    private fun <V> aggregate(
        keyPath: List<String>,
        itemKeyPath: List<String>,
        transform: (Double) -> V,
        filterElement: (PropertyObject<P>) -> Boolean,
        combine: (Double, Double) -> Double,
        initial: Double
    ): (PropertyObject<P>) -> V {
        return { obj ->
            val root = obj.resolve(keyPath)
            val elements = root?.let { collectMatching(it, filterElement) }
            elements?.let {
                val result = it.fold(initial) { acc, item ->
                    val value = toDouble(item.resolve(itemKeyPath))
                    // Each caller's initial is neutral for its combine: adding 0.0, multiplying by
                    // 1.0, or taking max with -Infinity or min with +Infinity leaves acc
                    // unchanged.
                    combine(acc, value ?: initial)
                }
                transform(result)
            } ?: transform(initial)
        }
    }

    /**
     * With no matching elements the result is transform(Double.NEGATIVE_INFINITY).
     */
    fun <V> aggregateMax(
        keyPath: List<String>,
        itemKeyPath: List<String>,
        transform: (Double) -> V,
        filterElement: (PropertyObject<P>) -> Boolean
    ): (PropertyObject<P>) -> V =
        aggregate(keyPath, itemKeyPath, transform, filterElement, { acc, next -> Math.max(acc, next) }, Double.NEGATIVE_INFINITY)

    /**
     * Unreadable item values count as 0.0 and still count in the divisor: 4, missing, 8 averages
     * to 12/3 = 4.0. An empty or missing collection gives 0.0, so the division by zero is never
     * reached.
     */
    fun <V> averageOf(
        keyPath: List<String>,
        itemKeyPath: List<String>,
        transform: (Double) -> V,
        filterElement: (PropertyObject<P>) -> Boolean
    ): (PropertyObject<P>) -> V {
        return { obj ->
            val resolved = obj.resolve(keyPath)
            val elements = resolved?.let { collectMatching(it, filterElement) }
            val computed = elements?.let {
                if (it.isEmpty()) null else
                    it.sumOf { item -> toDouble(item.resolve(itemKeyPath)) ?: 0.0 } / it.size
            }
            transform(computed ?: 0.0)
        }
    }

    /**
     * With no matching elements the result is transform(Double.POSITIVE_INFINITY).
     */
    fun <V> minOf(
        keyPath: List<String>,
        itemKeyPath: List<String>,
        transform: (Double) -> V,
        filterElement: (PropertyObject<P>) -> Boolean
    ): (PropertyObject<P>) -> V =
        aggregate(keyPath, itemKeyPath, transform, filterElement, { acc, next -> Math.min(acc, next) }, Double.POSITIVE_INFINITY)

    /**
     * With no matching elements the result is transform(1.0).
     */
    fun <V> productOf(
        keyPath: List<String>,
        itemKeyPath: List<String>,
        transform: (Double) -> V,
        filterElement: (PropertyObject<P>) -> Boolean
    ): (PropertyObject<P>) -> V =
        aggregate(keyPath, itemKeyPath, transform, filterElement, { acc, next -> acc * next }, 1.0)

    /**
     * With no matching elements the result is transform(0.0).
     */
    fun <V> sumOf(
        keyPath: List<String>,
        itemKeyPath: List<String>,
        transform: (Double) -> V,
        filterElement: (PropertyObject<P>) -> Boolean
    ): (PropertyObject<P>) -> V =
        aggregate(keyPath, itemKeyPath, transform, filterElement, { acc, next -> acc + next }, 0.0)

    /**
     * True as soon as one element accepted by outerCheck also passes innerCheck. False when none
     * does, when the path is missing, or when the value is not a collection.
     */
    fun andOf(keyPath: List<String>, innerCheck: (P) -> Boolean, outerCheck: (P) -> Boolean): (P) -> Boolean {
        return { container ->
            val resolved = resolvePath(container, keyPath)
            if (resolved == null) false else anyMatchWhere(resolved, innerCheck, outerCheck, true)
        }
    }

    /**
     * False as soon as an accepted element fails innerCheck. It is true when every accepted
     * element passes, including when none is accepted. A missing path or a value that is not a
     * collection still gives false.
     */
    fun orOf(keyPath: List<String>, innerCheck: (P) -> Boolean, outerCheck: (P) -> Boolean): (P) -> Boolean {
        return { container ->
            val resolved = resolvePath(container, keyPath)
            if (resolved == null) false else anyMatchWhere(resolved, innerCheck, outerCheck, false)
        }
    }

    /**
     * Bounds are cut down by toLong, so min 9.7 becomes 9. A missing or non-long time gives false.
     */
    fun betweenLong(min: Number, max: Number): (P) -> Boolean {
        return { container ->
            val timeValue = container?.let { longValueOfRoot(it) }
            if (timeValue == null) false else between(min.toLong(), max.toLong())(timeValue.toLong())
        }
    }
    /**
     * Compares the root "time" field. A missing value gives false here and in the other
     * comparisons of the root "time" field.
     */
    fun longEquals(value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfRoot(it) }
        timeValue?.let { it == value.toLong() } ?: false
    }

    /**
     * A missing or non-long value gives false.
     */
    fun longEqualsPath(keyPath: List<String>, value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfPath(keyPath, it) }
        timeValue?.let { it == value.toLong() } ?: false
    }
    fun longGreaterThan(value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfRoot(it) }
        timeValue?.let { it > value.toLong() } ?: false
    }
    fun longGreaterOrEqual(value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfRoot(it) }
        timeValue?.let { it >= value.toLong() } ?: false
    }

    /**
     * A missing value is compared as if it were 0: operand -5 gives 0 >= -5, which is true, and
     * operand 3 gives false. longLessOrEqualPath, longGreaterThanPath and longLessThanPath keep
     * the same rule, but the equals and not-equals path forms give false instead.
     */
    fun longGreaterOrEqualPath(keyPath: List<String>, value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfPath(keyPath, it) }
        timeValue?.let { it >= value.toLong() } ?: (value.toLong() <= 0L)
    }

    fun longLessOrEqualPath(keyPath: List<String>, value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfPath(keyPath, it) }
        timeValue?.let { it <= value.toLong() } ?: (value.toLong() >= 0L)
    }
    fun longLessThan(value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfRoot(it) }
        timeValue?.let { it < value.toLong() } ?: false
    }
    fun longLessOrEqual(value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfRoot(it) }
        timeValue?.let { it <= value.toLong() } ?: false
    }
    fun longGreaterThanPath(keyPath: List<String>, value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfPath(keyPath, it) }
        timeValue?.let { it > value.toLong() } ?: (value.toLong() < 0L)
    }

    fun longLessThanPath(keyPath: List<String>, value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfPath(keyPath, it) }
        timeValue?.let { it < value.toLong() } ?: (value.toLong() > 0L)
    }
    fun longNotEquals(value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfRoot(it) }
        timeValue?.let { it != value.toLong() } ?: false
    }

    /**
     * A missing value gives false, just as in longEqualsPath, so the two are not complements.
     */
    fun longNotEqualsPath(keyPath: List<String>, value: Number): (P) -> Boolean = { container ->
        val timeValue = container?.let { longValueOfPath(keyPath, it) }
        timeValue?.let { it != value.toLong() } ?: false
    }
    /**
     * Maps true and null to false, and only false to true.
     */
    fun nullPredicate(): (Boolean?) -> Boolean = isFalse

    fun <T> identity(): (T) -> T = { it }

    /**
     * Tests the value itself, not its elements. A kind mismatch puts null on the left, so the
     * result is false, except for QNull, which checks obj == null.
     */
    fun comparisonPredicate(value: QJsonPrimitive): (P) -> Boolean = { obj ->
        when (value) {
            is QBoolean -> asBoolean(obj) == value.value
            is QDouble -> toDouble(obj) == value.value
            is QLong -> toDouble(obj) == value.value.toDouble()
            is QString -> asString(obj) == value.value
            is QNull -> obj == null
        }
    }

    /**
     * A null object gives false, since it is compared with a non-null target. A value with no
     * string form also gives false.
     */
    fun equalsText(target: String): (P) -> Boolean = { obj ->
        if (obj == null) obj == target else asString(obj)?.let { it == target } ?: false
    }

    /**
     * This and the three comparisons that follow test the value itself. A value that is not
     * numeric gives false.
     */
    fun greaterThan(value: Double): (P) -> Boolean = { obj ->
        toDouble(obj)?.let { it > value } ?: false
    }

    fun greaterOrEqual(value: Double): (P) -> Boolean = { obj ->
        toDouble(obj)?.let { it >= value } ?: false
    }

    fun lessThan(value: Double): (P) -> Boolean = { obj ->
        toDouble(obj)?.let { it < value } ?: false
    }

    fun lessOrEqual(value: Double): (P) -> Boolean = { obj ->
        toDouble(obj)?.let { it <= value } ?: false
    }

    /**
     * The exact negation of comparisonPredicate: a kind mismatch leaves null on the left, so the
     * result is true.
     */
    fun negatedComparison(value: QJsonPrimitive): (P) -> Boolean = { obj ->
        when (value) {
            is QBoolean -> asBoolean(obj) != value.value
            is QDouble -> toDouble(obj) != value.value
            is QLong -> toDouble(obj) != value.value.toDouble()
            is QString -> asString(obj) != value.value
            is QNull -> obj != null
        }
    }

    /**
     * Complement of equalsText: a null object and a value with no string form both give true.
     */
    fun notEqualsText(target: String): (P) -> Boolean = { obj ->
        if (obj == null) obj != target else asString(obj)?.let { it != target } ?: true
    }

    /**
     * A null target or a value with no string form gives false.
     */
    fun equalsIgnoreCase(target: String?): (P) -> Boolean = { obj ->
        if (target == null) false else {
            asString(obj)?.equals(target, ignoreCase = true) == true
        }
    }

    fun <T> notPredicate(check: (T) -> Boolean): (T) -> Boolean = { !check(it) }

    fun <T> allOf(checks: List<(T) -> Boolean>): (T) -> Boolean = combinator(checks, false)

    /**
     * The resolved value must have a string form to reach matchesAny. Otherwise the result is
     * false.
     */
    fun matchesTextPath(keyPath: List<String>, lookup: LookupTables): (P) -> Boolean = { obj ->
        val resolved = resolvePath(obj, keyPath)
        if (resolved == null) false else
            asString(resolved)?.let { matchesAny(lookup, it) } ?: false
    }

    /**
     * Same as matchesTextPath, but it locates the value with at on a PropertyObject, and a null
     * object gives false.
     */
    fun matchesTextAt(keyPath: List<String>, lookup: LookupTables): (PropertyObject<P>?) -> Boolean = { obj ->
        if (obj == null) false else {
            obj.at(keyPath)?.let { resolved ->
                asString(resolved)?.let { matchesAny(lookup, it) }
            } ?: false
        }
    }

    /**
     * Each element is compared with == and one match suffices. An empty collection gives false,
     * because its single null test compares null with target.
     */
    fun equalsIgnoreCaseIn(keyPath: List<String>, target: String): (PropertyObject<P>?) -> Boolean = { obj ->
        if (obj == null) false else {
            obj.at(keyPath)?.let { found ->
                anyElement(found) { asString(it) == target }
            } ?: false
        }
    }

    /**
     * keyPaths is one path handed whole to at. Every check must accept the found value, so an
     * empty checks list gives true whenever the path resolves.
     */
    fun anyOfPaths(keyPaths: List<String>, checks: List<(P) -> Boolean>): (PropertyObject<P>?) -> Boolean {
        return { obj ->
            if (obj == null) false else {
                obj.at(keyPaths)?.let { targets ->
                    checks.all { check -> check(targets) }
                } ?: false
            }
        }
    }

    /**
     * Unlike compareProperties, this tests the resolved value itself, and QNull matches when the
     * path is missing.
     */
    fun comparePathPredicate(keyPath: List<String>, value: QJsonPrimitive): (P) -> Boolean = { obj ->
        val resolved = resolvePath(obj, keyPath)
        when (value) {
            is QBoolean -> asBoolean(resolved) == value.value
            is QDouble -> toDouble(resolved) == value.value
            is QLong -> toDouble(resolved) == value.value.toDouble()
            is QString -> asString(resolved) == value.value
            is QNull -> resolved == null
            else -> throw IllegalArgumentException("invalid property type when comparing properties [$value]")
        }
    }

    fun stringEqualsPath(keyPath: List<String>, value: String): (P) -> Boolean =
        applyAtPath(keyPath) { element -> asString(element) == value }

    /**
     * A null object or a missing path gives asString(null), which is null, so the result is false.
     */
    fun stringEqualsAt(keyPath: List<String>, value: String): (PropertyObject<P>?) -> Boolean = { obj ->
        asString(obj?.at(keyPath)) == value
    }

    /**
     * One accepting check suffices, so an empty list gives false.
     */
    fun anyOfAt(keyPath: List<String>, checks: List<(P) -> Boolean>): (PropertyObject<P>?) -> Boolean = { obj ->
        if (obj == null) false else
            obj.at(keyPath)?.let { target ->
                checks.any { check -> check(target) }
            } ?: false
    }

    /**
     * Like comparePathPredicate, but it starts from a PropertyObject. A null object gives false
     * before the operand kind is looked at.
     */
    fun compareAt(keyPath: List<String>, value: QJsonPrimitive): (PropertyObject<P>?) -> Boolean = { obj ->
        if (obj == null) false else {
            val resolved = obj.at(keyPath)
            when (value) {
                is QBoolean -> asBoolean(resolved) == value.value
                is QDouble -> toDouble(resolved) == value.value
                is QLong -> toDouble(resolved) == value.value.toDouble()
                is QString -> asString(resolved) == value.value
                is QNull -> resolved == null
                else -> throw IllegalArgumentException("invalid property type when comparing properties [$value]")
            }
        }
    }

    /**
     * These numeric builders differ only in the comparator and in whether the value is reached
     * through resolvePath (Path) or through at (At).
     */
    fun doubleGreaterPath(keyPath: List<String>, value: Number): (P) -> Boolean =
        numericCompare(keyPath, value) { current, target -> current > target }

    fun doubleGreaterOrEqualPath(keyPath: List<String>, value: Number): (P) -> Boolean =
        numericCompare(keyPath, value) { current, target -> current >= target }

    fun numericGreaterAt(keyPath: List<String>, value: Number): (PropertyObject<P>?) -> Boolean =
        numericCompareObject(keyPath, value) { current, target -> current > target }

    fun numericGreaterOrEqualAt(keyPath: List<String>, value: Number): (PropertyObject<P>?) -> Boolean =
        numericCompareObject(keyPath, value) { current, target -> current >= target }

    fun doubleLessPath(keyPath: List<String>, value: Number): (P) -> Boolean =
        numericCompare(keyPath, value) { current, target -> current < target }
    fun doubleLessOrEqualPath(keyPath: List<String>, value: Number): (P) -> Boolean =
        numericCompare(keyPath, value) { current, target -> current <= target }

    fun numericLessAt(keyPath: List<String>, value: Number): (PropertyObject<P>?) -> Boolean =
        numericCompareObject(keyPath, value) { current, target -> current < target }

    fun numericLessOrEqualAt(keyPath: List<String>, value: Number): (PropertyObject<P>?) -> Boolean =
        numericCompareObject(keyPath, value) { current, target -> current <= target }

    /**
     * Passes the number of elements that pass predicate: 3 of 5 gives transform(3). A missing path
     * or a value that is not a collection gives transform(0).
     */
    fun <U> mapAt(
        keyPath: List<String>,
        transform: (Int) -> U,
        predicate: (P) -> Boolean
    ): (PropertyObject<P>) -> U {
        return { obj ->
            val resolved = obj.resolve(keyPath)
            val items = resolved?.let { filterElements(it, predicate) }
            items?.let { transform(it.size) } ?: transform(0)
        }
    }

    /**
     * A missing path makes a QString comparison false, so this negation gives true.
     */
    fun comparePathNegated(keyPath: List<String>, value: QJsonPrimitive): (P) -> Boolean =
        notPredicate(comparePathPredicate(keyPath, value))

    /**
     * The negation of compareAt, so a null object gives true.
     */
    fun compareAtPath(keyPath: List<String>, value: QJsonPrimitive): (PropertyObject<P>?) -> Boolean =
        notPredicate(compareAt(keyPath, value))

    /**
     * A missing path gives false through applyAtPath, while a value that is present but has no
     * string form gives true.
     */
    fun notEqualsPath(keyPath: List<String>, value: String): (P) -> Boolean =
        applyAtPath(keyPath) { element -> asString(element) != value }

    /**
     * A null object or a missing path gives null != value, which is true, unlike notEqualsPath.
     */
    fun notEqualsAt(keyPath: List<String>, value: String): (PropertyObject<P>?) -> Boolean =
        { obj -> asString(obj?.at(keyPath)) != value }

    /**
     * A null value never equals a string, so it always gives false.
     */
    fun equalsIgnoreCasePath(keyPath: List<String>, value: String?): (P) -> Boolean =
        applyAtPath(keyPath) { element -> asString(element)?.equals(value, ignoreCase = true) == true }

    fun equalsIgnoreCaseAt(keyPath: List<String>, value: String?): (PropertyObject<P>?) -> Boolean =
        { obj -> asString(obj?.at(keyPath))?.equals(value, ignoreCase = true) == true }

    /**
     * Only the cast to a one-argument function is checked at runtime. A mismatch in parameter
     * types shows up only when the predicate is invoked.
     */
    fun fromFunction(wrapper: FunctionWrapper): (P) -> Boolean {
        @Suppress("UNCHECKED_CAST")
        return wrapper.value as (P) -> Boolean
    }
    /**
     * Each element is compared with == and one match suffices. A value that is not a collection
     * gives false.
     */
    fun startsWithCheck(value: String): (P) -> Boolean = { obj ->
        if (obj == null) false else anyElement(obj) { element -> asString(element) == value }
    }
    /**
     * Resolves the path first. After that it behaves like startsWithCheck on the resolved value.
     */
    fun fieldEqualsPath(keyPath: List<String>, expected: String): (P) -> Boolean = { obj ->
        val resolved = resolvePath(obj, keyPath)
        if (resolved == null) false else anyElement(resolved) { element -> asString(element) == expected }
    }

    /**
     * Accepts every input.
     */
    fun <T> typedPredicate(): (T) -> Boolean = { true }

    /**
     * True as soon as any check passes. An empty list gives false.
     */
    fun <T> orListPredicate(checks: List<(T) -> Boolean>): (T) -> Boolean = combinator(checks, true)

}
