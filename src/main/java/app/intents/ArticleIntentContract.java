package app.intents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pb.editorial.login.LoginActivity;

/**
 * Opens the login screen for a result. The input is the article id that asked for the login (it
 * may be null); the output tells how the login screen finished.
 */
public class ArticleIntentContract extends androidx.activity.result.contract.ActivityResultContract<Long, ArticleIntentContract.Result.LoginResult> {

    @Override
    public Intent createIntent(Context context, Long input) {
        return new Intent(context, LoginActivity.class)
                .putExtra("com.talnoro.android.article.id", input);
    }

    /**
     * RESULT_OK is a login; RESULT_CANCELED (the screen closed without setting a result) and any
     * other code are reported as such.
     */
    @Override
    public Result.LoginResult parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            return Result.LoginResult.LOGIN_SUCCESS;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return intent == null ? Result.LoginResult.FINISHED_WITHOUT_RESULT_CODE : Result.LoginResult.FINISHED_WITHOUT_LOGIN_RESULT;
        }
        return Result.LoginResult.LOGIN_FAILED;
    }

    public static final class Result {
        private Result() {
        }

        public enum LoginResult {
            FINISHED_WITHOUT_RESULT_CODE,
            FINISHED_WITHOUT_LOGIN_RESULT,
            LOGIN_FAILED,
            LOGIN_SUCCESS
        }
    }
}
