/*
 * Extracts the tpdSegments map from a non-null usage; insertIfUnderLimit maps the user's latest
 * stored usage through INSTANCE before comparing segments.
 */
package app.usage;

import app.model.TpdUsage;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.Map;

final class UsageToMap extends t_2<Map<String, ? extends Object>> implements l_2<TpdUsage, Map<String, ? extends Object>> {
    public static final UsageToMap INSTANCE = new UsageToMap();

    UsageToMap() {
        super(1);
    }

    public final Map<String, Object> invoke(TpdUsage it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getTpdSegments();
    }
}
