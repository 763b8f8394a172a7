// Stand-in for the OneTrust headless SDK (com.onetrust.otpublishers.headless): consent store, banner and preference centre without UI.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each group's consent (1 given, 0 refused, -1 unknown) in a private preferences file. There
 * is no CDN and no UI: start-up succeeds, and a banner or preference centre that would be shown is
 * closed at once on the main looper, keeping the consent saved so far, as the SDK does when the
 * user closes it.
 */
public class OTPublishersHeadlessSDK {
    private static final String TAG = "OTPublishersHeadlessSDK";
    private static final String PREFS = "OTStandInConsent";
    private static final String KEY_INTERACTED = "interacted";
    private static final int BANNER = 0;

    private static int logLevel = -1;

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OTEventListener> listeners = new ArrayList<>();
    private final Map<String, Boolean> pendingConsent = new HashMap<>();

    public OTPublishersHeadlessSDK(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void enableOTSDKLog(int level) {
        logLevel = level;
    }

    public void addEventListener(OTEventListener listener) {
        listeners.add(listener);
    }

    public void startSDK(String domainUrl, String domainId, String languageCode, OTSdkParams params, OTCallback callback) {
        if (logLevel >= 0) {
            Log.d(TAG, "startSDK " + domainUrl + " " + domainId + " " + languageCode);
        }
        mainHandler.post(() -> callback.onSuccess(new OTResponse("OneTrust", 200, "Data download successful", "")));
    }

    /**
     * Always an empty object here; the SDK returns the domain data that startSDK downloaded.
     */
    public JSONObject getDomainInfo() {
        return new JSONObject();
    }

    public int getConsentStatusForGroupId(String groupId) {
        return prefs.getInt(groupId, -1);
    }

    public boolean shouldShowBanner() {
        // Only asks whether consent was ever saved; the SDK also weighs the rules it downloaded.
        return !prefs.getBoolean(KEY_INTERACTED, false);
    }

    public void updatePurposeConsent(String groupId, boolean consent) {
        pendingConsent.put(groupId, consent);
    }

    /**
     * interactionType is ignored here; only the pending choices and the interacted flag are
     * written.
     */
    public void saveConsent(String interactionType) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Boolean> entry : pendingConsent.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue() ? 1 : 0);
        }
        editor.putBoolean(KEY_INTERACTED, true).apply();
        pendingConsent.clear();
    }

    public void setupUI(FragmentActivity activity, int uiType) {
        if (uiType == BANNER && shouldShowBanner()) {
            mainHandler.post(() -> {
                for (OTEventListener listener : new ArrayList<>(listeners)) {
                    listener.onShowBanner(new OTUIDisplayReason(101, "Banner shown"));
                }
                saveConsent("BANNER_CLOSE");
                for (OTEventListener listener : new ArrayList<>(listeners)) {
                    listener.onHideBanner();
                    listener.allSDKViewsDismissed("BANNER_CLOSE");
                }
            });
        }
    }

    public void showPreferenceCenterUI(FragmentActivity activity) {
        mainHandler.post(() -> {
            for (OTEventListener listener : new ArrayList<>(listeners)) {
                listener.onShowPreferenceCenter(new OTUIDisplayReason(201, "Preference center shown"));
            }
            saveConsent("PC_CONFIRM");
            for (OTEventListener listener : new ArrayList<>(listeners)) {
                listener.onPreferenceCenterConfirmChoices();
                listener.onHidePreferenceCenter();
                listener.allSDKViewsDismissed("PC_CONFIRM");
            }
        });
    }
}
