/*
 * Turns finished bindings into null so that Unbounded.advance drops them. Every other binding is
 * replaced by its advanced form.
 */
package app.limit;

final class UnboundedAdvance extends em.t_2<app.limit.Binding> implements dm.l_2<app.limit.Binding, app.limit.Binding> {
    public static final app.limit.UnboundedAdvance INSTANCE = new app.limit.UnboundedAdvance();

    @Override
    public final app.limit.Binding invoke(app.limit.Binding binding) {
        return binding.isFinished() ? null : binding.advanced();
    }

    UnboundedAdvance() {
        super(1);
    }
}
