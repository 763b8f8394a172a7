// Adapter: R8's minified name for com.google.android.play.core.listener.StateUpdatedListener.
package be;

public interface a_2<StateT> extends com.google.android.play.core.listener.StateUpdatedListener<StateT> {
}
