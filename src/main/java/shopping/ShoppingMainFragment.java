/*
 * Builds the shopping home screen: a collapsing header with a banner, a currency picker and a
 * search icon, two horizontal lists and a child content area. In o1, setupObservers binds click
 * handlers and adapters, then observes several view-model streams against the view lifecycle, and
 * each emission updates one part of the screen. The view model is created lazily on the first
 * getViewModel() call, using the store, extras and factory producers built in the constructor.
 * Views are looked up through findViewCached, which keeps each found view in viewCache. Navigation
 * replaces this fragment's container in the parent fragment manager and keeps this screen on the
 * back stack.
 */
package shopping;

import app.util.AnalyticsTracker;
import app.util.ActionHandler;
import app.util.AppPreferences;
import app.util.ServiceFactory;

import app.analytics.AnalyticsManager;
import analytics.ScreenViewParams;

import app.catalog.Accessory;
import app.catalog.Banner;
import app.catalog.CardItem;
import app.catalog.Offer;
import app.catalog.ProductPage;
import app.catalog.TagCollection;

import app.viewmodel2.ShoppingMainPageViewModel;

import shopping.ui.HomeFeatureAdapter;
import shopping.ui.HomeOffersAdapter;

import com.pb.editorial.R;
import com.pb.editorial.ResourceIds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import dm.a_2;
import dm.l_2;

