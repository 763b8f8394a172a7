/*
 * Gson-mapped author record with name, avatar and archives fields. Only the name has a getter.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Author implements Serializable{

    @SerializedName("name")
    protected String name;

    @SerializedName("avatar")
    protected String avatar;

    @SerializedName("archives")
    protected String archives;

    public String getName() {
        return name;
    }
}
