package com.pb.editorial.login

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import com.pb.editorial.R
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.RetainedEntryPoints
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/** Stands in for the app's DI graph in the login tests: the fragments get the API client in [AuthTestApp.client]. */
class AuthFragmentComponent : GeneratedComponent, FragmentComponent, LoginResultListener,
    LoginFormFragmentInjector, RegisterFormInjector, LoginInjector {
    override fun onLoginResult(fragment: LoginFormFragment) = inject(fragment)
    override fun injectLoginForm(fragment: LoginFormFragment2) = inject(fragment)
    override fun injectRegisterForm(fragment: RegisterFormFragment) = inject(fragment)
    override fun inject(registerFormFragment2: RegisterFormFragment2) = inject(registerFormFragment2 as UserAuthBaseFragment)

    fun inject(fragment: UserAuthBaseFragment) {
        BaseFragmentFieldSetters.setApiClient(fragment, AuthTestApp.client)
        BaseFragmentFieldSetters.setHelper(fragment, AnalyticsManager.INSTANCE)
    }
}

private object FragmentBuilders : FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = AuthFragmentComponent()
    }
}

private class AuthActivityComponent : GeneratedComponent, ActivityComponent, LoginActivityListener,
    RegisterActivityListener, FragmentComponentManager.FragmentComponentBuilderEntryPoint by FragmentBuilders {
    override fun onLoginActivityReady(activity: LoginActivity) {}
    override fun injectRegisterActivity(activity: RegisterActivity) {}
}

private class AuthRetainedComponent : GeneratedComponent, ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    RetainedEntryPoints.Lifecycle {
    private val lifecycle = RetainedLifecycleImpl()
    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        override fun activity(activity: Activity): ActivityComponentBuilder = this
        override fun build(): ActivityComponent = AuthActivityComponent()
    }
}

/** Application for the login tests: answers the Hilt lookups that the activity and fragment bases make. */
class AuthTestApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        RetainedEntryPoints.Builder {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this
            override fun build(): ActivityRetainedComponent = AuthRetainedComponent()
        }
    }

    override fun generatedComponent(): Any = component

    companion object {
        lateinit var client: TalnoroApiClient
    }
}

/** A plain host for a single login fragment. */
class AuthHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint by FragmentBuilders {}

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(R.style.Theme_Editorial)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
