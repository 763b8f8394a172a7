/*
 * Decides whether an activity runs on a large or extra-large screen, and locks every other screen
 * to portrait.
 */
package app.util;

import androidx.appcompat.app.AppCompatActivity;

public final class OrientationKt {
    public static final void lockOrientation(AppCompatActivity activity) {
        // Tablets get -1, which leaves the orientation unspecified; all other screens get 1, which
        // is portrait.
        activity.setRequestedOrientation(isTablet(activity) ? -1 : 1);
    }

    public static final boolean isTablet(AppCompatActivity activity) {
        // Screen size bits of screenLayout: 3 is large, 4 is extra large.
        int screenSize = activity.getResources().getConfiguration().screenLayout & 15;
        boolean tablet;
        if (screenSize != 4 && screenSize != 3) {
            tablet = false;
        } else {
            tablet = true;
        }

        return tablet;
    }
}
