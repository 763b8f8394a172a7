package com.pb.editorial.mimelix;

/**
 * Declares one injection method that receives a MimeLixArticlesFragment.
 */
public interface MimeLixHomeFragmentInjector {
    void injectFragment(MimeLixArticlesFragment fragment);
}
