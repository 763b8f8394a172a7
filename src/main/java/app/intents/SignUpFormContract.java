package app.intents;

import android.content.Context;
import android.content.Intent;

import com.pb.editorial.login.FormActivity;

import form.FormType;

import sl.g0_2;
import sl.q_2;

/**
 * Opens the sign-up form. The pair's first value sets the progress bar extra, the second sets
 * whether the form can be cancelled.
 */
public final class SignUpFormContract extends d0.a_2<q_2<Boolean, Boolean>, g0_2> {

    @Override
    public Intent a(Context context, q_2<Boolean, Boolean> input) {
        return new Intent(context, FormActivity.class)
                .putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
                .putExtra("EXTRA_FORM_PROGRESS_BAR", input.c().booleanValue())
                .putExtra("EXTRA_FORM_CANCELABLE", input.d().booleanValue());
    }

    @Override
    public final g0_2 c(int resultCode, Intent intent) {
        handleResult(resultCode, intent);
        return g0_2.a;
    }

    public void handleResult(int resultCode, Intent intent) {}
}
