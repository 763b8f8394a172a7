/*
 * Checks that AppPreferences keeps a login session, the form flag and the base URL so that a
 * second handle from the same context sees them, and what clearing, renewing or emptying the
 * session does. Sessions are saved from LoginResponse objects that Gson builds from JSON text.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private static LoginResponse login(String json) {
        return new Gson().fromJson(json, LoginResponse.class);
    }

    @Test
    public void loginIsKeptAcrossInstancesAndLogoutClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // All writes go through the handle from create; the reads below go through getInstance.
        AppPreferences preferences = AppPreferences.FACTORY.create(context);
        preferences.saveSession(login("{\"user\":{\"id\":\"42\",\"displayName\":\"Ann\"},\"jwt_token\":\"jwt-1\"}"));
        preferences.setNeedFillInForm(true);
        preferences.setBaseUrl("http://localhost:8080/");

        // Reading through getInstance after writing through create shows the values are shared
        // between handles, not held only in the first object.
        AppPreferences again = AppPreferences.FACTORY.getInstance(context);
        assertTrue(again.isLoggedIn());
        assertEquals("jwt-1", again.getJwt());
        assertEquals("Ann", again.getUser().getDisplayName());
        assertTrue(again.needsFormFill());
        assertEquals("http://localhost:8080/", again.getBaseUrl());

        // Clearing through the second handle must show up through the first one.
        again.clearSession();
        assertFalse(preferences.isLoggedIn());
        assertNull(preferences.getUser());
        assertNull(preferences.getJwt());
        // The form flag only counts while logged in.
        assertFalse(preferences.needsFormFill());
        // Logout leaves the base URL in place.
        assertEquals("http://localhost:8080/", preferences.getBaseUrl());
    }

    @Test
    public void tokenOnlyResponseKeepsTheUserAndAnEmptyTokenLogsOut() {
        AppPreferences preferences = AppPreferences.FACTORY.create(RuntimeEnvironment.getApplication());
        preferences.saveSession(login("{\"user\":{\"id\":\"7\",\"displayName\":\"Bo\"},\"jwt_token\":\"old\"}"));
        // A response with only a token replaces the token and leaves the saved user, so a renewal
        // need not resend the user.
        preferences.saveSession(login("{\"jwt_token\":\"renewed\"}"));
        assertEquals("renewed", preferences.getJwt());
        assertEquals("Bo", preferences.getUser().getDisplayName());

        // An empty token counts as logged out.
        preferences.setJwt("");
        assertFalse(preferences.isLoggedIn());
        // An empty base URL falls back to the default site root, and setBaseUrl returns the
        // preferences so the read can be chained.
        assertEquals("https://site.example/", preferences.setBaseUrl("").getBaseUrl());
    }
}
