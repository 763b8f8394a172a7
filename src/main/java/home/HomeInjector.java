package home;

import app.home.HomeTabsFragment;

/**
 * The fragment component is cast to this type by the home Hilt base to fill HomeTabsFragment's
 * fields.
 */
public interface HomeInjector {
    void inject(HomeTabsFragment homeTabsFragment);
}
