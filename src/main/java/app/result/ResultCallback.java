/*
 * A single-method callback that receives a finished result of type R.
 */
package app.result;

public interface ResultCallback<R extends Result> {
    void onResult(R r);
}
