package com.pb.editorial.articles;

/**
 * Implemented by EditorialInjectors; CommentsBaseActivity casts n() to this type.
 */
public interface CommentsActivityInjector {
    /**
     * Injects the dependencies of {@code commentsActivity}.
     */
    void injectCommentsActivity(CommentsActivity commentsActivity);
}
