/*
 * Injects a ComposeWebViewDialogFragment; BaseHiltFragment gets it by casting its component.
 */
package ui.webview;

// Injection method
public interface FragmentInjector {
    void inject(ComposeWebViewDialogFragment fragment);
}
