/*
 * Shows a URL inside a dialog made of a toolbar with a close icon, a web view and a progress bar.
 * DialogWebView creates two values that persist across calls: progress, starting at -1, and
 * visibility, starting true. While visibility is true, it passes DismissAction and DialogBody to
 * h3.a_2.a. DialogBody nests DialogContentColumn, which emits WebViewToolbar, CustomWebView (set
 * up by Content) and a bottom column whose bar, drawn by BooleanAnimation, shows until progress is
 * 100. DismissAction first sets visibility to false and then calls onDismiss, so DialogWebView
 * stops emitting the dialog. The two Restart classes call the static functions again with their
 * saved arguments.
 */
package webview.dialog;

import api.ApiClient;

import android.content.res.Configuration;

import android.webkit.WebSettings;

import androidx.compose.foundation.c_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.ui.platform.i0_2;

import d1.a1_2;
import d1.p1_2;

import dm.a_2;
import dm.p_2;
import dm.q_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.d3_2;
import f1.f_2;
import f1.j_2;
import f1.k1_2;
import f1.l2_2;
import f1.l_2;
import f1.n2_2;
import f1.n_2;
import f1.q3_2;
import f1.v_2;

import f3.h_2;

import h3.e_2;

import j2.b0_2;

import s0.u_2;

import kotlin.Unit;

import v0.c0_2;
import v0.d0_2;
import v0.f0_2;
import v0.h0_2;
import v0.i_2;

import ui.webview.WebViewUtilsKt;

import z1.d_2;

/**
 * Each nested class captures the values it needs in final fields. The same two k1_2 objects
 * created in DialogWebView therefore reach every level of the tree without being copied or
 * recreated.
 */
public final class DialogWebViewKt {

    /**
     * Dialog with a web view that shows [url] and a loading progress bar, and calls [onDismiss] when closed.
     *
     * @param url URL to load in the web view.
     * @param apiClient API client used to configure the user agent of the web view.
     * @param onDismiss Callback invoked when the dialog is closed.
     */
    public static final void DialogWebView(final String url, final ApiClient apiClient, final a_2<Unit> onDismiss, l_2 $composer, final int $changed) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        l_2 composer = $composer.s(105205546);
        if (n_2.K())
            n_2.V(105205546, $changed, -1, "com.pb.editorial.compose.webview.dialog.DialogWebView (DialogWebView.kt:35)");
        Configuration configuration = (Configuration) composer.l(i0_2.f());
        h_2.i(configuration.screenHeightDp);
        h_2.i(configuration.screenWidthDp);

        // Loading progress in percent; the progress bar is hidden once it reaches 100.
        composer.e(-492369756);
        // composer.f() hands back the object stored on an earlier pass. A new one is built by
        // d3_2.i and passed to composer.J only when the returned value equals l_2.a.a(), so later
        // passes keep the same progress object.
        Object progressState = composer.f();
        if (progressState == l_2.a.a()) {
            // The initial -1 differs from 100, so the progress bar is shown from the very first
            // pass.
            progressState = d3_2.i(-1, null, 2, null);
            composer.J(progressState);
        }

        composer.N();
        k1_2 progress = (k1_2) progressState;
        composer.e(-492369756);
        Object visibleState = composer.f();
        if (visibleState == l_2.a.a()) {
            // Visibility starts true. DismissAction is the only code here that writes it, and it
            // only writes false. Once it is false, the branch below is skipped and nothing is
            // emitted.
            visibleState = d3_2.i(Boolean.valueOf(true), null, 2, null);
            composer.J(visibleState);
        }

