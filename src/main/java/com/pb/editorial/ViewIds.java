package com.pb.editorial;

/**
 * View ids used by the screens as ViewIds.x. The article list's RecyclerView carries the id
 * recyclerView in both article list layouts, so articleRecyclerView names that view.
 */
public final class ViewIds {
    public static final int articleContainer = R.id.articleContainer;
    public static final int articleRecyclerView = R.id.recyclerView;
    public static final int articleWebView = R.id.articleWebView;
    public static final int backButton = R.id.backButton;
    public static final int emailInput = R.id.emailInput;
    public static final int errorLayout = R.id.errorLayout;
    public static final int forgotPasswordText = R.id.forgotPasswordText;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int loginButton = R.id.loginButton;
    public static final int passwordInput = R.id.passwordInput;
    public static final int progressBar = R.id.progressBar;
    public static final int registerButton = R.id.registerButton;
    public static final int retryButton = R.id.retryButton;
    public static final int searchView = R.id.searchView;
}
