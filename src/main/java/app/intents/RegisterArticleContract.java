/*
 * Builds the intent that opens RegisterActivity for an article, carrying the Long input as the
 * article id extra.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;

import com.pb.editorial.login.RegisterActivity;

public final class RegisterArticleContract extends ArticleIntentContract {
    @Override
    public Intent createIntent(Context context, Long input) {
        return new Intent(context, RegisterActivity.class)
                .putExtra("com.talnoro.android.article.id", input);
    }
}
