/*
 * Shows one page of a shopping product grid whose data comes from ShoppingListViewModel, built
 * from the ShoppingListContent stored in the fragment arguments. newInstance stores the content
 * and the page selector of the containing pager. onViewCreated sets up the tracker, the
 * RecyclerView and the LiveData observers, which drive the adapter, the error dialog, the empty
 * and progress views, the sort header and dialog, and login and sign-up flows. Bookmark save
 * results are subscribed in onStart and cleared in onStop, and each one asks the pager to refresh.
 * A login started here returns through onActivityResult, which invalidates the view model and
 * requests a sync.
 */
package shopping

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.SortOption
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppEvents
import app.util.AppState
import app.util.SaveProductUpdateResult
import app.util.ServiceFactory
import app.util.SocialTokenStorage
import app.viewmodel2.ShoppingListViewModel
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.google.android.material.snackbar.Snackbar
import com.pb.editorial.ColoredCategoryFragment
import com.pb.editorial.R
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver as c_2
import io.reactivex.schedulers.Schedulers
import form.FormType
import search.ShoppingListContent
import shopping.ui.ShoppingListingAdapter
import shopping.ShoppingListFragment as ShoppingContainerFragment
import app.util.OrientationKt
import androidx.appcompat.app.AppCompatActivity

/**
 * The page selector is not kept in the arguments, so an instance the system recreates needs
 * setContainerViewPagerController called again before any observer or bookmark update uses it.
 */
class ShoppingListFragment2 : ColoredCategoryFragment() {
    /** Kept in the arguments, so a fragment that the system recreates still has it. */
    private val content: ShoppingListContent?
        get() = arguments?.getSerializable(CONTENT_KEY) as ShoppingListContent?
    private lateinit var gaHelper: AnalyticsTracker
    /**
     * Assigned only when sortingOptions emits; the sort header's click handler reads it, so
     * options must arrive before the header is tapped.
     */
    private lateinit var sortDialog: SelectionBottomSheet
    /**
     * The single error dialog, reused for each message and dropped in onDestroyView so the next
     * view builds a new one.
     */
    private var dialog: AlertDialog? = null
    private lateinit var containerViewPagerController: ShoppingContainerFragment.PageSelector
    /**
     * Created lazily through the factory, which receives the content read from the arguments; that
     * content is null when no arguments were set.
     */
    private val viewModel: ShoppingListViewModel by viewModels {
        ServiceFactory.createMicContainer(requireContext(), content)
    }

    /**
     * Its draft is compared with each sort option to mark which one is selected.
     */
    private val analyticsHelper: AppState by lazy {AppState.getInstance()}

    /**
     * Supplies the productSaveResult stream and receives sync and logout requests.
     */
    private val userSession = AppEvents.getInstance()

    /**
     * clear() in onStop disposes the subscriptions but keeps the container usable, so onStart can
     * add a new one each time.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Request code 256 is the one passed when launching LoginActivity from the loginRequired
     * observer; result code 16 with a true authentication extra counts as a sign-in, so cached
     * data is invalidated and a sync is posted. Any other request or result code, including the
     * sign-up form's, is ignored here.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // returned from the login screen
            256 -> when(resultCode){
                16 -> {
                    if(data != null && data.hasExtra("com.talnoro.android.authentication.result")){
                        val isSignIn = data.getBooleanExtra("com.talnoro.android.authentication.result", false)
                        if(isSignIn){
                            viewModel.invalidate()
                            userSession.postSyncRequested(true)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        subscribeBookmarkUpdates()
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun onDestroyView() {
        // Dismissed before super so no dialog window outlives the view; nulling it makes the error
        // observer create a new dialog for the next view.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    private fun subscribeBookmarkUpdates(){
        // Work is subscribed on the io scheduler but observed on the main thread, so refresh()
        // touches the pager on the UI thread; every result refreshes, whatever product it
        // concerns.
        disposables.add(userSession.productSaveResult
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : c_2<SaveProductUpdateResult>(){
                override fun onNext(updateResult: SaveProductUpdateResult) {
                    containerViewPagerController.refresh()
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    // An error ends this subscription; no new one is made until the next onStart.
                    Log.e("BaseSupportFragment", "failed to process bookmarks update result", e)
                }
            })
        )
    }

    /**
     * gaHelper stays uninitialized unless the application implements ActionHandler, and product
     * clicks call it, so they rely on that.
     */
    private fun initGaHelper(){
        val application = activity?.application
        if (application is ActionHandler) {
            this.gaHelper = application.state
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initGaHelper()
        observeViewModel()
    }

    /**
     * Null names and paramValues become empty strings. An item is selected when its option equals
     * analyticsHelper.draft; with options A and B and draft equal to B, only B's item is marked.
     */
    private fun buildSortDialog(options : List<SortOption> , listener: SelectionBottomSheet.SingleSelectItemCallback) : SelectionBottomSheet.SingleSelectConfig{
        var optionList: MutableList<SelectionBottomSheet.Item> = ArrayList()
        for(option in options){
            val name = option.name?:""
            val value = option.paramValue?:""
            optionList.add(SelectionBottomSheet.Item(display = name, isSelected = option==analyticsHelper.draft, key = value))
        }

        val config = SelectionBottomSheet.SingleSelectConfig(listener)
        config.title = resources.getString(R.string.shopping_currency_dialog_title)
        config.items = optionList
        config.remark = resources.getString(R.string.shopping_currency_dialog_remark)

        return config
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_shopping_list, container, false)
    }

