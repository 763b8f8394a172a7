/*
 * Singleton predicate that is true for a non-empty collection. EventProcessor uses it both before
 * and after the in-flight id filter, so empty batches are never logged or sent.
 */
package app.events3;

import dm.l_2;

import em.p_2;
import kotlin.jvm.internal.Intrinsics;

import app.events2.EventEntity;

import java.util.Collection;

final class NotEmptyFilter extends p_2 implements l_2 {
  public static final NotEmptyFilter INSTANCE;

  static {
    var filter = new NotEmptyFilter();
    INSTANCE = filter;
  }

  NotEmptyFilter() {
    super(1, kotlin.collections.CollectionsKt.class, "isNotEmpty", "isNotEmpty(Ljava/util/Collection;)Z", 1);
  }

  public final Boolean invoke(Collection<EventEntity> collection) {
    Intrinsics.checkNotNullParameter(collection, "p0");
    return !collection.isEmpty();
  }

  @Override
  public Object invoke(Object o) {
    return invoke((Collection) o);
  }
}
