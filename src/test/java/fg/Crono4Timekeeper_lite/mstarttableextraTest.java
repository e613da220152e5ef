/*
 * Drives the extended start list screen under Robolectric the way a user does: start() brings up
 * the starter service and main before the list, and the tests then tap status-bar buttons, row
 * menus, confirmation dialogs and the time keyboard. After each step the main looper is idled, so
 * posted UI work runs before the next assertion. Results are read from each row's panel tag, a
 * clslogline, and from the texts its child views show. Saved lists are found as the files newly
 * added to the external files directory. The static helpers go through
 * mstarttableextra.mostCurrent, so they only work once start() has returned.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.DateTime;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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

/** The extended start list: one or more start rows per competitor, saved as a _StartX.csv list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mstarttableextraTest {

    /**
     * Kept so that leave() can stop and destroy main; while the list is open, main is only paused.
     */
    private ActivityController<main> home;
    /**
     * Set only once start() reaches the list activity; leave() checks it for null because a test
     * can fail before then.
     */
    private ActivityController<mstarttableextra> controller;

    /** As the app reaches the screen: the starter service, main (which fills the GPS icon cache), then the list. */
    private mstarttableextra start() throws Exception {
        // The service comes first because the next lines already use starter.preferences.
        Robolectric.buildService(starter.class).create();
        run(100);
        // Written before main is built, so main comes up as it does after the privacy policy has
        // been accepted.
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", true);
        home = Robolectric.buildActivity(main.class).setup();
        run(500);
        // Main is paused, as when another activity covers it, before the list is built on top of
        // it.
        home.pause();
        controller = Robolectric.buildActivity(mstarttableextra.class).setup();
        run(500);
        return controller.get();
    }

    /**
     * The list is torn down before main, and each controller only if start() got far enough to set
     * it.
     */
    @After
    public void leave() {
        if (controller != null)
            controller.pause().stop().destroy();
        if (home != null)
            home.stop().destroy();
    }

    private static void run(long ms) {
        // idleFor moves the paused main looper's clock ahead by ms and runs every task that falls
        // due, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(Object view) {
        ((View) view).performClick();
        // performClick runs the listener at once; the 200 ms idle lets the dialogs and list
        // updates it posts take effect.
        run(200);
    }

    /** The status bar's buttons in layout order: open, save, add user, add time. */
    private static Object statusButton(int i) {
        // GetView(i) gives the status panel's child at position i; these tests use 1 (save), 2
        // (add user) and 3 (add time).
        return mstarttableextra.mostCurrent._pnlstatusleiste.GetView(i).getObject();
    }

    private static void addUser() {
        click(statusButton(2));
    }

    private static void addTime() {
        click(statusButton(3));
    }

    private static customlistview rows() {
        return mstarttableextra.mostCurrent._scrtable;
    }

    private static clslogline line(int row) throws Exception {
        // Each row panel carries its clslogline as its tag, so offsets, indices and colours are
        // read without parsing shown text.
        return (clslogline) rows()._getpanel(row).getTag();
    }

    /** The text the row shows in its view i (1 = number, 2/3 = the time buttons). */
    private static String shown(int row, int view) throws Exception {
        // Child 1 is a TextView; children 2 and 3 hold a clslockbutton in their tag, whose button
        // text is returned instead.
        View v = ((android.view.ViewGroup) rows()._getpanel(row).getObject()).getChildAt(view);
        return v instanceof TextView ? ((TextView) v).getText().toString()
                : ((clslockbutton) v.getTag())._getbuttontext();
    }

    /** Opens a row's menu and picks an entry; the list is modal, so the choice is posted first. */
    private static void rowMenu(int row, int choice) throws Exception {
        // getLatestDialog is only called when the posted task runs, so it finds the menu that the
        // click below opens; choice is the item's position in that menu.
        new Handler(Looper.getMainLooper()).post(() -> shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(choice));
        // Child 4 of the row panel is the control that opens the row menu.
        click(((android.view.ViewGroup) rows()._getpanel(row).getObject()).getChildAt(4));
    }

    private static void confirm() {
        // Presses OK on the newest alert dialog, so it must be called right after the action that
        // opened the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
    }

    private static long firstStart(long now, long interval) {
        // Local wall-clock time, floored to the whole minute, plus one interval: at 10:15:42.3
        // local time with a 30000 ms interval, this gives 10:15:30.
        return (now + TimeZone.getDefault().getOffset(now)) / 60000 * 60000 + interval;
    }

    @Test
    public void addUserStartsOneIntervalLaterAndAddTimeRepeatsTheCompetitor() throws Exception {
        start();
        // With the 30 s interval chosen and no rows yet, Add time cannot be used.
        click(mstarttableextra.mostCurrent._rbtn30.getObject());
        assertFalse(((View) statusButton(3)).isEnabled());
        // The clock is read on both sides of the click; if a minute boundary passes in between,
        // either expected value may match.
        long before = DateTime.getNow();
        addUser();
        long after = DateTime.getNow();
        long first = line(0)._offset;
        assertTrue(first == firstStart(before, 30000) || first == firstStart(after, 30000));
        assertTrue(((View) statusButton(3)).isEnabled());
        // Add time repeats the last competitor: row 1 takes its number and offset. The next Add
        // user starts competitor 2 one interval later.
        addTime();
        addUser();

        assertEquals(3, rows()._getsize());
        assertEquals(Arrays.asList("1", "1", "2"), Arrays.asList(shown(0, 1), shown(1, 1), shown(2, 1)));
        assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(line(0)._index, line(1)._index, line(2)._index));
        assertEquals(first, line(1)._offset);
        assertEquals(first + 30000, line(2)._offset);
        // The new row's start button shows its offset formatted as a duration; its target button
        // starts at zero.
        assertEquals(mbbl.formatDuration(null, first + 30000), shown(2, 2));
        assertEquals("00:00:00", shown(2, 3));
        // the rows of one competitor share a colour, the next competitor gets the other one
        int[] colours = {line(0)._color, line(1)._color, line(2)._color};
        assertEquals(colours[0], colours[1]);
        assertFalse(colours[1] == colours[2]);
    }

    @Test
    public void liteVersionStopsAtFiveRows() throws Exception {
        // Six adds are tried; the sixth is refused, so both the view and _loglines stop at five,
        // and the refusal shows the LiteVersion toast.
        start();
        for (int i = 0; i < 6; i++)
            addUser();
        assertEquals(5, rows()._getsize());
        assertEquals(5, mstarttableextra.mostCurrent._loglines.getSize());
        assertEquals(starter.language._gettext("LiteVersion"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowMenuDuplicatesRenamesAndDeletesRowsAndCompetitors() throws Exception {
        start();
        addUser();
        addTime();
        addUser();
        // The default interval is measured from two competitors' rows, because this test does not
        // choose one.
        long interval = line(2)._offset - line(1)._offset;

        rowMenu(0, 1); // duplicate competitor 1: a new competitor with a copy of each of its rows
        assertEquals(5, rows()._getsize());
        // the copies are numbered "i/2" (counted from 0 or 1: the code counts from 0)
        assertTrue(shown(3, 1), shown(3, 1).endsWith("/2") && shown(4, 1).endsWith("/2") && !shown(3, 1).equals(shown(4, 1)));
        assertEquals(Arrays.asList(3, 3), Arrays.asList(line(3)._index, line(4)._index));
        // The copy of competitor 1 starts one interval after the original's first row.
        assertEquals(line(0)._offset + interval, line(3)._offset);
        // competitors 1, 2, 3 alternate their colour
        assertEquals(line(0)._color, line(3)._color);
        assertFalse(line(2)._color == line(3)._color);

        // The menu positions used here are 0 to delete one row, 1 to duplicate the competitor, 2
        // to rename it and 3 to delete it with all its rows; both deletions wait for a
        // confirmation.
        rowMenu(1, 0); // delete the second row of competitor 1
        confirm();
        // Competitor numbers are kept after a row goes: 1 now has one row, 2 one row and 3 two
        // rows.
        assertEquals(Arrays.asList(1, 2, 3, 3), Arrays.asList(line(0)._index, line(1)._index, line(2)._index, line(3)._index));

        rowMenu(2, 2); // rename competitor 3: every row of it takes the new name
        // Rename opens an edit box that is filled with the row's current name.
        assertTrue(mstarttableextra.mostCurrent._pnleditboxdialog.getVisible());
        assertEquals(shown(2, 1), mstarttableextra.mostCurrent._txteditbox.getText());
        mstarttableextra.mostCurrent._txteditbox.setText("Bob");
        click(mstarttableextra.mostCurrent._btnok.getObject());
        assertEquals(Arrays.asList("1", "2", "Bob", "Bob"), Arrays.asList(shown(0, 1), shown(1, 1), shown(2, 1), shown(3, 1)));

        rowMenu(3, 3); // delete competitor 3 with all its rows
        confirm();
        assertEquals(2, rows()._getsize());
        assertEquals(2, mstarttableextra.mostCurrent._loglines.getSize());
        // Competitor 1 goes whole; then the only row of competitor 2 goes with item 0. With the
        // list empty, Add time is disabled again.
        rowMenu(0, 3);
        confirm();
        rowMenu(0, 0);
        confirm();
        assertEquals(0, rows()._getsize());
        assertFalse(((View) statusButton(3)).isEnabled());
    }

    @Test
    public void saveWritesAStartXListWithSevenColumnsAndStartsANewList() throws Exception {
        start();
        // Saving then goes to the app's external files directory, which the test lists before and
        // after the save.
        starter.preferences._putboolean("IsDirDefaultExternal", true);
        addUser();
        addTime();
        addUser();
        long[] starts = {line(0)._offset, line(2)._offset};
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        List<String> before = Arrays.asList(dir.list());

        // The save button asks for a confirmation before it writes the file.
        click(statusButton(1));
        confirm();

        List<String> added = newFiles(dir, before);
        assertEquals(1, added.size());
        assertTrue(added.get(0), added.get(0).matches("\\d{8}_\\d{6}_StartX\\.csv"));
        List<String> lines = Files.readAllLines(new File(dir, added.get(0)).toPath(), StandardCharsets.UTF_8);
        // Twelve lines: eight come before the column header at index 8, followed by one line for
        // each of the three rows.
        assertEquals(12, lines.size());
        for (String l : lines)
            assertEquals(l, 7, l.split(",", -1).length);
        assertEquals("N.,Starttime,TargetTime,IdealTime,StopTime,Difference,UserId", lines.get(8));
        // without target times the ideal time is the start time
        String[] s = {mbbl.formatDuration(null, starts[0]), mbbl.formatDuration(null, starts[1])};
        assertEquals("1," + s[0] + ",00:00:00," + s[0] + ",00:00:00,00:00:00,1", lines.get(9));
        assertEquals("1," + s[0] + ",00:00:00," + s[0] + ",00:00:00,00:00:00,1", lines.get(10));
        assertEquals("2," + s[1] + ",00:00:00," + s[1] + ",00:00:00,00:00:00,2", lines.get(11));
        // The second line is the user-name label followed by six fields of one space each.
        assertEquals(starter.language._gettext("UserName") + ", , , , , , ", lines.get(1));
        // a saved list starts a new one
        assertEquals(0, rows()._getsize());
        assertFalse(((View) statusButton(3)).isEnabled());
    }

    /** Taps a row's time button (2 start, 3 target) as a user does: on its label. */
    private static void tapTime(int row, int view) throws Exception {
        View v = ((android.view.ViewGroup) rows()._getpanel(row).getObject()).getChildAt(view);
        // The click goes to the lock button's inner label, the view that a user's tap reaches.
        click(((clslockbutton) v.getTag())._lblinternal.getObject());
    }

    /** Types a time on the open keyboard and confirms it. */
    private static void type(String h, String m, String s) throws Exception {
        clskeyboard k = mstarttableextra.mostCurrent._keyboard;
        k._txtstunde.setText(h);
        k._txtminute.setText(m);
        k._txtsecunde.setText(s);
        // Hundredths are fixed at "00", so every typed time is a whole second.
        k._txthundredths.setText("00");
        // OK applies the typed time to the field whose button opened the keyboard.
        click(k._btnok.getObject());
    }

    @Test
    public void tappingARowsTimeButtonOpensTheKeyboardForIt() throws Exception {
        start();
        addUser();
        // the time button is drawn as a dark frame around its text, its inside left clear
        clslockbutton button = (clslockbutton) ((android.view.ViewGroup) rows()._getpanel(0).getObject()).getChildAt(2).getTag();
        Drawable frame = ((View) button._mpanel.getObject()).getBackground();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        frame.setBounds(0, 0, 40, 40);
        frame.draw(new Canvas(b));
        assertEquals(0xff696969, b.getPixel(0, 20));
        assertEquals(0, Color.alpha(b.getPixel(20, 20)));
        tapTime(0, 2);
        assertTrue(mstarttableextra.mostCurrent._keyboard.isOverlayVisible());
        // the keyboard's layout is there once
        assertEquals(1, ((android.view.ViewGroup) ((View) mstarttableextra.mostCurrent._keyboard._pnlkeyboard.getObject()).getParent()).getChildCount());
        type("10", "20", "30");
        // 10 h 20 min 30 s = 36000000 + 1200000 + 30000 = 37230000 ms.
        assertEquals(10 * 3600000L + 20 * 60000L + 30000L, line(0)._offset);
        assertEquals("10:20:30", shown(0, 2));
    }

    @Test
    public void idealTimesFollowTheStartAndEachEarlierPartAlsoAfterACorrection() throws Exception {
        start();
        starter.preferences._putboolean("IsDirDefaultExternal", true);
        addUser();
        addTime();
        long start = line(0)._offset;
        tapTime(0, 3);
        type("00", "02", "45");
        tapTime(1, 3);
        // the second time is counted from the start: the keyboard's add mode
        mstarttableextra.mostCurrent._keyboard._cbxtimerfromstart.setChecked(true);
        type("00", "05", "00");
        // In add mode the typed 5:00 counts from the start, so the second part keeps only 5:00 −
        // 2:45 = 2:15 = 135000 ms as its own time.
        assertEquals(135000L, line(1)._starttime);
        // the first part corrected afterwards moves the second part's ideal time along
        tapTime(0, 3);
        type("00", "03", "00");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        List<String> before = Arrays.asList(dir.list());
        click(statusButton(1));
        confirm();
        List<String> lines = Files.readAllLines(new File(dir, newFiles(dir, before).get(0)).toPath(), StandardCharsets.UTF_8);
        // The corrected first part gives start + 3:00. The second part adds its own 2:15 to that:
        // start + 180000 + 135000 = start + 315000.
        assertEquals(mbbl.formatDuration(null, start + 180000), lines.get(9).split(",")[3]);
        assertEquals(mbbl.formatDuration(null, start + 315000), lines.get(10).split(",")[3]);
    }

    @Test
    public void leavingWithRowsSavesThemWhenAskedAndCloses() throws Exception {
        mstarttableextra activity = start();
        starter.preferences._putboolean("IsDirDefaultExternal", true);
        addUser();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        int files = dir.list().length;
        // onKeyDown is called directly with a BACK key-down event; with rows in the list, it asks
        // whether to save before leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(100);
        confirm();
        assertEquals(files + 1, dir.list().length);
        assertTrue(activity.isFinishing());
    }

    private static List<String> newFiles(File dir, List<String> before) {
        // Returns the names present now but not in before; the order of dir.list() does not
        // matter.
        List<String> now = new ArrayList<>(Arrays.asList(dir.list()));
        now.removeAll(before);
        return now;
    }
}
