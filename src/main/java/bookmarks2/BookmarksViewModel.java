/*
 * Exposes a paged bookmarks list and its loading, refreshing and empty flags as LiveData for a UI
 * to observe. The first loadBookmarks builds a LiveData of PagedList from a data source factory
 * and feeds it into the bookmarks mediator. Later loads invalidate the current data source, so the
 * paging library creates a fresh one through the same factory and emits a new list. The boundary
 * callback clears the loading and refreshing flags and sets the empty flag once a load yields
 * nothing or a front item. Failed loads are reported through the shared AppEvents instance.
 */
package bookmarks2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.bookmarks.data.BookmarksDataSource;
import app.bookmarks.data.BookmarksRepository;
import app.util.AppEvents;
import app.util.BookmarkUpdateResult;
import app.viewmodel2.BaseViewModel;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import kotlin.Function;
import kotlin.Unit;

public final class BookmarksViewModel extends BaseViewModel {

    private final BookmarksRepository repository;
    private final AppEvents sessionHolder = AppEvents.Companion.getInstance();
    private final MutableLiveData<Boolean> refreshing2;
    private final MutableLiveData<Boolean> emptyState;
    private final MediatorLiveData<PagedList<TalnoroArticleResponse>> bookmarks;
    private PagedList.Config pagedListConfig;
    private LiveData<PagedList<TalnoroArticleResponse>> bookmarkPagedList;
    private PagedList.BoundaryCallback<TalnoroArticleResponse> boundaryCallback;

    public BookmarksViewModel(BookmarksRepository mRepository) {
        repository = mRepository;

        // Called by the paging library as a list loads. With zero items it marks the state empty;
        // when the first item arrives it marks it non-empty. Both cases end loading and
        // refreshing.
        boundaryCallback = new PagedList.BoundaryCallback<TalnoroArticleResponse>() {
            @Override
            public void onZeroItemsLoaded() {
                super.onZeroItemsLoaded();
                getEmptyState().setValue(true);
                getLoadingState().setValue(false);
                getRefreshing2().setValue(false);

            }

            @Override
            public void onItemAtFrontLoaded(TalnoroArticleResponse itemAtFront) {
                super.onItemAtFrontLoaded(itemAtFront);
                getEmptyState().setValue(false);
                getLoadingState().setValue(false);
                getRefreshing2().setValue(false);

            }
        };

        // Pages of nine items without placeholders, so the list holds only loaded entries.
        pagedListConfig =
                new PagedList.Config.Builder()
                        .setPageSize(9)
                        .setEnablePlaceholders(false)
                        .build();

        emptyState = new MutableLiveData<>();
        refreshing2 = new MutableLiveData<>();
        bookmarks = new MediatorLiveData<>();


    }

    /**
     * Raises the refreshing flag before reloading; the boundary callback lowers it again. LiveData
     * setValue must run on the main thread.
     */
    public void refresh2() {
        getRefreshing2().setValue(true);
        loadBookmarks();
    }

    public void loadBookmarks() {
        getLoadingState().setValue(true);
        // A non-null bookmarkPagedList means the list was already built. Invalidating its current
        // source triggers a reload instead of adding a second mediator source. If the list has no
        // value yet, nothing is invalidated.
        if (this.bookmarkPagedList != null) {
            PagedList<TalnoroArticleResponse> pagedList =
                    bookmarkPagedList.getValue();
            if (pagedList != null) {
                DataSource dataSource = pagedList.getDataSource();
                if (dataSource != null) {
                    dataSource.invalidate();
                }
            }
        } else {
            // This is the first time through so we need to build the paged list

            LivePagedListBuilder livePagedListBuilder = new LivePagedListBuilder<Integer, TalnoroArticleResponse>(new DataSource.Factory<Integer, TalnoroArticleResponse>() {
                @Override
                public DataSource create() {
                    return createSessionListener();
                }
            }, pagedListConfig);

            bookmarkPagedList = livePagedListBuilder.setBoundaryCallback(boundaryCallback).build();

            // Forwards each new PagedList, including those produced after an invalidation, to the
            // mediator the UI observes.
            bookmarks.addSource(bookmarkPagedList, new Observer<PagedList<TalnoroArticleResponse>>() {
                @Override
                public void onChanged(PagedList<TalnoroArticleResponse> pagedList) {
                    getBookmarks().setValue(pagedList);
                }
            });

        }

    }

    /**
     * @return the dataSource needed for pagedList, its listener posts a failed bookmark result when loading fails
     */

    private BookmarksDataSource createSessionListener() {
        // Only failures are reported, as a result with both flags false and an empty string; the
        // purge flag is ignored. Unit.INSTANCE is returned because the listener is a Kotlin
        // function type.
        return repository.createBookmarksDataSource((success, purgeExistingItems) -> {
            if (!success) {
                sessionHolder.postBookmarkResult(new BookmarkUpdateResult(false, false, ""));
            }
            return Unit.INSTANCE;
        });
    }

    public MediatorLiveData<PagedList<TalnoroArticleResponse>> getBookmarks() {
        return bookmarks;
    }

    public MutableLiveData<Boolean> getRefreshing2() {
        return refreshing2;
    }

    public MutableLiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    /**
     * Reloads like loadBookmarks, without raising the refreshing flag.
     */
    public void retry() {
        loadBookmarks();
    }

    /**
     * Wraps a Kotlin one-argument function as a LiveData Observer. Equality and hash code come
     * from the wrapped function, so two wrappers around the same function compare equal.
     */
    final static class FunctionObserver implements Observer, FunctionAdapter {
        private final Function1 function;

        FunctionObserver(Function1 function) {
            super();
            this.function = function;
        }

        public final Function getFunctionDelegate() {
            return function;
        }

        public final void onChanged(Object p0) {
            function.invoke(p0);
        }

        public final boolean equals(Object other) {
            if (other instanceof Observer && other instanceof FunctionAdapter) {
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
            }

            return false;
        }

        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }
    }
}
