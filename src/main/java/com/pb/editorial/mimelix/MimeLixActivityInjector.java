package com.pb.editorial.mimelix;

/**
 * Despite the Activity name, this injects a MimeLixLoginFragment.
 */
public interface MimeLixActivityInjector {
    void injectActivity(MimeLixLoginFragment mimeLixLoginFragment);
}
