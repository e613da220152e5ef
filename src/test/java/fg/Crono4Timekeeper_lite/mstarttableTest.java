/*
 * Tests the start table screen, mstarttable, reached as a user reaches it: the starter service is
 * created, preferences stored, main built, and main's menu intent builds the start table. Helpers
 * find status-bar buttons by text, answer the newest dialog, and read rows from the screen's list
 * view and from the static _loglines behind it, whose _offset holds each slot's start in epoch
 * milliseconds. The tests cover slot timing, the stored interval, the five-slot limit without a
 * licence, deleting, saving as CSV, the first-save storage question, time zones, leaving with rows
 * and opening saved lists.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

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
import org.robolectric.shadows.ShadowToast;

/** The start table, opened as Android opens it: the starter service first, then the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mstarttableTest {

    /**
     * Main stays paused and stopped behind the start table and is destroyed only in teardown.
     */
    private ActivityController<main> home;
    private ActivityController<mstarttable> controller;

    /**
     * Opens the start table as a user does: the starter service, main, then main's menu entry. The
     * start interval is the given stored one; lists are saved to the app's own folder.
     */
    private mstarttable start(String interval) throws Exception {
        return start(interval, true);
    }

    /** As above; with folderChosen false the storage question is still open, as on a fresh install. */
    private mstarttable start(String interval, boolean folderChosen) throws Exception {
        Robolectric.buildService(starter.class).create();
        run(100);
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", true);
        // The interval is stored, in seconds, as the display value of the radio group preference
        // before main is built.
        starter.preferences._selectvalue("rbtnStartinterval", interval);
        // True lets lists go to the app's own external folder without asking; false leaves the
        // storage question for the first save.
        starter.preferences._putboolean("IsDirDefaultExternal", folderChosen);
        home = Robolectric.buildActivity(main.class).setup();
        run(500);
        main._toolbar1_navigationitemclick();
        customlistview menu = main.mostCurrent._clvmenu;
        int row = 0;
        while (!"StartTable".equals(menu._getvalue(row)))
            row++;
        click(menu._getpanel(row).getObject());
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // Main is paused and stopped before the start table is built, as when a new activity
        // covers it.
        home.pause().stop();
        controller = Robolectric.buildActivity(mstarttable.class, intent).setup();
        run(500);
        return controller.get();
    }

    @After
    public void leave() {
        // The start table is destroyed before main, each only if the test got that far.
        if (controller != null)
            controller.pause().stop().destroy();
        if (home != null)
            home.destroy();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View view) {
        view.performClick();
        run(100);
    }

    /** A button of the status bar, found by the text the layout gives it. */
    private static View bar(String text) {
        // Scans the status bar's direct children, reading each as a TextView; a text that no child
        // shows fails the test with an AssertionError.
        ViewGroup bar = (ViewGroup) mstarttable.mostCurrent._pnlstatusleiste.getObject();
        for (int i = 0; i < bar.getChildCount(); i++)
            if (text.equals(((TextView) bar.getChildAt(i)).getText().toString()))
                return bar.getChildAt(i);
        throw new AssertionError("no button " + text);
    }

    private static void answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
    }

    private static int rows() throws Exception {
        // Number of rows in the screen's list view, compared in the tests with the size of
        // _loglines.
        return mstarttable.mostCurrent._scrtable._getsize();
    }

    private static clslogline line(int i) {
        return (clslogline) mstarttable.mostCurrent._loglines.Get(i);
    }

    /** The text of a row's label: 1 number, 2 start time, 3 delete. */
    private static TextView cell(int row, int col) throws Exception {
        // GetView takes the child index within the row panel.
        PanelWrapper pnl = mstarttable.mostCurrent._scrtable._getpanel(row);
        return (TextView) pnl.GetView(col).getObject();
    }

    /** A start time as the screen and the saved list show it: the local time of day. */
    private static String local(long ticks) {
        return LocalTime.ofInstant(Instant.ofEpochMilli(ticks), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    /** The first slot is the full minute of the click plus one interval (the click may cross a minute). */
    private static void assertFirstSlot(long before, long first, long interval) {
        long after = DateTime.getNow();
        // Integer division floors to the minute before the interval is added: a click at 125,000
        // ms gives 120,000 + 60,000 = 180,000. The minute of the time read after the click is also
        // allowed.
        assertTrue(first + " " + before, first == before / 60000 * 60000 + interval || first == after / 60000 * 60000 + interval);
    }

    @Test
    public void newSlotsStartAtTheNextMinutePlusTheIntervalThenFollowOneInterval() throws Exception {
        start("60");
        long before = DateTime.getNow();
        click(bar("+"));
        click(bar("+"));
        assertEquals(2, rows());
        long first = line(0)._offset;
        assertFirstSlot(before, first, 60000);
        // The second slot follows the first by one interval, not by the time between the clicks.
        assertEquals(first + 60000, line(1)._offset);
        assertEquals("1", cell(0, 1).getText().toString());
        assertEquals("2", cell(1, 1).getText().toString());
        // Column 2 shows the slot as local HH:mm:ss.
        assertEquals(local(first + 60000), cell(1, 2).getText().toString());
    }

    @Test
    public void theChosenIntervalIsStoredAndSpacesTheSlots() throws Exception {
        start("60");
        // The radio button for the stored 60 s interval is checked on opening.
        assertTrue(mstarttable.mostCurrent._rbtn60.getChecked());
        long before = DateTime.getNow();
        click(mstarttable.mostCurrent._rbtn30.getObject());
        // Clicking a radio button stores its interval at once.
        assertEquals("30", starter.preferences._getdisplayvalue("rbtnStartinterval"));
        click(bar("+"));
        click(bar("+"));
        assertFirstSlot(before, line(0)._offset, 30000);
        assertEquals(line(0)._offset + 30000, line(1)._offset);
        click(mstarttable.mostCurrent._rbtn60.getObject());
        assertEquals("60", starter.preferences._getdisplayvalue("rbtnStartinterval"));
        // the 30 s button's own unchecked event, whenever it comes, keeps the choice
        mstarttable._rbtn30_checkedchange(false);
        assertEquals("60", starter.preferences._getdisplayvalue("rbtnStartinterval"));
        click(bar("+"));
        // Existing slots keep their times; the new third slot follows the second by the new 60 s
        // interval.
        assertEquals(line(1)._offset + 60000, line(2)._offset);
    }

    @Test
    public void withoutALicenceASixthSlotIsRefused() throws Exception {
        start("60");
        // The test runs without an active licence, where the limit is five slots.
        assertFalse(starter.billing._licenseactive);
        for (int i = 0; i < 5; i++)
            click(bar("+"));
        assertEquals(5, rows());
        // A sixth press changes neither the view nor _loglines and shows the lite-version toast.
        click(bar("+"));
        assertEquals(5, rows());
        assertEquals(5, mstarttable.mostCurrent._loglines.getSize());
        assertEquals(starter.language._gettext("LiteVersion"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesOneRowTheSelectedRowsOrAll() throws Exception {
        mstarttable activity = start("60");
        for (int i = 0; i < 5; i++)
            click(bar("+"));
        // an unselected row goes alone
        click(cell(1, 3));
        answerYes();
        // Row 1, number 2, is gone and the remaining rows keep their numbers.
        assertEquals(4, rows());
        assertEquals(Arrays.asList("1", "3", "4", "5"), numbers());
        // on a selected row, every selected row goes
        mstarttable.mostCurrent._scrtable._getpanel(0).getObject().performLongClick();
        mstarttable.mostCurrent._scrtable._getpanel(2).getObject().performLongClick();
        run(100);
        // Deleting from selected row 2 removes both selected rows, leaving numbers 3 and 5.
        click(cell(2, 3));
        answerYes();
        assertEquals(Arrays.asList("3", "5"), numbers());
        // the toolbar's delete-all empties the table
        click(activity.getWindow().getDecorView().findViewWithTag("mnuDeleteAll"));
        answerYes();
        assertEquals(0, rows());
        assertEquals(0, mstarttable.mostCurrent._loglines.getSize());
    }

    private static List<String> numbers() throws Exception {
        List<String> n = new ArrayList<>();
        for (int i = 0; i < rows(); i++) {
            n.add(cell(i, 1).getText().toString());
            // Each shown number must equal the _logtextvalue of the list entry at the same index,
            // so deletions keep view and list aligned.
            assertEquals(line(i)._logtextvalue, n.get(i));
        }
        return n;
    }

    @Test
    public void saveWritesTheStartListAsCsvAndStartsANewOne() throws Exception {
        start("60");
        click(bar("+"));
        click(bar("+"));
        String t1 = local(line(0)._offset), t2 = local(line(1)._offset);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The listing before saving lets the new file be found as the difference.
        List<String> before = Arrays.asList(dir.list());

        click(bar("💾"));
        answerYes();

        List<String> added = new ArrayList<>(Arrays.asList(dir.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        // The name is eight digits, an underscore, six digits and _Start.csv.
        assertTrue(added.get(0), added.get(0).matches("\\d{8}_\\d{6}_Start\\.csv"));
        List<String> lines = Files.readAllLines(new File(dir, added.get(0)).toPath(), StandardCharsets.UTF_8);
        // Eleven lines: an eight-line header from separator to separator, the N.,Starttime heading
        // and one line per slot.
        assertEquals(11, lines.size());
        assertTrue(lines.get(0).startsWith("====="));
        // The user-name line carries no value after its label.
        assertEquals(starter.language._gettext("UserName") + " , ", lines.get(1));
        assertTrue(lines.get(6), lines.get(6).startsWith(starter.language._gettext("IMEI") + " "));
        assertTrue(lines.get(7).startsWith("====="));
        assertEquals("N.,Starttime", lines.get(8));
        assertEquals("1," + t1, lines.get(9));
        assertEquals("2," + t2, lines.get(10));
        assertTrue(lines.get(10), lines.get(10).matches("2,\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(starter.language._gettext("Filesaved"), ShadowToast.getTextOfLatestToast());
        // Saving starts a new, empty list.
        assertEquals(0, rows());
    }

    @Test
    public void freshInstallAsksWhereListsGoThenSavesInTheAppsFolder() throws Exception {
        start("60", false);
        click(bar("+"));
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // File.list returns null when the folder does not exist yet, counted as zero files.
        int files = dir.list() == null ? 0 : dir.list().length;
        click(bar("💾"));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The first save asks about storage before anything else.
        assertEquals(starter.language._gettext("ExternalStorageInfo"), shadowOf(info).getMessage().toString());
        answerYes();
        // not a folder of the user's choice: the app's own folder
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        // The negative button of the second dialog chooses the app's own folder and stores
        // IsDirDefaultExternal as true.
        assertTrue(starter.preferences._getboolean("IsDirDefaultExternal"));
        // The remaining confirmation saves the file.
        answerYes();
        assertEquals(files + 1, dir.list().length);
    }

    @Test
    public void startTimesAreShownAndSavedAsTheLocalTimeOfDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone makes local time differ from UTC; the old default is restored in finally so
        // later tests run in their usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            start("60");
            click(bar("+"));
            String local = LocalTime.ofInstant(Instant.ofEpochMilli(line(0)._offset), ZoneId.of("Europe/Berlin")).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            assertEquals(local, cell(0, 2).getText().toString());
            File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
            List<String> before = Arrays.asList(dir.list());
            click(bar("💾"));
            answerYes();
            List<String> added = new ArrayList<>(Arrays.asList(dir.list()));
            added.removeAll(before);
            // The first data row of the saved file, after the eight header lines and the heading,
            // carries the same local time.
            assertEquals("1," + local, Files.readAllLines(new File(dir, added.get(0)).toPath(), StandardCharsets.UTF_8).get(9));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void leavingWithRowsSavesThemWhenAskedAndCloses() throws Exception {
        mstarttable activity = start("60");
        click(bar("+"));
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        int files = dir.list().length;
        // The back key goes straight to onKeyDown; with an unsaved row the screen asks, and yes
        // saves one file and finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(100);
        answerYes();
        assertEquals(files + 1, dir.list().length);
        assertTrue(activity.isFinishing());
    }

    /**
     * Picking a listed file is not tested: mshowsavedlaps._lblopen_click reads each time through
     * mallg.parseTimeToMillis, whose time formats are empty by design, so it cannot parse a row.
     */
    @Test
    public void openShowsTheSavedStartListsOnly() throws Exception {
        mstarttable activity = start("60");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        for (String name : new String[] {"20240101_100000_Start.csv", "20240101_100000_StartX.csv", "20240101_100000_Stop.csv"})
            Files.write(new File(dir, name).toPath(), Arrays.asList("header"), StandardCharsets.UTF_8);

        click(bar("📂"));
        // The open button sets the static listMode to 2, the Start lists, and passes the start
        // table's own _loglines object, checked by identity, before starting the saved-lists
        // screen.
        assertEquals(2, mshowsavedlaps.listMode);
        assertTrue(mshowsavedlaps.exportList == mstarttable.mostCurrent._loglines);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(mshowsavedlaps.class.getName(), open.getComponent().getClassName());
        ActivityController<mshowsavedlaps> saved = Robolectric.buildActivity(mshowsavedlaps.class, open).setup();
        run(500);
        customlistview files = mshowsavedlaps.mostCurrent._clvstoredemail;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < files._getsize(); i++)
            shown.add(new File(String.valueOf(files._getvalue(i))).getName());
        // Of the three files only the Start list is offered; the StartX and Stop lists are not.
        assertEquals(Arrays.asList("20240101_100000_Start.csv"), shown);
        // The saved-lists screen is destroyed here, since teardown handles only main and the start
        // table.
        saved.pause().stop().destroy();
    }
}
