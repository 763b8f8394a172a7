/*
 * Abstract type with no members of its own that gathers the injector and listener interfaces of
 * the article, MimeLix, login, home, settings, shopping, widget, analytics, bookmark,
 * saved-product, featured and web-view screens together with EditorialSupplier, so a concrete
 * subclass must implement every abstract method they declare.
 */
package com.pb.editorial;

import com.pb.editorial.articles.ArticleListFragmentInjector;
import com.pb.editorial.mimelix.MimeLixDetailFragmentInjector;
import com.pb.editorial.mimelix.MimeLixActivityInjector;
import com.pb.editorial.mimelix.MimeLixHomeFragmentInjector;
import com.pb.editorial.login.HiltBaseActivityInjector;
import com.pb.editorial.login.LoginActivityInjector;
import com.pb.editorial.login.LoginFormFragmentInjector;
import com.pb.editorial.login.LoginInjector;
import com.pb.editorial.login.LoginResultListener;
import com.pb.editorial.login.RegisterFormInjector;
import com.pb.editorial.widget.WidgetFragmentInjector;

import app.article.topbar.ArticleInjector;
import home.HomeFragmentInjector;
import home.HomeInjector;
import settings.SettingsFragmentInjector;
import products.view.EditorialSupplier;

import featured.FeaturedInjector;

import analytics.AnalyticsInjector;

import navigation.HiltComponents;

import savedproducts.SavedProductsInjector;

import shopping.ShoppingInjector;
import shopping.ShoppingSearchInjector;

/**
 * Several interfaces share the name FragmentInjector, so each is written with its package to keep
 * them apart; only one of them could be imported by simple name.
 */
public abstract class EditorialListenerHub implements
  ArticleListFragmentInjector,
  MimeLixHomeFragmentInjector,
  MimeLixDetailFragmentInjector,
  MimeLixActivityInjector,
  com.pb.editorial.mimelix.FragmentInjector,
  bookmarks2.FragmentInjector,
  SavedProductsInjector,
  ArticleInjector,
  ui.webview.FragmentInjector,
  FeaturedInjector, LoginActivityInjector, LoginResultListener, LoginFormFragmentInjector, LoginInjector, RegisterFormInjector, HiltBaseActivityInjector, HomeInjector, HomeFragmentInjector, SettingsFragmentInjector, ShoppingInjector, shopping.FragmentInjector, ShoppingSearchInjector, WidgetFragmentInjector, AnalyticsInjector, HiltComponents.ActivityListener, EditorialSupplier {
}
