/*
 * Produces string identifiers by formatting a newly generated random UUID and asserting that the
 * text is non-null before returning it.
 */
package app.dependencies;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class IdGenerator {
    public static final String generateId() {
        return randomUuid();
    }

    private static final String randomUuid() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        return uuid;
    }
}
