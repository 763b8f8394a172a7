/*
 * Turns a QueryDocument, which holds QJson expression trees plus shared lookup tables, into a map
 * of named query evaluators. parse bundles the document's tables into a Lookups value and
 * evaluates each query tree with evaluateValue, which sends every function call by name to a
 * handler in the commands table filled in init. Each handler checks its argument count, padding
 * optional trailing arguments first where it allows them. It then resolves index-or-literal
 * arguments through the Lookups tables, evaluates nested arguments recursively, and casts the
 * results to the types the PredicateBuilder or QueryOps method takes. Subexpressions referenced by
 * index are evaluated once and the result is reused for the rest of that parse. A query whose
 * evaluation throws IllegalArgumentException is left out of the result.
 */
package cyravel

import app.query.Identifiers
import app.query.LookupTables
import app.query.MonoidalEvaluator
import app.query.PredicateBuilder
import app.query.PropertyIdentifier
import app.query.QueryEvaluator as Query
import app.query.QueryOps
import app.query.StringIdentity
import app.query.SubexpressionRef
import app.reader.NumberReader
import app.reader.PropertyObject

/**
 * Signature of a command handler: the Lookups receiver lets the handler call the resolve helpers,
 * the String is the command name, and the list holds the raw, unevaluated arguments. The result is
 * returned as Any and each caller casts it to the type it needs.
 */
private typealias Cmd = QueryInterpreter.Lookups.(String, List<QJson>) -> Any

class QueryInterpreter<P>(reader: NumberReader<P>) {
    /**
     * Shared with queryFactory below, so predicates and queries are built against the same reader.
     */
    private val predicateFactory = PredicateBuilder(reader)
    private val queryFactory = QueryOps<P>(reader, predicateFactory)
    /**
     * Maps each function name used in QFunctionCall and FunctionRef nodes to its handler; filled
     * once in init, and invokeCommand rejects any name that is not a key.
     */
    private val commands = HashMap<String, Cmd>()

    /**
     * Holds the document's subexpression trees and the results already built from them; both are
     * keyed by the same index that the "ref" command receives.
     */
    internal data class SubexpressionsLookup(
        val unparsed: List<QJson>,
        /**
         * Used as cache of evaluated values
         */
        val parsed: MutableMap<Int, Any>,
    )

    /**
     * Read-only tables for one parse. A QLong argument is used as an index into one of them:
     * literalsLookup by resolvePropertyName, eventsLookup by resolveString, propertiesLookup by
     * resolveStringList and ahoCorasickLookup by resolveSubexpressionLookup.
     */
    internal data class Lookups(
        val literalsLookup: List<String>,
        val eventsLookup: List<String>,
        val propertiesLookup: List<List<String>>,
        val ahoCorasickLookup: List<List<Map<String, Int>>>,
        val subexpressionsLookup: SubexpressionsLookup,
    )

    /**
     * Function references put in place of omitted trailing arguments. Both names are registered
     * zero-argument commands, so evaluating them goes through invokeCommand with an empty argument
     * list.
     */
    private object Literals {
        private val identityRef = QJson.FunctionRef("i_")
        private val typedPredicateRef = QJson.FunctionRef("t")
        // Evaluates through the "t" command, i.e. predicateFactory.typedPredicate.
        fun defaultPredicate(): QJson.FunctionRef = typedPredicateRef
        // Evaluates through the "i_" command, i.e. predicateFactory.identity.
        fun defaultMapper(): QJson.FunctionRef = identityRef
    }

