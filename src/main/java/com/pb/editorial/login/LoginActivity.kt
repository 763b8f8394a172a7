/*
 * Shows the login form fragment in a locked orientation. The fragment is added only on first
 * creation, because after recreation the fragment manager restores the existing one.
 */
package com.pb.editorial.login

import android.os.Bundle
import app.util.OrientationKt.lockOrientation
import com.pb.editorial.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : LoginActivityComponentBase() {

  enum class LoginReason {
    ExpiredSession,
    UserAction,
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_login)

    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(R.id.fragmentContainer, LoginFormFragment2())
        .commit()
    }

    lockOrientation(this)
  }

  companion object

}
