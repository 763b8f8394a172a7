package featured;

/**
 * Component contract that injects members into FeaturedStoryFragment.
 */
public interface FeaturedInjector {
    void inject(FeaturedStoryFragment fragment);
}
