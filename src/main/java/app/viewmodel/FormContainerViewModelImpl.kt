/*
 * Holds a multi-section form built from a DataCollectionResponse, turns it into list sections for
 * display, gathers the user's selections into a JSON object, and submits it. At construction the
 * arguments restore the form type and config. After that, setConfig normalizes a config and
 * republishes the sections in items. refreshData runs the subclass's requestSubmit through
 * callRequests; on a non-error reply it clears the selections and reloads the collection config
 * into the repository's stores. The selections live on the FormField objects inside config, so
 * collectFormData and resetSelections read and change the same state the sections show.
 */
package app.viewmodel

import android.os.Bundle
import android.webkit.URLUtil
import app.addon.AddonItem
import app.addon.AddonRepository
import app.addon.ButtonModel
import app.addon.ButtonType
import form.FormType as FormContentType
import app.util.allNonBlank
import app.util.joinWithCommas
import app.util.normalizeFieldValues
import app.util.toMemberProfile
import com.quarelix.android.talnoro.addon.responses.models.BooleanFormField
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.quarelix.android.talnoro.addon.responses.models.FormField
import com.quarelix.android.talnoro.addon.responses.models.NextPage
import com.quarelix.android.talnoro.addon.responses.models.RegisterSuccessResponse as ServerResponse
import com.quarelix.android.talnoro.addon.responses.models.StringFormField
import retrofit2.Response
import com.google.gson.JsonArray as i_2
import com.google.gson.JsonObject as n_2

