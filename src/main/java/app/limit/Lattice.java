/*
 * Declares meet, join and widen over pairs of Bindings. The nested holder's lattice() hands out
 * StateMerger.INSTANCE as the default implementation, reached via the defaultLattice constant.
 */
package app.limit;

public interface Lattice {
   Lattice.LatticeHolder defaultLattice = Lattice.LatticeHolder.INSTANCE;

   Binding meet(Binding first, Binding second);

   Binding join(Binding first, Binding second);

   Binding widen(Binding first, Binding second);

   public static final class LatticeHolder {
      static final LatticeHolder INSTANCE;

      private LatticeHolder() {
      }

      public final Lattice lattice() {
         return StateMerger.INSTANCE;
      }

      static {
         INSTANCE = new LatticeHolder();
      }
   }
}
