/*
 * Sign-in screen fragment. T0 inflates fragment_login, and setupViews attaches click listeners
 * that call superclass sign-in methods or perform navigation. Every view lookup goes through
 * findViewCachedB, which keeps the views it finds in fragmentViews until clearFindViewByIdCache
 * empties the map. The register button pushes a LoginFormFragment onto the back stack. The back
 * button removes all of the parent manager's fragments, clears its back stack and shows a
 * RegisterFormFragment. The Google button is shown and bound only while
 * isGooglePlayServicesAvailable returns true.
 */
package com.pb.editorial.login;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pb.editorial.R;
import com.pb.editorial.ResourceIds;

import app.util.OrientationKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginFormFragment2 extends LoginFragmentBaseB {
    /**
     * Keyed by view id and filled only with non-null lookups, so an id missing from the layout is
     * searched again on every call.
     */
    public Map<Integer, View> fragmentViews = (Map)(new LinkedHashMap());

    private final void bindSubmitButton() {
        // The service is created even if apple_btn is absent. It is held in a final local so the
        // listener can capture it and call a() after selectAppleAuth.
        final al.g_2 service = createAppleSignInButton();
        MaterialButton button =  (MaterialButton)findViewCachedB(ResourceIds.apple_btn);
        if (button != null) {
            button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    selectAppleAuth(it);
                    service.a();
                }
            }));
        }

    }
    private final void setupTermsText() {
        // Passes false to buildTermsLabel. If terms_label is not in the layout, the label is built
        // but never shown.
        SpannableStringBuilder termsText = buildTermsLabel(false);
        MaterialTextView text =  (MaterialTextView)findViewCachedB(ResourceIds.terms_label);
        if (text != null) {
            text.setText((CharSequence)termsText);
            // LinkMovementMethod lets any clickable spans in the label respond to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    protected final void onBackToStartClick(View view) {

        // Each fragment is removed in its own committed transaction.
        for(Fragment i : getParentFragmentManager().getFragments()) {
            getParentFragmentManager().beginTransaction().remove(i).commit();
        }

        // A null name with flag 1, which is POP_BACK_STACK_INCLUSIVE, pops every back stack entry.
        getParentFragmentManager().popBackStack((String)null, 1);
        // Not added to the back stack, so the RegisterFormFragment becomes the bottom screen.
        getParentFragmentManager().beginTransaction().replace(R.id.fragmentContainer, (Fragment)(new RegisterFormFragment())).commit();
    }

    @Override
    protected void setupViews() {
        ((MaterialButton)findViewCachedB(ResourceIds.next_btn)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            // next_btn is dereferenced without a null check, so the layout must contain it.
            // register_btn and back_btn are optional.
            public final void onClick(View it) {
                cancelAndClose();
            }
        }));
        MaterialButton registerButton = (MaterialButton)this.findViewCachedB(ResourceIds.register_btn);
        if (registerButton != null) {
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRegisterClick(v);
                }
            });
        }

        LinearLayout backButton = (LinearLayout)findViewCachedB(ResourceIds.back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    onBackToStartClick(v);
                }
            });
        }

        // updateSecondaryButton and bindButtons each check isGooglePlayServicesAvailable
        // separately.
        setupFacebookLogin();
        updateSecondaryButton();
        bindButtons();
        bindSubmitButton();
        setupTermsText();
    }

    @Override
    public void o1(View view, Bundle savedInstanceState) {
        super.o1(view, savedInstanceState);
        // The orientation is locked only when the host activity is an AppCompatActivity. Otherwise
        // the call is skipped.
        androidx.fragment.app.FragmentActivity activity = this.getActivity();
        AppCompatActivity compatActivity;
        if (activity instanceof AppCompatActivity) {
            compatActivity = (AppCompatActivity)activity;
        } else {
            compatActivity = null;
        }

        if (compatActivity != null) {
            OrientationKt.lockOrientation(compatActivity);
        }

    }

    /**
     * Both branches dereference login_firebase_btn, so the layout must contain it.
     * setupGoogleClient runs only in the visible branch.
     */
    protected final void updateSecondaryButton() {
        if (isGooglePlayServicesAvailable()) {
            ((MaterialButton)findViewCachedB(ResourceIds.login_firebase_btn)).setVisibility(View.VISIBLE);
            setupGoogleClient();
        } else {
            ((MaterialButton)findViewCachedB(ResourceIds.login_firebase_btn)).setVisibility(View.GONE);
        }

    }

    /**
     * facebook_btn is bound unconditionally and must exist in the layout.
     */
    protected final void bindButtons() {
        ((MaterialButton)findViewCachedB(ResourceIds.facebook_btn)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                requestFacebookPermissions();
            }
        }));
        // When services are unavailable, the Google button stays hidden and has no listener.
        if (isGooglePlayServicesAvailable()) {
            ((MaterialButton)findViewCachedB(ResourceIds.login_firebase_btn)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    startGoogleSignIn();
                }
            }));
        }

    }

    protected final void onRegisterClick(View view) {
        // This transaction is added to the back stack under the name LoginFormActivity, so
        // pressing back returns to this fragment.
        this.getParentFragmentManager().beginTransaction().replace(R.id.fragmentContainer, (Fragment)(new LoginFormFragment())).addToBackStack("LoginFormActivity").commit();
    }

    /**
     * After this call, every lookup goes to r0() again. This is needed when the root view is
     * replaced.
     */
    @Override
    public void clearFindViewByIdCache() {
        this.fragmentViews.clear();
    }

    /**
     * Does nothing if progressBar is not in the layout.
     */
    @Override
    public void hideProgress() {
        ProgressBar progressBar = (ProgressBar)this.findViewCachedB(ResourceIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * attachToRoot is false, so the container supplies only layout parameters.
     */
    @Override
    public View T0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void showProgress() {
        ProgressBar progressBar = (ProgressBar)this.findViewCachedB(ResourceIds.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * First call for an id that r0()'s root contains: the map misses, findViewById finds the view,
     * the view is stored, and it is returned. Later calls return the stored view. If r0() is null
     * or the id is absent, the result is null and nothing is stored.
     */
    public View findViewCachedB(int id) {
        Map<Integer, View> fragmentViews = this.fragmentViews;

        View view = fragmentViews.get(id);
        if(view == null) {
            View root = this.r0();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    fragmentViews.put(id, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }
}
