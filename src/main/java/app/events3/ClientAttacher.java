/*
 * Adds the client info to an enriched property map under the key "client", changing and returning
 * the same map; EventPropertiesEnricher applies it as the final step of every enrich result.
 */
package app.events3;

import com.welredor.android.event.api.model.ClientInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import java.util.Map;

final class ClientAttacher extends Lambda<Map<String, ? extends Object>> implements Function1<Map<String, Object>, Map<String, ? extends Object>> {
   final ClientInfo clientInfo;

   ClientAttacher(ClientInfo clientInfo) {
      super(1);
      this.clientInfo = clientInfo;
   }

   @Override
   public final Map<String, Object> invoke(Map<String, Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      it.put("client", this.clientInfo);
      return it;
   }
}
