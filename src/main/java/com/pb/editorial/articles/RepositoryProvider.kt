/*
 * Provides the app state singleton, looked up only when invoked.
 */
package com.pb.editorial.articles

import app.util.AppState

internal object RepositoryProvider : Function0<AppState> {

    override fun invoke(): AppState {
        return AppState.getInstance()
    }
}
