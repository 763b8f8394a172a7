/*
 * Abstract, memberless type combining the analytics-activity and navigation-listener contracts
 * with EditorialSupplier.
 */
package com.pb.editorial;

import analytics.AnalyticsActivityInjector;

import navigation.NavigationComponents;

import products.view.EditorialSupplier;

public abstract class EditorialNavHost implements
  AnalyticsActivityInjector, NavigationComponents.NavigationListener, EditorialSupplier {

}
