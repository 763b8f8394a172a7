/*
 * Holds one value that reads as null once it has reached a set age, measured by an injected
 * millisecond clock. Each set stores the value together with the clock's current reading. Each get
 * works out the age again and does not clear the stored value.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class ExpiringValue<T> implements ValueHolder<T> {
   private final long duration;
   private final TimeUnit timeUnit;
   private final dm.a_2<Long> clock;
   private Pair<? extends T, Long> valueAndTime;

   public ExpiringValue(long duration, TimeUnit unit, dm.a_2<Long> getCurrentTimeMillis) {
      Intrinsics.checkNotNullParameter(unit, "unit");
      Intrinsics.checkNotNullParameter(getCurrentTimeMillis, "getCurrentTimeMillis");
      this.duration = duration;
      this.timeUnit = unit;
      this.clock = getCurrentTimeMillis;
      // It starts as null stamped at time 0, so get returns null before the first set.
      this.valueAndTime = TuplesKt.to(null, 0L);
   }

   // Returns the stored value, or null once it is at least the configured duration old.
   private final T freshValue(Pair<? extends T, Long> valueAndTimeOfBirth) {
      T value = valueAndTimeOfBirth.component1();
      long timeOfBirth = ((Number) valueAndTimeOfBirth.component2()).longValue();
      // Example: a duration of 5 minutes is 300000 ms. A value set at clock 1000 is returned up to
      // 300999, and reads as null from 301000 on.
      long elapsedMillis = ((Number) this.clock.w()).longValue() - timeOfBirth;
      if (elapsedMillis >= this.timeUnit.toMillis(this.duration)) {
         value = null;
      }

      return value;
   }

   @Override
   public T get() {
      return this.freshValue(this.valueAndTime);
   }

   @Override
   public void set(T value) {
      // Null is rejected, so a null from get only ever means empty or expired.
      Intrinsics.checkNotNullParameter(value, "value");
      this.valueAndTime = TuplesKt.to(value, Long.valueOf(((Number) this.clock.w()).longValue()));
   }
}
