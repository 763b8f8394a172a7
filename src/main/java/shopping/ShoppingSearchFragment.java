/*
 * Product search screen. Submitting a non-blank query in the SearchView logs analytics and asks
 * ShoppingSearchPageViewModel to search. An observer on the view model's search results logs each
 * result and shows it by replacing the child content area with a ShoppingListFragment.
 * onViewCreated runs setupAnalyticsHelper before observeSearchResults because the submit handler
 * reads mGAHelper. ShoppingSearchLoggingInjector assigns loggingManager from outside, and closing
 * the SearchView presses back on the host activity.
 */
package shopping;

import app.analytics.AnalyticsManager;
import app.catalog.ProductPage;
import app.catalog.TagCollection;
import app.util.ActionHandler;
import app.util.AnalyticsTracker;
import app.util.ServiceFactory;
import app.viewmodel2.ShoppingSearchPageViewModel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsEvent;
import analytics.ScreenViewParams;

import com.pb.editorial.R;
import com.pb.editorial.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Triple;
import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shopping product search screen.
 */
public final class ShoppingSearchFragment extends HiltFragmentBaseC {
    /**
     * Set only when the Application implements ActionHandler; if it stays null, submitting a
     * non-blank query throws UninitializedPropertyAccessException.
     */
    private AnalyticsTracker mGAHelper;

    /**
     * Public so ShoppingSearchLoggingInjector can assign it; reads go through getLoggingManager.
     */
    public AnalyticsManager loggingManager;

    /**
     * Kotlin Lazy from createViewModelLazy; getViewModel resolves it on first use.
     */
    private final Lazy viewModel;

