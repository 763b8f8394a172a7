package home;

import api.ApiClient;
import app.home.HomeFragment;
import app.talnoro.api.TalnoroApiClient;

/**
 * Component contract that injects HomeFragment (its Hilt base casts the fragment component to
 * this type), and the member injector that puts the content client in place.
 */
public interface HomeFragmentInjector {
    void inject(HomeFragment homeFragment);

    /**
     * As the name says, this sets talnoroApiClient; the graph hands the content client as ApiClient.
     */
    static void injectTalnoroApiClient(HomeFragment homeFragment, ApiClient<?> apiClient) {
        homeFragment.talnoroApiClient = (TalnoroApiClient) apiClient;
    }
}
