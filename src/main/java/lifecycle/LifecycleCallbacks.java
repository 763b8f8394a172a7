package lifecycle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Registered by BaseActivity on its fragment manager (recursively): leaves a Crashlytics log line
 * each time one of its fragments is created, resumed or destroyed, so a crash report shows which
 * screens were on the way to it.
 */
public final class LifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

  private static void log(String event, Fragment fragment) {
    FirebaseCrashlytics.getInstance().log(event + ": " + fragment.getClass().getSimpleName());
  }

  @Override
  public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    log("onFragmentCreated", f);
  }

  @Override
  public void onFragmentResumed(FragmentManager fm, Fragment f) {
    log("onFragmentResumed", f);
  }

  @Override
  public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
    log("onFragmentDestroyed", f);
  }
}
