/*
 * Shows a bottom sheet where the user picks one or several options from a list of Item objects,
 * either as a scrolling RecyclerView list or as a wrap of tappable tags. A caller builds a
 * SingleSelectConfig or MultipleSelectItemConfig and passes it to newInstance. In onViewCreated
 * the sheet reads that config through bindConfig, which fills the texts, buttons and option views.
 * Selection is kept in each Item's isSelected flag, which the sheet writes on the caller's own
 * Item objects, and changes are reported through the config's callback. Once the dialog is shown,
 * onDialogShow opens the sheet at its full height and keeps a drag from collapsing it.
 */
package shopping

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pb.editorial.R
import ji.SelectionBottomSheetBinding
import shopping.ui.OptionPickerAdapter

class SelectionBottomSheet: BottomSheetDialogFragment() {

    private lateinit var binding: SelectionBottomSheetBinding
    /**
     * Set only through setConfig before the view is created, and read by bindConfig in
     * onViewCreated.
     */
    private var config: SelectionConfig? = null
    /**
     * Assigned only in the List branch of bindConfig, where the search listener reads it, so it
     * stays uninitialized for the Tag view type.
     */
    private lateinit var adapter: OptionPickerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the dialog is built from this style afterwards.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With no dialog the safe call registers nothing, and the sheet keeps its default peek and
        // drag behaviour.
        attachShowListener()
        binding = SelectionBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet whose config was never set has nothing to show, so it closes instead of
        // rendering empty views.
        if (config == null) {
            dismiss()
            return
        }
        bindConfig(config)
    }

    /**
     * Takes effect only if called before onViewCreated, since bindConfig reads the field there.
     */
    fun setConfig(config: SelectionConfig) {
        this.config = config
    }

    private fun attachShowListener() {
        dialog?.setOnShowListener { di -> onDialogShow(di) }
    }

    /**
     * Looks up the Material bottom sheet container; if it is not found, none of the behaviour
     * below is applied.
     */
    private fun onDialogShow(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val parent = bottomSheet.parent
            val parentLayout = parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // Peeking at the sheet's whole measured height makes it open fully rather than part
            // way, and requestLayout on the coordinator's parent applies the new peek.
            behavior.setPeekHeight(bottomSheet.height)
            parentLayout.parent.requestLayout()
            // Not hideable, so a downward swipe cannot hide the sheet.
            behavior.setHideable(false)
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                // A drag calls H0 with STATE_EXPANDED as soon as it begins. Reaching STATE_HIDDEN
                // calls dismiss().
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            dismiss()
                        }
                    }
                }
            })
        }
    }

    /**
     * Backs the secondary button, which closes the sheet without reporting anything to the
     * callback.
     */
    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * Single select only closes the sheet. Multiple select leaves it open and passes the
     * comma-joined labels of every selected item to onItemRemoved, for example "Red, Blue".
     */
    private fun onPrimaryClick(config: SelectionConfig, view: View) {
        when {
            config is SingleSelectConfig -> {
                dismiss()
            }

            config is MultipleSelectItemConfig -> {
                config.onMultipleSelectItemCallback.onItemRemoved(config.getSelectedLabels())
            }
        }
    }

    private fun onInterestClick(interest: TextView, item: Item,config: SelectionConfig, view: View) {
        // The item flag is copied from the toggled view, so the view and the item agree after the
        // tap.
        interest.isActivated = !interest.isActivated
        item.isSelected = interest.isActivated //set item check
        when {
            // Activating a tag reports onItemChecked and deactivating it reports onItemDeselected,
            // both with the item's display text and key.
            config is MultipleSelectItemConfig -> {
                if (interest.isActivated) {
                    config.onMultipleSelectItemCallback.onItemChecked(item.display, item.key)
                } else {
                    config.onMultipleSelectItemCallback.onItemDeselected(item.display, item.key)
                }
            }

            config is SingleSelectConfig -> {
                // For single select a tap leaves the tapped tag as the only selected one.
                interest.isActivated = true
                item.isSelected = true
                // Uses an identity check, so another Item that is equal by value (same display,
                // flag and key) is still cleared.
                config.items.forEach { other -> if (other !== item) other.isSelected = false }
                // Clears every other tag view as well, which relies on tagsLayout holding one view
                // per item as built in the Tag branch.
                for (i in 0 until binding.tagsLayout.childCount) {
                    val child = binding.tagsLayout.getChildAt(i)
                    if (child !== interest) child.isActivated = false
                }
                config.onSingleSelectItemCallback.onItemChecked(item.display, item.key)
            }
        }
    }

    private fun bindConfig(config: SelectionConfig?) {
        config?.let {
            binding.titleView.text = it.title
            // An empty description or remark hides its view entirely instead of leaving a blank
            // gap.
            binding.mainDescriptionView.visibility = if (it.mainDescription == "") {
                HIDDEN_VISIBILITY
            } else {
                View.VISIBLE
            }
            binding.mainDescriptionView.text = it.mainDescription
            binding.remarkView.visibility = if (it.remark == "") {
                HIDDEN_VISIBILITY
            } else {
                View.VISIBLE
            }
            binding.remarkView.text = it.remark
            binding.searchView.visibility = HIDDEN_VISIBILITY
            // The listeners capture this config, so a later setConfig does not change what the
            // buttons act on until bindConfig runs again.
            binding.primaryButton.setOnClickListener { view ->
                onPrimaryClick(it, view)
            }
            binding.secondaryButton.setOnClickListener { view -> onDismissClick(view) }
            when {
                // Multiple select shows Done as primary, which reports the selection, and Cancel
                // as secondary, which only closes. In the other branch only the primary button is
                // set, labelled cancel, and for single select it just closes the sheet because
                // picks are already reported on tap.
                it is MultipleSelectItemConfig -> {
                    binding.secondaryButton.text = getString(R.string.cancel)
                    binding.primaryButton.text = getString(R.string.done)
                    binding.secondaryButton.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                }

                else -> {
                    binding.primaryButton.text = getString(R.string.cancel)
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.secondaryButton.width = binding.primaryButton.width
                }
            }
            when (it.viewType) {
                ViewType.List -> {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.tagsLayout.visibility = HIDDEN_VISIBILITY
                    binding.recyclerView.apply {
                        setHasFixedSize(true)
                        isNestedScrollingEnabled = true
                        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        // Kept in the fragment field so that the search listener can reach the
                        // adapter's filter.
                        this@SelectionBottomSheet.adapter = OptionPickerAdapter(
                            data = it.items,
                            singleSelect = it is SingleSelectConfig
                        ) { display, key ->
                            when {
                                // Decides by the item's current isSelected flag, so that flag must
                                // already reflect the tap when this callback runs. A key with no
                                // matching item is reported as deselected, and with duplicate keys
                                // only the first match is checked.
                                config is MultipleSelectItemConfig -> {
                                    val item = config.items.find { config -> config.key == key }
                                    if (item == null || !item.isSelected) {
                                        config.onMultipleSelectItemCallback.onItemDeselected(display, key)
                                    } else {
                                        config.onMultipleSelectItemCallback.onItemChecked(display, key)
                                    }
                                }
                                // Single select reports each pick without closing the sheet.
                                config is SingleSelectConfig -> {
                                    config.onSingleSelectItemCallback.onItemChecked(display, key)
                                }
                            }
                        }
                        adapter = this@SelectionBottomSheet.adapter
                    }
                    binding.searchView.visibility = ViewType.List.let { item: ViewType ->
                        if(it.items.size > 20) {
                            View.VISIBLE
                        } else {
                            HIDDEN_VISIBILITY
                        }

                    }
                    // Search is offered only for lists of more than 20 items. With 20 or fewer,
                    // the search view stays gone and no query listener is set.
                    if(it.items.size > 20) {
                        // Set search search view text change listener
                        binding.searchView.clearFocus()
                        binding.recyclerView.layoutParams.height = 3000
                        binding.searchView.setOnQueryTextListener (object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String): Boolean {
                                binding.searchView.clearFocus()
                                return false
                            }

                            override fun onQueryTextChange(newText: String): Boolean {
                                Log.d("onQueryText", "onQueryTextChange")
                                // Every change re-runs the adapter's filter with the whole query
                                // text, and returning false leaves the SearchView's default
                                // handling in place.
                                adapter.filter.filter(newText)
                                return false
                            }
                        })
                    }
                }

                ViewType.Tag -> {
                    binding.recyclerView.visibility = HIDDEN_VISIBILITY
                    binding.tagsLayout.visibility = View.VISIBLE
                    // Removes the tags from an earlier bind so that rebinding does not add them
                    // twice.
                    binding.tagsLayout.removeAllViews()
                    it.items.forEach { item ->
                        val interest = LayoutInflater.from(requireContext())
                            .inflate(R.layout.sign_up_interest, null) as TextView
                        interest.text = item.display
                        val params = FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // These margins are raw pixels, not dp.
                        params.rightMargin = 22
                        params.bottomMargin = 22
                        interest.layoutParams = params
                        // Each tag starts in its item's current state, so items selected
                        // beforehand show as active.
                        interest.isActivated = item.isSelected
                        interest.setOnClickListener { v -> onInterestClick(interest, item, it, v)}
                        binding.tagsLayout.addView(interest)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The config is kept only in a field and not in the fragment arguments, so it reaches the
         * sheet only through this call or setConfig.
         */
        fun newInstance(config: SelectionConfig): SelectionBottomSheet {
            val sheet = SelectionBottomSheet()
            sheet.setConfig(config)
            return sheet
        }
        /**
         * GONE removes a hidden view from layout, so it takes no space.
         */
        const val HIDDEN_VISIBILITY = View.GONE
    }

    enum class ViewType {
        List,
        Tag,
    }

    /**
     * Holds the shared fields, while each subclass adds only its callback, so the sheet picks
     * single or multiple behaviour by the config's runtime type.
     */
    abstract class SelectionConfig(
        var title: String = "",
        var items: List<Item> = emptyList(),
        var mainDescription: String = "",
        var remark: String = "",
        var viewType: ViewType = ViewType.List,
    ) {
        /**
         * Example: items A (selected), B, and C (selected) give "A, C", and no selected items give
         * "". The index counts only the filtered items, so the first selected label gets no comma.
         */
        fun getSelectedLabels(): String {
            return items.filter { it.isSelected }
                .foldIndexed(
                    initial = "",
                    operation = { index, acc, item ->
                        acc + if (index == 0) {
                            item.display // no ',' for the first item
                        } else {
                            ", " + item.display
                        }
                    }
                )
        }
    }

    /**
     * Data class equals, hashCode and copy cover only the callback, because title, items and the
     * other fields come from the superclass constructor.
     */
    data class SingleSelectConfig(val onSingleSelectItemCallback: SingleSelectItemCallback): SelectionConfig()
    data class MultipleSelectItemConfig(val onMultipleSelectItemCallback: MultipleSelectItemCallback): SelectionConfig()

    interface ItemCallback {
        fun onItemChecked(display: String, key: String)
    }

    interface SingleSelectItemCallback: ItemCallback

    /**
     * The sheet calls onItemRemoved with the comma-joined labels of the selected items, not with a
     * single key.
     */
    interface MultipleSelectItemCallback: ItemCallback {
        fun onItemRemoved(key: String)
        fun onItemDeselected(display: String, key: String)
    }

    /**
     * Because isSelected is a var inside the data class, toggling it changes the item's equals and
     * hashCode.
     */
    data class Item(val display: String, var isSelected: Boolean = false, val key: String = "")
}
