/*
 * Hosts a tabbed pager of shopping-list pages driven by a view model. The factory methods store a
 * ShoppingListContainerContent in the arguments, and the view model is built lazily from that
 * content, so the content must be set before the view model is first read. Once the view exists,
 * each emission of the view model's items rebuilds the pager adapter and links the tab layout to
 * the pager. Each page fragment gets a PageSelector through which it can re-attach the adapter and
 * jump to a page.
 */
package shopping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter as o0_2
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.catalog.ProductPage
import app.catalog.TagCollection
import app.catalog.TagContent
import com.google.android.material.tabs.TabLayout
import com.pb.editorial.ColoredCategoryFragment
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import search.ShoppingListContainerContent
import app.util.ServiceFactory
import app.viewmodel3.BaseListViewModel

class ShoppingListFragment: ColoredCategoryFragment() {

    /**
     * Assigned only when items emits, so calling resetPagerAdapter before that throws once a pager
     * is present.
     */
    private lateinit var viewPagerAdapter: TabPagerAdapter

    /** Kept in the arguments, so a fragment that the system recreates still has it. */
    private val mShoppingListContainerContent: ShoppingListContainerContent
        get() = requireArguments().getSerializable(CONTENT_KEY) as ShoppingListContainerContent

    /**
     * The local named adapter holds the ViewPager itself, so nothing happens without a view or
     * pager; clearing and re-setting the adapter makes the pager rebuild its pages.
     */
    fun resetPagerAdapter() {
        val adapter = view?.findViewById<ViewPager>(ResourceIds.viewPager)?.apply {
            this.adapter = null
        }
        adapter?.let {
            (view?.findViewById<ViewPager>(ResourceIds.viewPager))?.adapter = viewPagerAdapter
        }
    }

    companion object {
        private const val CONTENT_KEY = "ShoppingListFragment.CONTENT"

        /**
         * The pair becomes tag and product, with no search keyword.
         */
        fun create(content: Pair<TagCollection, ProductPage>) = ShoppingListFragment().apply {
            setShoppingListContent(
                content = ShoppingListContainerContent(tag = content.first, product = content.second)
            )
        }

        /**
         * The triple's third value becomes the search keyword.
         */
        fun createWithTag(content: Triple<TagCollection, ProductPage, String>) = ShoppingListFragment().apply {
            setShoppingListContent(
                content = ShoppingListContainerContent(
                    searchKeyword = content.third,
                    tag = content.first,
                    product = content.second
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTabs()
    }

    private fun observeTabs() {
        // Bound to viewLifecycleOwner, so updates stop with the view; each emission replaces the
        // adapter with one built from the new tag list.
        viewModel.items.observe(viewLifecycleOwner) { content ->
            activity?.let {
                // The child fragment manager makes the page fragments children of this fragment.
                val supportFragmentManager = childFragmentManager
                viewPagerAdapter = TabPagerAdapter(supportFragmentManager, content)
                (view?.findViewById<ViewPager>(ResourceIds.viewPager))?.adapter = viewPagerAdapter
                (view?.findViewById<TabLayout>(ResourceIds.tabLayout))!!.setupWithViewPager(view?.findViewById(
                    ResourceIds.viewPager
                ))
            }
        }
    }

    private inner class TabPagerAdapter(
        fragmentManager: FragmentManager,
        private val tags: List<TagContent>
    ) : o0_2(fragmentManager, 1) { // 1: only the current page's fragment is resumed
        override fun getCount() = tags.size

        override fun getPageTitle(position: Int) = tags[position].title

        /**
         * The PageSelector captures this position, so getPosition reports the page it was built
         * for, while selectPage can move the pager to any page.
         */
        override fun getItem(position: Int): Fragment {
            return ShoppingListFragment2.newInstance(
                shoppingListContent = viewModel.createItem(position),
                containerViewPagerController = object : PageSelector {
                    override fun getPosition() = position

                    // Rebuilds the pages, then moves the pager back to this page.
                    override fun refresh() {
                        resetPagerAdapter()
                        selectPage(position)
                    }

                    override fun selectPage(position: Int) {
                        view?.findViewById<ViewPager>(ResourceIds.viewPager)?.currentItem = position
                    }
                }
            )
        }
    }

    interface PageSelector {
        fun getPosition(): Int
        fun refresh()
        fun selectPage(position: Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_shopping_list_container, container, false)

    /**
     * Replaces any existing arguments, so it must run before the view model is first accessed.
     */
    fun setShoppingListContent(content: ShoppingListContainerContent) {
        arguments = Bundle().apply { putSerializable(CONTENT_KEY, content) }
    }

    /**
     * The factory runs on first access and reads the content from the arguments; requireArguments
     * throws if none were set.
     */
    private val viewModel: BaseListViewModel by viewModels {
        ServiceFactory.createMicContainer(requireContext(), containerContent = mShoppingListContainerContent)
    }
}
