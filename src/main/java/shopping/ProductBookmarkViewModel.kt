package shopping

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import feed.FeedType

/**
 * Saved-product state shared with a feed: the products saved so far and the last product whose
 * saved state changed.
 */
class ProductBookmarkViewModel : ViewModel() {
    val bookmarkedProducts = MutableLiveData<List<FeedType>>()
    val updatedProduct = MutableLiveData<FeedType?>()
}
