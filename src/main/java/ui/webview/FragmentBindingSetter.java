package ui.webview;

import api.ApiClient;

public final class FragmentBindingSetter {
    public static void setBinding(ComposeWebViewDialogFragment fragment, ApiClient binding) {
        // Writes the field directly and overwrites any earlier value.
        fragment.apiClient = binding;
    }
}
