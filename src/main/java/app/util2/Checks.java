/*
 * Static argument, null and state checks that each throw the matching standard exception. They
 * build messages with String.format only when the check fails.
 */
package app.util2;

public final class Checks {
   /**
    * A template that needs more arguments than it is given makes String.format throw an
    * IllegalFormatException instead of the IllegalArgumentException.
    */
   public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
      if (!expression) {
         throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
      }
   }

   public static <T> T requireNonNull(T reference) {
      // throws NullPointerException when reference is null
      reference.getClass();
      return reference;
   }

   public static <T> T checkNotNull(T reference, String errorMessage) {
      if (reference == null) {
         throw new NullPointerException(errorMessage);
      }
      return reference;
   }

   public static void checkState(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
      if (!expression) {
         throw new IllegalStateException(String.format(errorMessageTemplate, errorMessageArgs));
      }
   }
}
