/*
 * Shows the user's saved products in a grid driven by SavedProductsViewModel, with
 * swipe-to-refresh, bookmarking and vendor links opened in a custom tab. onCreateView inflates the
 * layout, and then onViewCreated reads the toolbar argument, wires the refresh listener and runs
 * initComponent, setupToolbar and setupContent. These setup steps look views up through
 * requireView, so they need the inflated view to exist. LiveData streams from the view model drive
 * the screen: errors open one shared dialog, loading flags switch the placeholder and progress
 * bar, paged data feeds the adapter, and an unauthorized flag logs the user out and offers login.
 */
package savedproducts

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsManager
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.ServiceFactory
import app.util.SocialTokenStorage
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import com.pb.editorial.login.LoginActivity
import shopping.ui.ShoppingListingAdapter
import app.util.OrientationKt
import androidx.appcompat.app.AppCompatActivity

class SavedProductsFragment : BaseFragment() {

	private var appComponent: AnalyticsTracker? = null
	lateinit var viewModelFactory: AnalyticsManager

	/**
	 * Created lazily on first access, using whatever createAuthStore returns for this context as
	 * its factory.
	 */
	private val viewModel by viewModels<SavedProductsViewModel>(
		factoryProducer = {
			ServiceFactory.createAuthStore(requireContext())
		}
	)

	/**
	 * Built once per view and then reused, so later errors re-show the first error's message.
	 */
	private var dialog: AlertDialog? = null
	private var hideToolbar = false

	/**
	 * appComponent is set only when the application implements ActionHandler; otherwise it stays
	 * null.
	 */
	private fun initComponent() { (activity?.application as? ActionHandler)?.let { appComponent = it.state } }

	private fun setupToolbar() {
		requireView().findViewById<TextView>(ResourceIds.toolbarTitle).setText(R.string.saved_products)
		requireView().findViewById<ImageView>(ResourceIds.toolbarBack).setOnClickListener { activity?.onBackPressed() }
	}

	private fun setupContent() {
		// The first callback does nothing. The second opens the vendor link in a custom tab, and
		// is skipped when the fragment is detached or the vendor or link is null. The third
		// forwards bookmark taps to the view model.
		val adapter = ShoppingListingAdapter(
			{ },
			{ vendorDetails ->
				context?.let { context ->
					CustomTabsIntent.Builder().build().let { intent ->
						vendorDetails.vendor?.vendorLink?.let { link -> intent.launchUrl(context, Uri.parse(link)) }
					}
				}
			},
			{
				viewModel.onBookmarkProduct(it)
			}, showHeader = true
		)

		requireView().findViewById<RecyclerView>(ResourceIds.savedProductsList).apply {
			setHasFixedSize(true)
			// Uses 4 columns on tablets and 2 otherwise. Header cells span every column and other
			// cells take one, so on a phone the header fills a row and products sit two per row.
			layoutManager = GridLayoutManager(context, if (OrientationKt.isTablet(requireActivity() as AppCompatActivity)) 4 else 2).apply {
				spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
					override fun getSpanSize(position: Int): Int {
						return when (adapter.getItemViewType(position)) {
							R.layout.cell_shopping_listing_header -> {
								if (OrientationKt.isTablet(requireActivity() as AppCompatActivity)) 4 else 2
							}

							else -> 1
						}
					}
				}
			}
			this.adapter = adapter
		}

		viewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
			// Only show first error
			if (dialog == null) {
				dialog = AlertDialog.Builder(context, R.style.ShoppingAlertDialogTheme)
					.setMessage(errorMessage)
					.setCancelable(false)
					.setPositiveButton(resources.getString(R.string.cancel)) { dialog, _ -> dialog?.dismiss() }
					.create()
			}
			// Show runs on every emission, so a dismissed dialog reappears for each later error.
			dialog?.show()
		}

		viewModel.loadingState3.observe(viewLifecycleOwner) { isVisible ->
			requireView().findViewById<RelativeLayout>(ResourceIds.placeholderLayout).visibility =
				if (isVisible) VISIBLE else GONE
		}

		// The progress bar is hidden while a swipe refresh spinner is showing, so loading=true
		// with refreshing=true gives GONE and only one indicator is visible.
		viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
			requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = if (isLoading &&
				!requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing
			) VISIBLE else GONE
		}

		viewModel.pagedList.observe(viewLifecycleOwner) {
			adapter.submitList(it)
		}

		viewModel.updatedItem.observe(viewLifecycleOwner) {
			// Null emissions are ignored.
			it?.let { vendorDetails -> adapter.notifyItemUpdated(vendorDetails) }
		}

		// On true, this requests a logout and clears the stored social tokens. It then shows an
		// indefinite snackbar whose Login action opens LoginActivity. Nothing happens while
		// detached.
		viewModel.unauthorizedState.observe(viewLifecycleOwner) {
			if (it) {
				AppEvents.getInstance().requestLogout()
				activity?.let { fragActivity ->
					SocialTokenStorage(fragActivity).clearAll()
					val errMsg = getString(R.string.login_expired)
					this.showErrorSnackbar(
						errMsg, getString(R.string.login), { view: View ->
							this@SavedProductsFragment.startLogin()
						}, BaseTransientBottomBar.LENGTH_INDEFINITE
					)
				}
			}
		}

		viewModel.refreshingState.observe(viewLifecycleOwner) {
			if (it) {
				requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = true
				// Scrolls to the top so the refreshed first items are in view.
				requireView().findViewById<RecyclerView>(ResourceIds.savedProductsList).scrollToPosition(0)
			} else {
				requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).isRefreshing = false
			}
		}
	}

	/**
	 * Opens LoginActivity with no transition animation; this does nothing when there is no
	 * activity.
	 */
	protected fun startLogin() {
		this.activity?.let { fragActivity ->
			startActivity(Intent(fragActivity, LoginActivity::class.java))
			fragActivity.overridePendingTransition(0, 0)
		}
	}

	/**
	 * Does nothing when the fragment has no view. The white action is added only when onRetry is
	 * non-null, and a null or empty actionText falls back to the Retry label.
	 */
	protected fun showErrorSnackbar(
		errorMessage: String,
		actionText: String?,
		onRetry: ((View) -> Unit)?,
		duration: Int
	) {
		this.view?.let {
			val snackbar = Snackbar.make(it, errorMessage, duration)
			onRetry?.let {
				snackbar.setActionTextColor(
					ResourcesCompat.getColor(
						resources,
						android.R.color.white,
						null
					)
				)
				if (TextUtils.isEmpty(actionText)) {
					snackbar.setAction(getString(R.string.retry), onRetry)
				} else {
					snackbar.setAction(actionText, onRetry)
				}
			}
			snackbar.show()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A missing argument counts as false, so the app bar stays visible.
		hideToolbar = arguments?.getBoolean(ARG_HIDE_TOOLBAR, false) == true
		if (hideToolbar) {
			view.findViewById<AppBarLayout>(ResourceIds.appBarLayout).visibility = GONE
		}

		view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout).setOnRefreshListener {
			viewModel.refresh()
		}

		initComponent()
		setupToolbar()
		setupContent()
	}

	override fun onDestroyView() {
		// Dismissing and clearing the dialog here keeps it from outliving the view, and lets the
		// next view build a new one.
		dialog?.dismiss()
		dialog = null
		super.onDestroyView()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.fragment_saved_products, container, false)
	}

	companion object {
		const val ARG_HIDE_TOOLBAR = "ARG_HIDE_TOOLBAR"

		/**
		 * isTabletLayout is stored as ARG_HIDE_TOOLBAR, so passing true hides the app bar.
		 */
		fun newInstance(isTabletLayout: Boolean): SavedProductsFragment {
			return SavedProductsFragment().apply {
				arguments = Bundle().apply {
					putBoolean(ARG_HIDE_TOOLBAR, isTabletLayout)
				}
			}
		}
	}
}