    /**
     * Registers every command. Handlers evaluate their arguments lazily, so a nested call is built
     * only when its parent handler asks for it.
     */
    init {
        // The third argument is optional: [path, f] is padded to [path, f, FunctionRef("t")]
        // before both function arguments are evaluated and cast.
        commands["af_i"] = cmd@{name, args ->
            val args = args.padArguments(3, Literals.defaultPredicate())
            // A call with more than three arguments makes padArguments throw before this check is
            // reached; either way the error is an IllegalArgumentException.
            require(args.size == 3)
            predicateFactory.orOf(resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as (P) -> Boolean,
                evaluateValue(
                    args[2]) as (P) -> Boolean)
        }
        // Same padding as af_i, but the second argument is cast to a mapper taking Int instead of
        // a predicate.
        commands["af_l"] = cmd@{name, args ->
            val args = args.padArguments(3, Literals.defaultPredicate())
            require(args.size == 3)
            predicateFactory.mapAt(resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as (Int) -> Any,
                evaluateValue(
                    args[2]) as (P) -> Boolean)
        }
        // Padding adds only the single default, so only the fourth argument may be left out: two
        // arguments pad to three and then fail the check.
        commands["af_m"] = cmd@{name, args ->
            val args = args.padArguments(4, Literals.defaultPredicate())
            require(args.size == 4)
            predicateFactory.averageOf(resolveStringList(args[0]),
                resolveStringList(args[1]),
                evaluateValue(
                    args[2]) as (Double) -> Any,
                evaluateValue(
                    args[3]) as (Any?) -> Boolean)
        }
        // Same shape as af_m: two paths, a Double mapper and an optional final predicate.
        commands["af_n"] = cmd@{name, args ->
            val args = args.padArguments(4, Literals.defaultPredicate())
            require(args.size == 4)
            predicateFactory.minOf(resolveStringList(args[0]),
                resolveStringList(args[1]),
                evaluateValue(
                    args[2]) as (Double) -> Any,
                evaluateValue(
                    args[3]) as (Any?) -> Boolean)
        }
        // Same shape as af_m, passed to productOf.
        commands["af_p"] = cmd@{name, args ->
            val args = args.padArguments(4, Literals.defaultPredicate())
            require(args.size == 4)
            predicateFactory.productOf(resolveStringList(args[0]),
                resolveStringList(args[1]),
                evaluateValue(
                    args[2]) as (Double) -> Any,
                evaluateValue(
                    args[3]) as (Any?) -> Boolean)
        }
        // Same shape as af_m, passed to sumOf.
        commands["af_s"] = cmd@{name, args ->
            val args = args.padArguments(4, Literals.defaultPredicate())
            require(args.size == 4)
            predicateFactory.sumOf(resolveStringList(args[0]),
                resolveStringList(args[1]),
                evaluateValue(
                    args[2]) as (Double) -> Any,
                evaluateValue(
                    args[3]) as (Any?) -> Boolean)
        }
        // Same shape as af_i, passed to andOf.
        commands["af_u"] = cmd@{name, args ->
            val args = args.padArguments(3, Literals.defaultPredicate())
            require(args.size == 3)
            predicateFactory.andOf(resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as (P) -> Boolean,
                evaluateValue(
                    args[2]) as (P) -> Boolean)
        }
        // Same shape as af_m, passed to aggregateMax.
        commands["af_x"] = cmd@{name, args ->
            val args = args.padArguments(4, Literals.defaultPredicate())
            require(args.size == 4)
            predicateFactory.aggregateMax(resolveStringList(args[0]),
                resolveStringList(args[1]),
                evaluateValue(
                    args[2]) as (Double) -> Any,
                evaluateValue(
                    args[3]) as (Any?) -> Boolean)
        }
        // Expects [FunctionRef, path, array]; applyFunctionRef builds one predicate per array
        // element and hands them to anyOfPaths.
        commands["as"] = cmd@{name, args ->
            applyFunctionRef(args, predicateFactory::anyOfPaths)
        }
        // Same argument layout as "as", combined with anyOfAt.
        commands["os"] = cmd@{name, args ->
            applyFunctionRef(args, predicateFactory::anyOfAt)
        }
        // The second argument must be an index into ahoCorasickLookup. buildLookups runs again on
        // every call, so the tables are not shared between two calls with the same index.
        commands["acs_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.matchesTextPath(resolveStringList(args[0]), resolveSubexpressionLookup(args[1]))
        }
        // Same arguments as acs_, passed to matchesTextAt.
        commands["pacs"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.matchesTextAt(resolveStringList(args[0]), resolveSubexpressionLookup(args[1]))
        }
        // The third argument defaults to the identity mapper; the first is an event name or an
        // index into eventsLookup.
        commands["cw"] = cmd@{name, args ->
            val args = args.padArguments(3, Literals.defaultMapper())
            require(args.size == 3)
            queryFactory.countMatching(
                resolveString(args[0]),
                evaluateValue(
                    args[1]) as (PropertyObject<P>?) -> Boolean,
                evaluateValue(
                    args[2]) as (Long) -> Any)
        }
        // No padding here, so all three arguments must be present: an inner query, an event name
        // and a count.
        commands["ftn"] = cmd@{name, args ->
            require(args.size == 3)
            queryFactory.takeLast(
                evaluateValue(
                    args[0]) as MonoidalEvaluator<Any, P>,
                resolveString(args[1]),
                evaluateValue(
                    args[2]) as Number)
        }
        // The fourth argument defaults to QLong(1), which evaluateValue turns into the Double 1.0
        // before it reaches listWindow.
        commands["ltn"] = cmd@{name, args ->
            val args = args.padArguments(4, QJson.QJsonPrimitive.QLong(1))
            require(args.size == 4)
            queryFactory.listWindow(
                evaluateValue(
                    args[0]) as MonoidalEvaluator<Any, P>,
                resolveString(args[1]),
                evaluateValue(
                    args[2]) as Number,
                evaluateValue(
                    args[3]) as Number)
        }
        // The single argument must evaluate to a MonoidalEvaluator, normally a nested query call.
        commands["sq"] = cmd@{name, args ->
            require(args.size == 1)
            queryFactory.bySession(
                evaluateValue(
                    args[0]) as MonoidalEvaluator<Any, P>)
        }
        // Same shape as "sq", passed to byView.
        commands["vq"] = cmd@{name, args ->
            require(args.size == 1)
            queryFactory.byView(
                evaluateValue(
                    args[0]) as MonoidalEvaluator<Any, P>)
        }
        // The fourth argument defaults to the identity ref and is then cast to a predicate on
        // Any?.
        commands["mxw"] = cmd@{name, args ->
            val args = args.padArguments(4, Literals.defaultMapper())
            require(args.size == 4)
            queryFactory.maxWhere(
                resolveString(args[0]),
                evaluateValue(
                    args[1]) as (PropertyObject<P>?) -> Boolean,
                resolveStringList(args[2]),
                evaluateValue(
                    args[3]) as (Any?) -> Boolean)
        }
        // The argument must evaluate to a String, for example a QString literal; a QLong would
        // evaluate to a Double and fail the cast.
        commands["ifp"] = cmd@{name, args ->
            require(args.size == 1)
            queryFactory.pageQuery(
                evaluateValue(
                    args[0]) as String)
        }
        // Arguments are taken by position as String, String, Boolean, String; each must evaluate
        // to exactly that type.
        commands["itp"] = cmd@{name, args ->
            require(args.size == 4)
            queryFactory.flagQuery(
                evaluateValue(
                    args[0]) as String,
                evaluateValue(
                    args[1]) as String,
                evaluateValue(
                    args[2]) as Boolean,
                evaluateValue(
                    args[3]) as String)
        }
        // Same argument types as itp, passed to flagRecord.
        commands["isp"] = cmd@{name, args ->
            require(args.size == 4)
            queryFactory.flagRecord(
                evaluateValue(
                    args[0]) as String,
                evaluateValue(
                    args[1]) as String,
                evaluateValue(
                    args[2]) as Boolean,
                evaluateValue(
                    args[3]) as String)
        }
        // The first argument must evaluate to a String and the second to a predicate on Double?.
        commands["lm"] = cmd@{name, args ->
            require(args.size == 2)
            queryFactory.scalarCheck(
                evaluateValue(
                args[0]) as String,
                evaluateValue(
                    args[1]) as (Double?) -> Boolean)
        }
        // The third argument defaults to QLong(100), which reaches slidingWindow as the Double
        // 100.0.
        commands["tw"] = cmd@{name, args ->
            val args = args.padArguments(3, QJson.QJsonPrimitive.QLong(100))
            require(args.size == 3)
            queryFactory.slidingWindow(
                evaluateValue(
                    args[0]) as MonoidalEvaluator<Any, P>,
                evaluateValue(
                    args[1]) as Number,
                evaluateValue(
                    args[2]) as Number)
        }
        // Both arguments must evaluate to query evaluators, which combineQueries receives in
        // order.
        commands["acq"] = cmd@{name, args ->
            require(args.size == 2)
            queryFactory.combineQueries(
                evaluateValue(
                    args[0]) as MonoidalEvaluator<Any, P>,
                evaluateValue(
                    args[1]) as MonoidalEvaluator<Any, P>)
        }
        // Same arguments as acq, passed to zipQueries.
        commands["ocq"] = cmd@{name, args ->
            require(args.size == 2)
            queryFactory.zipQueries(
                evaluateValue(
                    args[0]) as MonoidalEvaluator<Any, P>,
                evaluateValue(
                    args[1]) as MonoidalEvaluator<Any, P>)
        }
        // Two queries plus a mapper taking Number; no argument may be left out.
        commands["scq"] = cmd@{name, args ->
            require(args.size == 3)
            queryFactory.zipWithFilter(
                evaluateValue(
                    args[0]) as MonoidalEvaluator<Any, P>,
                evaluateValue(
                    args[1]) as MonoidalEvaluator<Any, P>,
                evaluateValue(
                    args[2]) as (Number) -> Any)
        }
        // The fourth argument defaults to the identity mapper and is cast to a mapper taking
        // Number.
        commands["sw"] = cmd@{name, args ->
            val args = args.padArguments(4, Literals.defaultMapper())
            require(args.size == 4)
            queryFactory.countWhere(
                resolveString(args[0]),
                evaluateValue(
                    args[1]) as (PropertyObject<P>?) -> Boolean,
                resolveStringList(args[2]),
                evaluateValue(
                    args[3]) as (Number) -> Any)
        }
        // The second argument is passed as the raw primitive without evaluation, so a function
        // call in that position fails the cast.
        commands["e_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.comparePathPredicate(
                resolveStringList(args[0]),
                args[1] as QJson.QJsonPrimitive)
        }
        // The mapper comes first and the inner query second.
        commands["fm"] = cmd@{name, args ->
            require(args.size == 2)
            queryFactory.filterBy(
                evaluateValue(
                    args[0]) as (Boolean) -> Any,
                evaluateValue(
                    args[1]) as MonoidalEvaluator<Any, P>)
        }
        // Same arguments as e_, passed to comparePathNegated.
        commands["n_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.comparePathNegated(
                resolveStringList(args[0]),
                args[1] as QJson.QJsonPrimitive)
        }
        // The bound is evaluated, so an integer literal arrives as a Double, which is a Number and
        // passes the cast.
        commands["g_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.doubleGreaterPath(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        // Same shape as g_, passed to doubleGreaterOrEqualPath.
        commands["ge_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.doubleGreaterOrEqualPath(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        // Same shape as g_, passed to doubleLessPath.
        commands["l_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.doubleLessPath(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        // Same shape as g_, passed to doubleLessOrEqualPath.
        commands["le_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.doubleLessOrEqualPath(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        // The argument count is not checked: only the first argument is read and any extra ones
        // are ignored.
        commands["s"] = cmd@{name, args ->
            predicateFactory.equalsIgnoreCase(
                resolvePropertyName(args[0]))
        }
        // The first argument is a path and the second a literal, an index into literalsLookup or
        // null.
        commands["s_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.equalsIgnoreCasePath(
                resolveStringList(args[0]),
                resolvePropertyName(args[1]))
        }
        // The primitive is passed unevaluated, as in e_.
        commands["pe"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.compareAt(
                resolveStringList(args[0]),
                args[1] as QJson.QJsonPrimitive)
        }
        // Same arguments as pe, passed to compareAtPath.
        commands["pn"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.compareAtPath(
                resolveStringList(args[0]),
                args[1] as QJson.QJsonPrimitive)
        }
        // Same shape as g_, passed to numericGreaterAt.
        commands["pg"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.numericGreaterAt(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        // Same shape as g_, passed to numericGreaterOrEqualAt.
        commands["pge"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.numericGreaterOrEqualAt(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        // Same shape as g_, passed to numericLessAt.
        commands["pl"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.numericLessAt(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        // Same shape as g_, passed to numericLessOrEqualAt.
        commands["ple"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.numericLessOrEqualAt(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        // Same arguments as s_, passed to equalsIgnoreCaseAt.
        commands["ps"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.equalsIgnoreCaseAt(
                resolveStringList(args[0]),
                resolvePropertyName(args[1]))
        }
        // Same arguments as pe, passed to predicateForComparison.
        commands["pc"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.predicateForComparison(
                resolveStringList(args[0]),
                args[1] as QJson.QJsonPrimitive)
        }
        // Same arguments as s_, passed to equalsIgnoreCaseIn.
        commands["pc_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.equalsIgnoreCaseIn(
                resolveStringList(args[0]),
                resolvePropertyName(args[1]))
        }
        // Target of Literals.defaultPredicate; it must be called with no arguments, which is what
        // evaluating a FunctionRef supplies.
        commands["t"] = cmd@{name, args ->
            require(args.isEmpty())
            predicateFactory.typedPredicate<Any?>()
        }
        // Target of Literals.defaultMapper, likewise called with no arguments.
        commands["i_"] = cmd@{name, args ->
            require(args.isEmpty())
            predicateFactory.identity<Any?>()
        }
        // The cast is to Double: both QLong and QDouble literals pass, because evaluateValue
        // widens QLong to Double.
        commands["g"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.greaterThan(
                evaluateValue(
                    args[0]) as Double)
        }
        // Same shape as "g", passed to greaterOrEqual.
        commands["ge"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.greaterOrEqual(
                evaluateValue(
                    args[0]) as Double)
        }
        // Same shape as "g", passed to lessThan.
        commands["l"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.lessThan(
                evaluateValue(
                    args[0]) as Double)
        }
        // Same shape as "g", passed to lessOrEqual.
        commands["le"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.lessOrEqual(
                evaluateValue(
                    args[0]) as Double)
        }
        // The wrapped predicate is itself an evaluated argument, typically a nested call or a
        // function ref.
        commands["nt"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.notPredicate(
                evaluateValue(
                    args[0]) as (Any?) -> Boolean)
        }
        // The argument count is not checked, and the primitive is passed unevaluated.
        commands["e"] = cmd@{name, args ->
            predicateFactory.comparisonPredicate(
                args[0] as QJson.QJsonPrimitive)
        }
        commands["n0"] = cmd@{name, args ->
            require(args.isEmpty())
            predicateFactory.nullPredicate()
        }
        commands["n"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.negatedComparison(args[0] as QJson.QJsonPrimitive)
        }
        // The argument is normally a QArray; evaluateValue maps each element, so [g(1), l(5)]
        // becomes a list of two predicates.
        commands["o"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.orListPredicate(
                evaluateValue(args[0]) as List<(Any?) -> Boolean>)
        }
        // Same list form as "o", passed to allOf.
        commands["a"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.allOf(
                evaluateValue(args[0]) as List<(Any?) -> Boolean>)
        }
        // The argument is evaluated and must not be null, so a QNull literal cannot satisfy the
        // non-null cast.
        commands["c"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.valueEquals(
                evaluateValue(args[0]) as Any)
        }
        // The path is resolved before the raw primitive is passed on.
        commands["c_"] = cmd@{name, args ->
            require(args.size == 2)
            val fieldPath = resolveStringList(args[0])
            predicateFactory.compareProperties(
                fieldPath,
                args[1] as QJson.QJsonPrimitive)
        }
        // The argument count is not checked; only the first argument is read.
        commands["cx"] = cmd@{name, args ->
            predicateFactory.startsWithCheck(
                resolvePropertyName(args[0]))
        }
        // Same arguments as s_, passed to fieldEqualsPath.
        commands["cl_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.fieldEqualsPath(
                resolveStringList(args[0]),
                resolvePropertyName(args[1]))
        }
        // The argument count is not checked; only the first argument is read.
        commands["w"] = cmd@{name, args ->
            predicateFactory.equalsText(
                resolvePropertyName(args[0]))
        }
        // The argument count is not checked; only the first argument is read.
        commands["x"] = cmd@{name, args ->
            predicateFactory.notEqualsText(
                resolvePropertyName(args[0]))
        }
        // The first argument is a path and the second a literal, as in s_.
        commands["y"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.stringEqualsAt(
                resolveStringList(args[0]),
                resolvePropertyName(args[1]))
        }
        // Same arguments as "y", passed to stringEqualsPath.
        commands["y_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.stringEqualsPath(
                resolveStringList(args[0]),
                resolvePropertyName(args[1]))
        }
        // Same arguments as "y", passed to notEqualsAt.
        commands["z"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.notEqualsAt(
                resolveStringList(args[0]),
                resolvePropertyName(args[1]))
        }
        // Same arguments as "y", passed to notEqualsPath.
        commands["z_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.notEqualsPath(
                resolveStringList(args[0]),
                resolvePropertyName(args[1]))
        }
        // Both bounds are evaluated and passed in order as Numbers.
        commands["tb"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.betweenLong(
                evaluateValue(
                    args[0]) as Number,
                evaluateValue(
                    args[1]) as Number)
        }
        // The t-prefixed commands all take a Number; those ending in an underscore also take a
        // path first.
        commands["te"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.longEquals(
                evaluateValue(
                    args[0]) as Number)
        }
        commands["te_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.longEqualsPath(
                resolveStringList(args[0]),
                evaluateValue(
                    args[1]) as Number)
        }
        commands["tg"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.longGreaterThan(
                evaluateValue(args[0]) as Number)
        }
        commands["tg_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.longGreaterThanPath(
                resolveStringList(args[0]),
                evaluateValue(args[1]) as Number)
        }
        commands["tge"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.longGreaterOrEqual(
                evaluateValue(args[0]) as Number)
        }
        commands["tge_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.longGreaterOrEqualPath(
                resolveStringList(args[0]),
                evaluateValue(args[1]) as Number)
        }
        commands["tl"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.longLessThan(evaluateValue(args[0]) as Number)
        }
        commands["tl_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.longLessThanPath(
                resolveStringList(args[0]),
                evaluateValue(args[1]) as Number)
        }
        commands["tle"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.longLessOrEqual(
                evaluateValue(args[0]) as Number)
        }
        commands["tle_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.longLessOrEqualPath(
                resolveStringList(args[0]),
                evaluateValue(args[1]) as Number)
        }
        commands["tn"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.longNotEquals(
                evaluateValue(args[0]) as Number)
        }
        commands["tn_"] = cmd@{name, args ->
            require(args.size == 2)
            predicateFactory.longNotEqualsPath(
                resolveStringList(args[0]),
                evaluateValue(args[1]) as Number)
        }
        // The argument must be a QLong subexpression index; repeated refs to one index reuse the
        // value cached by resolveSubexpressionRef.
        commands["ref"] = cmd@{name, args ->
            require(args.size == 1)
            predicateFactory.fromFunction(
                resolveSubexpressionRef(args[0]))
        }
        // All four arguments are required: an event name, a record predicate, a mapper and a
        // Number.
        commands["dscq"] = cmd@{name, args ->
            require(args.size == 4)
            queryFactory.histogramOf(
                resolveString(args[0]),
                evaluateValue(
                    args[1]) as (PropertyObject<P>?) -> Boolean,
                evaluateValue(
                    args[2]) as (Number) -> Any,
                evaluateValue(
                    args[3]) as Number)
        }
    }

    // Fills missing trailing arguments from the given defaults, up to n arguments in total.
    private fun List<QJson>.padArguments(n: Int, vararg defaults: QJson): List<QJson> {
        // Copies the receiver so the caller's list is never changed. For example, two arguments
        // with n = 4 and one default add take(2) of that one default, giving three. If the list
        // already has more than n arguments, take gets a negative count and throws
        // IllegalArgumentException.
        val vals = ArrayList<QJson>(this)
        vals.addAll(defaults.take(n - vals.size))
        return vals.toList()
    }

    /**
     * Turns one entry of ahoCorasickLookup into LookupTables, treating each map as one row.
     */
    private fun buildLookups(lookups: List<Map<String, Int>>): LookupTables {
        val lookupPairs: List<List<Pair<String, Int>>> = lookups.map { it.toList() }
        // The "su" and "te" keys hold per-entry settings; every other key is a single character.
        val lookupPairsWithoutCaseFields: List<List<Pair<Char, Int>>> =
            lookupPairs.map { it.filter { it.first != "su" && it.first != "te" }.map { it.first.single() to it.second } }
        // Unzipping keeps characters and numbers paired by position, in the map's iteration order.
        val lookupsWithoutCaseFields: List<Pair<List<Char>, List<Int>>> =
            lookupPairsWithoutCaseFields.map { it.unzip() }
        val patterns = lookupsWithoutCaseFields.map { it.first }
        val initialStates = lookupsWithoutCaseFields.map { it.second }
        // Per-row settings that sit beside the character data. A row with no "su" key gets 0, and
        // trackComplete is true whenever a "te" key is present, whatever its value.
        val suffixReset = IntArray(lookupPairs.size)
        val trackComplete = BooleanArray(lookupPairs.size)
        for (i in lookupPairs.indices) {
            suffixReset[i] = lookupPairs[i].firstOrNull { it.first == "su" }?.second ?: 0
            trackComplete[i] = lookupPairs[i].any { it.first == "te" }
        }
        // All four arrays are parallel, one slot per row. For example, the row {a:1, b:2, su:3}
        // gives pattern ['a','b'], states [1,2], suffixReset 3 and trackComplete false, assuming
        // the map iterates in that order.
        return LookupTables(
            patterns.map { it.toCharArray() }.toTypedArray(),
            initialStates.map { it.toIntArray() }.toTypedArray(),
            suffixReset,
            trackComplete)
    }

    /**
     * Applies one named command to each element of an array argument, then combines the results
     * with p. For example, [FunctionRef("g"), path, [1, 5]] calls "g" with QLong 1 and with QLong
     * 5, and each call evaluates its element to a Double.
     */
    private fun Lookups.applyFunctionRef(
        args: List<QJson>,
        p: (PropertyIdentifier, List<(P) -> Boolean>) -> ((PropertyObject<P>) -> Boolean)
    ): (PropertyObject<P>) -> Boolean {
        // Fixed layout: args[0] is the FunctionRef, args[1] the path and args[2] the array of
        // per-predicate arguments.
        require(args.size == 3)
        val fnName = (args[0] as QJson.FunctionRef).name
        val predicates = (args[2] as QJson.QArray).values.map {
            invokeCommand(fnName, listOf(it))
        } as List<(P) -> Boolean>
        // The path is resolved only after every predicate is built, so an error in an element
        // surfaces first.
        return p(
            resolveStringList(args[1]),
            predicates)
    }

    /**
     * Passes this Lookups as the handler's receiver. An unknown name throws
     * IllegalArgumentException, which parse treats as a query to skip.
     */
    private fun Lookups.invokeCommand(name: String, args: List<QJson>): Any = commands[name]?.invoke(this, name, args)
        ?: throw IllegalArgumentException("Not implemented command \"$name\"")

    /**
     * A QLong is an index into eventsLookup and a QString is used directly; both pass through
     * StringIdentity.identity.
     */
    private fun Lookups.resolveString(b: QJson): String = when (b) {
        is QJson.QJsonPrimitive.QLong -> StringIdentity.identity(eventsLookup[b.value.toInt()])
        is QJson.QJsonPrimitive.QString -> StringIdentity.identity(b.value)
        else -> throw IllegalArgumentException("Not a string or int: $b")
    }

    /**
     * Only the index form is accepted; the tables are rebuilt from the indexed entry each time.
     */
    private fun Lookups.resolveSubexpressionLookup(b: QJson): LookupTables = when (b) {
        is QJson.QJsonPrimitive.QLong -> buildLookups(ahoCorasickLookup[b.value.toInt()])
        else -> throw IllegalArgumentException("Must be a reference (index), was: $b")
    }

    /**
     * Like resolveString but backed by literalsLookup, and QNull is also accepted, reaching
     * Identifiers.identity as null.
     */
    private fun Lookups.resolvePropertyName(b: QJson): String = when (b) {
        is QJson.QJsonPrimitive.QLong -> Identifiers.identity(literalsLookup[b.value.toInt()])
        is QJson.QJsonPrimitive.QString -> Identifiers.identity(b.value)
        is QJson.QJsonPrimitive.QNull -> Identifiers.identity(null)
        else -> throw IllegalArgumentException("Not a string or int: $b")
    }

    /**
     * A QLong selects a stored path from propertiesLookup; an inline array such as ["a","b"]
     * becomes a path of those two names. An array holding any non-string element is rejected.
     */
    private fun Lookups.resolveStringList(b: QJson): PropertyIdentifier = when (b) {
        is QJson.QJsonPrimitive.QLong -> PropertyIdentifier.of(propertiesLookup[b.value.toInt()])
        is QJson.QArray -> when {
            // Checked before the casts below, so the casts cannot fail.
            b.values.all { it is QJson.QJsonPrimitive.QString } -> PropertyIdentifier.of(b.values.map {
                (it as QJson.QJsonPrimitive.QString).value
            })

            else -> throw IllegalArgumentException("Not a string or list of strings: $b")
        }
        else -> throw IllegalArgumentException("Not a string or list of strings: $b")
    }

    /**
     * Turns a QJson node into its runtime value and recurses into arrays and calls. Integer
     * literals always come out as Double, so QLong 3 yields 3.0, which is why handlers cast
     * numbers to Number or Double and not to Long.
     */
    private fun Lookups.evaluateValue(b: QJson): Any? = when (b) {
        is QJson.QJsonPrimitive.QNull -> null
        is QJson.QJsonPrimitive.QLong -> b.value.toDouble()
        is QJson.QJsonPrimitive.QBoolean -> b.value
        is QJson.QJsonPrimitive.QDouble -> b.value
        is QJson.QJsonPrimitive.QString -> b.value
        is QJson.QArray -> b.values.map { evaluateValue(it) }
        is QJson.QFunctionCall -> invokeCommand(b.name, b.args)
        is QJson.FunctionRef -> invokeCommand(b.name, listOf())
    }

    /**
     * Evaluates subexpression idx on first use and stores the result, so every later ref to that
     * index receives the same object.
     */
    private fun Lookups.resolveSubexpressionRef(b: QJson): SubexpressionRef {
        // The index must be a QLong; any other node fails this cast.
        val idx = (b as QJson.QJsonPrimitive.QLong).value.toInt()
        val value = subexpressionsLookup.parsed
            .let { it[idx] }
            ?: let {
                // Only function refs and function calls may be stored as subexpressions, and their
                // value must not be null.
                val json = subexpressionsLookup.unparsed[idx]
                val arg = when (json) {
                    is QJson.FunctionRef -> evaluateValue(json)
                    is QJson.QFunctionCall -> evaluateValue(json)
                    else -> throw IllegalArgumentException("Unexpected type in subexpression, got $json")
                } ?: throw IllegalArgumentException("Unexpected null when parsing subexpression")
                // Stored only after a successful evaluation; a failed one leaves the slot empty,
                // so a later ref tries again.
                subexpressionsLookup.parsed[idx] = arg
                arg
            }
        // The index is kept with the value.
        return SubexpressionRef(value, idx)
    }

    /**
     * Builds a map from query name to evaluator; a query that throws IllegalArgumentException
     * while being built is left out, and the other queries are kept.
     */
    fun parse(doc: QueryDocument): Map<String, Query<P>> {
        // Lookups is built afresh for each call, so the subexpression cache is never shared
        // between documents. A missing ahoCorasick or subexpressions section becomes an empty
        // list.
        val l = Lookups(
            doc.literals,
            doc.events,
            doc.properties,
            doc.ahoCorasick ?: listOf(),
           SubexpressionsLookup(
                doc.subexpressions ?: listOf(),
                LinkedHashMap()
            )
        )
        // Requirement failures, unknown commands and padArguments overflows all throw
        // IllegalArgumentException and are caught here per query. Other exceptions, such as a
        // failed cast to String, propagate out of parse.
        return doc.queries.mapNotNull {
            it.key to queryFactory.toStateQuery(try {
                // The top-level expression must evaluate to a MonoidalEvaluator before it is
                // wrapped by toStateQuery.
                l.evaluateValue(it.value) as MonoidalEvaluator<Any, P>
            } catch (e: IllegalArgumentException) {
                // The null then takes the elvis branch, which skips this entry so its name is
                // absent from the map.
                null
            } ?: return@mapNotNull null)
        }.toMap()
    }
}
