/*
 * Routes a card tap by account state: signed-out users go to login, subscribers to a sign-up form,
 * and other signed-in users to the shared view model.
 */
package com.pb.editorial.articles

import android.content.Intent
import app.catalog.CardItem
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import forms.FormType

internal class LoginGateClickHandler(private val fragment: ArticleListFragment) : Function1<CardItem,Unit> {
    override fun invoke(it: CardItem) {
        if (!fragment.userConfig.isLoggedIn()) {
            // Skipped when the fragment has no activity; the result returns under request code
            // 256, and zero transition animations make the switch without animation.
            fragment.activity?.let { ac ->
                fragment.startActivityForResult(
                    Intent(ac, LoginActivity::class.java),
                    256
                )
                ac.overridePendingTransition(0, 0)
            }
        } else if (fragment.userConfig.isSubscriber()) {
            // Nothing happens while the config store holds no value; otherwise the form opens
            // cancelable with a progress bar under request code 8888.
            fragment.mobileConfigStore.value?.let {
                val actionIntent = Intent(fragment.activity, FormActivity::class.java)
                actionIntent.putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
                actionIntent.putExtra("EXTRA_FORM_PROGRESS_BAR", true)
                actionIntent.putExtra("EXTRA_FORM_CANCELABLE", true)
                fragment.startActivityForResult(actionIntent, 8888)
            }
        } else {
            ArticleListFragment.getSharedViewModelOf(fragment).onItemClicked(it)
        }
    }
}
