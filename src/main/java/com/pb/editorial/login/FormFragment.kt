/*
 * Shows a form as a RecyclerView, one row per field, with the row layout chosen by each field's
 * type string. The fields come from a form page serialized into the fragment arguments. Row
 * callbacks write each answer straight into that field's selectedItems, or into isChecked for
 * checkboxes, so the field list itself holds the form's state. validateFields sets a field's
 * enabled flag to request an error and then redraws. The next bind of that row shows the message
 * and clears the flag, so each error shows on one bind only. Avatar rows get the picked image
 * through imagePickerLauncher and imageFileLiveData, and choice-list rows open a shared
 * SelectionBottomSheet.
 */
package com.pb.editorial.login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talnoro.api.TalnoroApiClient
import com.quarelix.android.talnoro.addon.responses.models.BooleanFormField
import com.quarelix.android.talnoro.addon.responses.models.Choice
import com.quarelix.android.talnoro.addon.responses.models.FormField
import com.quarelix.android.talnoro.addon.responses.models.ListFormField
import com.quarelix.android.talnoro.addon.responses.models.StringFormField
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import app.addon.AddonItem as FormPageInfo
import shopping.SelectionBottomSheet
import shopping.SelectionBottomSheet.Item
import shopping.SelectionBottomSheet.MultipleSelectItemConfig as MultipleSelectConfig
import shopping.SelectionBottomSheet.MultipleSelectItemCallback
import shopping.SelectionBottomSheet.SelectionConfig
import shopping.SelectionBottomSheet.SingleSelectConfig
import shopping.SelectionBottomSheet.SingleSelectItemCallback
import shopping.SelectionBottomSheet.ViewType
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.DatePickerDialog
import util.TextButtonAction
import app.util.allNonBlank
import app.util.joinWithCommas
import java.io.File
import java.util.regex.Pattern
import javax.inject.Inject

class FormFragment : BaseHiltFragment() {

    @Inject
    lateinit var talnoroApiClient: TalnoroApiClient

    @Inject
    lateinit var userConfigHelper: AppPreferences

    /**
     * The same list object is handed to the adapter, so flags and answers written here are what
     * the rows render. It is assigned in setupRecyclerView, so validateFields fails with
     * UninitializedPropertyAccessException if called before onViewCreated.
     */
    private lateinit var mFieldsContent: List<FormField>
    private lateinit var mAdapter: FormAdapter
    /**
     * Set in onAttach only when the application context is an ActionHandler; otherwise it stays
     * null and the account-deleted tracking call is skipped.
     */
    protected var callback: AnalyticsTracker? = null
        private set

    /**
     * Carries the file picked by imagePickerLauncher to whichever avatar row registered an
     * observer on its last click.
     */
    val imageFileLiveData = MutableLiveData<File>()

