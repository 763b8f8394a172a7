/*
 * Coroutine exception handler that, on API levels 26 and 27, passes an exception to the platform's
 * uncaught-exception pre-handler, which it finds on Thread by reflection. The lookup result,
 * including null, is cached in a volatile field. The instance itself serves as the
 * not-yet-looked-up marker. Concurrent first calls may each run the lookup, but they store the
 * same result. Any failure while forwarding is rethrown unchanged.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   // holds this instance until the lookup has run, then the found method or null
   private volatile Object _preHandler = this;

   public CrashHandler() {
      super(CoroutineExceptionHandler.Key);
   }

   private final Method findPreHandler() {
      Object cached = this._preHandler;
      if (cached != this) {
         return (Method) cached;
      }

      Method method = null;
      try {
         Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
         // Only a public static method is accepted, because it is invoked below with a null
         // receiver.
         if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
            method = declaredMethod;
         }
      } catch (Throwable ignored) {
         // the pre-handler is not available on this platform
      }

      this._preHandler = method;
      return method;
   }

   @Override
   public void handleException(CoroutineContext context, Throwable exception) {
      try {
         int sdkInt = Build.VERSION.SDK_INT;
         // only API levels 26 and 27 forward to the platform's pre-handler
         if (sdkInt < 26 || 28 <= sdkInt) {
            return;
         }

         Method method = this.findPreHandler();
         Object handlerObject;
         if (method != null) {
            handlerObject = method.invoke(null);
         } else {
            handlerObject = null;
         }

         Thread.UncaughtExceptionHandler handler = null;
         // A null result or an object that is not a handler fails instanceof, and then nothing is
         // forwarded.
         if (handlerObject instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler) handlerObject;
         }

         if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), exception);
         }
      } catch (Throwable thrown) {
         // An exception thrown inside the pre-handler arrives here wrapped in
         // InvocationTargetException by invoke, and it is rethrown still wrapped.
         throw sneakyThrow(thrown);
      }

   }

   // rethrows any throwable unchanged without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original throwable propagates. The RuntimeException
      // return type only lets callers write throw in front of the call.
      throw (T) thrown;
   }
}
