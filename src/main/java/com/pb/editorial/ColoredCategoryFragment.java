/*
 * Fragment base that tints a category label, and optionally a backing view, with a color parsed
 * from a hex string, falling back to the category_defaultColor resource and reporting unparsable
 * values to Crashlytics. The static $default variant fills in an omitted view as null before
 * delegating.
 */
package com.pb.editorial;

import app.util.CrashlyticsLogKt;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import base.BaseFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public class ColoredCategoryFragment extends BaseFragment {
  public Map<Integer, View> cachedViews = new LinkedHashMap();
  private final FirebaseCrashlytics crashlytics;

  public ColoredCategoryFragment() {
    this.crashlytics = FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);
  }

  protected final FirebaseCrashlytics getCrashlytics() {
    return this.crashlytics;
  }

  public final void applyCategoryColor(String logTag, TextView label, String name, String colorHex, View view) {
    int color = ResourcesCompat.getColor(g0(), R.color.category_defaultColor, null);
    // Parsing runs only for a non-null, non-empty string; otherwise the default color stays.
    if ((colorHex == null || colorHex.length() == 0 ? 1 : 0) == 0) {
      try {
        // A missing leading # is added, so "ff8800" and "#ff8800" parse alike; an unparsable value
        // throws and leaves the default color in place.
        color = Color.parseColor(colorHex.startsWith("#") ? colorHex : "#" + colorHex);
      } catch (IllegalArgumentException e) {
        CrashlyticsLogKt.logToCrashlytics(this.crashlytics, Log.ERROR, logTag, "failed to parse category color; category=" + name + "; color=" + colorHex);
        this.crashlytics.recordException(e);
      }
    }
    label.setTextColor(color);
    // The label is always recolored; the background only when a view is given.
    if (view != null) {
      view.setBackground(new ColorDrawable(color));
    }
  }

  public static void applyCategoryColor$default(ColoredCategoryFragment coloredCategoryFragment, String logTag, TextView label, String name, String colorHex, View view, int mask, Object obj) {
    if (obj == null) {
      // Bit 16 marks the fifth argument, view, as omitted, so it becomes null.
      if ((mask & 16) != 0) {
        view = null;
      }
      coloredCategoryFragment.applyCategoryColor(logTag, label, name, colorHex, view);
      return;
    }
    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCateLabelColor");
  }

  @Override
  public void clearFindViewByIdCache() {
    this.cachedViews.clear();
  }
}
