/*
 * Abstract, memberless type combining the messaging-service and analytics-fragment injector
 * contracts with EditorialSupplier.
 */
package com.pb.editorial;

import com.pb.editorial.services.MessagingServiceInjector;

import products.view.EditorialSupplier;

import analytics.AnalyticsFragmentInjector;

public abstract class EditorialServiceHub implements MessagingServiceInjector, AnalyticsFragmentInjector, EditorialSupplier {
}
