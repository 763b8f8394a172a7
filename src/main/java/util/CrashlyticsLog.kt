package util

import app.util.CrashlyticsLogKt
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Extension form of CrashlyticsLogKt.logToCrashlytics for the Kotlin screens.
 */
fun FirebaseCrashlytics.logToCrashlytics(priority: Int, tag: String, message: String) =
    CrashlyticsLogKt.logToCrashlytics(this, priority, tag, message)
