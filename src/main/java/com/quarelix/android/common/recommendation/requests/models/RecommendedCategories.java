package com.quarelix.android.common.recommendation.requests.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing succeeds only if every element stored in categories is itself Serializable.
 */
public class RecommendedCategories implements Serializable {
    @ag.b_2("categories")
    ArrayList<Object> categories;

}
