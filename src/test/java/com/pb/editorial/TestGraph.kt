package com.pb.editorial

import android.app.Activity
import android.app.Application
import android.app.Service
import com.pb.editorial.services.MessagingService
import com.pb.editorial.services.MessagingServiceInjector
import com.pb.editorial.splash.SplashActivity
import com.pb.editorial.splash.SplashInjector
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/** Test application whose Hilt component is [TestGraph]. */
class TestApp : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = TestGraph
}

/**
 * The component graph built by hand for screen tests: every Hilt component and builder the
 * screens' bases walk through, injecting each screen with what the test put in [inject].
 */
object TestGraph : GeneratedComponent, ActivityRetainedComponent, ActivityComponent, ServiceComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ActivityRetainedComponentBuilder,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, ServiceComponentBuilder,
    SplashInjector, MainActivityInjector, ConfigReloadInjector, MessagingServiceInjector {

    var inject: (Any) -> Unit = {}

    override fun retainedComponentBuilder() = this
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
    override fun activityComponentBuilder() = this
    override fun activity(activity: Activity) = this
    override fun serviceComponentBuilder() = this
    override fun service(service: Service) = this
    override fun build(): TestGraph = this

    override fun inject(splashActivity: SplashActivity) = inject.invoke(splashActivity)
    override fun injectMainActivity(mainActivity: MainActivity) = inject.invoke(mainActivity)
    override fun inject(configReloadActivity: ConfigReloadActivity) = inject.invoke(configReloadActivity)
    override fun inject(messagingService: MessagingService) = inject.invoke(messagingService)
}
