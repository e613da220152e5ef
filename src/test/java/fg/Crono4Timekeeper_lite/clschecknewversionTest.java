package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import server.UpdateCheckServer;

/** The check for a new version at each start, against stubs/server/UpdateCheckServer (see README). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class clschecknewversionTest {

    private static final File TABLE = new File("target/stats/AppVersion-test.csv");

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The requests run on their own threads in real time; their answers come through the message loop. */
    private static boolean runUntil(long ms, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            run(100);
            if (done.getAsBoolean())
                return true;
        }
        return false;
    }

    private static void table(String rows) throws Exception {
        Files.writeString(TABLE.toPath(), "# package,onlinversion\n" + rows);
    }

    private static ActivityController<main> startMain() throws Exception {
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", true);
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        run(1000);
        return controller;
    }

    private static boolean asked() throws Exception {
        AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return latest != null && latest.isShowing()
                && starter.language._gettext("strNewVersion").equals(shadowOf(latest).getMessage().toString());
    }

    @Test
    public void higherVersionAsksOnceMainIsResumedAndYesOpensTheStore() throws Exception {
        table("fg.Crono4Timekeeper_lite,2\n");
        UpdateCheckServer server = new UpdateCheckServer(TABLE);
        try {
            Robolectric.buildService(starter.class).create();
            assertTrue(runUntil(10000, () -> server.answered.get() == 1));
            run(1000);
            // main is not running yet: the question waits for it
            assertFalse(asked());
            ActivityController<main> controller = startMain();
            assertTrue(asked());
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run(100);
            Intent store = shadowOf(controller.get()).getNextStartedActivity();
            assertNotNull(store);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=fg.Crono4Timekeeper_lite", store.getDataString());
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void sameVersionNoRowOrNoServerAskNothingAndMainGoesOn() throws Exception {
        UpdateCheckServer server = new UpdateCheckServer(TABLE);
        try {
            String[] tables = {"fg.Crono4Timekeeper_lite,1\n", "other.app,5\n"};
            for (int i = 0; i < tables.length; i++) {
                table(tables[i]);
                Robolectric.buildService(starter.class).create();
                int n = i + 1;
                assertTrue(runUntil(10000, () -> server.answered.get() == n));
                startMain().pause().stop().destroy();
                assertFalse(tables[i], asked());
            }
        } finally {
            server.stop();
        }
        Robolectric.buildService(starter.class).create();
        ActivityController<main> controller = startMain();
        // a refused connection ends the check at once
        runUntil(2000, () -> false);
        assertFalse(asked());
        // main goes on: Stop adds a row
        main._clearstoplist();
        ((View) main.mostCurrent._btnstop.getObject()).performClick();
        run(100);
        assertEquals(1, main.mostCurrent._scrtable._getsize());
        controller.pause().stop().destroy();
    }
}