abstract class FormContainerViewModel(
    private val arguments: Bundle?,
    private val mRepository: AddonRepository) : BaseListViewModel() {

    /**
     * Starts empty, so buildSections and collectFormData yield nothing until setConfig runs.
     */
    private var config = DataCollectionResponse()

    /**
     * Set only when the arguments carry ARG_CONFIG; otherwise it stays uninitialized and reading
     * it throws.
     */
    lateinit var formType: FormContentType

    init {
        restoreFromArguments()
    }

    private fun restoreFromArguments() {
        arguments?.let { data ->
            if (data.containsKey("ARG_CONFIG") == true) {
                // The form type is read only inside this branch, so a bundle without ARG_CONFIG
                // restores neither the type nor the config.
                formType = data.getSerializable("ARG_FORM_TYPE") as FormContentType
                val collection =
                    data.getSerializable("ARG_CONFIG") as DataCollectionResponse
                setConfig(collection)
            }
        }
    }

    /**
     * Clears every field's selections and unchecks BooleanFormField fields, leaving the config
     * structure as it is; both loadData and a successful submit call this.
     */
    private fun resetSelections() {
        config.data?.forEach { item ->
            item.fields?.forEach {
                if (it != null) {
                    it.selectedItems.clear()
                    if (it is BooleanFormField) {
                        it.isChecked = false
                    }
                }
            }
        }
    }

    private suspend fun updateUserDataCollectionConfig() {
        val response = mRepository.fetchDataCollection()
        if (response.isSuccessful) {
            // This local body shadows the config field, so the view model's own sections are not
            // replaced here; only the repository stores receive it.
            val config = response.body()
            mRepository.configStore.value = config
            mRepository.userStore.setMemberProfile(config?.toMemberProfile())
            mRepository.userStore.setNeedFillInForm(false)
            // Loading is set true only after all three store updates have run.
            loading.value = true
        } else {
            errorMessage.value = "${response.errorBody()}"
        }
    }

    /**
     * Walks every section's fields and builds one JSON object keyed by fieldName, skipping null
     * fields and fields whose name is null or empty; a later field with the same name replaces an
     * earlier entry.
     */
    fun collectFormData() : n_2 {
        val result = n_2()
        config.data?.forEach { item ->
            item.fields?.forEach { field ->
                field?.let {
                    // skip if cannot generate the field name
                    if (it.fieldName.isNullOrEmpty().not()) {

                        if (it.fieldName == "birthday" && it.selectedItems.allNonBlank()) {
                            val regex = "/"
                            // The joined selection text is split on '/': for 3/14 the month is 3
                            // and the day 14, and a non-numeric part becomes 0.
                            val birthdayParts = it.selectedItems.joinWithCommas().split(*arrayOf(regex))
                            val month = birthdayParts[0].toIntOrNull() ?: 0
                            val day = birthdayParts[1].toIntOrNull() ?: 0
                            result.addProperty("birthday_month", month)
                            result.addProperty("birthday_day", day)
                        } else { // append key-value pair
                            // Checkbox fields write a boolean only when they are BooleanFormField
                            // instances; otherwise nothing is added for them.
                            if (it.type == "checkbox" ) {
                                if(it is BooleanFormField) {
                                    result.addProperty(it.fieldName, it.isChecked)
                                }
                            } else {
                                when (it.type) {
                                    "text_button" -> {
                                        // ignore
                                    }
                                    "choice" -> {
                                        // For tags, each selected item becomes its own array
                                        // element. For list, all items are joined into a single
                                        // element. Other display types add nothing.
                                        if (it.displayType == "tags") {
                                            val array = i_2()
                                            it.selectedItems.forEach({ item ->
                                                array.add(item)
                                            })
                                            result.add(it.fieldName, array)
                                        } else if (it.displayType == "list") {
                                            result.add(
                                                it.fieldName, i_2().apply {
                                                    add(it.selectedItems.joinWithCommas())
                                                }
                                            )
                                        }
                                    }
                                    "avatar" -> {
                                        // only append a value that is not already a URL
                                        if (it.selectedItems.allNonBlank() && URLUtil.isValidUrl(
                                                it.selectedItems.joinWithCommas()
                                            ).not()
                                        ) {
                                            // When the selection is blank or already passes
                                            // URLUtil.isValidUrl, the key is absent from the
                                            // result.
                                            result.addProperty(
                                                it.fieldName,
                                                it.selectedItems.joinWithCommas()
                                            )
                                        }
                                    }
                                    else -> {
                                        // Every remaining type writes its joined selection as a
                                        // string, even when that text is empty.
                                        result.addProperty(
                                            it.fieldName,
                                            it.selectedItems.joinWithCommas()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    fun setConfig(value: DataCollectionResponse) {
        // Stores the normalized copy, so the sections and later collection work from normalized
        // values; items is republished on every call.
        config = value.normalizeFieldValues()
        items.value = buildSections()
    }

    /**
     * A reload only clears selections; it fetches nothing.
     */
    override fun loadData() {
        resetSelections()
    }

    override fun refreshData() {
        // loadingState returns to false on each path: after a success or error reply inside call,
        // and in onError when the call throws.
        loadingState.value = true
        callRequests(
            call = {
                val response = requestSubmit()
                if (response.isSuccessful) {
                    val result = response.body()
                    // A missing body, or an error flag that is null or false, counts as success;
                    // only error == true shows the server message.
                    if (result?.error == null || result.error == false) {
                        // clear up all selections
                        resetSelections()
                        // update config
                        updateUserDataCollectionConfig()
                    } else {
                        //  show errors
                        errorMessage.value = "${result?.message}"
                    }
                } else {
                    // A non-successful HTTP reply shows the error body's string form.
                    errorMessage.value = "${response.errorBody()}"
                }
                loadingState.value = false
                        } , onError = {
                    throwable ->
                    throwable.printStackTrace()
                    loadingState.value = false
        })
    }

    /**
     * Runs inside refreshData's call block; its reply decides whether selections are cleared and
     * the config is reloaded.
     */
    abstract suspend fun requestSubmit(): Response<ServerResponse>

    /**
     * Drops null fields, appends the reminder, then sorts so text_button fields come last. The
     * sort is stable, so fields [a, btn, b] give [a, b, reminder, btn].
     */
    fun buildFieldsWithReminder(fields: List<FormField?>?): List<FormField> {
        val fieldCollection = ArrayList<FormField>()
        fields?.forEach {
            if (it != null) {
                fieldCollection.add(it)
            }
        }
        // create custom reminder
        fieldCollection.add(createCustomReminderField())
        // move text buttons to the end
        fieldCollection.sortWith({ lhs, rhs ->
            if (lhs.type == "text_button" && rhs.type == "text_button" ||
                lhs.type != "text_button" && rhs.type != "text_button"
            ) {
                // Returning equal when both or neither are text buttons keeps their relative
                // order.
                0
            } else {
                if (lhs.type == "text_button") {
                    return@sortWith 1
                }
                -1
            }
        })
        return fieldCollection
    }

    /**
     * Builds one AddonItem per section, each with a fixed Back button, a forward button from the
     * section's nextPage and the reminder-extended field list; a null title becomes empty text.
     */
    private fun buildSections() : List<AddonItem> {
        val result = ArrayList<AddonItem>()
        config.data?.forEach { item ->
            result.add(AddonItem(item.title ?: "",
                NextPage("Back", "back").buildButton(),
                item.nextPage.buildButton(),
                buildFieldsWithReminder(item.fields)))
        }
        return result
    }

    /**
     * A null page or an unknown type falls through to Complete, and display text is used when
     * present; for example, type continue with no display gives a Continue button labelled
     * Continue.
     */
    private fun NextPage?.buildButton(): ButtonModel {
        return when(this?.type) {
            "back" -> ButtonModel(ButtonType.Back, "Back")
            "continue" -> ButtonModel(ButtonType.Continue, this.display ?: "Continue")
            "submit" -> ButtonModel(ButtonType.Complete, this.display ?: "Complete")
            else -> ButtonModel(ButtonType.Complete, this?.display ?: "Complete")
        }
    }

    /**
     * Builds a display-only field holding an HTML span marker plus fixed text; its empty fieldName
     * means collectFormData never sends it.
     */
    private fun createCustomReminderField(): StringFormField {
        val field =
            StringFormField()
        field.fieldName = ""
        field.type = "custom_reminder"
        field.selectedItems.add(
            "<span style='color:#FF0000'>*</span>"
                + "請必須填寫"
        )
        return field
    }
}
