/*
 * Predicate that is true when a stored pair of user id and date belongs to the given user. The
 * comparison uses null-safe equality.
 */
package app.events3;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.Date;

import kotlin.Pair;

final class UserIdPredicate extends t_2 implements l_2 {
  final String userId;

  public final Boolean invoke(Pair<String, ? extends Date> it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return Intrinsics.areEqual(it.getFirst(), userId);
  }

  UserIdPredicate(String userId) {
    super(1);
    this.userId = userId;
  }

  @Override
  public Object invoke(Object p) {
    return invoke((Pair) p);
  }
}
