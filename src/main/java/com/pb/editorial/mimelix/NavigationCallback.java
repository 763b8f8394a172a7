/*
 * Holds the main fragment and its pager adapter for MimeLixHomeFragment; it declares no methods,
 * so it only carries these two references.
 */
package com.pb.editorial.mimelix;

public final class NavigationCallback implements MimeLixMainFragment.MimeLixMainNavigator {

    final MimeLixMainFragment.TabPagerAdapter adapter;
    final MimeLixMainFragment fragment;

    NavigationCallback(MimeLixMainFragment fragment, MimeLixMainFragment.TabPagerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
