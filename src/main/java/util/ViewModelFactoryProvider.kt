package util

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for the screens' view models that take no constructor arguments.
 */
object ViewModelFactoryProvider {
    @Suppress("UNUSED_PARAMETER")
    fun create(context: Context, arguments: Bundle?): ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}
