/*
 * Tests whether a segments map equals the segments of the usage captured at construction, using
 * Intrinsics.areEqual. insertIfUnderLimit uses this to skip storing repeated segments.
 */
package app.usage;

import app.model.TpdUsage;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.Map;

final class UsageKeyMatcher extends t_2<Boolean> implements l_2<Map<String, ? extends Object>, Boolean> {
    final TpdUsage usage;

    UsageKeyMatcher(TpdUsage tpdUsage) {
        super(1);
        this.usage = tpdUsage;
    }

    public final Boolean invoke(Map<String, ? extends Object> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(Intrinsics.areEqual(it, this.usage.getTpdSegments()));
    }
}
