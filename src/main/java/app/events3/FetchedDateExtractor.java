/*
 * Singleton that takes the date out of a pair of user id and date. LatestEventTimeRepository maps
 * the stored pair through it after the user filter.
 */
package app.events3;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.Date;

import kotlin.Pair;

final class FetchedDateExtractor extends t_2 implements l_2 {
  public static final FetchedDateExtractor INSTANCE;

  static {
    var extractor = new FetchedDateExtractor();
    INSTANCE = extractor;
  }

  FetchedDateExtractor() {
    super(1);
  }

  public final Date invoke(Pair<String, ? extends Date> pair) {
    Intrinsics.checkNotNullParameter(pair, "it");
    return pair.getSecond();
  }

  @Override
  public Object invoke(Object p) {
    return invoke((Pair) p);
  }
}
