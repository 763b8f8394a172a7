/*
 * Static setters that write each dependency straight into a MainActivity field, one field per
 * method, storing the argument as given with no null check.
 */
package com.pb.editorial;

import app.analytics.AnalyticsManager;
import api.ApiClient;
import app.tracking.WelredorTracker;

public final class MainActivityFieldInjector {
  public static void injectAnalyticsManager(MainActivity mcInstance, AnalyticsManager childMcInstance) {
    mcInstance.analyticsManager = childMcInstance;
  }

  /**
   * The WelredorTracker goes into the field named loggingManagerHelper.
   */
  public static void injectLoggingManagerHelper(MainActivity mcInstance, WelredorTracker childMcInstance) {
    mcInstance.loggingManagerHelper = childMcInstance;
  }

  public static void injectApiClient(MainActivity mcInstance, ApiClient childMcInstance) {
    mcInstance.apiClient = childMcInstance;
  }
}
