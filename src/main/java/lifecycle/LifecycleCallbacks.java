package lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Logs each fragment lifecycle step by the fragment's simple class name, as ActivityLogger does for
 * activities; it keeps no state, so one instance can serve a whole fragment tree.
 */
public final class LifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        qo.a_2.a.a("onFragmentAttached: %s", f.getClass().getSimpleName());
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        qo.a_2.a.a("onFragmentViewCreated: %s", f.getClass().getSimpleName());
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        qo.a_2.a.a("onFragmentResumed: %s", f.getClass().getSimpleName());
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        qo.a_2.a.a("onFragmentPaused: %s", f.getClass().getSimpleName());
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        qo.a_2.a.a("onFragmentDestroyed: %s", f.getClass().getSimpleName());
    }
}
