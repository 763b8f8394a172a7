/*
 * Draws the splash logo as a Compose image from the logo drawable, shaped by size and padding
 * modifiers. It is exposed as a two-argument function taking a Composer and a change mask: invoke
 * unboxes both and forwards to drawLogo. One shared instance is kept in a static field, which
 * SplashComposables wraps.
 */
package com.pb.editorial.splash;

import v0.PaddingKt;
import v0.SizeKt;
import r1.Modifier;

import kotlin.jvm.functions.Function2;

import s0.ImageKt;

import em.Lambda;

import kotlin.Unit;

import z1.Painter;

import o2.PainterResources;

import f1.Composer;
import f1.ComposerKt;

import f3.Dp;

final class LogoContentLambda extends Lambda implements Function2 {

	public final void drawLogo(final Composer composer, final int changed)
	{
		// The image is skipped only when the masked change bits equal 2 and the composer reports
		// it may skip; otherwise it is emitted again.
		if ((changed & 0xB) == 2 && composer.getSkipping()) { composer.skipToGroupEnd(); } else {
			// Trace start and end are both guarded by the same check, so they stay paired.
			if (ComposerKt.isTraceInProgress()) { ComposerKt.traceEventStart(-1048301854, changed, -1, "com.pb.editorial.splash.ComposableSingletons$SplashActivityKt.lambda-1.<anonymous> (SplashActivity.kt:55)"); }
			Painter logo = PainterResources.painterResource(com.pb.editorial.R.drawable.logo, composer, 0);
			Modifier modifier = SizeKt.n(SizeKt.s(Modifier.Companion, null, false, 0x3, null), Dp.of(150), Dp.of(600));
			// The same value goes into two of the padding arguments, with 0 for the other two.
			float horizontalPadding = (float)100;
			ImageKt.Image(logo, "", PaddingKt.m(modifier, Dp.of(horizontalPadding), 0.0f, Dp.of(horizontalPadding), 0.0f, 10, null), null, null, 0.0f, null, composer, 440, 0x78);
			if (ComposerKt.isTraceInProgress()) { ComposerKt.traceEventEnd(); }
		}
	}

	@Override
	public Object invoke(Object v1, Object v2) { drawLogo((Composer) v1, ((Number) v2).intValue()); return Unit.INSTANCE; }

	LogoContentLambda() { super(2); }

	/**
	 * Single shared instance, wrapped once by SplashComposables.
	 */
	public static final LogoContentLambda instance = new LogoContentLambda();
}
