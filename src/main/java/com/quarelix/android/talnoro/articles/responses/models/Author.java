package com.quarelix.android.talnoro.articles.responses.models;

import java.io.Serializable;

/**
 * Only name has a getter. avatar and archives are stored but never read by this class.
 */
public class Author implements Serializable{

    @ag.b_2("name")
    protected String name;

    @ag.b_2("avatar")
    protected String avatar;

    @ag.b_2("archives")
    protected String archives;

    public String getName() {
        return name;
    }
}
