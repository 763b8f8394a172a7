// Stands in for kotlin.jvm.internal.FunctionAdapter under its minified name; a = getFunctionDelegate.
package em;

public interface m_2 {
    kotlin.Function<?> a();
}
