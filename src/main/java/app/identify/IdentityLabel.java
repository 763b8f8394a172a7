/*
 * Returns each alias name unchanged as a CharSequence. ExpiredAliasesMessage hands it to tl.s_2.g0
 * when it builds its text.
 */
package app.identify;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

final class IdentityLabel extends t_2<CharSequence> implements l_2<String, CharSequence> {
    public static final IdentityLabel INSTANCE = new IdentityLabel();

    IdentityLabel() {
        super(1);
    }

    @Override
    public final CharSequence invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
