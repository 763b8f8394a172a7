/*
 * Assigns the API client to the fragment's apiClient field as a field-injection setter.
 */
package ui.webview;

import app.talnoro.api.TalnoroApiClient;

public final class FragmentBindingSetter {
    public static void injectApiClient(ComposeWebViewDialogFragment fragment, TalnoroApiClient binding) {
        fragment.apiClient = binding;
    }
}
