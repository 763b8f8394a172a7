/*
 * Hosts a single form screen: it reads the form type and two flags from the launching intent,
 * picks a config for that type and places a FormContainerFragment built with two callbacks. The
 * first callback sets RESULT_OK and the second sets RESULT_CANCELED, and both finish the activity.
 * The back key is handed to the fragment rather than closing the screen.
 */
package com.pb.editorial.login

import android.os.Bundle
import android.view.KeyEvent
import app.util.AppState
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.pb.editorial.R
import dagger.hilt.android.AndroidEntryPoint
import forms.EditProfileConfig
import form.FormType

@AndroidEntryPoint
class FormActivity : FormActivityComponentBase() {

  private lateinit var fragment: FormContainerFragment

  private val config: AppState by lazy {
    AppState.instance
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_form)

    val type = intent.getSerializableExtra(EXTRA_FORM_CONTENT_TYPE) as? FormType
    val showProgress = intent.getBooleanExtra(EXTRA_FORM_PROGRESS_BAR, false)
    val cancelable = intent.getBooleanExtra(EXTRA_FORM_CANCELABLE, false)


    // Edit-profile forms build their config locally; every other type uses the addon info held on
    // the shared AppState field, which can be null.
    val config: DataCollectionResponse? = if (type == FormType.EditProfile) {
      EditProfileConfig.create(this@FormActivity)
    } else {
      this.config.addonInfo
    }

    // A missing type or config throws here, so the activity fails during creation instead of
    // showing an empty form.
    if (type != null && config != null) {
      fragment = FormContainerFragment.newInstance(type, config,
        {
          setResult(RESULT_OK)
          finish()
        },
        {
          setResult(RESULT_CANCELED)
          finish()
        })

      fragment.apply {
        setLoading(showProgress)
        setCanGoBack(cancelable)
      }
    } else {
      throw NullPointerException("Form Type, Form Config Data or Title cannot be null!!")
    }

    // Replace runs on every creation, including recreation, so the fragment built above always
    // takes the container.
    supportFragmentManager.beginTransaction()
      .replace(R.id.fragmentContainer, fragment)
      .commit()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    return when (keyCode) {
      // Back is consumed and passed to the fragment's goBack, which leaves the decision to close
      // with the fragment and its callbacks.
      KeyEvent.KEYCODE_BACK -> {
        fragment.goBack()
        true
      }
      else -> {
        super.onKeyDown(keyCode, event)
      }
    }
  }

  companion object {
    const val EXTRA_FORM_CONTENT_TYPE = "EXTRA_FORM_CONTENT_TYPE"
    const val EXTRA_FORM_PROGRESS_BAR = "EXTRA_FORM_PROGRESS_BAR"
    const val EXTRA_FORM_CANCELABLE = "EXTRA_FORM_CANCELABLE"
  }

}