    public ShoppingSearchFragment() {
        // Supplies the app's view model factory for this fragment.
        final class DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            DefaultFactoryProvider() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                ServiceFactory.Factory companion = ServiceFactory.Factory;
                // requireContext throws IllegalStateException if the factory is requested while
                // the fragment is not attached.
                Context context = ShoppingSearchFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                return companion.createMicContainer(context, null, null);
            }
        }

        DefaultFactoryProvider factoryProducer = new DefaultFactoryProvider();
        FragmentProvider fragmentProducer = new FragmentProvider(this);
        // The fragment acts as its own view-model store owner: FragmentProvider returns this, and
        // ViewModelStoreOwnerProvider casts it. LazyThreadSafetyMode.NONE adds no locking, so this
        // lazy should be read from one thread only.
        Lazy ownerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProducer));
        // The store and the extras both read the same owner lazy; the null producer makes
        // CreationExtrasProvider use the owner's default extras.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ShoppingSearchPageViewModel.class),
                new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(null, ownerLazy), factoryProducer);

        // Created in the constructor because findCachedView reads it without a null check.
        viewCache = new LinkedHashMap<>();
    }

    private void setupAnalyticsHelper() {
        Activity mainActivity = getActivity();
        Application application =
            (mainActivity != null) ? mainActivity.getApplication() : null;
        if (application instanceof ActionHandler) {
            mGAHelper = ((ActionHandler) application).getState();
        }
    }

    private void setupSearchView() {
        int searchView = ViewIds.searchView;

        // Hides the search_mag_icon child; if the SearchView has no such child, nothing is hidden.
        ImageView searchIcon = ((SearchView) findCachedView(searchView)).findViewById(R.id.search_mag_icon);
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);
        }

        ((SearchView) findCachedView(searchView)).setIconified(false);

        ((SearchView) findCachedView(searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A null or whitespace-only query skips logging and searching, but focus is still
                // cleared and true is returned.
                boolean isNullOrEmpty = query == null || kotlin.text.StringsKt.isBlank(query);
                if (!isNullOrEmpty) {

                    AnalyticsManager manager = ShoppingSearchFragment.this.getLoggingManager();
                    Bundle bundle = new Bundle();
                    bundle.putString("selection", query.toString());
                    // The search_box event carries the raw query under "selection".
                    AnalyticsEvent tracker = new AnalyticsEvent("search_box", bundle);

                    manager.logEvent(tracker);

                    AnalyticsTracker tracker1 = mGAHelper;
                    // A missing tracker throws here, before the view model search starts.
                    if (tracker1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mGAHelper");
                        tracker1 = null;
                    }
                    tracker1.trackPageTitle(query);

                    ShoppingSearchPageViewModel tracker2 = ShoppingSearchFragment.this.getViewModel();
                    tracker2.startSearch(query);
                }

                ((SearchView) findCachedView(searchView)).clearFocus();
                // Returning true tells SearchView the submit was handled, so it does not run its
                // own default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling, so nothing
                // is searched while typing.
                return false;
            }
        });

        // The close listener calls onSearchClosed with this fragment.
        ShoppingSearchFragment fragment = this;
        ((SearchView) findCachedView(searchView)).setOnCloseListener(() -> onSearchClosed(fragment));
    }

    private void observeSearchResults() {
        setupSearchView();

        LiveData tracker = ShoppingSearchFragment.this.getViewModel().getSearchResults();

        // Logs the search and shows the results list.
        final class SearchResultHandler extends Lambda implements Function1 {
            SearchResultHandler() {
                super(1);
            }

            /**
             * Only the second and third parts of the Triple are read here; the whole Triple goes
             * to ShoppingListFragment. For example, a page whose getTotal() is 42 for the term
             * "shoes" logs number_of_results as "42".
             */
            public final void handleResult(Triple<TagCollection, ProductPage, String> result) {
                ProductPage page = result.getSecond();
                String searchTerm = result.getThird();

                AnalyticsManager tracker1 = ShoppingSearchFragment.this.getLoggingManager();
                Bundle bundle = new Bundle();
                bundle.putString("search_term", searchTerm);
                bundle.putString("number_of_results", String.valueOf(page.getTotal()));
                bundle.putString("method", "search box");
                AnalyticsEvent params = new AnalyticsEvent("search", bundle);
                tracker1.logEvent(params);

                // Flag 1 is FragmentManager's POP_BACK_STACK_INCLUSIVE; with a null name, every
                // child back-stack entry is popped before the new list is shown.
                ShoppingSearchFragment.this.getChildFragmentManager().popBackStack(null, 1);
                // The replacement is not added to the back stack, and commit() schedules it rather
                // than running it at once.
                ShoppingSearchFragment.this.getChildFragmentManager().beginTransaction().replace(R.id.content, ShoppingListFragment.Companion.createWithTag(result)).commit();
            }

            @Override
            public Object invoke(Object object) {
                // Unchecked cast: a LiveData value that is not a Triple throws ClassCastException.
                handleResult((Triple<TagCollection, ProductPage, String>) object);
                return Unit.INSTANCE;
            }
        }

        SearchResultHandler handler = new SearchResultHandler();
        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed.
        tracker.observe(getViewLifecycleOwner(), new ResultsObserver(handler));
    }

    @Override
    public void onResume() {
        super.onResume();

        ScreenViewParams tracker1 = new ScreenViewParams("search_products", "shopping", null, null);
        getLoggingManager().logEcommerceEvent(tracker1);
    }

    @Override
    public void onViewCreated(View view, Bundle b) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, b);
        // Order matters: mGAHelper must be set before the query listener can fire.
        setupAnalyticsHelper();
        observeSearchResults();
    }

    private ShoppingSearchPageViewModel getViewModel() {
        return (ShoppingSearchPageViewModel) viewModel.getValue();
    }

    /**
     * Presses back on the host activity if there is one, then returns true, which keeps SearchView
     * from clearing and collapsing itself.
     */
    private static boolean onSearchClosed(ShoppingSearchFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ComponentActivity activity =
            this$0.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return true;
    }

    @Override
    public android.view.View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(
            R.layout.fragment_shopping_search, container,
            false);
    }

    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    public Map<Integer, View> viewCache;

    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        // A cached view is returned directly. On a miss, the root from r0() is searched, and only
        // a non-null hit is cached. The method returns null when r0() returns null or the id is
        // not found.
        View view = map.get(id);
        if (view == null) {
            View view1 = r0();
            if (view1 != null) {
                view = view1.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Throws UninitializedPropertyAccessException while injection has not set loggingManager; the
     * trailing return null is never reached.
     */
    public final AnalyticsManager getLoggingManager() {
        AnalyticsManager analyticsManager = loggingManager;
        if (analyticsManager != null) {
            return analyticsManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loggingManager");
        return null;
    }
}
