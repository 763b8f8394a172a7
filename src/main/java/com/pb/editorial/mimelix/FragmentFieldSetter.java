/*
 * Static setters write the three fields that MimeLixMainFragment reads through its getters; each
 * getter throws while its field is null, so these must run before the fragment reads them.
 */
package com.pb.editorial.mimelix;

import app.talnoro.api.TalnoroApiClient;

import app.analytics.AnalyticsManager;

import app.util.AppPreferences;

public final class FragmentFieldSetter {
  public static void setLoggingManager(MimeLixMainFragment fragment,
      AnalyticsManager loggingManager) {
    fragment.loggingManager = loggingManager;
  }

  public static void setTalnoroApiClient(MimeLixMainFragment fragment, TalnoroApiClient talnoroApiClient) {
    fragment.talnoroApiClient = talnoroApiClient;
  }

  public static void setUserConfigHelper(MimeLixMainFragment fragment,
      AppPreferences userConfigHelper) {
    fragment.userConfigHelper = userConfigHelper;
  }
}