import em.t_2;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShoppingMainFragment extends HiltFragmentBase {
    /**
     * Null until the section titles stream first emits; after that, setupCurrencyDialog replaces
     * it with a new sheet on each emission.
     */
    private SelectionBottomSheet mCurrencyDialog;
    /**
     * Created in setupCurrencyDialog; read to show the stored shopping currency and written when
     * the user picks a new one.
     */
    private AppPreferences mUserConfigHelper;

    /**
     * Last banner image URL, kept so that onResume can reload the image that onPause clears.
     */
    private String mBannerUrl;
    /**
     * Built once by the error observer and reused for later messages; dismissed and set back to
     * null in onDestroyView.
     */
    private AlertDialog mDialog;
    /**
     * Set by the paging observer; refreshContent resets its pager after a currency change.
     */
    private ShoppingListFragment mContentFragment;
    /**
     * Set only when the application implements ActionHandler; used to track product clicks.
     */
    private AnalyticsTracker mGAHelper;
    /**
     * Public so that LoggingManagerInjector can assign it; read through getLoggingManager.
     */
    public AnalyticsManager loggingManager;

    /**
     * Holds the ShoppingMainPageViewModel; nothing is created until getViewModel first reads the
     * value.
     */
    private final Lazy viewModel$delegate;

    public ShoppingMainFragment() {
        super();
        // Supplies the view-model factory. It calls requireContext, which throws when the fragment
        // has no context, so the view model must not be read before the fragment is attached.
        final class ViewModelFactoryProducer extends t_2<ViewModelProvider.Factory> implements a_2<ViewModelProvider.Factory> {
            ViewModelFactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory w() {
                Context context = ShoppingMainFragment.this.requireContext();
                return ServiceFactory.Factory.createMicContainer(context, null, null);
            }
        }
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The owner lookup is deferred and computed at most once. NONE mode skips locking, so this
        // lazy must only be read from one thread.
        Lazy ownerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        // The store provider and the extras provider share ownerLazy, so both resolve against the
        // same owner.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ShoppingMainPageViewModel.class),
                new ViewModelStoreProvider(ownerLazy),
                new CreationExtrasProvider(null, ownerLazy),
                factoryProducer
        );
    }

    /**
     * Inflates the screen layout with attachToRoot false: the container supplies only the layout
     * params, and the caller adds the view.
     */
    @Override
    public View T0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopping_main, container, false);
    }

    /**
     * Does nothing until section titles have arrived and created the sheet; the sheet is shown
     * with an empty tag.
     */
    private void showCurrencyDialog() {
        if (mCurrencyDialog != null) {
            mCurrencyDialog.show(getParentFragmentManager(), "");
        }
    }

    /**
     * Replaces the container that holds this fragment (getId()) with the search screen. The
     * back-stack entry lets back restore this screen, and the second pair of animations plays on
     * that pop.
     */
    private void openSecondaryScreen() {
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .replace(getId(), new ShoppingSearchFragment())
                .addToBackStack(null)
                .commit();
    }

    private void openOffersScreen() {
        // Logs the offers_list screen view first, then swaps in the offers screen with the same
        // animations and back-stack entry as search.
        getLoggingManager().logEcommerceEvent(new ScreenViewParams("offers_list", "shopping", null, null));
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .replace(getId(), new ShoppingOffersFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onPause() {
        // Drops the banner drawable while paused; onResume reloads it from mBannerUrl.
        super.onPause();
        ((ImageView) findViewCached(ResourceIds.iv_shopping_banner)).setImageDrawable(null);
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog together with the view. Setting the field to null makes the error
        // observer build a fresh dialog for the next view.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null until a banner has been observed; in that case the banner view is left empty.
        if (mBannerUrl != null) {
            com.bumptech.glide.RequestManager glideRequest = com.bumptech.glide.Glide.with(requireContext());
            glideRequest.load(mBannerUrl).into((ImageView) findViewCached(ResourceIds.iv_shopping_banner));
        }

        // Logs a shopping screen view on every resume, not only the first.
        getLoggingManager().logEcommerceEvent(new ScreenViewParams("shopping", "shopping", null, null));
    }

    @Override
    public void o1(View view, Bundle savedInstanceState) {
        super.o1(view, savedInstanceState);

        // Sets the analytics helper before setupObservers so that product clicks can use it.
        initGaHelper();
        setupObservers();
    }

    /**
     * Builds a single-select sheet config. An item is selected when it equals the stored currency:
     * currencies [USD, EUR] with EUR stored give USD unselected and EUR selected. areEqual treats
     * two nulls as equal and treats null against a value as unequal.
     */
    private SelectionBottomSheet.SelectionConfig buildCurrencyDialog(List<String> currencies) {
        String title = g0().getString(R.string.currency_dialog_title);
        String remark = g0().getString(R.string.currency_dialog_remark);
        List<SelectionBottomSheet.Item> currencySet = new ArrayList<SelectionBottomSheet.Item>();
        for (String currency : currencies) {
            boolean selected = kotlin.jvm.internal.Intrinsics.areEqual(mUserConfigHelper.getShoppingCurrency(), currency);
            currencySet.add(new SelectionBottomSheet.Item(currency, selected, ""));
        }
        SelectionBottomSheet.SelectionConfig config = new SelectionBottomSheet.SingleSelectConfig(
                new SelectionBottomSheet.SingleSelectItemCallback() {
                    @Override
                    public void onItemChecked(String displayName, String value) {
                        // Stores displayName, not value, as the currency, then updates the label,
                        // closes the sheet and rebinds the content. mCurrencyDialog is assigned in
                        // setupCurrencyDialog before any item can be checked.
                        mUserConfigHelper.setShoppingCurrency(displayName);
                        ((TextView) findViewCached(ResourceIds.tv_currency)).setText(displayName);
                        mCurrencyDialog.dismiss();
                        refreshContent();
                    }
                }
        );
        config.setTitle(title);
        config.setRemark(remark);
        config.setItems(currencySet);

        return config;
    }

    private void setupCurrencyDialog(List<String> currencies) {
        // The preferences are recreated on each section-titles emission whenever a context is
        // available.
        Context context = I();
        if (context != null) {
            mUserConfigHelper = new AppPreferences(context);
        }
        ((TextView) findViewCached(ResourceIds.tv_currency)).setText(mUserConfigHelper.getShoppingCurrency());

        // Builds a fresh sheet from the current list, replacing any earlier one.
        mCurrencyDialog = SelectionBottomSheet.Companion.newInstance(buildCurrencyDialog(currencies));
    }

    private void initGaHelper() {
        Activity activity = getActivity();

        Application application = activity != null ? activity.getApplication() : null;

        // A null activity gives a null application, which fails instanceof, so mGAHelper keeps its
        // previous value.
        if (application instanceof ActionHandler) {
            mGAHelper = ((ActionHandler) application).getState();
        }
    }

    private void refreshContent() {
        // Rebinds every row of the feature list after the currency change; this is skipped when no
        // adapter is set yet.
        RecyclerView.Adapter adapter = ((RecyclerView) findViewCached(ResourceIds.rv_offers_content)).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Null until the paging stream has emitted.
        if (mContentFragment != null) {
            mContentFragment.resetPagerAdapter();
        }
    }

    private void setupObservers() {
        // Header listeners are bound first, before any data arrives.
        bindClickListeners();

        // On a product tap, tracks the view with the first accessory name (or an empty string),
        // the product name and the USD price value. When the price or its USD part is null, the
        // price becomes 0, sent as "0". It then opens the vendor link in a Custom Tab if one is
        // present. Nothing happens when I() yields no context.
        l_2<CardItem, Unit> onProductClick = new l_2<CardItem, Unit>() {
            @Override
            public Unit invoke(CardItem item) {
                Context context = I();
                if (context != null) {
                    List<Accessory> accessories = item.getDetails().getAccessories();
                    Accessory firstAccessory = accessories != null && !accessories.isEmpty() ? accessories.get(0) : null;
                    String accessoryName = firstAccessory != null ? firstAccessory.getName() : null;
                    mGAHelper.trackProductView(String.valueOf(item.getId()),
                            accessoryName != null ? accessoryName : "",
                            item.getName(),
                            String.valueOf(item.getPrice() != null && item.getPrice().getUsd() != null ? item.getPrice().getUsd().getValue() : 0));
                    String vendorLink = item.getVendor() != null ? item.getVendor().getVendorLink() : null;
                    if (vendorLink != null) {
                        androidx.browser.customtabs.CustomTabsIntent customTabsIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();
                        customTabsIntent.launchUrl(context, Uri.parse(vendorLink));
                    }
                }
                return Unit.INSTANCE;
            }
        };

        // Both adapters start empty and are attached before the observers run, so each emission
        // only needs to update data. The feature adapter goes on rv_offers_content, and the offers
        // adapter goes on rv_offers.
        final HomeFeatureAdapter adapter = new HomeFeatureAdapter(kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), onProductClick);
        final HomeOffersAdapter adapterOffers = new HomeOffersAdapter(kotlin.collections.CollectionsKt.emptyList(), new a_2<Unit>() {
            @Override
            public Unit w() {
                openOffersScreen();

                return Unit.INSTANCE;
            }
        });

        ((RecyclerView) findViewCached(ResourceIds.rv_offers_content)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(ResourceIds.rv_offers_content)).setLayoutManager(new LinearLayoutManager(((RecyclerView) findViewCached(ResourceIds.rv_offers_content)).getContext(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) findViewCached(ResourceIds.rv_offers_content)).setAdapter(adapter);

        ((RecyclerView) findViewCached(ResourceIds.rv_offers)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(ResourceIds.rv_offers)).setLayoutManager(new LinearLayoutManager(((RecyclerView) findViewCached(ResourceIds.rv_offers)).getContext(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) findViewCached(ResourceIds.rv_offers)).setAdapter(adapterOffers);

        // Each observer is tied to the view lifecycle, so updates stop when the view is destroyed
        // and resume for the next view. A loading value of true shows the progress bar; false
        // hides it with GONE.
        getViewModel().getLoadingState().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(new l_2<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isLoading) {
                        ((ProgressBar) findViewCached(ResourceIds.pb_loading)).setVisibility(isLoading ? View.VISIBLE : View.GONE);
                        return Unit.INSTANCE;
                    }
                })
        );

        getViewModel().getErrorMessage().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(new l_2<String, Unit>() {
                    @Override
                    public Unit invoke(String errorMessage) {
                        // The dialog is built once with a context from I(); later errors reuse it
                        // and only swap the message. Back presses and outside taps cannot cancel
                        // it; its single button just dismisses it.
                        if (mDialog == null) {
                            mDialog = new AlertDialog.Builder(ShoppingMainFragment.this.I(), R.style.ShoppingAlertDialogTheme).setMessage(errorMessage).setCancelable(false).setPositiveButton(g0().getString(R.string.cancel), (DialogInterface dialogInterface, int which) -> {
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                            }).create();
                        }
                        mDialog.setMessage(errorMessage);
                        mDialog.show();
                        return Unit.INSTANCE;
                    }
                })
        );

        // Each list of strings is treated as the currency choices and rebuilds the picker sheet.
        getViewModel().getSectionTitles().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(new l_2<List<String>, Unit>() {
                    @Override
                    public Unit invoke(List<String> currencies) {
                        setupCurrencyDialog(currencies);

                        return Unit.INSTANCE;
                    }
                })
        );

        getViewModel().getBanners().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(new l_2<Banner, Unit>() {
                    @Override
                    public Unit invoke(Banner bannerModel) {
                        Context context = ShoppingMainFragment.this.I();
                        if (context != null) {
                            // The URL is saved before loading so the image can be restored after a
                            // pause; with no context, neither step happens.
                            mBannerUrl = bannerModel.getImageUrl();
                            com.bumptech.glide.Glide.with(context)
                                    .load(bannerModel.getImageUrl())
                                    .into((ImageView) findViewCached(ResourceIds.iv_shopping_banner));
                        }
                        return Unit.INSTANCE;
                    }
                })
        );

        // OffersUpdateObserver splits each pair into items and images for the feature adapter.
        getViewModel().getSectionPairs().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(new OffersUpdateObserver(adapter))
        );

        // An empty list hides the offers section and leaves the adapter with its previous items. A
        // non-empty list updates the items and binds View all to the offers screen again,
        // replacing the earlier listener.
        getViewModel().getOffers().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(new l_2<List<Offer>, Unit>() {
                    @Override
                    public Unit invoke(List<Offer> offers) {
                        ((LinearLayout) findViewCached(ResourceIds.ll_offers_container)).setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);

                        if (!offers.isEmpty()) {
                            adapterOffers.updateItems(offers);
                            ((TextView) findViewCached(ResourceIds.tv_view_all)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openOffersScreen();
                                }
                            });
                        }
                        return Unit.INSTANCE;
                    }
                })
        );

        // Each emission builds a new list fragment from the pair and keeps it for refreshContent.
        getViewModel().getPaging().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(new l_2<Pair<TagCollection, ProductPage>, Unit>() {
                    @Override
                    public Unit invoke(Pair<TagCollection, ProductPage> pair) {
                        mContentFragment = ShoppingListFragment.Companion.create(pair);

                        // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name, it pops every
                        // child back-stack entry. The new content then replaces R.id.content
                        // without being added to the back stack.
                        getChildFragmentManager().popBackStack(null, 1);
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.content, mContentFragment)
                                .commit();

                        return Unit.INSTANCE;
                    }
                })
        );
    }

    private void bindClickListeners() {
        ((AppBarLayout) findViewCached(ResourceIds.ab_layout)).addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            // Colours follow how far the header has collapsed: the offset is 0 when the header is
            // fully expanded and becomes negative as it collapses. With a height of 600 and a
            // minimum height of 150, the threshold is 300. An offset of -350 gives 250 < 300, so
            // the title, currency and search icon turn black. An offset of -200 gives 400, so the
            // title goes transparent and the currency and search icon turn white.
            if (offset + ((CollapsingToolbarLayout) findViewCached(ResourceIds.collapsing_toolbar)).getHeight() < 2 * androidx.core.view.ViewCompat.getMinimumHeight((CollapsingToolbarLayout) findViewCached(ResourceIds.collapsing_toolbar))) {
                ((TextView) findViewCached(ResourceIds.tv_title)).setTextColor(androidx.core.content.res.ResourcesCompat.getColor(g0(), R.color.black, null));
                ((TextView) findViewCached(ResourceIds.tv_currency)).setTextColor(androidx.core.content.res.ResourcesCompat.getColor(g0(), R.color.black, null));
                ((ImageView) findViewCached(ResourceIds.iv_search)).setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(g0(), R.color.black, null), PorterDuff.Mode.SRC_IN);
            } else {
                ((TextView) findViewCached(ResourceIds.tv_title)).setTextColor(androidx.core.content.res.ResourcesCompat.getColor(g0(), android.R.color.transparent, null));
                ((TextView) findViewCached(ResourceIds.tv_currency)).setTextColor(androidx.core.content.res.ResourcesCompat.getColor(g0(), R.color.white, null));
                ((ImageView) findViewCached(ResourceIds.iv_search)).setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(g0(), R.color.white, null), PorterDuff.Mode.SRC_IN);
            }
        });

        ((TextView) findViewCached(ResourceIds.tv_currency)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCurrencyDialog();
            }
        });

        ((ImageView) findViewCached(ResourceIds.iv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSecondaryScreen();
            }
        });
    }

    /**
     * The first call creates or fetches the view model through the lazy built in the constructor.
     */
    private ShoppingMainPageViewModel getViewModel() {
        return (ShoppingMainPageViewModel) viewModel$delegate.getValue();
    }

    /**
     * Checks viewCache first; on a miss, it searches the view returned by r0() and caches only
     * non-null results, so ids that are not found are searched again on every call. Returns null
     * when r0() is null.
     */
    public View findViewCached(int tarjetId) {
        View view = (View) this.viewCache.get(Integer.valueOf(tarjetId));
        if (view == null) {
            View currentView = r0();
            if (currentView != null) {
                view = currentView.findViewById(tarjetId);
                if (view != null) {
                    viewCache.put(Integer.valueOf(tarjetId), view);
                }
            } else {
                return null;
            }
        }
        return view;
    }

    /**
     * If loggingManager was never assigned, control passes to Intrinsics.throwUninitializedPropertyAccessException, and null is returned if that
     * call returns.
     */
    public AnalyticsManager getLoggingManager() {
        AnalyticsManager manager = this.loggingManager;
        if (manager != null) {
            return manager;
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loggingManager");
            return null;
        }
    }

    /**
     * Empties the cache so that later lookups search the current view instead of returning views
     * found in an earlier one.
     */
    @Override
    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    /**
     * Maps each view id to its found view; filled by findViewCached.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
