package com.pb.editorial.mimelix;

/**
 * Declares one injection method that receives a MimeLixHomeContainerActivity.
 */
public interface MimeLixHomeActivityInjector {
    void injectHomeActivity(MimeLixHomeContainerActivity mimeLixHomeContainerActivity);
}
