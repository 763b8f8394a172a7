/*
 * Abstract, memberless type that joins the application, share-receiver, view-listener and
 * EditorialSupplier contracts with two interfaces from Hilt's internal managers package.
 */
package com.pb.editorial;

import app.share.ShareIntentReceiverInjector;

import products.view.EditorialSupplier;

import views.ViewComponents;

public abstract class EditorialHiltHost implements
  MainApplicationInjector,
  ShareIntentReceiverInjector,
  ViewComponents.ViewListener,
  dagger.hilt.android.internal.managers.b_2.b_3,
  dagger.hilt.android.internal.managers.h_2.a_2,
  EditorialSupplier {
}
