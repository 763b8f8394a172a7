package app.metrics;

import dm.l_2;

import em.s_2;

import java.io.IOException;

import retrofit2.HttpException;

final class ErrorFallback extends em.t_2<io.reactivex.f_2> implements l_2<Throwable, io.reactivex.f_2> {
   public static final ErrorFallback INSTANCE = new ErrorFallback();

   @Override
   public final io.reactivex.f_2 invoke(Throwable it) {
      s_2.i(it, "it");
      // IOException and HttpException get b_2.d(); any other throwable is passed on through
      // b_2.m(it).
      return !(it instanceof IOException) && !(it instanceof HttpException) ? io.reactivex.b_2.m(it) : io.reactivex.b_2.d();
   }

   ErrorFallback() {
      super(1);
   }
}
