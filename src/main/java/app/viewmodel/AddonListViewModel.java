/*
 * Form view model that submits the superclass's collected form data through the repository's
 * list-form call. It holds its own reference to the same repository given to the superclass.
 */
package app.viewmodel;

import android.os.Bundle;

import com.quarelix.android.talnoro.addon.responses.models.RegisterSuccessResponse;

import app.addon.AddonRepository;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class AddonListViewModel extends FormContainerViewModel {
   private final AddonRepository repository2;

   public AddonListViewModel(Bundle bundle, AddonRepository mRepository) {
      super(bundle, mRepository);
      Intrinsics.checkNotNullParameter(mRepository, "mRepository");
      this.repository2 = mRepository;
   }

   @Override
   public Object requestSubmit(Continuation<? super Response<RegisterSuccessResponse>> continuation) {
      // Seen from Java this is a suspend call. It returns the response directly, or the suspension
      // marker if the request has not finished.
      return this.repository2.submitListForm(this.collectFormData(), continuation);
   }
}
