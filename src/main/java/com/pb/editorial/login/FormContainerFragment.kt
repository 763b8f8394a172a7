/*
 * Shows a multi-step form as a bottom sheet, with one page per item that the view model emits, in
 * a pager that only its own buttons can move. The items observer builds a PagerAdapter of
 * FormFragment pages, and PageChangeListener rebinds the title, buttons and step progress from
 * each page's AddonItem. Next and Complete run the current page's validateFields first, and only
 * Complete calls refreshData. While loadingState is true, touches on the host activity window are
 * blocked. A true value from loading runs the success callback and closes the sheet.
 */
package com.pb.editorial.login

import app.util.ServiceFactory as ViewModelProvider
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import com.pb.editorial.views.CustomViewPager
import app.addon.AddonItem
import app.addon.ButtonModel
import app.addon.ButtonType
import form.FormType
import app.viewmodel.BaseListViewModel as BaseViewEventViewModel

class FormContainerFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Only the form type and config go in the arguments bundle. The two callbacks are stored
         * in fields on this instance.
         */
        fun newInstance(formType: FormType, config: DataCollectionResponse, onSuccess: () -> Unit, onCancel: () -> Unit) : FormContainerFragment {
            val fragment = FormContainerFragment()
            val bundle = Bundle()
            bundle.putSerializable("ARG_FORM_TYPE", formType)
            bundle.putSerializable("ARG_CONFIG", config)
            fragment.arguments = bundle
            fragment.setOnRegisterSuccess(onSuccess)
            fragment.setOnCancel(onCancel)
            return fragment
        }
    }

    private lateinit var dialog: AlertDialog
    private lateinit var viewPagerAdapter: PagerAdapter
    private var pageLoaded = false
    private var loading = false
    private var canGoBack = true
    private lateinit var onRegisterSuccess: () -> Unit
    private lateinit var onCancel: () -> Unit

    /**
     * Scoped to this fragment, with a factory that receives the arguments bundle holding
     * ARG_FORM_TYPE and ARG_CONFIG.
     */
    private val viewModel: BaseViewEventViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            ViewModelProvider.createEventLogger(
                requireContext(),
                arguments
            )
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_form_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    /**
     * Clears the touch block set by the loadingState observer, so the host window does not stay
     * untouchable if the view goes away mid-load.
     */
    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Reads the loading flag once, when the view is created, so setLoading only has an effect
        // if it is called before that.
        requireView().findViewById<ProgressBar>(ResourceIds.stepProgressBar).visibility =
            if (loading) View.VISIBLE else View.GONE
        viewModel.items.observe(viewLifecycleOwner) { items ->
            childFragmentManager.let { fragmentManager ->
                val viewPager = requireView().findViewById<CustomViewPager>(ResourceIds.viewPager)
                // Swiping is turned off, so pages change only through goBack, onNextClick and
                // setCurrentItem.
                viewPager.setPagingEnabled(false)
                // Keeps every page attached, so instantiateItem registers each FormFragment and
                // getFragment can find any position.
                viewPager.offscreenPageLimit = items.size
                viewPagerAdapter = PagerAdapter(fragmentManager, items)
                viewPager.adapter = viewPagerAdapter
                viewPager.addOnPageChangeListener(PageChangeListener(this, items))
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            showError(errorMessage)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(ResourceIds.loadingProgressBar)?.visibility =
                if (it) View.VISIBLE else View.GONE
            // Block touches on the host window while loading
            if (it) {
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
        // A true value marks the form as finished. onRegisterSuccess is invoked when it was set, as
        // newInstance does, before the sheet closes.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                if (::onRegisterSuccess.isInitialized) onRegisterSuccess.invoke()
                activity?.onBackPressed()
            }
        }
    }

    private fun showError(message: String) {
        // The dialog is built only once. Later calls set the new message and show that same dialog again.
        if (!::dialog.isInitialized) {
            dialog = AlertDialog.Builder(context, R.style.ShoppingAlertDialogTheme)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.cancel)) { dialogInterface: DialogInterface?, _: Int ->
                    dialogInterface?.dismiss()
                }
                .create()
        }

        dialog.setMessage(message)
        dialog.show()
    }

    fun goBack() {
        val viewPager = requireView().findViewById<CustomViewPager>(ResourceIds.viewPager)
        // On the first page, currentItem 0 gives -1, so the sheet is closed after loadData when
        // canGoBack allows it, or nothing happens. From page 2 it moves to page 1 with animation.
        if ((viewPager.currentItem - 1) < 0) {
            if (canGoBack) {
                viewModel.loadData()
                activity?.onBackPressed()
            }
            return
        }
        viewPager.setCurrentItem(viewPager.currentItem - 1, true)
    }

    /**
     * Hides the text back button and shows the image variant with the given icon and click
     * handler.
     */
    fun setBackButton(iconRes: Int, onClickListener: View.OnClickListener) {
        requireView().findViewById<TextView>(ResourceIds.backTextButton).visibility = View.GONE
        val image = requireView().findViewById<ImageView>(ResourceIds.backImageButton)
        image.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconRes))
        image.setOnClickListener(onClickListener)
        image.visibility = View.VISIBLE
    }

    fun setProgress2(progress: Int, max: Int) {
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, the second of four pages gives max 4 and progress 2.
        requireView().findViewById<ProgressBar>(ResourceIds.stepProgressBar).apply {
            this.max = max
            this.progress = progress
        }
    }

    fun setActionButton(text: String, onClickListener: View.OnClickListener) {
        // Hides the image action button so that only the text variant is visible.
        requireView().findViewById<ImageView>(ResourceIds.actionImageButton).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.actionTextButton).apply {
            visibility = View.VISIBLE
            this.text = text
            setOnClickListener(onClickListener)
        }
    }

    fun bindButton(button: ButtonModel) {
        // Primary and secondary buttons are bound through here in turn, so when both map to the
        // action slot, the secondary one's text and handler win. Types not listed leave the
        // buttons unchanged.
        when (button.type) {
            ButtonType.Back -> setBackButton(R.drawable.ic_back, ::onBackClick)
            ButtonType.Continue -> setActionButton(button.text, ::onNextClick)
            ButtonType.Complete -> setActionButton(button.text, ::onCompleteClick)
            else -> {
            }
        }
    }

    fun setTitle(title: String) {
        requireView().findViewById<TextView>(ResourceIds.titleText).apply {
            // INVISIBLE rather than GONE keeps the title's layout space when the title is empty.
            visibility = if (title.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            text = title
        }
    }

    private fun onBackClick(view: View) {
        goBack()
    }

    private fun onNextClick(view: View) {
        val viewPager = requireView().findViewById<CustomViewPager>(ResourceIds.viewPager)
        // getFragment uses getValue, which throws if the current position was never instantiated.
        val fragment = viewPagerAdapter.getFragment(viewPager.currentItem)
        if (fragment.validateFields()) {
            // Runs only when the current page validates. ViewPager clamps an index past the last
            // page.
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }

    private fun onCompleteClick(view: View) {
        val viewPager = requireView().findViewById<CustomViewPager>(ResourceIds.viewPager)
        val fragment = viewPagerAdapter.getFragment(viewPager.currentItem)
        // Like onNextClick, this is gated on the current page's validation. Completion is then
        // reported back through the loading observer.
        if (fragment.validateFields()) {
            viewModel.refreshData()
        }
    }

    private class PagerAdapter(
        fragmentManager: FragmentManager,
        private val pages: List<AddonItem>
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Filled as pages are instantiated, keyed by page position.
         */
        private val fragments = HashMap<Int, FormFragment>()

        /**
         * Called by FragmentPagerAdapter only when no fragment for this position already exists in
         * the fragment manager.
         */
        override fun getItem(position: Int): FormFragment {
            val item = FormFragment.newInstance(pages[position])
            return item
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // May return a fragment that was restored or reused rather than one from getItem, so
            // the map records whatever is actually attached.
            val item = super.instantiateItem(container, position)
            fragments[position] = item as FormFragment
            return item
        }

        override fun getCount() = pages.size

        fun getFragment(position: Int): FormFragment {
            return fragments.getValue(position)
        }
    }

    private class PageChangeListener(
        private val container: FormContainerFragment,
        private val pages: List<AddonItem>
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // ViewPager does not call onPageSelected for the initial page, so the first scroll
            // callback binds it. pageLoaded makes this happen once per container.
            if (!container.pageLoaded) {
                pages[position].let {
                    container.setTitle(it.title)
                    container.bindButton(it.button)
                    container.bindButton(it.secondaryButton)
                }
                // Positions are zero-based, so position + 1 is the step number shown.
                container.setProgress2(position + 1, pages.size)
                container.pageLoaded = true
            }
        }

        /**
         * Runs for every later page change and rebinds the title, both buttons and progress.
         */
        override fun onPageSelected(position: Int) {
            pages[position].let {
                container.setTitle(it.title)
                container.bindButton(it.button)
                container.bindButton(it.secondaryButton)
            }
            container.setProgress2(position + 1, pages.size)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    /**
     * Affects only the step progress bar's visibility, which is read in observeViewModel.
     */
    fun setLoading(value: Boolean) {
        loading = value
    }

    /**
     * When false, goBack on the first page does nothing instead of reloading and closing.
     */
    fun setCanGoBack(value: Boolean) {
        canGoBack = value
    }

    fun setOnCancel(callback: () -> Unit) {
        onCancel = callback
    }

    /**
     * Invoked by the loading observer only if it was set, which newInstance always does.
     */
    fun setOnRegisterSuccess(callback: () -> Unit) {
        onRegisterSuccess = callback
    }

}
