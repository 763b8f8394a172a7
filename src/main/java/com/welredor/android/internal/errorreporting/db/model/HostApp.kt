package com.welredor.android.internal.errorreporting.db.model

/**
 * The app that hosts the SDK, stored with each recorded error.
 */
data class HostApp(val appId: String?, val appVersion: String?)
