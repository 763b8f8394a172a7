package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_shopping_currency_dialog, which DataBinderMapperImpl hands out for a root
 * view carrying the layout's tag. The layout binds no variables and names no views.
 */
public class FragmentShoppingCurrencyDialogBinding extends ViewDataBinding {
    public FragmentShoppingCurrencyDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
