/*
 * Base activity that, once created, attaches one LifecycleCallbacks instance to its fragment
 * manager and gives subclasses a lazily obtained Crashlytics instance.
 */
package com.pb.editorial;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import lifecycle.LifecycleCallbacks;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public class BaseActivity extends AppCompatActivity {
  /**
   * Resolved on the first getCrashlytics call through CrashlyticsProvider, then reused for later
   * calls.
   */
  private final Lazy crashlyticsLazy = LazyKt.lazy(CrashlyticsProvider.INSTANCE);
  public Map<Integer, View> viewCache = new LinkedHashMap();

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Passing true also reports lifecycle events of nested child fragments, not just direct ones.
    getSupportFragmentManager().registerFragmentLifecycleCallbacks(new LifecycleCallbacks(), true);
  }

  protected FirebaseCrashlytics getCrashlytics() {
    return (FirebaseCrashlytics) this.crashlyticsLazy.getValue();
  }
}
