/*
 * List monoid that keeps the first size elements seen. combine appends from r only while l is
 * shorter than size: with size 3, [1, 2] and [3, 4, 5] give [1, 2, 3], and a full l is returned
 * unchanged.
 */
package app.query;

import java.util.List;

import kotlin.collections.CollectionsKt;

@SuppressWarnings("unchecked")
public final class ListPadMonoid<M> implements Monoid<List<M>> {
  public ListPadMonoid(List<M> identity,  Number size) {
    this.size = size;
    this.identity = identity;
  }
  final Number size;
  private final Object identity;
  @Override
  public List<M> empty() {
    return (List<M>) identity;
  }
  @Override
  public List<M> combine(List<M> l, List<M> r) {
    int size = this.size.intValue();
    if (size > l.size()) {
      List<M> items = CollectionsKt.take(r, size-l.size());
      return CollectionsKt.plus(l, items);
    }
    return l;
  }
}
