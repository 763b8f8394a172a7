package com.pb.editorial.articles;

import app.analytics.AnalyticsManager;
import tracking.LoggingManagerHelper;

public final class ArticleActivityFieldInjector {
  /**
   * Stores the AnalyticsManager into the loggingManager field; a null instance throws
   * NullPointerException.
   */
  public static void injectLoggingManager(ArticleActivity mcInstance,
      AnalyticsManager childMcInstance) {
    mcInstance.loggingManager = childMcInstance;
  }

  public static void injectLoggingManagerHelper(ArticleActivity mcInstance,
      LoggingManagerHelper childMcInstance) {
    mcInstance.loggingManagerHelper = childMcInstance;
  }
}