        composer.N();
        k1_2 visible = (k1_2) visibleState;
        if (((Boolean) visible.getValue_2()).booleanValue()) {
            e_2 dialogProperties = new e_2(false, false, null, false, false, 23, null);
            composer.e(511388516);
            // A new DismissAction is built only when either composer.Q call returns true or the
            // slot still holds l_2.a.a(). Otherwise the stored instance is reused, so the callback
            // keeps its identity between passes.
            boolean dismissChanged = composer.Q(visible) | composer.Q(onDismiss);
            Object dismissAction = composer.f();
            if (dismissChanged || dismissAction == l_2.a.a()) {
                dismissAction = new DismissAction(visible, onDismiss);
                composer.J(dismissAction);
            }

            composer.N();
            // DialogBody receives all six values because it forwards them unchanged to
            // DialogContentColumn. $changed is included so its bits can later be passed on to
            // CustomWebView.
            DialogWebViewKt.DialogBody dialogBody = new DialogWebViewKt.DialogBody(visible, onDismiss, $changed, url, apiClient, progress);
            p_2 content = (p_2) m1.c_2.b(composer, -1599319204, true, dialogBody);
            // This DismissAction goes to h3.a_2.a. DialogContentColumn builds an equivalent one
            // for the toolbar. Both write the same visibility object and call the same onDismiss,
            // so each path hides the dialog and calls onDismiss once per run.
            h3.a_2.a((a_2) dismissAction, dialogProperties, content, composer, 384, 0);
        }

        if (n_2.K()) {
            n_2.U();
        }

