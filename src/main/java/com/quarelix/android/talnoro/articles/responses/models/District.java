/*
 * Gson-mapped district with a name, a display text and a link. equals, hashCode and toString
 * compare, hash and print all three fields, so two districts parsed from the same JSON compare
 * equal.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class District implements Serializable {

    @SerializedName("name") private String name;
    @SerializedName("display") private String display;
    @SerializedName("link") private String link;

    public final String getDisplay() {
        return display;
    }

    public final String getName() {
        return name;
    }

    /**
     * Two districts are equal when name, display and link all match under Intrinsics.areEqual. hashCode uses the
     * same three fields, so change the two methods together.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof District)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, ((District)other).name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.display, ((District)other).display)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.link, ((District)other).link)) {
            return false;
        }
        return true;
    }

    /**
     * Works out to 961*h(name) + 31*h(display) + h(link), where a null field counts as 0 and int
     * overflow wraps. For example, name "a" (hash 97) with a null display and a null link gives
     * 97*961 = 93217.
     */
    public int hashCode() {
        int n;
        String name = this.name;
        if (name == null) {
            n = 0;
        }
        else {
            n = name.hashCode();
        }
        final int n2 = n * 31;
        final String display = this.display;
        int n3;
        if (display == null) {
            n3 = 0;
        }
        else {
            n3 = display.hashCode();
        }
        final int n4 = (n3 + n2) * 31;
        final String link = this.link;
        int hashCode;
        if (link == null) {
            hashCode = 0;
        }
        else {
            hashCode = link.hashCode();
        }
        return n4 + hashCode;
    }

    /**
     * Prints all three fields, and null fields appear as "null".
     */
    public String toString() {
        return "District(name=" + this.name + ", display=" + this.display + ", link=" + this.link + ")";
    }
}
