package home

/**
 * A fragment holding feed pages (ArticleListFragment as a child): it says whether its pages show
 * the sponsored sticky posts above the articles.
 */
interface FeedContainerFragment {
    fun isStickyPostEnabled(): Boolean
}
