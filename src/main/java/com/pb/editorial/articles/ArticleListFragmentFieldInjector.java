package com.pb.editorial.articles;

import api.ApiClient;
import tracking.LoggingManagerHelper;

/**
 * Writes the fields directly. A null fragment throws NullPointerException; a null value is stored.
 */
public final class ArticleListFragmentFieldInjector {
  public static void injectLoggingManagerHelper(ArticleListFragment mcInstance,
      LoggingManagerHelper childMcInstance) {
    mcInstance.loggingManagerHelper = childMcInstance;
  }

  public static void injectApiClient(ArticleListFragment mcInstance,
      ApiClient childMcInstance) {
    mcInstance.apiClient = childMcInstance;
  }
}
