/*
 * Holds the splash logo content as one composable lambda, created when the class is loaded, that
 * wraps LogoContentLambda's shared instance under the key that lambda traces with.
 * getSplashScreenContent returns that same object on each call.
 */
package com.pb.editorial.splash;

import kotlin.jvm.functions.Function2;

import m1.ComposableLambdaKt;

import kotlin.Unit;

import f1.Composer;

public final class SplashComposables
{
	/**
	 * The cast through raw Function2 lets the wrapped lambda be stored with typed Composer,
	 * Integer and Unit parameters.
	 */
	public static Function2<Composer, Integer, Unit> splashScreenContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1048301854, false, LogoContentLambda.instance);
	public static final SplashComposables instance = new SplashComposables();

	public final Function2<Composer, Integer, Unit> getSplashScreenContent() { return splashScreenContent; }
}
