/*
 * Creates the starter service as Android does when the process starts, runs the start-up work it
 * posts, and checks the settings and helpers it leaves in starter's static fields. Creating the
 * service a second time checks that a setting the user changed is kept, while the licence stays
 * inactive.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's process comes up as Android starts it: the starter service first. */
@RunWith(RobolectricTestRunner.class)
public class starterTest {

    private static void startProcess() {
        Robolectric.buildService(starter.class).create();
        // idle() runs every task due now without moving the clock, so the work the service posts
        // while being created completes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cleanInstallStoresTheDefaultSettingsAndLeavesTheLicenceInactive() throws Exception {
        startProcess();
        assertTrue(starter.preferences._getboolean("cbxDisplayLight"));
        assertEquals("GPS", starter.preferences._getdisplayvalue("lstClockSynchModus"));
        assertEquals("60", starter.preferences._getdisplayvalue("rbtnStartinterval"));
        assertTrue(starter.preferences._getboolean("cbxCheckUpdate"));
        assertFalse(starter.preferences._getboolean("IsPrivacyPolicyAllowed"));
        // The Portrait key reading Portrait shows that language texts are loaded at start-up.
        assertEquals("Portrait", starter.language._gettext("Portrait"));
        assertNotNull(starter.cacheMap.getObject());
        assertTrue(starter.bluetooth.IsInitialized());
        assertTrue(starter.usb.IsInitialized());
        assertFalse(starter.billing._licenseactive);

        // A setting the user changed keeps its value when the service is created again.
        starter.preferences._selectvalue("rbtnStartinterval", "30");
        startProcess();
        assertEquals("30", starter.preferences._getdisplayvalue("rbtnStartinterval"));
        assertFalse(starter.billing._licenseactive);
    }
}
