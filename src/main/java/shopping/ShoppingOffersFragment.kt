/*
 * Shows a scrollable list of shopping offers whose data, titles and loading flags come from
 * ShoppingOffersViewModel LiveData. onCreateView inflates the layout, and onViewCreated wires the
 * views and observers; offers then flow from viewModel.offers into OffersAdapter, whose rows
 * report login, refresh, code-copy and link taps back to the fragment. A subscription to the
 * shared AppEvents save-result stream lives only between onStart and onStop and redraws the list.
 * Login results return through onActivityResult and trigger a cache clear plus bookmark and sync
 * events. setToolbarVisible only takes effect if called before the view is created, because
 * setupViews reads the flag once.
 */
package shopping

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsManager
import app.catalog.Offer
import app.catalog.SortOption
import app.util.AppEvents
import app.util.SaveProductUpdateResult
import app.util.ServiceFactory
import app.viewmodel2.ShoppingOffersViewModel
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import form.FormType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ui.adapter.OfferViewHolder

class ShoppingOffersFragment : HiltFragmentBaseB() {

    @Inject
    lateinit var viewModelFactory: AnalyticsManager
    private var alertDialog: AlertDialog? = null
    private var toolbarVisible: Boolean = true
    /**
     * Built lazily on first access through the ServiceFactory factory, so it must not be touched
     * before the fragment is attached, because requireContext would throw.
     */
    private val viewModel: ShoppingOffersViewModel by viewModels<ShoppingOffersViewModel> {
        ServiceFactory.createMicContainer(requireContext())
    }

    /**
     * Holds only the save-result subscription; clear() in onStop keeps the container reusable, so
     * onStart can add a fresh subscription each time.
     */
    private val disposables = CompositeDisposable()
    /**
     * Shared event hub: source of productSaveResult and target of the post-login bookmark and sync
     * events.
     */
    private val session = AppEvents.instance