    /**
     * On RESULT_OK the result intent must carry a Uri, and toFile accepts only a file-scheme Uri,
     * so other results throw here. Result codes other than OK and RESULT_ERROR, such as a cancel,
     * are ignored.
     */
    val imagePickerLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        val resultCode = result.resultCode
        val data = result.data
        when (resultCode) {
            Activity.RESULT_OK -> {
                //File object of the image
                val file = data?.data!!.toFile()
                imageFileLiveData.value = file
            }
            // The picker reports its own error text, which is both logged and shown in a toast.
            ImagePicker.RESULT_ERROR -> {
                timber.log.Timber.tag("BaseSupportFragment")
                    .d("ImagePicker.getError(data)=${ImagePicker.getError(data)}")
                Toast.makeText(context, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * When the launched screen returns OK, the account deletion is tracked, and this activity
     * passes OK to its own caller and closes.
     */
    val finishLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                callback?.trackAccountDeleted()
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }

    /**
     * Holder for the empty layout used by field types the adapter does not recognise; it is never
     * bound.
     */
    private inner class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Watcher attached by the previous bind, kept so a recycled row can detach it and stop
         * writing into the field it was showing before.
         */
        private var boundWatcher: TextWatcher? = null

        fun bind(item: FormField, afterTextChanged: (String) -> Unit) {
            // Only string fields can be edited here; any other field returns and leaves the row as
            // it was.
            val field = item as? StringFormField ?: return
            val inputLayout = itemView.findViewById<TextInputLayout>(ResourceIds.inputLayout)
            inputLayout.hint = formatLabel(item.question, item.required)
            // Each change forwards the whole current text, and the adapter then replaces the
            // field's answer with it.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    afterTextChanged.invoke(s.toString())
                }
            }
            // drops line breaks from the typed text
            val lineBreakFilter = InputFilter { source, _, _, _, _, _ ->
                if (source.contains('\n')) source.toString().replace("\n", "") else null
            }
            // The filter turns a pasted "a\nb" into "ab". Returning null from the filter keeps
            // input that has no line break unchanged.
            with(itemView.findViewById<TextInputEditText>(ResourceIds.etAnswer)) {
                filters = arrayOf(lineBreakFilter)
                // Because the watcher is attached only while focused, the setText calls below do
                // not fire it unless the row already has focus.
                setOnFocusChangeListener { _, hasFocus ->
                    // only follow text changes while the field has focus
                    if (hasFocus) {
                        addTextChangedListener(textWatcher)
                    } else {
                        removeTextChangedListener(textWatcher)
                    }
                }
                // The watcher from an earlier bind is detached before the text is reset.
                boundWatcher?.let { removeTextChangedListener(it) }
                boundWatcher = textWatcher
                // The text is cleared first so a recycled row never shows the previous field's
                // answer when this field has none.
                setText(null)
                if (item.selectedItems.joinWithCommas().isNotEmpty()) {
                    text = SpannableStringBuilder(item.selectedItems.joinWithCommas())
                }
                // A row that already has focus gets no focus-change event, so the new watcher is
                // attached here directly.
                if (hasFocus()) {
                    addTextChangedListener(textWatcher)
                }
                // Only the "email" and "password" types change the keyboard variant; "text" and
                // any other type get plain text input.
                when (item.type) {
                    "email" -> {
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }
                    "password" -> {
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                    else -> {
                        inputType = InputType.TYPE_CLASS_TEXT
                    }
                }
                // enabled is a one-shot error flag. validateFields sets it, and this bind shows
                // the message and resets it, so the error disappears the next time the row is
                // bound.
                if (field.enabled) {
                    field.enabled = false
                    inputLayout.isErrorEnabled = true
                    inputLayout.error = field.errorMsgRequired
                } else {
                    inputLayout.isErrorEnabled = false
                    inputLayout.error = null
                }
                // A disabled field cannot be edited, and its keyboard action is Done instead of
                // Next.
                if (item.disabled == true) {
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    isEnabled = false
                } else {
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                    isEnabled = true
                }
            }
        }
    }

