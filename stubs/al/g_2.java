// Stand-in for the Sign in with Apple button library's SignInWithAppleService (a = show): no Apple sign-in page here, so a() reports a cancel.
package al;

public final class g_2 {
    public interface Callback {
        void onSignInWithAppleSuccess(String authorizationCode);

        void onSignInWithAppleFailure(Throwable error);

        void onSignInWithAppleCancel();
    }

    private final Callback callback;

    public g_2(String clientId, String redirectUri, Callback callback) {
        this.callback = callback;
    }

    public void a() {
        callback.onSignInWithAppleCancel();
    }
}
