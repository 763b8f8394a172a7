/*
 * Stands in as the generated component manager that a Hilt fragment looks up from its host
 * activity. generatedComponent returns one Graph, which serves at once as the builder entry point,
 * the builder and the fragment component. Every builder step therefore ends at the same object,
 * whose inject method gives the fragment this activity's client.
 */
package ui.webview;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.talnoro.api.TalnoroApiClient;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/** A Hilt-style host for the dialog fragment test: its component injects one api client. */
public class DialogHostActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    final TalnoroApiClient apiClient = new TalnoroApiClient();
    private final Graph graph = new Graph();

    @Override
    public Object generatedComponent() {
        return graph;
    }

    /**
     * Each builder step returns this, so any fragment that builds a component here gets the same
     * Graph and the same apiClient instance.
     */
    final class Graph implements FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder,
            FragmentComponent, GeneratedComponent, FragmentInjector {
        @Override public FragmentComponentBuilder fragmentComponentBuilder() { return this; }
        @Override public FragmentComponentBuilder fragment(Fragment fragment) { return this; }
        @Override public Graph build() { return this; }

        @Override
        public void inject(ComposeWebViewDialogFragment fragment) {
            FragmentBindingSetter.injectApiClient(fragment, apiClient);
        }
    }
}