    private fun observeBookmarkUpdates() {
        disposables.add(session.productSaveResult
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<SaveProductUpdateResult>() {
                // The result's content is ignored and every row is rebound. The subscription is
                // cleared in onStop, before the view is destroyed, so requireView has a view here.
                override fun onNext(updateResult: SaveProductUpdateResult) {
                    val offersList: RecyclerView =
                        requireView().findViewById(ResourceIds.offers_list)
                    offersList.adapter?.notifyDataSetChanged()
                }

                override fun onComplete() {
                }

                // After an error the observer is finished and no more redraws happen until the
                // next onStart subscribes again.
                override fun onError(e: Throwable) {
                    Log.e("BaseSupportFragment", "failed to process bookmarks update result", e)
                }

            })
        )
    }

    /**
     * Builds the sort dialog without showing it; the sort selector's click shows it. Until the
     * first categories emission the field is null and that click does nothing. The tapped index
     * goes to selectCategory as a position in this list, so tapping the third name sends 2.
     */
    private fun showOptions(list: List<SortOption>) {
        val builder = AlertDialog.Builder(context)
        val names = list.map { it.name }.toTypedArray()
        builder.setItems(
            names,
            DialogInterface.OnClickListener { dialog, which ->
                viewModel.selectCategory(which)
            })
        alertDialog = builder.create()
    }

    private fun setupViews() {
        val toolbar: Toolbar = requireView().findViewById(ResourceIds.toolbar)
        toolbar.visibility = if (toolbarVisible) View.VISIBLE else View.GONE
        // The divider always follows the toolbar's visibility.
        val driverView: View = requireView().findViewById<View>(ResourceIds.toolbar_divider)
        driverView.visibility =
            if (!toolbarVisible) View.GONE else View.VISIBLE

        var buttonBack: ImageView = requireView().findViewById(ResourceIds.back_button)
        buttonBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        var searchButton: ImageView = requireView().findViewById(ResourceIds.search_button)
        // Replaces whatever this fragment's container shows with the search screen and adds it to
        // the back stack, so back returns to this list.
        searchButton.setOnClickListener {
            val searchFragment = ShoppingSearchFragment()
            //Show search fragment
            parentFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right
                )
                .replace(this.id, searchFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Opens the cancelable sign-up form with a progress bar, under request code 8888, each time
     * selectedItem emits.
     */
    private fun launchSignUpForm(response: DataCollectionResponse) {
        val intent = Intent(getActivity(), FormActivity::class.java)
        intent.putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
        intent.putExtra("EXTRA_FORM_PROGRESS_BAR", true)
        intent.putExtra("EXTRA_FORM_CANCELABLE", true)
        startActivityForResult(intent, 8888)
    }

    /**
     * Runs on each view creation. Observers are tied to viewLifecycleOwner, so they are removed
     * with the view and attached again with the new one.
     */
    private fun observeViewModel() {
        setupViews()
        val swiper = requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh)
        swiper.setOnRefreshListener {
            viewModel.refresh()
        }

        // A new adapter per view; its offers list starts empty until viewModel.offers emits.
        val offersAdapter = OffersAdapter()

        val offersList: RecyclerView = requireView().findViewById(ResourceIds.offers_list)
        offersList.setHasFixedSize(true)
        offersList.layoutManager = LinearLayoutManager(offersList.context, RecyclerView.VERTICAL, false)
        offersList.adapter = offersAdapter

        val sortingOptions: TextView = requireView().findViewById(ResourceIds.sort_selector)
        sortingOptions.setOnClickListener { alertDialog?.show() }

        viewModel.selectedTitle.observe(viewLifecycleOwner) { it ->
            val title: TextView = requireView().findViewById(ResourceIds.sort_selector)
            // A null title clears the selector text rather than leaving the previous one.
            title.text = it ?: ""
        }

        viewModel.categories.observe(viewLifecycleOwner) { it ->
            showOptions(it)
        }

        viewModel.offers.observe(viewLifecycleOwner) { it ->
            offersAdapter.setOffers(it)
        }

        viewModel.selectedItem.observe(viewLifecycleOwner) { it ->
            launchSignUpForm(it)
        }

        // Shows the centre spinner only when nothing is being swiped: loading true with
        // isRefreshing true gives GONE, so a pull-to-refresh never shows two indicators.
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            val progressBar: ProgressBar = requireView().findViewById(ResourceIds.progress_bar)
            progressBar.visibility =
                if (loading && !requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh).isRefreshing)
                    View.VISIBLE
                else View.GONE
        }

        // Drives the swipe spinner and jumps back to the top of the list whenever a load starts.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh).isRefreshing = true
                requireView().findViewById<RecyclerView>(ResourceIds.offers_list).scrollToPosition(0)
            } else {
                requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh).isRefreshing = false
            }
        }
    }

    /**
     * Inner so row callbacks can reach the fragment's viewModel, activity and
     * startActivityForResult.
     */
    inner class OffersAdapter(private var offers: List<Offer> = listOf())
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private fun copyCode(context: Context, code: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the code as plain text labelled "Code" and confirms with a short toast.
            val clip: ClipData? = ClipData.newPlainText("Code", code)
            if (clip != null) {
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "Copied!", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * A null list is ignored and the current rows stay; any non-null list replaces them all.
         */
        fun setOffers(offers: List<Offer>?) {
            if (offers != null) {
                this.offers = offers
                notifyDataSetChanged()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only creates OfferViewHolder, so this cast holds for every row.
            val offerHolder = holder as OfferViewHolder
            // Checked in order: logged out opens login under code 256; logged in with
            // refreshRequired reloads; otherwise a non-empty code is copied. For example, logged
            // in, no refresh needed and code "" does nothing.
            offerHolder.bind(offers[position], fun(isLoggedIn: Boolean, refreshRequired: Boolean, code: String) {
                // Skips everything once the fragment is detached and has no context.
                val context = this@ShoppingOffersFragment.context ?: return
                if (!isLoggedIn) {
                    startActivityForResult(
                        Intent(activity, LoginActivity::class.java),
                        256
                    )
                    // Turns off the activity transition animation for the login screen.
                    activity?.overridePendingTransition(0, 0)
                } else if (refreshRequired) {
                    viewModel.refresh()
                } else if (isLoggedIn && code.isNotEmpty()) {
                    copyCode(context, code)
                }
            }, fun(link: String) {
                // Links containing "shop.example" in any case open the installed app's launcher
                // screen, and the link itself is not passed to it. If that app is missing, and for
                // every other link, the URL opens in a Custom Tab.
                if (link.contains("shop.example", ignoreCase = true)) {
                    val launchIntent: Intent? = activity?.packageManager?.getLaunchIntentForPackage("org.sample.shopapp")
                    if (launchIntent != null) {
                        startActivity(launchIntent)
                    } else {
                        val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                        var customTabsIntent: CustomTabsIntent? = builder.build()
                        customTabsIntent!!.launchUrl(offerHolder.itemView.context, Uri.parse(link))
                    }
                } else {
                    val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                    var customTabsIntent: CustomTabsIntent? = builder.build()
                    customTabsIntent!!.launchUrl(offerHolder.itemView.context, Uri.parse(link))
                }
            })
        }

        /**
         * One view type: each row inflates the offer cell without attaching it to the parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.cell_shopping_offers,
                    parent, false
                )
            return OfferViewHolder(view)
        }

        override fun getItemCount() = offers.size
    }

    /**
     * Only login results (256) are handled. A refresh needs result code 16, the authentication
     * extra present and true; for example, 16 with the extra false only falls through with no
     * change.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 256) {
            // The user may have just completed their login, so refresh if necessary.
            if (resultCode != 16) {
                Log.d("BaseSupportFragment", "LoginActivity finished without result code")
                return
            }

            if (data == null || !data.hasExtra("com.talnoro.android.authentication.result")) {
                Log.d("BaseSupportFragment", "LoginActivity finished without login result")
                return
            }

            if (data.getBooleanExtra("com.talnoro.android.authentication.result", false)) {
                // Drops cached offers so the next load reflects the signed-in user, then tells
                // other listeners that bookmarks changed and a sync is wanted.
                viewModel.clearCache()
                session.postBookmarkChanged(true)
                session.postSyncRequested(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Force the RecyclerView to redraw.
        val offersList: RecyclerView = requireView().findViewById(ResourceIds.offers_list)
        offersList.adapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()

        // Subscribes here and clears in onStop, so at most one save-result subscription is active
        // at a time.
        observeBookmarkUpdates()
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    fun setToolbarVisible(visible: Boolean) {
        // Only read by setupViews when the view is created, so a later call changes nothing until
        // the view is rebuilt.
        this.toolbarVisible = visible
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_shopping_offers,
            container,
            false
        )
    }
}
