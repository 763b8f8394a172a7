/*
 * Component type that injects a BookmarksFragment; BaseHiltFragment casts its generated component
 * to it.
 */
package bookmarks2;

public interface FragmentInjector {
  void inject(BookmarksFragment bookmarksFragment);
}
