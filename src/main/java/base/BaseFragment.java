package base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The app's root fragment. Its subclasses override and call Fragment members under their short
 * names (I = getContext, L0/M0 = onAttach, Y0 = onGetLayoutInflater, T0 = onCreateView,
 * o1 = onViewCreated, r0 = getView, g0 = getResources); each is routed to the real member here.
 * The view cache that subclasses keep is emptied when the view goes.
 */
public abstract class BaseFragment extends Fragment {

  public Context I() {
    return super.getContext();
  }

  @Override
  public Context getContext() {
    return I();
  }

  public void L0(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onAttach(Activity activity) {
    L0(activity);
  }

  public void M0(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onAttach(Context context) {
    M0(context);
  }

  public LayoutInflater Y0(Bundle savedInstanceState) {
    return super.onGetLayoutInflater(savedInstanceState);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return Y0(savedInstanceState);
  }

  public View T0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return T0(inflater, container, savedInstanceState);
  }

  public void o1(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    o1(view, savedInstanceState);
  }

  public final View r0() {
    return getView();
  }

  public final Resources g0() {
    return getResources();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearFindViewByIdCache();
  }

  public void clearFindViewByIdCache() {
  }

  /**
   * True while the fragment is added to a live activity and is neither detached nor being
   * removed, so it may still show things and start screens.
   */
  public boolean isFragmentActive() {
    return isAdded() && !isDetached() && !isRemoving() && getActivity() != null;
  }
}
