package com.pb.editorial;

import com.pb.editorial.articles.ArticleActivityInjector;
import com.pb.editorial.articles.CommentsActivityInjector;
import com.pb.editorial.articles.gallery.GalleryActivityInjector;
import com.pb.editorial.mimelix.MimeLixHomeActivityInjector;
import com.pb.editorial.login.FormActivityListener;
import com.pb.editorial.login.LoginActivityListener;
import com.pb.editorial.login.RegisterActivityListener;
import com.pb.editorial.search.SearchInjector;
import com.pb.editorial.splash.SplashInjector;
import com.pb.editorial.utils.webview.activity.InAppBrowserActivityInjector;
import com.pb.editorial.widget.WidgetContainerActivityInjector;

/**
 * An abstract class with no body. A concrete subclass must implement every method of each listed
 * interface. Because it implements them all, one object can satisfy each base class's cast of generatedComponent()
 * to its injector type.
 */
public abstract class EditorialInjectors implements ConfigReloadInjector, MainActivityInjector, ArticleActivityInjector, CommentsActivityInjector, GalleryActivityInjector, MimeLixHomeActivityInjector, FormActivityListener, LoginActivityListener, RegisterActivityListener, SearchInjector, SplashInjector, InAppBrowserActivityInjector, WidgetContainerActivityInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityComponent {
}
