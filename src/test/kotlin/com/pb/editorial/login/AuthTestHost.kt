package com.pb.editorial.login

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import com.pb.editorial.R
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/** Application for the login tests: answers the Hilt flag lookup that the fragment bases make. */
class AuthTestApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component
}

/**
 * Hosts the login fragments in place of the app's DI graph: the fragment component it builds
 * injects the API client given to [client], as the Dagger graph does.
 */
class AuthHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private inner class Component : GeneratedComponent, FragmentComponent, LoginResultListener,
        LoginFormFragmentInjector, RegisterFormInjector, LoginInjector {
        override fun onLoginResult(fragment: LoginFormFragment) = inject(fragment)
        override fun injectLoginForm(fragment: LoginFormFragment2) = inject(fragment)
        override fun injectRegisterForm(fragment: RegisterFormFragment) = inject(fragment)
        override fun inject(registerFormFragment2: RegisterFormFragment2) = inject(registerFormFragment2 as UserAuthBaseFragment)

        fun inject(fragment: UserAuthBaseFragment) {
            BaseFragmentFieldSetters.setApiClient(fragment, client)
            BaseFragmentFieldSetters.setHelper(fragment, AnalyticsManager.INSTANCE)
        }
    }

    private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = Component()
        }
    }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(R.style.Theme_Editorial)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }

    companion object {
        lateinit var client: TalnoroApiClient
    }
}
