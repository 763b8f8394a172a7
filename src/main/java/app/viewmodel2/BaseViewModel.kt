/*
 * Gives view models one way to run a suspend request in viewModelScope, with loadingState true
 * while it runs, any Throwable passed to onError, then the optional finallyAction.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    private val refreshing = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun callRequests(call: suspend () -> Unit, onError: suspend (throwable: Throwable) -> Unit,
                     finallyAction: (suspend () -> Unit)? = null) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, which allows setting value directly.
                loadingState.value = true
                call()
            } catch (t: Throwable) {
                onError(t)
            } finally {
                // Runs after success or failure, even if onError throws, so loading is always
                // cleared before finallyAction.
                loadingState.value = false
                finallyAction?.invoke()
            }
        }
    }
}
