/*
 * Checks the AppState singleton: getInstance and instance return the same object, and reset clears
 * the ids but keeps the mobile config, the items list and a non-null draft. hasItem is expected
 * true while one item carries an id and false once two items do.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.product.Item;

import config.MobileConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void sharedStateKeepsTheMobileConfigAcrossAReset() {
        AppState state = AppState.Companion.getInstance();
        assertSame(state, AppState.Companion.instance());
        MobileConfig config = new MobileConfig();
        state.setMobileConfig(config);
        state.getItems().add(new Item(5L));
        state.getIds().add(9);

        state.reset();

        assertSame(config, AppState.Companion.getInstance().getMobileConfig());
        assertTrue(state.hasItem(5L));
        assertFalse(state.containsId(9));
        assertNotNull(state.getDraft());
        // An id carried by two items no longer counts as held.
        state.getItems().add(new Item(5L));
        assertFalse(state.hasItem(5L));

        // Empties the shared singleton's items and config so later tests in the same process start
        // without them.
        state.getItems().clear();
        state.setMobileConfig(null);
    }
}
