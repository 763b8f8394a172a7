/*
 * Value wrapper around a list of Command objects whose equals, hashCode and toString all delegate
 * to static helpers over the wrapped list. Instances come only from the static List factory,
 * because the constructor is private.
 */
package app.limit;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class PrimitiveCommands {
   private final List<Command> commands;

   public static final PrimitiveCommands List(List commands) {
      return new PrimitiveCommands(commands);
   }

   /**
    * Returns the argument unchanged, with no copy or check.
    */
   public static List<? extends Command> construct(List<? extends Command> commands) {
      return commands;
   }

   /**
    * Holds only against another PrimitiveCommands whose list is equal by Intrinsics.areEqual,
    * which also treats two null lists as equal.
    */
   public static boolean commandsEqual(List<? extends Command> commands, Object other) {
      if (!(other instanceof PrimitiveCommands)) {
         return false;
      }
      if (!Intrinsics.areEqual(commands, ((PrimitiveCommands)other).getCommands())) {
         return false;
      }
      return true;
   }

   public static final boolean listsEqual(List<? extends Command> first, List<? extends Command> second) {
      return Intrinsics.areEqual(first, second);
   }

   public static int hashCodeOf(List<? extends Command> commands) {
      return commands.hashCode();
   }

   public static String toStringOf(List<? extends Command> commands) {
      return "PrimitiveCommands(commands=" + commands + ")";
   }

   @Override
   public boolean equals(Object other) {
      return commandsEqual(this.commands, other);
   }

   @Override
   public int hashCode() {
      return hashCodeOf(this.commands);
   }

   @Override
   public String toString() {
      return toStringOf(this.commands);
   }

   /**
    * Exposes the stored list itself, so any changes made through it, if the list allows them,
    * alter equality and hashing.
    */
   public final List getCommands() {
      return this.commands;
   }

   private PrimitiveCommands(List commands) {
      this.commands = commands;
   }
}
