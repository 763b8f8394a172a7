/*
 * Builds the MimeLix main screen as a ComposeView. Its content observes the view model's item
 * list, remembers a hidden modal sheet state and a composition coroutine scope, and passes them to
 * MembershipBottomSheet, which wraps the pager built by PagerContent. The view model is created
 * lazily, with this fragment as store owner and a factory from ServiceFactory. The three injected
 * fields must be set before composition or onResume, since their getters throw while null.
 * TabPagerAdapter turns each navigation entry into a child fragment.
 */
package com.pb.editorial.mimelix;

import analytics.ScreenViewParams;
import app.talnoro.api.TalnoroApiClient;
import bookmarks2.BookmarksFragment;
import app.config.Navigation;
import app.analytics.AnalyticsManager;
import app.membership2.MembershipPopupDialogKt;
import savedproducts.SavedProductsFragment;
import shopping.ShoppingOffersFragment;
import app.util.AppPreferences;
import app.util.ServiceFactory;
import mimelix.viewmodel.ItemListViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ModalBottomSheetValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

/**
 * Hosts the MimeLix tabs inside a ComposeView. A membership bottom sheet wraps a ViewPager whose
 * pages come from the view model's navigation list.
 */
public final class MimeLixMainFragment extends MimeLixBaseFragment {

    /**
     * Resolved on the first getViewModel() call through the lazy chain built in the constructor.
     */
    private final Lazy viewModelLazy;
    /**
     * Set by ViewPagerFactory when the pager view is created and read back through the access$
     * helpers.
     */
    private TabPagerAdapter viewPagerAdapter;
    /**
     * Insertion-ordered map that clearFindViewByIdCache empties.
     */
    public Map<Integer, View> viewsById;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        ComposeView view = new ComposeView(context);
        // Composable body taking the Composer and the changed-flags mask, installed below as the
        // ComposeView's content.
        final class ScreenContent extends Lambda implements Function2 {
            ScreenContent() {
                super(2);
            }

            public final void content(Composer composer, int i10) {
                // When the flags show no parameter change and the composer allows skipping, the
                // previous output is kept and nothing below runs.
                if ((i10 & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-433474790, i10, -1, "com.pb.editorial.mimelix.MimeLixMainFragment.onCreateView.<anonymous>.<anonymous> (MimeLixMainFragment.kt:65)");
                }
                // The observed state holds null until the LiveData emits; ViewPagerFactory later
                // asserts that it is not null.
                final State a10 = LiveDataAdapterKt.observeAsState(access$getViewModel(MimeLixMainFragment.this).getItems(), composer, 8);
                // The sheet starts hidden and its state is remembered across recompositions.
                final ModalBottomSheetState n10 = ModalBottomSheetKt.rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, null, null, false, composer, 6, 14);
                composer.startReplaceableGroup(-492369756);
                Object f10 = composer.rememberedValue();
                Composer.Companion companion = Composer.Companion;
                // Created only on the first composition; later passes reuse the remembered derived
                // state.
                if (f10 == companion.getEmpty()) {
                    // True while the sheet is shown but already on its way to being hidden
                    f10 = SnapshotStateKt.derivedStateOf(new BottomSheetHiddenCheck(n10));
                    composer.updateRememberedValue(f10);
                }
                composer.endReplaceableGroup();
                // Evaluated on each composition, so the screen view is logged on every
                // recomposition that runs while the sheet is heading to hidden.
                if ((Boolean) ((State) f10).getValue()) {
                    getLoggingManager().logEcommerceEvent(new ScreenViewParams("talnoro_circle", "talnoro_circle", null, null));
                }
                composer.startReplaceableGroup(773894976);
                composer.startReplaceableGroup(-492369756);
                Object f11 = composer.rememberedValue();
                // Created once and kept inside the canceller, which ties the scope to this
                // composition and cancels it when the composition is discarded.
                if (f11 == companion.getEmpty()) {
                    CoroutineScope g10 = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                    CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(g10);
                    composer.updateRememberedValue(canceller);
                    f11 = canceller;
                }
                composer.endReplaceableGroup();
                // This one scope drives the sheet and the pager, including the membership button's
                // open and close.
                final CoroutineScope a11 = ((CompositionScopedCoroutineScopeCanceller) f11).getCoroutineScope();
                composer.endReplaceableGroup();
                String membershipCardLink = getUserConfigHelper().getMembershipCardLink();
                // A missing link is passed to the sheet as an empty string rather than null.
                if (membershipCardLink == null) {
                    membershipCardLink = "";
                }
                // The pager is given as the sheet's content lambda, together with the observed
                // items, the scope and the sheet state.
                MembershipPopupDialogKt.MembershipBottomSheet(androidx.compose.foundation.layout.SizeKt.fillMaxSize(Modifier.Companion, 1.0f), membershipCardLink, getTalnoroApiClient(), n10, a11, (Function2) ComposableLambdaKt.composableLambda(composer, 1793356808, true, new PagerContent(MimeLixMainFragment.this, a10, a11, n10)), composer, ModalBottomSheetState.$stable << 9 | 0x38206, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object composer, Object i10) {
                content((Composer) composer, ((Number) i10).intValue());
                return Unit.INSTANCE;
            }
        }
        // Its key matches the traceEventStart key inside ScreenContent.
        view.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-433474790, true, new ScreenContent()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private final ItemListViewModel getViewModel() {
        // On first access the lazy takes the store from ViewModelStoreSupplier, the extras from
        // DefaultFactorySupplier and the factory from FactoryProducer, then caches the view model.
        return (ItemListViewModel) this.viewModelLazy.getValue();
    }

