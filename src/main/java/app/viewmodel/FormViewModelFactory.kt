/*
 * Creates the form's list view model from the arguments Bundle. The form type stored under
 * ARG_FORM_TYPE picks which subclass is built, and both subclasses receive the same bundle and
 * repository.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.addon.AddonRepository
import form.FormType as FormContentType

@Suppress("UNCHECKED_CAST")
class FormViewModelFactory constructor(
    private val args: Bundle?,
    private val repository: AddonRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts only a requested class to which BaseListViewModel can be assigned, such as
        // BaseListViewModel itself; any other class throws.
        if (modelClass.isAssignableFrom(BaseListViewModel::class.java)) {
            val type = args?.getSerializable("ARG_FORM_TYPE") as FormContentType
            // EditProfile yields AddonListViewModel and SignUp yields AddonDetailViewModel; the
            // unchecked cast to T relies on the check above.
            return when(type) {
                FormContentType.EditProfile -> {
                    AddonListViewModel(args, repository)
                }

                FormContentType.SignUp -> {
                    AddonDetailViewModel(args, repository)
                }
            } as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
