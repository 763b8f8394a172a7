/*
 * Lazily yields the CreationExtras used when a view model is created. A producer that returns
 * non-null extras wins; otherwise the store owner held in the lazy supplies its default extras.
 * ShoppingSearchFragment passes null as the producer, so there only the fallback runs.
 */
package shopping;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import em.Lambda;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 function;
    final Lazy lazy;

    @Override
    public final CreationExtras invoke() {
        Function0 producer = function;
        CreationExtras extras;
        if (producer == null || (extras = (CreationExtras) producer.invoke()) == null) {
            // Fall back to the owner's default extras, or empty ones.
            ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
            // Owners without a default factory get CreationExtras.Empty; reading the lazy here may
            // create the owner on first use.
            HasDefaultViewModelProviderFactory provider = (owner instanceof HasDefaultViewModelProviderFactory)
                    ? (HasDefaultViewModelProviderFactory) owner : null;
            extras = (provider != null) ? provider.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
        return extras;
    }

    public CreationExtrasProvider(Function0 function, Lazy lazy) {
        super(0);
        this.function = function;
        this.lazy = lazy;
    }
}
