/*
 * Drives the app's main screen through Robolectric the way a user would. Each test creates the
 * starter service, sets the privacy flag in starter.preferences, builds main and then idles the
 * main looper so main's timers and posted work run. It then clicks views, calls main's subs
 * directly and checks labels, dialogs, started intents and written files. Static state on starter
 * and main, such as timeOffset, preferences and the stop list, outlives a single test. For that
 * reason the tests reset the offset in finally blocks, clear the stop list, and @After takes main
 * through pause, stop and destroy. start must run before anything reads main.mostCurrent.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen, started as Android starts the app: the starter service first, then main. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// real text measuring: the toolbar and the keyboards grow their text until it fits
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mainTest {

    /**
     * Set by start and read by leave; it stays null in a test that never started main, so leave
     * has nothing to tear down.
     */
    private ActivityController<main> controller;

    /**
     * The starter service is created before the preference is written, so the flag lands in the
     * preferences the service set up. The flag is written before main's setup, so it is in place
     * when main builds its screen.
     */
    private main start(boolean privacyAccepted) throws Exception {
        Robolectric.buildService(starter.class).create();
        // Lets whatever the service's create posted to the main looper run before the preferences
        // are touched.
        run(100);
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", privacyAccepted);
        // setup takes main through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(main.class).setup();
        // main builds its screen once the window has its size, then the clock ticks every 100 ms
        run(500);
        return controller.get();
    }

    /** The process state lives on between tests, as it does between screens; main leaves as it would. */
    @After
    public void leave() {
        // The activity is left through the normal lifecycle, so main runs its own pause and
        // destroy code before the next test starts.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /**
     * Moves Robolectric's main-looper clock forward by ms and runs every task due in that span, so
     * timers and posted callbacks fire without real waiting.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * After the click, the looper is idled for 100 ms so handlers posted by the click have run
     * before the test asserts anything.
     */
    private static void click(Object view) {
        ((View) view).performClick();
        run(100);
    }

    private static void trigger() {
        // Calls main's CallFromBluetooth sub through starter's process BA with now minus
        // starter.timeOffset as the time, which is the same offset-corrected time the clock shows.
        Common.CallSubNew3(starter.processBA, main.getObject(), "CallFromBluetooth", DateTime.getNow() - starter.timeOffset, false);
    }

    @Test
    public void firstStartShowsTheClockAndThePrivacyPolicyUntilItIsAccepted() throws Exception {
        // A zero offset makes the clock show plain DateTime.getNow().
        starter.timeOffset = 0;
        main activity = start(false);
        String clock = main.mostCurrent._lblclock.getText();
        // The label may have been written just before the second turned over, so the previous
        // second is accepted too; for example, the label reads 12:00:00 while now is 12:00:01.
        assertTrue(clock, Arrays.asList(DateTime.Time(DateTime.getNow()), DateTime.Time(DateTime.getNow() - 1000)).contains(clock));
        assertTrue(main.mostCurrent._pnlprivacy.getVisible());
        // GPS waits for the policy, so location is not asked for yet
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Ticking the policy checkbox is the acceptance; it stores the flag, hides the panel and
        // lets location be requested.
        click(main.mostCurrent._cbxprivacypolicy.getObject());
        assertTrue(starter.preferences._getboolean("IsPrivacyPolicyAllowed"));
        assertFalse(main.mostCurrent._pnlprivacy.getVisible());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void grantedLocationStartsGpsWithTheSynchronisationInfo() throws Exception {
        // Permission is granted before main starts, so the request made after acceptance resolves
        // as granted and GPS is switched on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start(false);
        click(main.mostCurrent._cbxprivacypolicy.getObject());
        try {
            assertTrue(starter._gps_on);
            AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(info.isShowing());
            assertEquals(starter.language._gettext("strInfoSynchronGPStime"), shadowOf(info).getMessage().toString());
            // seven satellites and a time offset: the full GPS icon, and the info closes
            starter.timeOffset = 50;
            // Calls main's GpsStatus sub with 7 satellites while the offset is nonzero; the info
            // dialog must close and the GPS icon state must be cached as visible.
            Common.CallSubNew2(starter.processBA, main.getObject(), "GpsStatus", 7);
            assertFalse(info.isShowing());
            assertEquals(true, starter.cacheMap.Get("imgGPSStatus.Visible"));
        } finally {
            // The finally block resets the offset, stops GPS and closes the info box even when an
            // assertion fails, because starter's state carries into later tests.
            starter.timeOffset = 0;
            starter._stopgps();
            main._infomsgboxclose();
        }
    }

    @Test
    public void acceptedPolicyIsNotShownAgainAndTheClockRunsLessTheOffset() throws Exception {
        // An offset of 3600000 ms is one hour, so at 10:15:30 the clock should read 09:15:30, or
        // 09:15:29 if the second just turned.
        starter.timeOffset = 3600000L;
        try {
            start(true);
            // With the policy already accepted the panel may never be built, so IsInitialized is
            // checked first; the check passes whether the panel is absent or hidden.
            assertFalse(main.mostCurrent._pnlprivacy.IsInitialized() && main.mostCurrent._pnlprivacy.getVisible());
            String clock = main.mostCurrent._lblclock.getText();
            long now = DateTime.getNow() - 3600000L;
            assertTrue(clock, Arrays.asList(DateTime.Time(now), DateTime.Time(now - 1000)).contains(clock));
        } finally {
            starter.timeOffset = 0;
        }
    }

    @Test
    public void sensorTriggerAddsANumberedRow() throws Exception {
        start(true);
        // Clearing first matters because the stop list can hold rows from an earlier test, which
        // would throw off the counts of 1 and 2.
        main._clearstoplist();
        trigger();
        assertEquals(1, main.mostCurrent._scrtable._getsize());
        assertEquals("1", main.mostCurrent._lblnumber.getText());
        // The first row has nothing to be measured from, so its difference stays empty.
        assertEquals("", main.mostCurrent._lbldifference.getText());
        trigger();
        assertEquals(2, main.mostCurrent._scrtable._getsize());
        assertEquals("2", main.mostCurrent._lblnumber.getText());
        assertTrue(main.mostCurrent._lblstoptime.getText(), main.mostCurrent._lblstoptime.getText().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d\\d"));
        // Two triggers only moments apart give a difference with zero hours and minutes, shown
        // with two fraction digits.
        assertTrue(main.mostCurrent._lbldifference.getText(), main.mostCurrent._lbldifference.getText().matches("00:00:\\d\\d\\.\\d\\d"));
    }

    @Test
    public void saveWritesAStopListThatTheSavedListsShow() throws Exception {
        main activity = start(true);
        // This flag sends the save to the app's external files dir, the directory the test lists.
        starter.preferences._putboolean("IsDirDefaultExternal", true);
        main._clearstoplist();
        trigger();
        trigger();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Earlier tests may have left files in the dir, so only names missing from this snapshot
        // count as new.
        ArrayList<String> before = new ArrayList<>(Arrays.asList(dir.list()));

        click(main.mostCurrent._btnsave.getObject());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Pressing the positive button confirms the save question.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);

        ArrayList<String> added = new ArrayList<>(Arrays.asList(dir.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        String name = added.get(0);
        // For example, 20240101_120000_Stop.csv: eight digits, six digits, then _Stop.csv.
        assertTrue(name, name.matches("\\d{8}_\\d{6}_Stop\\.csv"));
        java.util.List<String> lines = Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8);
        assertEquals(11, lines.size());
        assertTrue(lines.get(0).startsWith("====="));
        assertEquals("Name: , ", lines.get(1));
        assertEquals("N.,Stoptime", lines.get(8));
        assertTrue(lines.get(9), lines.get(9).matches("1,\\d\\d:\\d\\d:\\d\\d\\.\\d\\d"));
        assertTrue(lines.get(10), lines.get(10).matches("2,\\d\\d:\\d\\d:\\d\\d\\.\\d\\d"));
        // a saved list starts a new one
        assertEquals(0, main.mostCurrent._scrtable._getsize());

        click(main.mostCurrent._btnopen.getObject());
        // getNextStartedActivity takes the queued intent, which is then used to build the
        // saved-lists screen.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(mshowsavedlaps.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(mshowsavedlaps.class, open).setup();
        run(500);
        customlistview lists = mshowsavedlaps.mostCurrent._clvstoredemail;
        ArrayList<Object> shown = new ArrayList<>();
        for (int i = 0; i < lists._getsize(); i++)
            shown.add(new File(String.valueOf(lists._getvalue(i))).getName());
        assertTrue(shown.toString(), shown.contains(name));
    }

    @Test
    public void menuOpensTheScreensThatExist() throws Exception {
        main activity = start(true);
        // The two arrays run in parallel: menu value entries[i] must open screens[i].
        String[] entries = {"StartTable", "StartTableExtra", "SavedLists"};
        Class<?>[] screens = {mstarttable.class, mstarttableextra.class, mshowsavedlaps.class};
        starter.preferences._putboolean("IsDirDefaultExternal", true);
        for (int i = 0; i < entries.length; i++) {
            main._toolbar1_navigationitemclick();
            assertTrue(main.mostCurrent._pnlmenu.getVisible());
            customlistview menu = main.mostCurrent._clvmenu;
            int row = 0;
            // The row is found by the value it carries, not by its position, so the order of the
            // menu entries does not matter.
            while (!entries[i].equals(menu._getvalue(row)))
                row++;
            click(menu._getpanel(row).getObject());
            assertFalse(main.mostCurrent._pnlmenu.getVisible());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // the screen comes up and builds itself
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
            run(500);
            // mostCurrent is read by reflection because it is a static field on each screen class;
            // it must be the activity just built.
            assertEquals(screen.get(), screens[i].getField("mostCurrent").get(null));
            // Each screen is torn down before the next loop pass opens another one.
            screen.pause().stop().destroy();
        }
    }
}
