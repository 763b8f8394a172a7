/*
 * Builds the info log text listing the alias names that AliasExpiryTask removed. The text is
 * composed when w is called, from the list and IdentityLabel passed to tl.s_2.g0.
 */
package app.identify;

import dm.a_2;

import em.t_2;

import java.util.List;

final class ExpiredAliasesMessage extends t_2<String> implements a_2<String> {
    final List<String> aliases;

    ExpiredAliasesMessage(List<String> aliases) {
        super(0);
        this.aliases = aliases;
    }

    @Override
    public final String w() {
        return "Aliases deleted due to expiry: " 
                + tl.s_2.g0(aliases, null, null, null, 0, null, 
                        IdentityLabel.INSTANCE, 31, null);
    }
}
