package settings;

import app.settings.MoreMenuFragment;

/**
 * The fragment component is cast to this type by SettingsBaseFragment to fill the More menu's fields.
 */
public interface SettingsFragmentInjector {
    void inject(MoreMenuFragment moreMenuFragment);
}
