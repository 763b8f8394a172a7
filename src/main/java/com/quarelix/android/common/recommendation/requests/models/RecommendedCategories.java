/*
 * Gson reads the JSON "categories" array into a list of untyped elements on this serializable
 * model.
 */
package com.quarelix.android.common.recommendation.requests.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendedCategories implements Serializable {
    @SerializedName("categories")
    ArrayList<Object> categories;

}
