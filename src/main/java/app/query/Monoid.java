/*
 * An empty value for S plus an operation that combines two values into one.
 */
package app.query;

public interface Monoid<S> {
      S empty();

      S combine(S first, S second);
}
