// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime): the binding-adapter component.
package androidx.databinding;

public interface DataBindingComponent {
}
