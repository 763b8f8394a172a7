package com.pb.editorial.mimelix;

/**
 * Despite its name, injectDetailFragment takes a MimeLixHomeFragment.
 */
public interface MimeLixDetailFragmentInjector {
    void injectDetailFragment(MimeLixHomeFragment mimeLixHomeFragment);
}
