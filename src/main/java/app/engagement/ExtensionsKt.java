/*
 * Returns an OkHttpClient builder unchanged after a non-null check, making a no-op configuration
 * step.
 */
package app.engagement;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionsKt {

    public static final OkHttpClient.Builder identity(OkHttpClient.Builder receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");

        return receiver;
    }
}
