package com.pb.editorial.articles;

/**
 * Implemented by EditorialInjectors; ArticleBaseActivity casts n() to this type.
 */
public interface ArticleActivityInjector {
    /**
     * Injects the dependencies of {@code articleActivity}.
     */
    void injectArticleActivity(ArticleActivity articleActivity);
}
