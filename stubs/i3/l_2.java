// Adapter: R8's minified name for androidx.constraintlayout.compose.ConstraintLayoutScope (b = getHelpersHashCode, c = reset, d = constrainAs, f = createRefs).
package i3;

import androidx.constraintlayout.compose.ConstraintLayoutScope;

import kotlin.Unit;

public final class l_2 {
    final ConstraintLayoutScope real = new ConstraintLayoutScope();

    public l_2() {
    }

    public int b() {
        return real.getHelpersHashCode();
    }

    public void c() {
        real.reset();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public r1.Modifier d(androidx.compose.ui.e_2 modifier, f_2 ref, dm.l_2 constrainBlock) {
        return r1.Modifier.of(real.constrainAs(f1.ComposeBridge.modifier(modifier), ref.real, scope -> {
            constrainBlock.invoke(new e_2(scope));
            return Unit.INSTANCE;
        }));
    }

    public b_2 f() {
        return new b_2(real.createRefs());
    }

    /** ConstrainedLayoutReferences: a..g = component1..7 */
    public static final class b_2 {
        /**
         * Only component1 to component7 can be reached through this holder, though the library's
         * ConstrainedLayoutReferences also has later components.
         */
        private final ConstraintLayoutScope.ConstrainedLayoutReferences real;

        b_2(ConstraintLayoutScope.ConstrainedLayoutReferences real) {
            this.real = real;
        }

        public f_2 a() { return new f_2(real.component1()); }
        public f_2 b() { return new f_2(real.component2()); }
        public f_2 c() { return new f_2(real.component3()); }
        public f_2 d() { return new f_2(real.component4()); }
        public f_2 e() { return new f_2(real.component5()); }
        public f_2 f() { return new f_2(real.component6()); }
        public f_2 g() { return new f_2(real.component7()); }
    }
}
