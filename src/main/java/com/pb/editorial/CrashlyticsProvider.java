/*
 * Stateless singleton zero-argument function that returns the Firebase Crashlytics instance;
 * BaseActivity hands it to a lazy holder so the lookup runs only on first use.
 */
package com.pb.editorial;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CrashlyticsProvider extends Lambda<FirebaseCrashlytics> implements Function0<FirebaseCrashlytics> {
  public static final CrashlyticsProvider INSTANCE = new CrashlyticsProvider();

  CrashlyticsProvider() {
    super(0);
  }

  @Override
  public final FirebaseCrashlytics invoke() {
      return FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);
  }
}