    private inner class TextButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The button caption is the field's question, and each tap runs the adapter's action for
         * this field.
         */
        fun bind(item: FormField, onItemClickListener: () -> (Unit)) {
            with(itemView) {
                findViewById<AppCompatButton>(ResourceIds.textButton).setOnClickListener {
                    onItemClickListener()
                }
                findViewById<AppCompatButton>(ResourceIds.textButton).text = item.question
            }
        }
    }

    inner class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Listeners are cleared on both paths so a recycled row never keeps the click handler of
         * its previous field. A disabled avatar also hides the change label.
         */
        fun bind(item: FormField, onItemClickListener: () -> (Unit)) {
            val disabled = item.disabled == true
            val changeAvatarText = itemView.findViewById<TextView>(ResourceIds.changeAvatarText)
            val avatarImage = itemView.findViewById<ImageView>(ResourceIds.avatarImage)
            if (disabled) {
                changeAvatarText.setOnClickListener(null)
                avatarImage.setOnClickListener(null)
                changeAvatarText.isVisible = disabled == false
            } else {
                changeAvatarText.setOnClickListener(null)
                avatarImage.setOnClickListener(null)
                changeAvatarText.setOnClickListener {
                    onItemClickListener()
                }
                avatarImage.setOnClickListener {
                    onItemClickListener()
                }
                changeAvatarText.isVisible = disabled == false
            }
            // Same one-shot error flag as in the text rows: the message shows once and the flag
            // resets to false.
            with(itemView.findViewById<TextView>(ResourceIds.avatarError)) {
                if (item.enabled) {
                    item.enabled = false
                    isVisible = true
                    text = item.errorMsgRequired
                } else {
                    isVisible = false
                    text = ""
                }
            }

            // The avatar is cropped to a circle at 160 by 160 and bypasses the memory and disk
            // caches, so a newly picked image always loads fresh.
            val options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(160, 160)
            // When allNonBlank fails for the answer, the default avatar drawable is shown instead.
            if (item is StringFormField) {
                if (!item.selectedItems.allNonBlank()) {
                    Glide.with(itemView).load(R.drawable.ic_bee_club_avatar).skipMemoryCache(true).apply(options)
                        .into(avatarImage)
                } else {
                    val image = item.selectedItems.joinWithCommas()
                    // An answer that is not a valid URL is treated as Base64 image bytes, which is
                    // the form the avatar click handler stores. Base64.decode throws on text that
                    // is neither.
                    val model: Any = if (!URLUtil.isValidUrl(image)) {
                        Base64.decode(image, Base64.DEFAULT)
                    } else {
                        image
                    }
                    Glide.with(itemView).load(model).skipMemoryCache(true).apply(options).into(avatarImage)
                }
            }
        }

        /**
         * Called from the picker observer to show the chosen file right away, with the same crop
         * and cache settings as bind.
         */
        fun loadImage(file: File) {
            val options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(160, 160)
            Glide.with(itemView).load(file).skipMemoryCache(true).apply(options)
                .into(itemView.findViewById<ImageView>(ResourceIds.avatarImage))
        }
    }

    private fun isValidEmail(target: String): Boolean {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE)
            .matcher(target).matches()
    }

    private inner class TagsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Chips are rebuilt on every bind; removeAllViews stops a recycled row from stacking the
         * chips of its earlier fields.
         */
        fun bind(item: FormField, callBack: TagSelectionListener) {
            with(itemView) {
                val tagsTitle = findViewById<TextView>(ResourceIds.tagsTitle)
                val tagsContainer = findViewById<FlexboxLayout>(ResourceIds.tagsContainer)
                val tagsError = findViewById<TextView>(ResourceIds.tagsError)
                tagsTitle.text = formatLabel(item.question, item.required)
                tagsContainer.removeAllViews()
                item.choices?.forEach { choice ->
                    View.inflate(context, R.layout.sign_up_interest, null)
                        .apply {
                            this as TextView
                            text = choice.display
                            // The 22 margins are raw pixels, because layout params take pixel
                            // values.
                            layoutParams = FlexboxLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                rightMargin = 22
                                bottomMargin = 22
                            }
                            // A chip starts activated when its choice name is among the stored
                            // answers.
                            isActivated = item.selectedItems.contains(choice.name)
                            val disabled = item.disabled == true
                            if (disabled) {
                                setOnClickListener(null)
                            } else {
                                setOnClickListener {
                                    onChoiceClick(callBack, choice, it)
                                }
                            }
                        }
                        .also { textView -> tagsContainer.addView(textView) }
                }
                // The title turns red and the error text shows for one bind, after which the flag
                // resets.
                if (item.enabled) {
                    item.enabled = false
                    tagsTitle.setTextColor(ContextCompat.getColor(context, R.color.error))
                    tagsError.isVisible = true
                    tagsError.text = item.errorMsgRequired
                } else {
                    tagsTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
                    tagsError.isVisible = false
                    tagsError.text = ""
                }
            }
        }

        /**
         * The chip flips its own activated state first, and that new state decides whether the
         * listener is told of an addition or a removal. Storing the answer is left to the
         * listener.
         */
        private fun onChoiceClick(callBack: TagSelectionListener, choice: Choice, view: View) {
            view.isActivated = !view.isActivated
            if (view.isActivated) {
                callBack.onTagAdded(choice.name)
            } else {
                callBack.onTagRemoved(choice.name)
            }
        }
    }

    private inner class CheckboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: FormField) {
            // Only boolean fields are handled; the answer lives in isChecked rather than
            // selectedItems.
            val field = item as? BooleanFormField ?: return
            with(itemView) {
                val cbOption = findViewById<CheckBox>(ResourceIds.cbOption)
                val checkboxError = findViewById<TextView>(ResourceIds.checkboxError)
                cbOption.isEnabled = field.disabled != true
                if (item.enabled) {
                    item.enabled = false
                    checkboxError.isVisible = true
                    checkboxError.text = item.errorMsgRequired
                } else {
                    checkboxError.isVisible = false
                    checkboxError.text = ""
                }
                cbOption.text = field.question
                // The old listener is removed before isChecked is restored, so rebinding a
                // recycled row does not write the old field's state into this field.
                cbOption.setOnCheckedChangeListener(null)
                cbOption.isChecked = field.isChecked
                cbOption.setOnCheckedChangeListener { _, isChecked ->
                    field.isChecked = isChecked
                }
            }
        }
    }

    private inner class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Suppress("DEPRECATION")
        fun bind(item: FormField) {
            with(itemView) {
                if (item is StringFormField) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        findViewById<TextView>(ResourceIds.reminderText).text =
                            Html.fromHtml(
                                item.selectedItems.joinWithCommas(),
                                Html.FROM_HTML_MODE_LEGACY
                            )
                    } else {
                        findViewById<TextView>(ResourceIds.reminderText).text =
                            Html.fromHtml(item.selectedItems.joinWithCommas())
                    }
                }
            }
        }
    }

    inner class ChoiceListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The whole row is the click target; a disabled field gets no listener and cannot open the
         * picker.
         */
        fun bind(item: FormField, onItemClickListener: () -> (Unit)) {
            with(itemView) {
                val disabled = item.disabled == true
                if (disabled) {
                    setOnClickListener(null)
                } else {
                    setOnClickListener(null)
                    setOnClickListener {
                        onItemClickListener()
                    }
                }
                val fieldTitle = findViewById<TextView>(ResourceIds.fieldTitle)
                val fieldAnswer = findViewById<TextView>(ResourceIds.fieldAnswer)
                val fieldIcon = findViewById<ImageView>(ResourceIds.fieldIcon)
                val divider = findViewById<View>(ResourceIds.divider)
                val fieldError = findViewById<TextView>(ResourceIds.fieldError)
                fieldTitle.text = formatLabel(item.question, item.required)

                // The choice is matched against the whole joined answer text. When nothing
                // matches, the answer is blank and the "select one" hint shows.
                val choice = item.choices?.find { item.selectedItems.joinWithCommas() == it.name }
                val display = choice?.display
                fieldAnswer.text = SpannableStringBuilder(display.orEmpty())
                // In error state the icon, title, hint colour and divider turn red and the hint is
                // emptied so the message stands alone. The else branch restores the normal look.
                if (item.enabled) {
                    item.enabled = false
                    fieldIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.error),
                        PorterDuff.Mode.SRC_IN
                    )
                    fieldTitle.setTextColor(ContextCompat.getColor(context, R.color.error))
                    fieldAnswer.hint = ""
                    fieldAnswer.setHintTextColor(ContextCompat.getColor(context, R.color.error))
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.error))
                    fieldError.isVisible = true
                    fieldError.text = item.errorMsgRequired
                } else {
                    fieldIcon.colorFilter = null
                    fieldTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
                    fieldAnswer.hint = this@FormFragment.resources.getString(R.string.select_one_item)
                    fieldAnswer.setHintTextColor(ContextCompat.getColor(context, R.color.form_remark))
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.form_divider))
                    fieldError.isVisible = false
                    fieldError.text = ""
                }
            }
        }

        /**
         * Lets the picker callbacks update the visible answer without rebinding the row.
         */
        fun setAnswer(answer: String) {
            with(itemView) {
                findViewById<TextView>(ResourceIds.fieldAnswer).text = SpannableStringBuilder(answer)
            }
        }
    }

    inner class DatePickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Works like the choice-list row, but the answer shown is the raw stored text, and the
         * description line appears only when the field has one.
         */
        fun bind(item: FormField, onItemClickListener: () -> (Unit)) {
            with(itemView) {
                val fieldTitle = findViewById<TextView>(ResourceIds.fieldTitle)
                val fieldAnswer = findViewById<TextView>(ResourceIds.fieldAnswer)
                val fieldDescription = findViewById<TextView>(ResourceIds.fieldDescription)
                val fieldIcon = findViewById<ImageView>(ResourceIds.fieldIcon)
                val divider = findViewById<View>(ResourceIds.divider)
                val fieldError = findViewById<TextView>(ResourceIds.fieldError)
                val disabled = item.disabled == true
                if (disabled) {
                    setOnClickListener(null)
                    fieldAnswer.isEnabled = false
                } else {
                    setOnClickListener(null)
                    setOnClickListener {
                        onItemClickListener()
                    }
                    fieldAnswer.isEnabled = true
                }
                fieldTitle.text = formatLabel(item.question, item.required)
                fieldAnswer.text = SpannableStringBuilder(item.selectedItems.joinWithCommas())
                fieldDescription.isVisible = item.description.isNullOrEmpty().not()
                fieldDescription.text = item.description
                if (item.enabled) {
                    item.enabled = false
                    fieldIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.error),
                        PorterDuff.Mode.SRC_IN
                    )
                    fieldTitle.setTextColor(ContextCompat.getColor(context, R.color.error))
                    fieldAnswer.hint = ""
                    fieldAnswer.setHintTextColor(ContextCompat.getColor(context, R.color.error))
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.error))
                    fieldError.isVisible = true
                    fieldError.text = item.errorMsgRequired
                } else {
                    fieldIcon.colorFilter = null
                    fieldTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
                    fieldAnswer.hint = this@FormFragment.resources.getString(R.string.select_one_item)
                    fieldAnswer.setHintTextColor(ContextCompat.getColor(context, R.color.form_remark))
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.form_divider))
                    fieldError.isVisible = false
                    fieldError.text = ""
                }
            }
        }

        fun setAnswer(answer: String) {
            with(itemView) {
                findViewById<TextView>(ResourceIds.fieldAnswer).text = SpannableStringBuilder(answer)
            }
        }
    }

    /**
     * Renders the data list by reference; rows and callbacks read and mutate these same field
     * objects.
     */
    inner class FormAdapter(private var data: List<FormField> = mutableListOf()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A null list is ignored and the current rows remain. Otherwise every row is redrawn.
         */
        fun setItems(items: List<FormField>?) {
            if (items != null) {
                this.data = items
                notifyDataSetChanged()
            }
        }

        /**
         * One bottom sheet per adapter, created on the first choice-list click and reconfigured on
         * every later click.
         */
        private lateinit var mOptionDialog: SelectionBottomSheet

        /**
         * Builds the sheet's title, options and selection mode from a field. A field that is not a
         * ListFormField yields an empty option list.
         */
        private fun createOptionModel(
            item: FormField,
            singleSelectItemCallback: SingleSelectItemCallback,
            multipleSelectItemCallback: MultipleSelectItemCallback
        ): SelectionConfig {
            val title = item.question ?: ""
            val options = arrayListOf<Item>()
            if (item is ListFormField) {
                item.choices?.forEach {
                    // marked when listed in the defaults (or no defaults are given) or already selected
                    val isClicked = (item.defaultValue?.indexOf(it.name) != -1
                            || item.selectedItems.contains(it.name))
                    val display = it.display ?: ""
                    val name = it.name ?: ""
                    options.add(Item(display, isClicked, name))
                }
            }
            // multiple == true picks the multi-select callback; null or false uses single select.
            val selectionConfig: SelectionConfig =
                if (item.multiple == true) MultipleSelectConfig(multipleSelectItemCallback)
                else SingleSelectConfig(singleSelectItemCallback)
            selectionConfig.title = title
            selectionConfig.items = options
            selectionConfig.viewType =
                if (item.displayType == "tags") ViewType.Tag else ViewType.List
            return selectionConfig
        }

        /**
         * The layout resource ID serves as the view type, so onCreateViewHolder can inflate it
         * directly. An unknown type maps to the empty layout.
         */
        override fun getItemViewType(position: Int): Int {
            val field = data[position]
            return when (field.type) {
                "custom_reminder" -> R.layout.cell_form_msg_custom_reminder
                "primary_reminder" -> R.layout.cell_form_msg_reminder
                "choice" -> {
                    if (data[position].displayType == "tags") {
                        R.layout.cell_form_field_choice_tags
                    } else {
                        R.layout.cell_form_field_choice_list
                    }
                }
                "avatar" -> R.layout.cell_form_field_icon
                "checkbox" -> R.layout.cell_form_field_checkbox
                "text", "password", "email" -> R.layout.cell_form_field_question
                "text_button" -> R.layout.cell_form_field_text_button
                "membership_card" -> R.layout.cell_membership_card_compose
                "date_picker" -> R.layout.cell_form_field_date_picker
                else -> R.layout.empty_view_holder
            }
        }

        /**
         * The membership card is the only row built in code, as a ComposeView with the API client,
         * rather than inflated from its layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            R.layout.cell_form_field_choice_list -> ChoiceListViewHolder(inflate(parent, viewType))
            R.layout.cell_form_field_choice_tags -> TagsViewHolder(inflate(parent, viewType))
            R.layout.cell_form_field_question -> QuestionViewHolder(inflate(parent, viewType))
            R.layout.cell_form_field_date_picker -> DatePickerViewHolder(inflate(parent, viewType))
            R.layout.cell_form_field_checkbox -> CheckboxViewHolder(inflate(parent, viewType))
            R.layout.cell_form_msg_custom_reminder, R.layout.cell_form_msg_reminder ->
                ReminderViewHolder(inflate(parent, viewType))
            R.layout.cell_form_field_icon -> IconViewHolder(inflate(parent, viewType))
            R.layout.cell_form_field_text_button -> TextButtonViewHolder(inflate(parent, viewType))
            R.layout.cell_membership_card_compose ->
                MembershipCardViewHolder(ComposeView(parent.context), talnoroApiClient)
            else -> DefaultViewHolder(inflate(parent, viewType))
        }

        /**
         * The position is read from the holder, and each callback below captures it, so later
         * answers are written to data[position] as it stands at bind time.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            val position = holder.bindingAdapterPosition
            when (getItemViewType(position)) {
                // Each text change replaces the answer with a single entry holding the full text.
                R.layout.cell_form_field_question -> {
                    (holder as QuestionViewHolder).bind(data[position]) { question ->
                        data[position].selectedItems.clear()
                        data[position].selectedItems.add(question)
                    }
                }
                // Both callback kinds are built on each click, and the config from
                // createOptionModel decides which one the sheet calls.
                R.layout.cell_form_field_choice_list -> {
                    (holder as ChoiceListViewHolder).bind(data[position]) {
                        // Single select keeps exactly one key and shows that choice's display
                        // text.
                        val singleSelectItemCallback = object : SingleSelectItemCallback {
                            override fun onItemChecked(display: String, key: String) {
                                data[position].selectedItems.clear()
                                data[position].selectedItems.add(key)
                                holder.setAnswer(display)
                            }
                        }
                        val multipleSelectItemCallback = object : MultipleSelectItemCallback {
                            override fun onItemChecked(display: String, key: String) {
                                data[position].selectedItems.add(key)
                                // The answer text shows all picked items, in the order of the choices.
                                holder.setAnswer(data[position].choices.orEmpty().filter { it.name in data[position].selectedItems }.joinToString { it.display })
                            }

                            override fun onItemDeselected(display: String, key: String) = onItemRemoved(key)

                            override fun onItemRemoved(key: String) {
                                data[position].selectedItems.remove(key)
                                holder.setAnswer(data[position].choices.orEmpty().filter { it.name in data[position].selectedItems }.joinToString { it.display })
                            }
                        }

                        val optionConfig =
                            createOptionModel(
                                data[position],
                                singleSelectItemCallback,
                                multipleSelectItemCallback
                            )
                        if (!::mOptionDialog.isInitialized) {
                            mOptionDialog = SelectionBottomSheet.newInstance(optionConfig)
                        }
                        mOptionDialog.setConfig(optionConfig)

                        // The tag lookup stops a second tap from showing the sheet again while it
                        // is already present in the parent fragment manager.
                        if (this@FormFragment.parentFragmentManager.findFragmentByTag("OptionPickerBottomSheetDialogFragment") == null) {
                            mOptionDialog.show(
                                this@FormFragment.parentFragmentManager,
                                "OptionPickerBottomSheetDialogFragment"
                            )
                        }
                    }
                }
                // Tags chosen in the row are written straight into the field; no bottom sheet is
                // involved.
                R.layout.cell_form_field_choice_tags -> {
                    (holder as TagsViewHolder).bind(data[position], object : TagSelectionListener {
                        override fun onTagAdded(tag: String?) {
                            if (tag != null && tag.isNotEmpty()) {
                                // Any value of multiple other than true acts as single choice: the
                                // answer is replaced and the row is refreshed so other chips lose
                                // their highlight. The refresh is posted so it runs after the
                                // current click is handled.
                                if (data[position].multiple == true) {
                                    data[position].selectedItems.add(tag)
                                } else {
                                    data[position].selectedItems.clear()
                                    data[position].selectedItems.add(tag)
                                    this@FormFragment.requireView()
                                        .findViewById<RecyclerView>(ResourceIds.recyclerView).post {
                                            mAdapter.notifyItemChanged(position)
                                        }
                                }
                            }
                        }

                        override fun onTagRemoved(tag: String?) {
                            if (tag != null && tag.isNotEmpty()) {
                                data[position].selectedItems.remove(tag)
                                // Only an explicit multiple == false refreshes the row after a
                                // removal.
                                if (data[position].multiple == false) {
                                    this@FormFragment.requireView()
                                        .findViewById<RecyclerView>(ResourceIds.recyclerView).post {
                                            mAdapter.notifyItemChanged(position)
                                        }
                                }
                            }
                        }
                    })
                }
                // The stored answer has the form "year/month". Text before the first slash becomes
                // the year and the next part the month, and any part that is not a number becomes
                // 1, so "x/5" opens at year 1, month 5.
                R.layout.cell_form_field_date_picker -> {
                    (holder as DatePickerViewHolder).bind(data[position]) {
                        var year = 1
                        var month = 1
                        if (data[position].selectedItems.allNonBlank()) {
                            val date = data[position].selectedItems.joinWithCommas().split("/")
                            year = date[0].toIntOrNull() ?: 1
                            month = date[1].toIntOrNull() ?: 1
                        }
                        val dialog = DatePickerDialog(
                            requireContext(),
                            year,
                            month
                        ) { selectedYear, selectedMonth ->
                            val answer = "$selectedYear/$selectedMonth"
                            data[position].selectedItems.clear()
                            data[position].selectedItems.add(answer)
                            holder.setAnswer(answer)
                        }
                        dialog.show()
                    }
                }
                R.layout.cell_form_field_checkbox -> (holder as CheckboxViewHolder).bind(data[position])
                R.layout.cell_form_msg_custom_reminder -> {
                    (holder as ReminderViewHolder).bind(data[position])
                }
                R.layout.cell_form_msg_reminder -> {
                    (holder as ReminderViewHolder).bind(data[position])
                }
                // Previous observers are removed so only this click's observer stores the picked
                // image. The file is shown, then kept as unwrapped Base64, the form
                // IconViewHolder.bind decodes.
                R.layout.cell_form_field_icon -> {
                    (holder as IconViewHolder).bind(data[position]) {
                        imageFileLiveData.removeObservers(viewLifecycleOwner)
                        imageFileLiveData.observe(viewLifecycleOwner) { file ->
                            holder.loadImage(file)
                            data[position].selectedItems.clear()
                            data[position].selectedItems.add(
                                Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                            )
                        }
                        ImagePicker.with(this@FormFragment).createIntent { intent ->
                            imagePickerLauncher.launch(intent)
                        }
                    }
                }
                R.layout.cell_form_field_text_button -> {
                    // A new action object is created lazily on each bind and used when the button
                    // is tapped.
                    val textButtonAction by lazy { TextButtonAction() }
                    (holder as TextButtonViewHolder).bind(data[position]) {
                        textButtonAction.perform(this@FormFragment, data[position])
                    }
                }
                R.layout.cell_membership_card_compose ->
                    (holder as MembershipCardViewHolder).bindData(userConfigHelper)
            }
        }

        /**
         * attachToRoot is false because the RecyclerView attaches the row itself.
         */
        private fun inflate(parent: ViewGroup, viewType: Int) = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)

        override fun getItemCount() = data.size
    }

    /**
     * A null label gives an empty string. When required is true, " *" is appended and the span
     * from the label's end colours it red, so "Name" becomes "Name *" with indices 4 to 6 in red.
     */
    fun formatLabel(label: String?, required: Boolean?): SpannableString {
        return if (label == null) SpannableString("") else {
            if (required == true) {
                SpannableString("$label *").apply {
                    setSpan(ForegroundColorSpan(Color.RED), this.length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(Color.RED), label.length, this.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            } else SpannableString("$label")
        }
    }

    /**
     * The form page must be in the arguments, since the cast throws when it is missing. Both
     * mFieldsContent and mAdapter are set here, and validateFields needs both.
     */
    private fun setupRecyclerView() {
        with(requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val content = arguments?.getSerializable(ARG_CONTENT) as FormPageInfo
            adapter = FormAdapter().apply {
                mFieldsContent = content.fields
                setItems(mFieldsContent)
                this@FormFragment.mAdapter = this
            }
        }
    }

    /**
     * The tracker is taken from the application's ActionHandler state, if the application provides
     * one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as? ActionHandler)?.let {
            callback = it.state
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * A field is checked only when it is not disabled, has a field name and is required; if
     * allNonBlank fails for its answer, it is flagged and the result becomes false.
     */
    fun validateFields(): Boolean {
        var model: Boolean = true
        mFieldsContent.forEach { field ->
            val isRequired: Boolean = field.required ?: false
            val isVisible: Boolean = field.disabled != true
            if (isVisible && !field.fieldName.isNullOrEmpty() && isRequired) {
                if (!field.selectedItems.allNonBlank()) {
                    //The field is empty
                    field.enabled = true
                    model = false
                }
            }
        }
        // Only the first field of type email gets the extra checks. A required empty value is
        // flagged, and so is a non-empty one the pattern rejects, such as "user@site".
        val emailField = mFieldsContent.find { it.type == "email" }
        if (emailField != null) {
            val requiredField = emailField.required == true
            if (requiredField && !emailField.selectedItems.allNonBlank()) {
                //The field is empty
                emailField.enabled = true
                model = false
            }
            val emailNotValid = emailField.selectedItems.allNonBlank() && !isValidEmail(emailField.selectedItems.joinWithCommas())
            if (emailNotValid) {
                //The field is not valid
                emailField.enabled = true
                model = false
            }
        }
        // The full redraw lets flagged rows show their errors; each bind then clears its flag.
        // Returns true only when no field was flagged.
        refreshAdapter()
        return model
    }

    /**
     * Redraws every row, which is what makes the error flags set by validateFields visible.
     */
    private fun refreshAdapter() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The layout must contain the recyclerView ID that setupRecyclerView and the tag callbacks
     * look up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_form, container, false)
    }

    companion object {
        private const val ARG_CONTENT = "ARG_CONTENT"

        /**
         * The page is stored as a Serializable argument, so the fragment manager restores it when
         * it recreates the fragment.
         */
        fun newInstance(content: FormPageInfo): FormFragment {
            val fragment = FormFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_CONTENT, content)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Tag names may be null; the adapter's listener ignores null or empty names.
     */
    interface TagSelectionListener {
        fun onTagAdded(tag: String?)
        fun onTagRemoved(tag: String?)
    }
}