        // Restarts this composable on recomposition.
        l2_2 scope = composer.A();
        if (scope != null) {
            // DialogWebViewRestart captures url, apiClient, onDismiss and the original $changed,
            // and calls DialogWebView again with them.
            scope.a(new DialogWebViewRestart(url, apiClient, onDismiss, $changed));
        }

    }

    public static final void WebViewToolbar(final a_2<Unit> onCloseClick, l_2 $composer, final int $changed) {
        int dirty = $changed;
        Intrinsics.checkNotNullParameter(onCloseClick, "onCloseClick");
        l_2 composer = $composer.s(-1641502604);
        // When the caller set none of bits 1–3, dirty takes 4 or 2 depending on
        // composer.m(onCloseClick). For example, $changed = 0 with m returning true gives dirty =
        // 4.
        if (($changed & 14) == 0) {
            dirty = (composer.m(onCloseClick) ? 4 : 2) | $changed;
        }
        // The body runs unless dirty & 11 equals 2 and composer.v() returns true. Example: dirty =
        // 4 gives 4 & 11 = 0, so the body runs. Dirty = 2 or 6 gives 2, so the outcome depends on
        // composer.v().
        if (((dirty & 11) != 2) || !composer.v()) {
            if (n_2.K()) {
                n_2.V(-1641502604, dirty, -1, "com.pb.editorial.compose.webview.dialog.WebViewToolbar (DialogWebView.kt:116)");
            }

            androidx.compose.ui.e_2 modifier = androidx.compose.foundation.layout.n_2.h(androidx.compose.foundation.layout.n_2.i(c_2.d(androidx.compose.ui.e_2.a_5, w1.i0_2.b.g(), null, 2, null), h_2.i((float) 52.5)), 0.0F, 1, null);
            DialogWebViewKt.ToolbarContent toolbar = new DialogWebViewKt.ToolbarContent(onCloseClick);
            p_2 content = (p_2) m1.c_2.b(composer, -1427550185, true, toolbar);
            d1.k_2.a(modifier, null, 0L, 0L, null, 0.0F, content, composer, 1572864, 62);
            if (n_2.K()) {
                n_2.U();
            }

        } else {
            composer.C();
        }

        // Restarts this composable on recomposition.
        l2_2 scope = composer.A();
        if (scope != null) {
            // The raw $changed is passed, not dirty. WebViewToolbarRestart ORs in bit 0 when it
            // calls back.
            scope.a(new WebViewToolbarRestart(onCloseClick, $changed));
        }

    }

    /**
     * Unboxes the Integer held by the progress object. The nested classes reach it through
     * access$progressOf.
     */
    private static final int readProgress(k1_2<Integer> $progress$delegate) {
        return ((Number) $progress$delegate.getValue_2()).intValue();
    }

    public static final int access$progressOf(k1_2 $progress$delegate) {
        return readProgress($progress$delegate);
    }

    /**
     * Two-argument function object (super(2)) called through invoke and t0 with a composer and a
     * flags int. It wraps DialogContentColumn in p1_2.a, using a background from w1.i0_2.b.g() and
     * z0.h_2.a(64.0F).
     */
    private static final class DialogBody extends t_2 implements p_2 {
        private final k1_2<Boolean> $visible$delegate;
        private final a_2<Unit> $onDismiss;
        private final int $$changed;
        private final String $url;
        private final ApiClient $apiClient;
        private final k1_2<Integer> $progress$delegate;

        DialogBody(k1_2<Boolean> visible, a_2<Unit> onDismiss, int changed, String url, ApiClient apiClient, k1_2<Integer> progress) {
            super(2);
            this.$visible$delegate = visible;
            this.$onDismiss = onDismiss;
            this.$$changed = changed;
            this.$url = url;
            this.$apiClient = apiClient;
            this.$progress$delegate = progress;
        }

        public final void renderDialogBody(l_2 composer, int $changed) {
            // Uses the same flag test as WebViewToolbar: with $changed = 4 the body always runs,
            // and with $changed = 2 it depends on composer.v().
            if ((($changed & 11) != 2) || !composer.v()) {
                if (n_2.K()) {
                    n_2.V(-1599319204, $changed, -1, "com.pb.editorial.compose.webview.dialog.DialogWebView.<anonymous> (DialogWebView.kt:50)");
                }

                DialogWebViewKt.DialogContentColumn content = new DialogWebViewKt.DialogContentColumn(this.$visible$delegate, this.$onDismiss, this.$$changed, this.$url, this.$apiClient, this.$progress$delegate);
                p1_2.a(c_2.d(androidx.compose.ui.e_2.a_5, w1.i0_2.b.g(), null, 2, null), z0.h_2.a(64.0F), 0L, 0L, null, 0.0F, (p_2) m1.c_2.b(composer, -1687180136, true, content), composer, 1572864, 60);
                if (n_2.K()) {
                    n_2.U();
                }

            } else {
                composer.C();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            // Both entry points funnel into t0, which casts p1 to l_2 and p2 to Number. An
            // argument of any other type throws ClassCastException.
            return t0(p1, p2);
        }

        @Override
        public Object t0(Object p1, Object p2) {
            l_2 composer = (l_2) p1;
            int changed = ((Number) p2).intValue();
            this.renderDialogBody(composer, changed);
            return Unit.INSTANCE;
        }
    }

    /**
     * Three-argument function object handed to q0.c_2.b. It holds only the progress object and
     * reads its current value each time it runs.
     */
    private static final class BooleanAnimation extends t_2 implements q_2 {
        private final k1_2<Integer> $progress$delegate;

        BooleanAnimation(k1_2<Integer> progress) {
            super(3);
            this.$progress$delegate = progress;
        }

        public final void renderProgressBar(q0.d_2 $this$AnimatedVisibility, l_2 $composer, int $changed) {
            Intrinsics.checkNotNullParameter($this$AnimatedVisibility, "$this$AnimatedVisibility");
            if (n_2.K()) {
                n_2.V(-159171085, $changed, -1, "com.pb.editorial.compose.webview.dialog.DialogWebView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DialogWebView.kt:102)");
            }

            long color = w1.i0_2.b.d();
            // Converts percent to a fraction: 45 gives 0.45F, 100 gives 1.0F, and the initial -1
            // gives -0.01F. The colour comes from w1.i0_2.b.d().
            a1_2.a(DialogWebViewKt.access$progressOf(this.$progress$delegate) * 1.0F / 100.0F, null, color, 0.0F, 0L, 0, $composer, 384, 58);
            if (n_2.K()) {
                n_2.U();
            }

        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3) {
            return L(p1, p2, p3);
        }

        @Override
        public Object L(Object p1, Object p2, Object p3) {
            q0.d_2 scope = (q0.d_2) p1;
            l_2 composer = (l_2) p2;
            int changed = ((Number) p3).intValue();
            this.renderProgressBar(scope, composer, changed);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds two sibling columns in order. The first holds the toolbar and the web view; the
     * second holds only the progress bar. The six fields are the values DialogBody received from
     * DialogWebView.
     */
    private static final class DialogContentColumn extends t_2 implements p_2 {
        private final k1_2<Boolean> $visible$delegate;
        private final a_2<Unit> $onDismiss;
        private final int $$changed;
        private final String $url;
        private final ApiClient $apiClient;
        private final k1_2<Integer> $progress$delegate;

        DialogContentColumn(k1_2<Boolean> visible, a_2<Unit> onDismiss, int changed, String url, ApiClient apiClient, k1_2<Integer> progress) {
            super(2);
            this.$visible$delegate = visible;
            this.$onDismiss = onDismiss;
            this.$$changed = changed;
            this.$url = url;
            this.$apiClient = apiClient;
            this.$progress$delegate = progress;
        }

        public final void renderContent(l_2 $composer, int $changed) {
            if ((($changed & 11) != 2) || !$composer.v()) {
                if (n_2.K()) {
                    n_2.V(-1687180136, $changed, -1, "com.pb.editorial.compose.webview.dialog.DialogWebView.<anonymous>.<anonymous> (DialogWebView.kt:54)");
                }

                androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_5;
                $composer.e(-483455358);
                v0.b_2 arrangement = v0.b_2.a;
                v0.b_2.l_2 top = arrangement.h();
                r1.b_2.a_2 alignment = r1.b_2.a;
                // The first column's measure policy comes from arrangement.h() and alignment.h(),
                // with flags 0.
                b0_2 measurePolicy = i_2.a(top, alignment.h(), $composer, 0);
                $composer.e(-1323940314);
                v_2 locals = $composer.G();
                l2.h_2.a_2 node = l2.h_2.p;
                a_2<l2.h_2> factory = node.a();
                q_2<n2_2<l2.h_2>, l_2, Integer, Unit> content = j2.s_2.c(modifier);
                if (!($composer.y() instanceof f_2)) {
                    j_2.c();
                }

                $composer.u();
                // The factory is passed to composer.n only when composer.o() returns true.
                // Otherwise composer.I() is called instead.
                if ($composer.o()) {
                    $composer.n(factory);
                } else {
                    $composer.I();
                }

                l_2 updater = q3_2.a($composer);
                q3_2.c(updater, measurePolicy, node.d());
                q3_2.c(updater, locals, node.f());
                content.L(n2_2.a(n2_2.b($composer)), $composer, 0);
                $composer.e(2058660585);
                v0.k_2 columnScope = v0.k_2.a;
                $composer.e(511388516);
                // This DismissAction lives in a separate slot from the one in DialogWebView. It
                // follows the same rule: rebuilt only when composer.Q returns true for visibility
                // or onDismiss, or when the slot is empty.
                boolean dismissChanged = $composer.Q(this.$visible$delegate) | $composer.Q(this.$onDismiss);
                Object dismissAction = $composer.f();
                if (dismissChanged || dismissAction == l_2.a.a()) {
                    dismissAction = new DismissAction(this.$visible$delegate, this.$onDismiss);
                    $composer.J(dismissAction);
                }

                $composer.N();
                // The close icon in the toolbar therefore hides the dialog and calls onDismiss,
                // exactly like the action passed to h3.a_2.a.
                DialogWebViewKt.WebViewToolbar((a_2) dismissAction, $composer, 0);
                // Keys the web view on the URL so that a new URL recreates it.
                $composer.t(1444315573, this.$url);
                // The flag expression moves bits 1–3 of $$changed, which arrived with url as
                // DialogWebView's first argument, into bits 7–9, matching url's place as
                // CustomWebView's third argument. For example, $$changed = 6 gives 6 << 6 = 0x180,
                // and OR 0xc06 gives 0xd86.
                WebViewUtilsKt.CustomWebView(f1.ComposeBridge.modifier(androidx.compose.foundation.layout.n_2.f(modifier, 0.0F, 1, null)), null, this.$url, false, null, null,
                        new DialogWebViewKt.Content(this.$apiClient), $composer, this.$$changed << 6 & 0x380 | 0xc06, 50);
                // M undoes the keyed t call. Then each e call still open gets one N and the u call
                // gets the O, undone in reverse order of opening. Adding or removing a child here
                // must keep that balance.
                $composer.M();
                $composer.N();
                $composer.O();
                $composer.N();
                $composer.N();

                // The second column is built the same way as the first, but with arrangement.b(),
                // alignment.e(), flags 54 and a modifier from n_2.f.
                androidx.compose.ui.e_2 fillModifier = androidx.compose.foundation.layout.n_2.f(modifier, 0.0F, 1, null);
                r1.b_2.b_3 center = alignment.e();
                v0.b_2.e_2 bottom = arrangement.b();
                $composer.e(-483455358);
                b0_2 progressMeasurePolicy = i_2.a(bottom, center, $composer, 54);
                $composer.e(-1323940314);
                v_2 progressLocals = $composer.G();
                a_2<l2.h_2> progressFactory = node.a();
                q_2<n2_2<l2.h_2>, l_2, Integer, Unit> progressContent = j2.s_2.c(fillModifier);
                if (!($composer.y() instanceof f_2)) {
                    j_2.c();
                }

                $composer.u();
                if ($composer.o()) {
                    $composer.n(progressFactory);
                } else {
                    $composer.I();
                }

                l_2 progressUpdater = q3_2.a($composer);
                q3_2.c(progressUpdater, progressMeasurePolicy, node.d());
                q3_2.c(progressUpdater, progressLocals, node.f());
                progressContent.L(n2_2.a(n2_2.b($composer)), $composer, 0);
                $composer.e(2058660585);
                DialogWebViewKt.BooleanAnimation animatedVisibility = new DialogWebViewKt.BooleanAnimation(this.$progress$delegate);
                // The bar shows whenever progress is not exactly 100: -1 shows it, 100 hides it,
                // and 101 would still show it. The scope passed is columnScope taken from
                // v0.k_2.a.
                q0.c_2.b(columnScope, DialogWebViewKt.access$progressOf(this.$progress$delegate) != 100, null, q0.i_2.t(null, 0.4F, 1, null),
                        q0.i_2.v(r0.k_2.i(250, 0, null, 6, null), 0.0F, 2, null), null,
                        (q_2) m1.c_2.b($composer, -159171085, true, animatedVisibility), $composer, 1600518, 18);
                // Closes the second column's open e calls and its u call, in the same pattern as
                // the first column.
                $composer.N();
                $composer.O();
                $composer.N();
                $composer.N();
                if (n_2.K()) {
                    n_2.U();
                }

            } else {
                $composer.C();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return t0(p1, p2);
        }

        @Override
        public Object t0(Object p1, Object p2) {
            l_2 composer = (l_2) p1;
            int changed = ((Number) p2).intValue();
            this.renderContent(composer, changed);
            return Unit.INSTANCE;
        }
    }

    /**
     * One-argument function object passed to CustomWebView. invoke casts its argument to
     * WebSettings and applies the settings below.
     */
    private static final class Content extends t_2 implements dm.l_2 {
        private final ApiClient $apiClient;

        Content(ApiClient apiClient) {
            super(1);
            this.$apiClient = apiClient;
        }

        public final void configure(WebSettings $this$configWebView) {
            // Appends the client's user agent to the web view's default one.
            String userAgent = ($this$configWebView != null ? $this$configWebView.getUserAgentString() : null) + " " + ((app.talnoro.api.TalnoroApiClient) this.$apiClient).getUserAgent2();
            // Each setter has its own null check. With null settings the method returns without
            // changing anything, although the string above is still built.
            if ($this$configWebView != null) {
                $this$configWebView.setUserAgentString(userAgent);
            }

            if ($this$configWebView != null) {
                // -1 is WebSettings.LOAD_DEFAULT.
                $this$configWebView.setCacheMode(-1);
            }

            if ($this$configWebView != null) {
                $this$configWebView.setJavaScriptEnabled(true);
            }

            if ($this$configWebView != null) {
                $this$configWebView.setDomStorageEnabled(true);
            }

            if ($this$configWebView != null) {
                $this$configWebView.setSupportMultipleWindows(false);
            }

            if ($this$configWebView != null) {
                $this$configWebView.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        }

        @Override
        public Object invoke(Object p1) {
            WebSettings settings = (WebSettings) p1;
            this.configure(settings);
            return Unit.INSTANCE;
        }
    }

    /**
     * Zero-argument wrapper whose w() forwards to onCloseClick.w() and returns Unit. It exists so
     * the toolbar can cache it in the composer slot.
     */
    private static final class CloseClickAction extends t_2 implements a_2 {
        private final a_2<Unit> $onCloseClick;

        CloseClickAction(a_2<Unit> onCloseClick) {
            super(0);
            this.$onCloseClick = onCloseClick;
        }

        public final void run() {
            this.$onCloseClick.w();
        }

        @Override
        public Object w() {
            this.run();
            return Unit.INSTANCE;
        }
    }

    private static final class DismissAction extends t_2 implements a_2 {
        private final k1_2<Boolean> $visible$delegate;
        private final a_2<Unit> $onDismiss;

        DismissAction(k1_2<Boolean> visible, a_2<Unit> onDismiss) {
            super(0);
            this.$visible$delegate = visible;
            this.$onDismiss = onDismiss;
        }

        /**
         * The order matters: visibility is set to false before onDismiss runs, so the dialog stops
         * being emitted even if onDismiss does nothing.
         */
        public final void run() {
            this.$visible$delegate.setValue(Boolean.valueOf(false));
            this.$onDismiss.w();
        }

        @Override
        public Object w() {
            this.run();
            return Unit.INSTANCE;
        }
    }

    /**
     * Draws a row that fills the width. It holds a weighted spacer and the close icon, with a
     * click action wired to onCloseClick.
     */
    private static final class ToolbarContent extends t_2 implements p_2 {
        private final a_2<Unit> $onCloseClick;

        ToolbarContent(a_2<Unit> onCloseClick) {
            super(2);
            this.$onCloseClick = onCloseClick;
        }

        public final void renderToolbar(l_2 $composer, int $changed) {
            if ((($changed & 11) != 2) || !$composer.v()) {
                if (n_2.K()) {
                    n_2.V(-1427550185, $changed, -1, "com.pb.editorial.compose.webview.dialog.WebViewToolbar.<anonymous> (DialogWebView.kt:122)");
                }

                androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_5;
                androidx.compose.ui.e_2 fillModifier = androidx.compose.foundation.layout.n_2.f(modifier, 0.0F, 1, null);
                v0.b_2.e_2 arrangement = v0.b_2.a.b();
                r1.b_2.c_2 verticalAlignment = r1.b_2.a.f();
                a_2<Unit> onCloseClick = this.$onCloseClick;
                $composer.e(693286680);
                // The row's measure policy comes from v0.b_2.a.b() and r1.b_2.a.f(), with flags
                // 54.
                b0_2 measurePolicy = c0_2.a(arrangement, verticalAlignment, $composer, 54);
                $composer.e(-1323940314);
                v_2 locals = $composer.G();
                l2.h_2.a_2 node = l2.h_2.p;
                a_2<l2.h_2> factory = node.a();
                q_2<n2_2<l2.h_2>, l_2, Integer, Unit> content = j2.s_2.c(fillModifier);
                if (!($composer.y() instanceof f_2)) {
                    j_2.c();
                }

                $composer.u();
                if ($composer.o()) {
                    $composer.n(factory);
                } else {
                    $composer.I();
                }

                l_2 updater = q3_2.a($composer);
                q3_2.c(updater, measurePolicy, node.d());
                q3_2.c(updater, locals, node.f());
                content.L(n2_2.a(n2_2.b($composer)), $composer, 0);
                $composer.e(2058660585);
                // Spacer that pushes the close icon to the end of the row.
                h0_2.a(d0_2.a(f0_2.a, modifier, 1.0F, false, 2, null), $composer, 0);
                d_2 closeIcon = o2.e_2.d(com.pb.editorial.R.drawable.ic_close, $composer, 0);
                androidx.compose.ui.e_2 iconModifier = k_2.m(modifier, 0.0F, 0.0F, h_2.i(8), 0.0F, 11, null);
                $composer.e(1157296644);
                boolean clickChanged = $composer.Q(onCloseClick);
                Object clickAction = $composer.f();
                // This cache depends only on onCloseClick. A new CloseClickAction is built when
                // composer.Q returns true or the slot holds l_2.a.a().
                if (clickChanged || clickAction == l_2.a.a()) {
                    clickAction = new CloseClickAction(onCloseClick);
                    $composer.J(clickAction);
                }

                $composer.N();
                // clickAction is attached through androidx.compose.foundation.e_2.e to a modifier
                // built from k_2.m with h_2.i(8). The null second argument applies to closeIcon.
                u_2.a(closeIcon, null, androidx.compose.foundation.e_2.e(iconModifier, false, null, null, (a_2) clickAction, 7, null), null, null, 0.0F, null, $composer, 0x38, 0x78);
                $composer.N();
                $composer.O();
                $composer.N();
                $composer.N();
                if (n_2.K()) {
                    n_2.U();
                }

            } else {
                $composer.C();
            }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return t0(p1, p2);
        }

        @Override
        public Object t0(Object p1, Object p2) {
            l_2 composer = (l_2) p1;
            int changed = ((Number) p2).intValue();
            this.renderToolbar(composer, changed);
            return Unit.INSTANCE;
        }
    }

    /**
     * Captures the arguments of one DialogWebView call. It calls DialogWebView again with
     * $$changed | 1, ignoring the flags the composer passes in.
     */
    private static final class DialogWebViewRestart extends t_2 implements p_2 {
        private final String $url;
        private final ApiClient $apiClient;
        private final a_2<Unit> $onDismiss;
        private final int $$changed;

        DialogWebViewRestart(String url, ApiClient apiClient, a_2<Unit> onDismiss, int changed) {
            super(2);
            this.$url = url;
            this.$apiClient = apiClient;
            this.$onDismiss = onDismiss;
            this.$$changed = changed;
        }

        /**
         * The changed argument is not used. Only the saved $$changed, with bit 0 set, reaches
         * DialogWebView.
         */
        public final void invoke(l_2 composer, int changed) {
            DialogWebViewKt.DialogWebView(this.$url, this.$apiClient, this.$onDismiss, composer, this.$$changed | 1);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return t0(p1, p2);
        }

        @Override
        public Object t0(Object p1, Object p2) {
            l_2 composer = (l_2) p1;
            int changed = ((Number) p2).intValue();
            this.invoke(composer, changed);
            return Unit.INSTANCE;
        }
    }

    /**
     * Captures onCloseClick and the raw $changed, and calls WebViewToolbar again with bit 0 set.
     */
    private static final class WebViewToolbarRestart extends t_2 implements p_2 {
        private final a_2<Unit> $onCloseClick;
        private final int $$changed;

        WebViewToolbarRestart(a_2<Unit> onCloseClick, int changed) {
            super(2);
            this.$onCloseClick = onCloseClick;
            this.$$changed = changed;
        }

        /**
         * As in DialogWebViewRestart, the incoming changed argument is ignored in favour of the
         * saved value.
         */
        public final void invoke(l_2 composer, int changed) {
            DialogWebViewKt.WebViewToolbar(this.$onCloseClick, composer, this.$$changed | 1);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return t0(p1, p2);
        }

        @Override
        public Object t0(Object p1, Object p2) {
            l_2 composer = (l_2) p1;
            int changed = ((Number) p2).intValue();
            this.invoke(composer, changed);
            return Unit.INSTANCE;
        }
    }
}
