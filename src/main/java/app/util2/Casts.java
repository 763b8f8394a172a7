/*
 * Unchecked generic cast that never fails here. A wrong type fails later, at the caller's use.
 */
package app.util2;

public final class Casts {
   public static <T> T cast(Object obj) {
      return (T) obj;
   }
}
