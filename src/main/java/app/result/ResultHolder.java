/*
 * An empty abstract base, generic over a Result type, with no members.
 */
package app.result;

public abstract class ResultHolder<R extends Result> {
}
