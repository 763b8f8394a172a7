/*
 * Builds the message handed to the network error handler when a named source fails, for example
 * "Unable to enrich from source Watson".
 */
package app.events3;

import kotlin.jvm.functions.Function0;

import em.Lambda;

final class SourceErrorMessage extends Lambda<String> implements Function0<String> {
   final String name;

   SourceErrorMessage(String name) {
      super(0);
      this.name = name;
   }

   @Override
   public final String invoke() {
      return "Unable to enrich from source " + this.name;
   }
}
