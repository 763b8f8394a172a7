package com.pb.editorial.mimelix;

/**
 * Contract for supplying the injected members of a MimeLixMainFragment.
 */
public interface FragmentInjector {
  void inject(MimeLixMainFragment mimeLixMainFragment);
}
