/*
 * A Compose login screen for the club area, driven by a LoginViewModel built from the injected
 * AppState config, the activity result registry and AppEvents. Each resume logs a screen view. If
 * the user is signed in with no form left to fill, it clears the back stack and moves to
 * MimeLixMainFragment. Otherwise it watches the view model's login state and pops itself once that
 * state emits.
 */
package com.pb.editorial.mimelix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import analytics.ScreenViewParams
import app.analytics.AnalyticsManager
import app.mimelix.login.MimeLixLoginScreen
import app.mimelix.login.LoginViewModel
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import com.pb.editorial.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class MimeLixLoginFragment : HiltComponentFragment() {
  private val disposables = CompositeDisposable()
  /**
   * Built on first use in onCreateView, after attach has set the context and the injected fields
   * it reads.
   */
  private val viewModel: LoginViewModel by lazy {
    LoginViewModel(requireContext().applicationContext, cacheManager.mobileConfig, requireActivity().activityResultRegistry, talnoroAction)
  }

  @Inject
  internal lateinit var userConfigHelper: AppPreferences

  @Inject
  internal lateinit var cacheManager: AppState

  @Inject
  internal lateinit var talnoroAction: AppEvents

  @Inject
  internal lateinit var loggingManager: AnalyticsManager

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Replaces the injected preferences with an instance the factory creates from this context.
    userConfigHelper = AppPreferences.FACTORY.create(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    if (arguments != null) {
      // The cancel-button argument is written into the view model's loading state, and a missing
      // key reads as false.
      viewModel.loading.value = arguments?.getBoolean(SHOULD_SHOW_CANCEL_BUTTON) == true
    }
    return ComposeView(requireContext()).apply {
      this.setContent {
        MimeLixLoginScreen(viewModel = viewModel)
      }
    }
  }

  override fun onResume() {
    super.onResume()

    loggingManager.logEcommerceEvent(ScreenViewParams("talnoro_circle", "talnoro_circle", null, null))

    // Signed in with a complete profile: swap this screen for the club's main screen
    if ((userConfigHelper.isLoggedIn() && !userConfigHelper.needsFormFill())) {
      fragmentManager?.run {
        // A null name with the inclusive flag pops every back stack entry, so back cannot return
        // to this login screen.
        this.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // Replaces into this fragment's own container id, with slide animations for enter, exit
        // and both pop directions.
        this.beginTransaction()
          .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
          .replace(id, MimeLixMainFragment())
          .commit()
      }
    } else {
      observeLoginSuccess()
    }
  }

  override fun onDestroy() {
    super.onDestroy()

    disposables.dispose()
  }

  private fun observeLoginSuccess() {
    // onResume can run many times on one view, so old observers are cleared first; without this,
    // each resume would add another pop.
    viewModel.loginState.removeObservers(viewLifecycleOwner)
    viewModel.loginState.observe(viewLifecycleOwner, Observer {
      // Any emission pops the top back stack entry, whatever its value.
      this@MimeLixLoginFragment.fragmentManager?.popBackStack()
    })
  }

  companion object {
    private const val SHOULD_SHOW_CANCEL_BUTTON = "MimeLixLoginFragment.SHOULD_SHOW_CANCEL_BUTTON"

    /**
     * The flag is kept in the arguments bundle, so it survives recreation of the fragment.
     */
    fun newInstance(showCancelButton: Boolean): MimeLixLoginFragment {
      return MimeLixLoginFragment().apply {
        arguments = Bundle().apply {
          putBoolean(SHOULD_SHOW_CANCEL_BUTTON, showCancelButton)
        }
      }
    }
  }
}
