/*
 * Shows a splash screen built with Compose, starts the consent SDK, and goes on to the main
 * activity once consent handling ends. onCreate sets the content, whose lambda calls SplashScreen
 * to lay out the shared logo content from SplashComposables, and then calls requestConsent. If the
 * SDK fails to start, the activity navigates at once; if it starts, the banner is shown and
 * ConsentCallback navigates when the banner closes or a choice is made. SplashActivityInjector
 * writes the oneTrustManager field, and getOneTrustManager throws while it is still null.
 */
package com.pb.editorial.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.compose.ComponentActivityKt;

import v0.SizeKt;
import androidx.compose.ui.Modifier;

import app.util.OneTrustManager;

import com.pb.editorial.MainActivity;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import internal.LambdaBase;

import m1.ComposableLambdaKt;

import kotlin.Unit;

import logging.AppLogger;

import d1.p1_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SplashActivity extends SplashActivityComponentBase
{
	public Map<Integer, View> viewCache14 = new LinkedHashMap<>();

	// Throws when the manager has not been injected yet.
	public final OneTrustManager getOneTrustManager()
	{
		OneTrustManager manager = oneTrustManager;
		if (manager != null) {
			return manager;
		}
		// Intrinsics.throwUninitializedPropertyAccessException always throws, so the return after
		// it is never reached.
		Intrinsics.throwUninitializedPropertyAccessException("oneTrustManager");
		return null;
	}

	public final void SplashScreen(final Composer composer, final int changed)
	{
		// Opens a restart group that must be closed by endRestartGroup on both branches below.
		final Composer restartComposer = composer.startRestartGroup(-618677858);
		// Skips the body only when the low bit of changed is clear and the composer allows
		// skipping.
		if ((changed & 1) == 0 && restartComposer.getSkipping())
		{
			restartComposer.skipToGroupEnd();
		} else
		{
			if (ComposerKt.isTraceInProgress()) { ComposerKt.traceEventStart(-618677858, changed, -1, "com.pb.editorial.splash.SplashActivity.SplashScreen (SplashActivity.kt:54)"); }
			// The content is the one shared lambda held by SplashComposables, so each pass reuses
			// the same instance.
			p1_2.a(SizeKt.f(Modifier.Companion, 0.0f, 1, null), null, 0L, 0L, null, 0.0f,
				SplashComposables.instance.getSplashScreenContent(),
				restartComposer, 1572870, 62);
			if (ComposerKt.isTraceInProgress()) { ComposerKt.traceEventEnd(); }
		}
		ScopeUpdateScope scope = restartComposer.endRestartGroup();
		// With a null scope, no restart lambda is registered.
		if (scope != null) {
			// Runs this composable again when its scope is recomposed.
			final class SplashScreenRestart extends LambdaBase implements Function2 {
				SplashScreenRestart() { super(2); }

				/**
				 * Re-runs pass changed with the low bit set; for example, 8 becomes 9, so the skip
				 * check above fails and the body runs again.
				 */
				public final void invoke(final Composer innerComposer, final int innerChanged) { SplashActivity.this.SplashScreen(innerComposer, changed | 1); }

				@Override
				public Object invoke(Object v1, Object v2) {
					invoke((Composer) v1, ((Number) v2).intValue());
					return Unit.INSTANCE; } }
			scope.updateScope(new SplashScreenRestart());
		}
	} // SplashScreen

	/**
	 * Starts the SDK with the string "en". Both outcomes end in navigateToMain: a failure calls it
	 * right away, and a success shows the banner, whose callback calls it.
	 */
	private final void requestConsent()
	{
		getOneTrustManager().startSdk(new OneTrustManager.StartSdkCallback() {
			@Override
			public void onStartFailure() { AppLogger.instance.log("onFailure"); navigateToMain(); }
			@Override
			public void onStartSuccess() { getOneTrustManager().showBanner(new ConsentCallback(SplashActivity.this), SplashActivity.this, null); }
		}, "en");
	}

	public final void navigateToMain()
	{
		// A fresh bundle carries only the "link" entry, so other extras of the launching intent
		// are dropped; if there are extras but no link, an empty bundle is still attached.
		Intent my = new Intent(this, MainActivity.class);
		Bundle my1;
		my1 = getIntent().getExtras();
		if (my1 != null) {
			Bundle inner = new Bundle();
			if (my1.containsKey("link")) {
				inner.putString("link", my1.getString("link"));
			}
			my.putExtras(inner);
		}
		Uri my2;
		// The launching intent's data URI, when present, is passed on unchanged.
		my2 = getIntent().getData();
		if (my2 != null) { my.setData(my2); }
		startActivity(my);
		// A 0, 0 transition is requested both after starting MainActivity and after finish, so
		// neither change of screen is animated.
		overridePendingTransition(0, 0);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle trouble)
	{
		super.onCreate(trouble);
		final class SplashContent extends LambdaBase implements Function2
		{
			SplashContent() { super(2); }

			public final void invoke(final Composer composer, final int num) {
				if ((num & 0xB) == 0x2 && composer.getSkipping()) { composer.skipToGroupEnd(); }
				else {
					if (ComposerKt.isTraceInProgress()) { ComposerKt.traceEventStart(-1778177313, num, -1, "com.pb.editorial.splash.SplashActivity.onCreate.<anonymous> (SplashActivity.kt:42)"); }
					// Passes 8 as the mask; its low bit is clear, so SplashScreen may skip when
					// the composer allows.
					SplashActivity.this.SplashScreen(composer, 8);
					if (ComposerKt.isTraceInProgress()) { ComposerKt.traceEventEnd(); } } }

			@Override
			public Object invoke(Object v1, Object v2) { invoke((Composer) v1, ((Number) v2).intValue()); return Unit.INSTANCE; } }
		// The lambda key matches the one SplashContent reports in its trace call.
		ComponentActivityKt.setContent(this, null, ComposableLambdaKt.composableLambdaInstance(-1778177313, true, new SplashContent()));
		// Consent is requested after the content is set, so the splash is already shown while the
		// SDK starts; getOneTrustManager throws here if the field is still null.
		requestConsent();
	}

	/**
	 * Written by SplashActivityInjector.injectOneTrustManager; null until then.
	 */
	public OneTrustManager oneTrustManager;
}
