/*
 * Fetches Watson information for a URL from the API, always passing true as the second argument.
 * It subscribes on the io scheduler, so the call does not run on the subscriber's thread.
 */
package app.events3;

import com.welredor.android.event.api.WatsonApi;
import com.welredor.android.event.api.model.WatsonInformation;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class WatsonRepository implements WatsonInformationProvider {
  private final WatsonApi api;

  public WatsonRepository(WatsonApi api) {
    Intrinsics.checkNotNullParameter(api, "api");
    this.api = api;
  }

  @Override
  public Single<WatsonInformation> fetchWatsonInformation(String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    var single = this.api.getWatsonInformation(url, true)
        .subscribeOn(Schedulers.io());
    Intrinsics.checkNotNullExpressionValue(single, "api.getWatsonInformation…scribeOn(Schedulers.io())");
    return single;
  }
}
