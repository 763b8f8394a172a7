/*
 * Maps an alias to its expiry as epoch milliseconds, for AliasExpiryTask's search for the earliest
 * expiry.
 */
package app.identify;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import app.data.AliasEntity;

import java.util.Date;

final class AliasExpiryTime extends t_2<Long> implements l_2<AliasEntity, Long> {
    public static final AliasExpiryTime INSTANCE = new AliasExpiryTime();

    AliasExpiryTime() {
        super(1);
    }

    @Override
    public final Long invoke(AliasEntity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Date date = it.getExpiry();
        // A missing expiry gives null, which mapNotNull in AliasExpiryTask then drops.
        return date != null ? Long.valueOf(date.getTime()) : null;
    }
}
