package com.pb.editorial.articles;

/**
 * ArticleListBaseFragment casts the object from n() to this type.
 */
public interface ArticleListFragmentInjector {
    /**
     * Injects the dependencies of {@code articleListFragment}.
     */
    void injectArticleListFragment(ArticleListFragment articleListFragment);
}
