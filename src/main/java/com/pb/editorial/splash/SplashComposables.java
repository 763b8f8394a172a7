package com.pb.editorial.splash;

import functions.Function2;

import lambdas.ComposableLambdaKt;

import lang.Unit;

import runtime.Composer;

/**
 * One shared composable instance for the splash surface, reused by every composition.
 */
public final class SplashComposables
{
	public static Function2<Composer, Integer, Unit> splashScreenContent = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1048301854, false, LogoContentLambda.instance);
	public static final SplashComposables instance = new SplashComposables();

	public final Function2<Composer, Integer, Unit> getSplashScreenContent() { return splashScreenContent; }
}
