/*
 * An activity result contract that opens FormActivity as a sign-up form and passes no result data
 * back.
 */
package app.intents;

import android.content.Context;
import android.content.Intent;

import com.pb.editorial.login.FormActivity;

import form.FormType;

import kotlin.Unit;
import kotlin.Pair;

public final class SignUpFormContract extends androidx.activity.result.contract.ActivityResultContract<Pair<Boolean, Boolean>, Unit> {

    @Override
    public Intent createIntent(Context context, Pair<Boolean, Boolean> input) {
        // The pair's first Boolean sets the progress bar extra and the second sets the cancelable
        // extra; both are unboxed, so neither may be null.
        return new Intent(context, FormActivity.class)
                .putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
                .putExtra("EXTRA_FORM_PROGRESS_BAR", input.getFirst().booleanValue())
                .putExtra("EXTRA_FORM_CANCELABLE", input.getSecond().booleanValue());
    }

    @Override
    public final Unit parseResult(int resultCode, Intent intent) {
        // Whatever the result code, the caller receives Unit.INSTANCE.
        handleResult(resultCode, intent);
        return Unit.INSTANCE;
    }

    public void handleResult(int resultCode, Intent intent) {}
}