    private final void initViews() {
    }

    /**
     * Nothing here touches the context: all wiring is lazy. The view model must first be read
     * after attach, because FactoryProducer calls requireContext.
     */
    public MimeLixMainFragment() {
        this.viewsById = new LinkedHashMap<>();
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                // The factory is built from the current context and the fragment's arguments,
                // which may be null.
                ServiceFactory.Factory factory = ServiceFactory.Factory;
                Context context = MimeLixMainFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                return factory.createAnalyticsBridge(context, MimeLixMainFragment.this.getArguments());
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        FragmentSupplier fragmentSupplier = new FragmentSupplier(this);
        // Mode NONE does no locking; the lazy resolves to this fragment through FragmentSupplier.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerSupplier(fragmentSupplier));
        // The store and extras suppliers share one owner lazy, so both see the same owner; the
        // null extras producer sends DefaultFactorySupplier to the owner's defaults.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ItemListViewModel.class), new ViewModelStoreSupplier(ownerLazy), new DefaultFactorySupplier(null, ownerLazy), factoryProducer);
    }

    /**
     * Filled by FragmentFieldSetter; getUserConfigHelper throws while it is null.
     */
    public AppPreferences userConfigHelper;

    /**
     * Filled by FragmentFieldSetter. getTalnoroApiClient() throws while this is null.
     */
    public TalnoroApiClient talnoroApiClient;

    @Override
    public void onResume() {
        super.onResume();
        // The same screen view that the composition logs when the sheet heads to hidden.
        ScreenViewParams r4 = new ScreenViewParams("talnoro_circle", "talnoro_circle", null, null);
        AnalyticsManager analyticsManager = getLoggingManager();
        // On every resume this runs start, then the single event, then reset, in that order.
        analyticsManager.start();
        analyticsManager.logEcommerceEvent(r4);
        analyticsManager.reset();
    }

    /**
     * Filled by FragmentFieldSetter; getLoggingManager throws while it is null, both from onResume
     * and from the composition.
     */
    public AnalyticsManager loggingManager;

    /**
     * Static accessors let ViewPagerFactory read and write the private adapter field.
     */
    public static final TabPagerAdapter access$getViewPagerAdapter$p(MimeLixMainFragment mimeLixMainFragment) {
        return mimeLixMainFragment.viewPagerAdapter;
    }

