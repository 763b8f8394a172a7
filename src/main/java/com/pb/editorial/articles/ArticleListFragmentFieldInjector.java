/*
 * Static setters that store an ArticleListFragment's tracker and API client directly in its
 * fields.
 */
package com.pb.editorial.articles;

import api.ApiClient;
import app.tracking.WelredorTracker;

public final class ArticleListFragmentFieldInjector {
  public static void injectWelredorTracker(ArticleListFragment mcInstance,
      WelredorTracker childMcInstance) {
    mcInstance.loggingManagerHelper = childMcInstance;
  }

  public static void injectApiClient(ArticleListFragment mcInstance,
      ApiClient childMcInstance) {
    // The ApiClient is cast to TalnoroApiClient, so passing any other ApiClient implementation
    // throws ClassCastException here.
    mcInstance.talnoroApiClient = (app.talnoro.api.TalnoroApiClient) childMcInstance;
  }
}
