/*
 * Composable that shows a WebView, either from inline HTML or from a URL loaded with a bearer
 * token read from AppPreferences. It first folds $changed and $default into a dirty bitmask and
 * skips its body when the checks allow. Otherwise it fills in defaults, builds the web view state,
 * the clients and a remembered settings callback, and hands them to the accompanist WebView. At
 * the end it registers a restart lambda that calls CustomWebView again with the resolved arguments
 * when the scope recomposes.
 */
package ui.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.article.topbar.WebViewBinding;

import web.WebViewInterceptor;
import web.WebViewBridge;
import com.google.accompanist.web.WebViewKt;
import com.google.accompanist.web.WebViewState;

import app.util.AppPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.MutableState;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public final class WebViewUtilsKt {
	public static final void CustomWebView(
			Modifier modifier,
			String html,
			String initialUrl,
			boolean reload,
			WebViewInterceptor interceptor,
			MutableState<View> state,
			Function1<? super WebSettings, Unit> onSettings,
			Composer composer,
			int $changed,
			int $default
	) {
		int dirty = $changed;
		Intrinsics.checkNotNullParameter(initialUrl, "initialUrl");
		Composer restartGroup = composer.startRestartGroup(-915644430);
		// Each parameter has its own three-bit slot in dirty. For modifier, a defaulted argument
		// sets 6; when the caller gave no information (slot 0 in $changed), the composer
		// comparison sets 4 if the value changed and 2 if it is the same. Each later parameter
		// repeats this three bits higher: 48/32/16 for html and 384/256/128 for initialUrl.
		if ((($default & 1) != 0)) {
			dirty = $changed | 6;
		} else if ((($changed & 14) == 0)) {
			dirty = (restartGroup.changed(modifier) ? 4 : 2) | $changed;
		}

		if (($default & 2) != 0) {
			dirty |= 48;
		} else if (($changed & 112) == 0) {
			dirty |= restartGroup.changed(html) ? 32 : 16;
		}

		if (($default & 4) != 0) {
			dirty |= 384;
		} else if (($changed & 896) == 0) {
			dirty |= restartGroup.changed(initialUrl) ? 256 : 128;
		}

		if (($default & 8) != 0) {
			dirty |= 3072;
		} else if (($changed & 7168) == 0) {
			dirty |= restartGroup.changed(reload) ? 2048 : 1024;
		}

		if (($default & 16) != 0) {
			dirty |= 24576;
		} else if (($changed & 57344) == 0) {
			dirty |= restartGroup.changed(interceptor) ? 16384 : 8192;
		}

		if (($default & 32) != 0) {
			dirty |= 196608;
		} else if (($changed & 458752) == 0) {
			dirty |= restartGroup.changed(state) ? 131072 : 65536;
		}

		if (($default & 64) != 0) {
			dirty |= 1572864;
		} else if (($changed & 3670016) == 0) {
			// The settings function is compared by instance, not by equals.
			dirty |= restartGroup.changedInstance(onSettings) ? 1048576 : 524288;
		}

		Modifier mod;
		String data = html;
		WebViewInterceptor urlInterceptor = interceptor;
		MutableState<View> bridge = state;
		Function1 settings;
		// The body is skipped only when the masked slots match the fixed pattern and the composer
		// allows skipping; the previous arguments are then kept for the restart lambda.
		if ((dirty & 2995931) == 599186 && restartGroup.getSkipping()) {
			restartGroup.skipToGroupEnd();
			mod = modifier;
			settings = onSettings;
		} else {
			// The defaults are Modifier.Companion, no HTML, reload true, no interceptor, no bridge
			// state and the empty settings configurer.
			if (($default & 1) != 0) {
				mod = Modifier.Companion;
			} else {
				mod = modifier;
			}

			if (($default & 2) != 0) {
				data = null;
			}

			if (($default & 8) != 0) {
				reload = true;
			}

			if (($default & 16) != 0) {
				urlInterceptor = null;
			}

			if (($default & 32) != 0) {
				bridge = null;
			}

			Function1 configure;
			if (($default & 64) != 0) {
				configure = EmptySettingsConfigurer.INSTANCE;
			} else {
				configure = onSettings;
			}

			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-915644430, dirty, -1, "com.pb.editorial.compose.webview.CustomWebView (WebViewUtils.kt:23)");
			}

			Context context = restartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());

			final Map headers = new HashMap<>();

			// The token is read each time the body runs, but the headers are used only in the URL
			// branch; the HTML branch passes none.
			final String authorization = AppPreferences.FACTORY.getInstance(context).getJwt();
			headers.put("Authorization", "Bearer " + authorization);

			WebViewState wvst1;
			// Separate replaceable groups with distinct keys keep the two remembered states apart
			// when the call switches between HTML and URL.
			if (data != null) {
				restartGroup.startReplaceableGroup(326134262);
				// Shifting right by 3 moves html's slot (16 to 112) into the first-argument slot
				// (2 to 14) expected by the callee.
				wvst1 = WebViewKt.rememberWebViewStateWithHTMLData(data, null, null, null, null, restartGroup, dirty >> 3 & 14, 30);
				restartGroup.endReplaceableGroup();
			} else {
				restartGroup.startReplaceableGroup(326134325);
				wvst1 = WebViewKt.rememberWebViewState(initialUrl, headers, restartGroup, dirty >> 6 & 14 | 64, 0);
				restartGroup.endReplaceableGroup();
			}

			final WebView webView = new WebView(context);
			Modifier combinedModifier = Modifier.Companion.then(mod);
			// A missing interceptor is replaced by a plain WebViewInterceptor, so the WebView
			// always gets a client.
			WebViewInterceptor client = urlInterceptor == null ? new WebViewInterceptor() : urlInterceptor;

			final WebViewBridge chromeClient;
			// With a state, WebViewBinding ties the created web view to that state; without one, a
			// plain WebViewBridge is used.
			if (bridge != null) {
				chromeClient = new WebViewBinding(webView, bridge);
			} else {
				chromeClient = new WebViewBridge();
			}

			restartGroup.startReplaceableGroup(1157296644);
			final Function1 settingsCallback = configure;
			boolean settingsChanged = restartGroup.changed(settingsCallback);
			Object remembered = restartGroup.rememberedValue();
			// The callback is rebuilt only when the settings function changed or nothing has been
			// stored yet, so onCreated stays the same object across recompositions.
			if (settingsChanged || remembered == Composer.Companion.getEmpty()) {

				// Hands the settings of the created web view to the settings callback.
				class SettingsCallback extends Lambda implements Function1 {
					SettingsCallback() {
						super(1);
					}

					public final void apply(WebView it) {
						Intrinsics.checkNotNullParameter(it, "it");
						// Passes the created web view's settings to the chosen configure function.
						settingsCallback.invoke(it.getSettings());
					}

					@Override
					public Object invoke(Object o) {
						apply((WebView) o);
						return Unit.INSTANCE;
					}
				}
				remembered = new SettingsCallback();
				restartGroup.updateRememberedValue(remembered);
			}

			restartGroup.endReplaceableGroup();
			Function1 onCreated = (Function1) remembered;

			class WebViewFactory extends Lambda<WebView> implements Function1<Context, WebView> {
				WebViewFactory() {
					super(1);
				}

				@Override
				public final WebView invoke(Context it) {
					Intrinsics.checkNotNullParameter(it, "it");
					// The factory ignores the context it is given and returns the web view built
					// above in this body.
					return webView;
				}
			}
			WebViewFactory factory = new WebViewFactory();
			// dirty >> 3 & 896 moves reload's slot (mask 7168) down three bits into the callee's
			// third-argument slot, and the two slot constants are placed at bits 18 and 21 for the
			// client and chromeClient arguments.
			int flags = dirty >> 3 & 896 | WebViewInterceptor.interceptorSlot << 18 | WebViewBridge.bridgeSlot << 21;
			settings = settingsCallback;

			WebViewKt.WebView(wvst1, combinedModifier, reload, null, onCreated, null, client, chromeClient, factory, restartGroup, flags, 40);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}

		// endRestartGroup returns null when there is nothing to restart; otherwise the lambda
		// below is stored for recomposition.
		ScopeUpdateScope scope = restartGroup.endRestartGroup();
		if (scope != null) {
			final Modifier modifierArg = mod;
			final String htmlArg = data;
			final boolean reloadArg = reload;
			final WebViewInterceptor interceptorArg = urlInterceptor;
			final MutableState<View> stateArg = bridge;
			final Function1 settingsArg = settings;

			class ContentRenderer extends Lambda implements Function2 {
				ContentRenderer() {
					super(2);
				}

				public final void render(Composer it, int force) {
					// Reruns with the arguments resolved in this call, the original $default mask,
					// and $changed with its lowest bit set.
					CustomWebView(modifierArg, htmlArg, initialUrl, reloadArg, interceptorArg, stateArg, settingsArg, it, $changed | 1, $default);
				}

				@Override
				public Object invoke(Object o, Object o1) {
					render((Composer) o, ((Number) o1).intValue());
					return Unit.INSTANCE;
				}
			}
			scope.updateScope(new ContentRenderer());
		}

	}
}
