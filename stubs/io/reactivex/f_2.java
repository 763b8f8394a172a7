// Adapter: R8's minified name for io.reactivex.CompletableSource.
package io.reactivex;

public interface f_2 extends CompletableSource {
}
