/*
 * One-argument function that takes WebSettings, leaves them unchanged and returns Unit;
 * CustomWebView uses it as the default settings callback.
 */
package ui.webview;

import android.webkit.WebSettings;

import kotlin.jvm.functions.Function1;

import em.Lambda;

import kotlin.Unit;

/**
 * Does not alter web view configuration.
 */
final class EmptySettingsConfigurer extends Lambda implements Function1 {
	public static final EmptySettingsConfigurer INSTANCE = new EmptySettingsConfigurer();

	EmptySettingsConfigurer() {
		super(1);
	}

	public final void configure(WebSettings settings) {
	}

	@Override
	public Object invoke(Object o) {
		configure((WebSettings) o);
		return Unit.INSTANCE;
	}
}
