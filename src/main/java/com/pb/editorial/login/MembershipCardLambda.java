/*
 * Renders the membership card content that MembershipCardViewHolder installs. renderContent lays
 * out a fixed text block and a MembershipCardHolder.WebPageView. The web view is given the card
 * link from AppPreferences and the API client from the holder. invoke is the generic two-argument
 * entry point and forwards to renderContent.
 */
package com.pb.editorial.login;

import app.util.AppPreferences;

import d1.r1_2;

import dm.p_2;
import dm.q_2;

import em.t_2;

import f1.f_2;
import f1.j_2;
import f1.l_2;
import f1.n2_2;
import f1.n_2;
import f1.q3_2;

import r1.b_2;

import kotlin.Unit;

import v0.i_2;
import v0.k_2;

import app.membership.MembershipCardHolder;

final class MembershipCardLambda extends t_2 implements p_2 {

    final AppPreferences userConfig;
    final MembershipCardViewHolder holder;

    /**
     * Keeps the preferences and the holder so that each render reads the card link at render time.
     */
    MembershipCardLambda(AppPreferences userConfig, MembershipCardViewHolder holder) {
        super(2);
        this.userConfig = userConfig;
        this.holder = holder;
    }

    public final void renderContent(l_2 composer, int changed) {
        // For example, changed = 2 gives 2 & 11 = 2, so when composer.v() returns true only
        // composer.C() runs. changed = 0 gives 0, which always renders the body.
        if ((changed & 11) != 2 || !composer.v()) {
            // The V call here and the U call after the body are guarded by the same n_2.K() check.
            if (n_2.K()) {
                n_2.V(1727799874, changed, -1, "com.pb.editorial.login.FormFieldMembershipCardViewHolder.bindData.<anonymous> (FormFragment.kt:1046)");
            }

            b_2.b_3 horizontalAlignment = b_2.a.e();
            v0.b_2.e_2 verticalArrangement = v0.b_2.a.b();
            AppPreferences config = this.userConfig;
            MembershipCardViewHolder cardHolder = this.holder;
            composer.e(-483455358);
            androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_5;
            j2.b0_2 measurePolicy = i_2.a(verticalArrangement, horizontalAlignment, composer, 54);
            composer.e(-1323940314);
            f1.v_2 localMap = composer.G();
            l2.h_2.a_2 nodeCompanion = l2.h_2.p;
            dm.a_2<l2.h_2> factory = nodeCompanion.a();
            q_2<n2_2<l2.h_2>, l_2, Integer, Unit> materializer = j2.s_2.c(modifier);
            if (!(composer.y() instanceof f_2)) {
                j_2.c();
            }

            composer.u();
            if (composer.o()) {
                composer.n(factory);
            } else {
                composer.I();
            }

            l_2 updater = q3_2.a(composer);
            q3_2.c(updater, measurePolicy, nodeCompanion.d());
            q3_2.c(updater, localMap, nodeCompanion.f());
            materializer.L(n2_2.a(n2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            k_2 columnScope = k_2.a;
            int textAlign = c3.i_2.b.a();
            // topPadding is converted with f3.h_2.i when declared, while sidePadding stays a raw
            // 15 and is converted at each use. The 15 is the second and fourth padding argument,
            // 24 the third and 30 the fifth.
            float topPadding = f3.h_2.i(24);
            float sidePadding = 15;
            r1_2.b("The Bee Club 基本會員可到任何合作商店出示會員卡，即可享有獨家折扣優惠。"
                    , androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.k_2.l(modifier, f3.h_2.i(sidePadding), topPadding, f3.h_2.i(sidePadding), f3.h_2.i(30)), null, false, 3, null), 0L, 0L, null, null, null, 0L, null, c3.i_2.g(textAlign)
                    , 0L, 0, false, 0, 0, null, null, composer, 6, 0, 130556);
            // getMembershipCardLink is called on every render. A null link becomes an empty
            // string, so WebPageView is never given null for url.
            String url = config.getMembershipCardLink();
            if (url == null) {
                url = "";
            }

            // The API client is read from the holder through getApiClient at render time.
            MembershipCardHolder.WebPageView(null, url, cardHolder.getApiClient(), composer, 512, 1);
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            if (n_2.K()) {
                n_2.U();
            }
        } else {
            composer.C();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Adapter for the generic two-argument call. It unboxes changed and always returns Unit.INSTANCE.
        this.renderContent(((l_2)composer), ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
