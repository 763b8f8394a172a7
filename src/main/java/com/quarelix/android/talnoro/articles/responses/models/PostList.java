package com.quarelix.android.talnoro.articles.responses.models;

import java.util.ArrayList;

/**
 * This named subclass fixes TalnoroArticleResponse as the element type in the class signature, where erasure
 * cannot remove it.
 */
public class PostList extends ArrayList<TalnoroArticleResponse> {
}