    private fun observeViewModel() {
        // A new adapter is made for each view; header clicks do nothing.
        val shoppingListingAdapter = ShoppingListingAdapter(
            onHeaderClickListener = {},
            onItemClickListener = { cardItem ->
                context?.let {
                    // Reports the first brand tag's name or an empty string, and the USD price or
                    // "0" when it is missing.
                    gaHelper.trackProductView(
                        cardItem.id.toString(),
                        cardItem.brands.tags?.getOrNull(0)?.name?:"",
                        cardItem.name,
                        cardItem.price?.usd?.value?:"0"
                    )
                    // Opens the product link in a Custom Tab; the context check skips the click
                    // once the fragment is detached.
                    CustomTabsIntent.Builder().build().launchUrl(
                        it,
                        Uri.parse(cardItem.link)
                    )
                }
            },
            onPinnedItemClickListener = { item -> viewModel.onBookmarkProduct(item) }
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            setHasFixedSize(true)
            // set layout
            layoutManager = GridLayoutManager(this.context, if(OrientationKt.isTablet(requireActivity() as AppCompatActivity)){4}else{2}).also { layoutManager ->
                layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Header rows span the full width and product cells one column; on a phone
                        // the header fills both columns and products sit two per row.
                        return if (shoppingListingAdapter.getItemViewType(position) == R.layout.cell_shopping_listing_header) {
                            if (OrientationKt.isTablet(requireActivity() as AppCompatActivity)) 4 else 2
                        } else {
                            1
                        }
                    }
                })
            }
            // set adapter
            adapter = shoppingListingAdapter
        }

        // The dialog cannot be cancelled by back or outside taps, only by its button; each new
        // message replaces the text on the same dialog.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {message->
            if(dialog==null){
                AlertDialog.Builder(context, R.style.ShoppingAlertDialogTheme)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(resources.getString(R.string.cancel)) { dialog, _ ->
                        dialog?.dismiss()
                    }.create().also { dialog = it }
            }
            dialog?.setMessage(message)
            dialog?.show()
        })

        // The emitted Boolean controls the empty-state group, and null counts as false. When the
        // list is empty, the category link is shown only if the pager is not already on page 0,
        // and tapping it selects page 0.
        viewModel.loading.observe(viewLifecycleOwner, Observer{isEmpty->
            val isShown = isEmpty == true
            requireView().findViewById<Group>(R.id.group_empty).visibility = if(isShown) View.VISIBLE else View.GONE
            if(isEmpty==true){
                requireView().findViewById<TextView>(R.id.tv_category).run {
                    visibility = if(containerViewPagerController.getPosition()==0){
                        View.GONE
                    }else{
                        View.VISIBLE
                    }
                    setOnClickListener {
                        containerViewPagerController.selectPage(0)
                    }
                }
            }
        })

        viewModel.loadingState.observe(viewLifecycleOwner, Observer{isLoading->
            requireView().findViewById<ProgressBar>(R.id.loading_progress).run {
                // A null value hides the progress bar.
                this.visibility = if(isLoading==true){View.VISIBLE}else{View.GONE}
            }
        })

        viewModel.sortTitle.observe(viewLifecycleOwner, Observer{shopTitle->
            showSortHeader(shopTitle)
        })

        // Each emission rebuilds sortDialog; a null list throws on the !! cast.
        viewModel.sortingOptions.observe(viewLifecycleOwner, Observer{items->
            showSortDialog(items!!)
        })

        viewModel.pagedListMediator.observe(viewLifecycleOwner, Observer{pagedData->
            shoppingListingAdapter.submitList(pagedData)
        })

        // Null values are skipped; otherwise the adapter is told which item's bookmark changed.
        viewModel.bookmarkUpdated.observe(viewLifecycleOwner, Observer { loadingState->
            loadingState?.let{shoppingListingAdapter.notifyItemUpdated(it)}
        })

        // On expiry the session is logged out, stored social tokens are cleared and an indefinite
        // snackbar offers a login action that calls requestLogin.
        viewModel.unauthorized.observe(viewLifecycleOwner, Observer{expired->
            if(expired==true){
                AppEvents.getInstance().requestLogout()
                activity?.let{
                    SocialTokenStorage(it).clearAll()
                    showSnackbarFor(getString(R.string.login_expired), getString(R.string.login), {viewModel.requestLogin()}, Snackbar.LENGTH_INDEFINITE)
                }
            }
        })

        // Uses request code 256 so onActivityResult recognises the login result;
        // overridePendingTransition(0, 0) turns off the transition animation.
        viewModel.loginRequired.observe(viewLifecycleOwner, Observer{isNotLogin->
            if(isNotLogin==true){
                activity?.let{activity->
                    startActivityForResult(Intent(activity, LoginActivity::class.java), 256)
                    activity.overridePendingTransition(0, 0)
                }
            }
        })

        // A null response throws on the !! cast.
        viewModel.profile.observe(viewLifecycleOwner, Observer{response->
            openSignUpForm(response!!)
        })
    }

    /**
     * Opens the sign-up form, cancelable and with a progress bar; its result code is not one that
     * onActivityResult handles.
     */
    private fun openSignUpForm(h : DataCollectionResponse){
        Intent(activity, FormActivity::class.java).also {
            it.putExtra("EXTRA_FORM_CONTENT_TYPE", FormType.SignUp)
            it.putExtra("EXTRA_FORM_PROGRESS_BAR", true)
            it.putExtra("EXTRA_FORM_CANCELABLE", true)
        }.also {
            startActivityForResult(it,
                0x22b8
            )
        }
    }

    fun setContainerViewPagerController(containerViewPagerController: ShoppingContainerFragment.PageSelector) {
        this.containerViewPagerController = containerViewPagerController
    }

    /**
     * Replaces the whole arguments bundle, so it must run before the fragment is added;
     * Fragment.setArguments throws once the fragment's state has been saved.
     */
    fun setContent(content: ShoppingListContent) {
        arguments = Bundle().apply { putSerializable(CONTENT_KEY, content) }
    }

    private fun showSortDialog(b : List<SortOption>) {
        val dialogConfig = buildSortDialog(b, object : SelectionBottomSheet.SingleSelectItemCallback {
            override fun onItemChecked(name: String, key: String) {
                // Maps the chosen display name back to its list index, taking the first match when
                // names repeat; with names Price and Name, picking Name passes 1. If no name
                // matches, firstOrNull gives null and indexOf returns -1.
                viewModel.onSortingSelected(b.indexOf(b.firstOrNull(){ it.name == name}))
                containerViewPagerController.refresh()
                sortDialog.dismiss()
            }
        })
        // The sheet is only built here; the sort header's click shows it.
        sortDialog = SelectionBottomSheet.newInstance(dialogConfig)
    }

    /**
     * To show the Sort action to sort category by currency
     */
    private fun showSortHeader(title : String?) {
        // A null title leaves the header's text and click handler as they were.
        title?.apply {
            requireView().findViewById<TextView>(R.id.action_sort).run {
                text = this@apply
                setOnClickListener{
                    sortDialog.show(parentFragmentManager, "")
                }
            }
        }
    }

    /**
     * Does nothing when msg is null or the view is gone. An action is added only when a listener
     * is given, and an empty action label falls back to the retry string.
     */
    private fun showSnackbarFor(msg: String?, action: String?, actionListener: (() -> Unit)?, duration: Int) {
        msg?.let {
            view?.let{
                Snackbar.make(it, msg, duration).apply {
                    actionListener?.let{
                        this.setActionTextColor(ResourcesCompat.getColor(this@ShoppingListFragment2.resources, android.R.color.white, null))
                        if (TextUtils.isEmpty(action)) {
                            this.setAction(getString(R.string.retry)) { actionListener() }
                        }else{
                            this.setAction(action!!){actionListener()}
                        }
                    }
                }.show()
            }
        }
    }

    companion object{
        /**
         * Bundle key under which setContent stores the content and the content property reads it.
         */
        private const val CONTENT_KEY = "ShoppingListFragment2.CONTENT"

        /**
         * setContent keeps the content across recreation; the page selector is held only in the
         * field.
         */
        fun newInstance(shoppingListContent: ShoppingListContent, containerViewPagerController: ShoppingContainerFragment.PageSelector)
                = ShoppingListFragment2().apply {
            setContent(shoppingListContent)
            setContainerViewPagerController(containerViewPagerController)
        }
    }
}
