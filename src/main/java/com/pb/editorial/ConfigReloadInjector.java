/*
 * Declares a single inject step taking the ConfigReloadActivity to fill in.
 */
package com.pb.editorial;

public interface ConfigReloadInjector {
  void inject(ConfigReloadActivity configReloadActivity);
}
