/*
 * An option read with a display text and a name, plus a local selected flag. equals and hashCode
 * both include selected, so calling setSelected changes the object's equality and hash. A Choice
 * held in a HashSet or used as a HashMap key must be removed before toggling it and re-added
 * afterward, or later lookups will miss it.
 */
package com.quarelix.android.talnoro.addon.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Choice implements Serializable {
    @SerializedName("display") private String display;
    @SerializedName("name") private String name;
    private boolean selected;

    public final String getDisplay() {
        return display;
    }

    public final String getName() {
        return name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Choice)) {
            return false;
        } else {
            Choice choice = (Choice)o;
            // Intrinsics.areEqual is a null-safe equals, so two null displays, or two null names
            // below, count as equal.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(display, choice.display)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(name, choice.name)) {
                return false;
            } else {
                return selected == choice.selected;
            }
        }
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, and selected adds 1 or 0 after the last multiply by 31. For
        // example, display and name both null with selected true gives (0*31+0)*31+1 = 1.
        int result = display == null ? 0 : display.hashCode();
        result = result * 31 + (name == null ? 0 : name.hashCode());
        int selectedValue = this.selected ? 1 : 0;
        result = result * 31 + (selectedValue != 0 ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Choice(display=" + display + ", name=" + name + ", isSelected=" + selected + ")";
    }
}
