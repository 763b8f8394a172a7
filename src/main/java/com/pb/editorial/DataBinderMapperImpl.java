/*
 * Data-binding mapper that creates FragmentShoppingCurrencyDialogBinding for its one known layout
 * and defers other layouts to the base adapters mapper it returns as a dependency.
 */
package com.pb.editorial;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.FragmentShoppingCurrencyDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout resource ids to small internal ids; unknown ids read back as 0.
   */
  private static final SparseIntArray layoutTagIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray(1);
    layoutTagIds = sparseIntArray;
    sparseIntArray.put(R.layout.fragment_shopping_currency_dialog, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList arrayList = new ArrayList(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutTagIds.get(layoutId);
    if (localizedLayoutId > 0) {
      if (view.getTag() != null) {
        // The root view's tag must exactly match the expected layout tag, otherwise the view is
        // rejected with IllegalArgumentException.
        if (localizedLayoutId == 1) {
          if ("layout/fragment_shopping_currency_dialog_0".equals(view.getTag())) {
            return new FragmentShoppingCurrencyDialogBinding(dataBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping_currency_dialog is invalid. Received: " + view.getTag());
        }
      } else {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null is returned for layouts not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
    // Multi-view layouts are not bound here; for a known layout only the first view's tag is
    // checked, and null is always returned.
    if (!(views == null || views.length == 0) && layoutTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