    public static final void access$setViewPagerAdapter$p(MimeLixMainFragment mimeLixMainFragment, TabPagerAdapter tabPagerAdapter) {
        mimeLixMainFragment.viewPagerAdapter = tabPagerAdapter;
    }

    /**
     * Lets ScreenContent reach the private getViewModel.
     */
    public static final ItemListViewModel access$getViewModel(MimeLixMainFragment mimeLixMainFragment) {
        return mimeLixMainFragment.getViewModel();
    }

    public final AnalyticsManager getLoggingManager() {
        AnalyticsManager analyticsManager = this.loggingManager;
        if (analyticsManager != null) {
            return analyticsManager;
        }
        // The call throws, so the return below is never reached and callers only ever receive a
        // value that is not null.
        Intrinsics.throwUninitializedPropertyAccessException("loggingManager");
        return null;
    }

    public final TalnoroApiClient getTalnoroApiClient() {
        TalnoroApiClient talnoroApiClient = this.talnoroApiClient;
        if (talnoroApiClient != null) {
            return talnoroApiClient;
        }
        Intrinsics.throwUninitializedPropertyAccessException("talnoroApiClient");
        return null;
    }

    public final AppPreferences getUserConfigHelper() {
        AppPreferences appPreferences = this.userConfigHelper;
        if (appPreferences != null) {
            return appPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userConfigHelper");
        return null;
    }

    @Override
    public void clearFindViewByIdCache() {
        this.viewsById.clear();
    }

    public interface MimeLixMainNavigator {
    }

    /**
     * Inner class, so each adapter is bound to the MimeLixMainFragment that creates it.
     */
    final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        /**
         * Kept for the adapter's lifetime; getItem, getCount and getPageTitle all index into it,
         * so a position must be below its size.
         */
        private final List<Navigation> navigationList;

        public TabPagerAdapter(FragmentManager fragmentManager, List<Navigation> navigationList) {
            // 1 is FragmentPagerAdapter's behavior that moves only the current page to the resumed
            // state.
            super(fragmentManager, 1);
            this.navigationList = navigationList;
        }

        @Override
        public Fragment getItem(int position) {
            Navigation navigation = this.navigationList.get(position);
            // Any entry with child items counts as the home page.
            boolean isMimeLixHome = !navigation.getItems().isEmpty();
            boolean isSavedArticles = mm.n_2.w(navigation.getName(), "saved_articles", false, 2, null);
            boolean isSavedProducts = mm.n_2.w(navigation.getName(), "saved_products", false, 2, null);
            boolean isOffers = mm.n_2.w(navigation.getType(), "offers", false, 2, null);
            boolean isArticles = mm.n_2.w(navigation.getType(), "articles", false, 2, null);
            Fragment fragment;
            // Branches are tried in this order, so an entry with any items always opens
            // MimeLixHomeFragment whatever its name or type.
            if (isMimeLixHome) {
                // The callback carries this fragment and this adapter into the home page.
                fragment = MimeLixHomeFragment.Companion.newInstance(navigation, new NavigationCallback(MimeLixMainFragment.this, this));
            } else if (isOffers) {
                ShoppingOffersFragment offersFragment = new ShoppingOffersFragment();
                fragment = offersFragment;
                // The offers page is shown without its own toolbar.
                offersFragment.setToolbarVisible(false);
            } else if (isSavedArticles) {
                fragment = BookmarksFragment.Companion.newInstance(true);
            } else if (isSavedProducts) {
                fragment = SavedProductsFragment.Companion.newInstance(true);
            } else if (isArticles) {
                MimeLixArticlesFragment.Companion companion = MimeLixArticlesFragment.Companion;
                String link = navigation.getLink();
                // A null link is passed as an empty string.
                fragment = companion.newInstance(link == null ? "" : link, navigation.getName(), navigation.getDisplay());
            } else {
                // An entry that matches none of the flags gets a plain, empty Fragment.
                fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return this.navigationList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Navigation navigation = this.navigationList.get(position);
            // Tab titles come from each entry's display text.
            return navigation.getDisplay();
        }
    }
}
