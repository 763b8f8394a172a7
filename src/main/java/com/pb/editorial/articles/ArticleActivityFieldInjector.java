/*
 * Static setters that write an ArticleActivity's dependencies straight into its fields.
 */
package com.pb.editorial.articles;

import app.analytics.AnalyticsManager;
import app.tracking.WelredorTracker;

public final class ArticleActivityFieldInjector {
  public static void injectAnalyticsManager(ArticleActivity mcInstance,
      AnalyticsManager childMcInstance) {
    // The AnalyticsManager is stored in the field named loggingManager, not a field named after
    // its type.
    mcInstance.loggingManager = childMcInstance;
  }

  public static void injectWelredorTracker(ArticleActivity mcInstance,
      WelredorTracker childMcInstance) {
    mcInstance.loggingManagerHelper = childMcInstance;
  }
}
