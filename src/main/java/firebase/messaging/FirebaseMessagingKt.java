/*
 * Returns the FirebaseMessaging singleton for a Firebase receiver, and fails fast if the receiver
 * or the returned instance is null.
 */
package firebase.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.firebase.ktx.Firebase;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseMessagingKt {
   public static final FirebaseMessaging getMessaging(Firebase receiver) {
      Intrinsics.checkNotNullParameter(receiver, "<this>");
      FirebaseMessaging messaging = FirebaseMessaging.getInstance();
      Intrinsics.checkNotNullExpressionValue(messaging, "getInstance()");
      return messaging;
   }
}
