/*
 * Builds view-model factories, each wired to a newly created repository or service that talks to
 * the API. Every service gets its own ApiClient from createClient, plus the AppPreferences from
 * resolveEnvironment and the shared AppState instance as configuration. Nothing is cached, so each
 * public call constructs new clients and services.
 */
package app.util

import android.content.Context
import android.os.Bundle
import app.addon.AddonRepository
import app.talnoro.api.TalnoroApiClient as ApiClient
import app.bookmarks.data.BookmarksRepository
import mimelix.viewmodel.ViewModelFactory
import app.feed.AddonRequestManager
import app.viewmodel.FormViewModelFactory
import search.SearchService
import search.ShoppingListContainerContent
import search.ShoppingListContent

class ServiceFactory {
    companion object Factory {
        /**
         * Both content arguments default to null and are handed to the factory as given, alongside
         * a new SearchService.
         */
        fun createMicContainer(context: Context, listContent: ShoppingListContent? = null, containerContent: ShoppingListContainerContent? = null): app.viewmodel2.ViewModelFactory {
            val service = createWebService(context)
            return app.viewmodel2.ViewModelFactory(listContent, containerContent, service)
        }

        private fun createBaseService(context: Context): AddonRepository {
            return AddonRepository(createClient(context), resolveEnvironment(context), getConfig())
        }

        private fun createDispatchService(context: Context) : AddonRequestManager =
            AddonRequestManager(createClient(context), resolveEnvironment(context), getConfig())

        private fun createWebService(context: Context) : SearchService =
            SearchService(createClient(context), resolveEnvironment(context), getConfig())

        fun createEventLogger(context: Context, savedStateRegistryOwner: Bundle?): FormViewModelFactory {
            val baseService = createBaseService(context)
            return FormViewModelFactory(savedStateRegistryOwner, baseService)
        }

        /**
         * The dispatch service and the bookmarks store each call createClient, so this factory
         * ends up with two separate API clients.
         */
        fun createAnalyticsBridge(context: Context, savedInstanceState: Bundle?) : ViewModelFactory {
            val service = createDispatchService(context)
            val store = createStore(context)

            return ViewModelFactory(savedInstanceState, service, store)
        }

        fun createAuthStore(context: Context) : ui.viewmodel.ViewModelFactory {
            val store = createStore(context)
            return ui.viewmodel.ViewModelFactory(store)
        }

        private fun createStore(context: Context): BookmarksRepository =
            BookmarksRepository(createClient(context), getConfig())

        private fun resolveEnvironment(context: Context): AppPreferences {
            return AppPreferences.FACTORY.create(context)
        }

        private fun getConfig(): AppState { return AppState.instance }

        /**
         * Tokens are copied from preferences once here, so a client built earlier keeps the tokens
         * that were stored when it was created.
         */
        private fun createClient(context: Context): ApiClient {
            val prefs = resolveEnvironment(context)
            val result = ApiClient("2.5.5", prefs.getBaseUrl())
            // authToken takes the stored Firebase token and refreshToken takes the stored JWT.
            result.authToken = prefs.getFirebaseToken()
            result.refreshToken = prefs.getJwt()
            return result
        }
    }
}
