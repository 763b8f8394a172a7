// Adapter: R8's minified name for com.google.android.gms.tasks.Task (play-services-tasks, on the class path).
package xc;

public abstract class g_2<T> extends com.google.android.gms.tasks.Task<T> {
}
