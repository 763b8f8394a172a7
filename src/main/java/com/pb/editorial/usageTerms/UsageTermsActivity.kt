/*
 * Hosts the usage terms screen. onCreate sets the layout, locks portrait orientation, puts a
 * custom view into the action bar and places a UsageTermsSummaryFragment in the fragment
 * container. The back button shows only while the fragment back stack has entries, and that is
 * checked in onStart. As an ActionCallback, run() opens MainActivity and finishes this screen with
 * no transition animations.
 */
package com.pb.editorial.usageTerms

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.ActionBar
import app.callback.ActionCallback
import app.callback.UsageTermsSummaryFragment
import app.util.AppPreferences
import com.pb.editorial.BaseActivity
import com.pb.editorial.MainActivity
import com.pb.editorial.R

class UsageTermsActivity : BaseActivity(), ActionCallback {

    private val userConfigHelperLazy by lazy {
        AppPreferences(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_usage_terms)

        lockOrientationPortrait()

        setupToolbar()

        showUsageTermsFragment()

    }

    override fun onStart() {
        super.onStart()
        val backButton = findViewById<ImageButton>(R.id.backButton)
        // Visibility is decided only here, so back stack changes after onStart do not update the
        // button.
        if (supportFragmentManager.backStackEntryCount < 1) backButton.visibility = View.GONE
        else backButton.visibility = View.VISIBLE
    }

    protected fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setCustomView(R.id.appBarLayout)
        }

        // The button starts hidden, and onStart sets its final visibility.
        findViewById<ImageButton>(R.id.backButton).visibility = View.GONE
        findViewById<ImageButton>(R.id.backButton).setOnClickListener(this::tappedBackButton)

    }

    protected fun showUsageTermsFragment() {

        // No fragment is committed on an activity that is already finishing.
        if (isFinishing) {
            return
        }

        val fragment = UsageTermsSummaryFragment()

        // The initial fragment is committed without addToBackStack, so it adds no back stack
        // entry.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()

    }

    override fun run() {
        startActivity(Intent(this@UsageTermsActivity, MainActivity::class.java))
        // Calling this both after startActivity and after finish suppresses the opening and
        // closing animations.
        overridePendingTransition(0, 0)
        finish()
        overridePendingTransition(0, 0)
    }

    protected fun lockOrientationPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun tappedBackButton(view: View) {
        onBackPressed()
    }

    companion object

}
