/*
 * Shows the registration form fragment, adding it only on first creation so a restored instance
 * keeps its existing fragment.
 */
package com.pb.editorial.login

import android.os.Bundle
import app.util.OrientationKt.lockOrientation
import com.pb.editorial.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterActivity : RegisterActivityComponentBase() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_register)

    if (savedInstanceState == null) supportFragmentManager.beginTransaction()
      .add(R.id.fragmentContainer, RegisterFormFragment())
      .commit()

      // The if above covers only the fragment transaction, so orientation is locked on every
      // creation.
      lockOrientation(this)
    }

  companion object

}
