/*
 * Declares one method, inject2, that receives an ArticleFragmentCompose.
 */
package app.article.topbar;

public interface ArticleInjector {
    void inject2(ArticleFragmentCompose articleFragment);
}
