package app.settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.function.Consumer;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import settings.SettingsFragmentInjector;

/** A Hilt-style host for the More menu test: its component hands the fragment to {@link #injector}. */
public class MoreMenuHostActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    static Consumer<MoreMenuFragment> injector = fragment -> { };
    private final Graph graph = new Graph();

    @Override
    public Object generatedComponent() {
        return graph;
    }

    static final class Graph implements FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder,
            FragmentComponent, GeneratedComponent, SettingsFragmentInjector {
        @Override public FragmentComponentBuilder fragmentComponentBuilder() { return this; }
        @Override public FragmentComponentBuilder fragment(Fragment fragment) { return this; }
        @Override public Graph build() { return this; }

        @Override
        public void inject(MoreMenuFragment fragment) {
            injector.accept(fragment);
        }
    }
}
