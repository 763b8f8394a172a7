/*
 * resolveInstance ignores its non-null receiver and returns oe.a_2.b(), failing with a null-check
 * exception if that call returns null.
 */
package app.util3;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultInstanceKt {
    public static final oe.a_2 resolveInstance(gf.a_2 appInstance) {
        Intrinsics.checkNotNullParameter(appInstance, "<this>");
        oe.a_2 instance = oe.a_2.b();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        return instance;
    }
}
