/*
 * Supplies the Firebase Crashlytics instance as a no-argument function, so it can serve as a lazy
 * initializer.
 */
package com.pb.editorial.articles

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

internal object FirebaseCrashlyticsProvider :  Function0<FirebaseCrashlytics> {
    override fun invoke(): FirebaseCrashlytics = Firebase.crashlytics
}
