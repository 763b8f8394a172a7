/*
 * Last error step of a chunk upload: network-level failures end that chunk quietly so other chunks
 * keep going.
 */
package app.metrics;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import retrofit2.HttpException;

final class ErrorFallback extends em.t_2<io.reactivex.CompletableSource> implements l_2<Throwable, io.reactivex.CompletableSource> {
   public static final ErrorFallback INSTANCE = new ErrorFallback();

   @Override
   public final io.reactivex.CompletableSource invoke(Throwable it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // IOException and HttpException get Completable.complete(); any other throwable is passed on through
      // Completable.error(it).
      return !(it instanceof IOException) && !(it instanceof HttpException) ? io.reactivex.Completable.error(it) : io.reactivex.Completable.complete();
   }

   /**
    * Only the shared INSTANCE is used, from ChunkSender.
    */
   ErrorFallback() {
      super(1);
   }
}
