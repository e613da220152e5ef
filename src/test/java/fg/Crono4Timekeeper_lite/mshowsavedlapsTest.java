/*
 * Tests the saved-lists screen, mshowsavedlaps, which lists files from the app's external files
 * folder according to the static listMode its callers set before starting it. save writes CSV
 * files with a filled header, open sets listMode and builds the screen, and the helpers read rows
 * through the screen's customlistview or drive each row's menu and the confirmation dialogs. The
 * tests cover which files each mode shows and in what order, renaming by race details, single and
 * bulk deletion, and sending a list by e-mail.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** The saved lists screen: the files of one kind, deleting them, sending one by e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mshowsavedlapsTest {

    /**
     * Six names of different kinds: two StartX lists with different stamps, one Start, one Stop,
     * one StopX, and a StartX name ending in .txt that no mode lists.
     */
    private static final String[] FILES = {"20240102_090000_StartX.csv", "20240101_090000_StartX.csv",
            "20240101_090000_Start.csv", "20240101_090000_Stop.csv", "20240101_090000_StopX.csv", "20240101_StartX.txt"};

    private ActivityController<mshowsavedlaps> controller;
    private File dir;

    /** The files the app saves into its default directory, each with a filled user and race header. */
    private void save(String... names) throws Exception {
        // getExternalFilesDir(null) is the app's own external folder, the one open selects by
        // storing IsDirDefaultExternal as true.
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        for (String name : names)
            Files.write(new File(dir, name).toPath(), Arrays.asList("=====, , , , , , ", "Name: Bob, , , , , , ",
                    "Race: Cup, , , , , , ", "N.,Starttime,TargetTime,IdealTime,StopTime,Difference,UserId",
                    "1,10:17:30,00:00:00,00:00:00,00:00:00,00:00:00,1"), StandardCharsets.UTF_8);
    }

    /** Opens the screen as its callers do: they set the kind of list, then start it. */
    private mshowsavedlaps open(int listMode) throws Exception {
        Robolectric.buildService(starter.class).create();
        run(100);
        starter.preferences._putboolean("IsDirDefaultExternal", true);
        // listMode is static and read when the screen is created, so it is set before
        // buildActivity; mode 0 shows StartX lists, 1 Stop and StopX lists, 2 Start lists.
        mshowsavedlaps.listMode = listMode;
        controller = Robolectric.buildActivity(mshowsavedlaps.class).setup();
        run(500);
        return controller.get();
    }

    @After
    public void leave() {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = null;
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads the list of whichever screen was created last, through its static mostCurrent.
     */
    private static customlistview rows() {
        return mshowsavedlaps.mostCurrent._clvstoredemail;
    }

    /**
     * Row values are bare file names with their extension; the label a row shows drops the
     * extension.
     */
    private static List<String> values() throws Exception {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rows()._getsize(); i++)
            l.add(String.valueOf(rows()._getvalue(i)));
        return l;
    }

    /**
     * Child 1 of a row's panel is the label with the shown name.
     */
    private static String shown(int row) throws Exception {
        return ((TextView) ((ViewGroup) rows()._getpanel(row).getObject()).getChildAt(1)).getText().toString();
    }

    /** Opens a row's menu (Edit, Send, Delete) and picks an entry; the list is modal, so the choice is posted first. */
    private static void rowMenu(int row, int choice) throws Exception {
        // The posted click runs only once the looper is idled while the modal list is up, and acts
        // on the newest dialog, which by then is this menu; child 2 of the row panel is the menu
        // button.
        new Handler(Looper.getMainLooper()).post(() -> shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(choice));
        ((ViewGroup) rows()._getpanel(row).getObject()).getChildAt(2).performClick();
        run(200);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
    }

    @Test
    public void eachKindOfListShowsItsOwnFilesSortedWithoutExtension() throws Exception {
        // With no files the list stays empty and a toast says nothing is saved.
        open(0);
        assertEquals(0, rows()._getsize());
        assertEquals(starter.language._gettext("NoLapSaved"), ShadowToast.getTextOfLatestToast());
        // Closes this screen before the files are written, so each mode below starts on a fresh
        // screen.
        leave();

        save(FILES);
        // Expected rows per mode, earlier stamp first: mode 0 lists the two StartX files with
        // FILES[1] before FILES[0], mode 1 the Stop and StopX files, mode 2 only the Start file;
        // the .txt file is in none.
        String[][] expected = {{FILES[1], FILES[0]}, {FILES[3], FILES[4]}, {FILES[2]}};
        String[] titles = {"listStartTableExtra", "Savedlaps", "listStartTable"};
        for (int mode = 0; mode < 3; mode++) {
            open(mode);
            assertEquals(starter.language._gettext(titles[mode]), mshowsavedlaps.mostCurrent._toolbar1._gettitle());
            assertEquals(Arrays.asList(expected[mode]), values());
            // The first row's label is its file name without .csv.
            assertEquals(expected[mode][0].replace(".csv", ""), shown(0));
            leave();
        }
    }

    @Test
    public void aListRenamedByItsRaceDetailsStaysInItsView() throws Exception {
        // One Start file and one StartX file with a suffix, so the Start view has a single row.
        save("20240101_090000_Start.csv", "20240101_090000_StartX_Al.csv");
        open(2);
        // Row 0, menu entry 0: the edit dialog with user and race fields.
        rowMenu(0, 0);
        mshowsavedlaps.mostCurrent._txtusername.setText("Bo A");
        mshowsavedlaps.mostCurrent._txtracename.setText("Cup");
        confirm();
        // The new name appends user and race to the stamp and kind, with the space in the user
        // name turned into an underscore.
        assertTrue(new File(dir, "20240101_090000_Start_Bo_A_Cup.csv").exists());
        leave();
        // Reopening shows the renamed file still among Start lists, and the StartX file still only
        // in mode 0.
        open(2);
        assertEquals(Arrays.asList("20240101_090000_Start_Bo_A_Cup.csv"), values());
        assertEquals("20240101_090000_Start_Bo_A_Cup", shown(0));
        leave();
        open(0);
        assertEquals(Arrays.asList("20240101_090000_StartX_Al.csv"), values());
    }

    @Test
    public void deletingRemovesTheFileAndDeleteAllOnlyTheFilesOfThisKind() throws Exception {
        save("20240101_090000_StartX.csv", "20240102_090000_StartX.csv", "20240103_090000_StartX.csv", "20240101_090000_Start.csv");
        open(0);
        // Row 1, menu entry 2: deletes the middle StartX file once confirmed.
        rowMenu(1, 2);
        confirm();
        assertFalse(new File(dir, "20240102_090000_StartX.csv").exists());
        assertEquals(Arrays.asList("20240101_090000_StartX.csv", "20240103_090000_StartX.csv"), values());

        // a file already gone cannot be deleted: its row stays
        new File(dir, "20240103_090000_StartX.csv").delete();
        // Delete all, confirmed, removes the StartX files still on disk; the one deleted
        // beforehand cannot be, so its row remains, and the Start file is untouched.
        mshowsavedlaps.mostCurrent._btndeletall.getObject().performClick();
        run(200);
        confirm();
        assertEquals(Arrays.asList("20240103_090000_StartX.csv"), values());
        assertEquals(Arrays.asList("20240101_090000_Start.csv"), Arrays.asList(dir.list()));
    }

    @Test
    public void sendMailsTheListWithTheFileAttachedUnlessUserOrRaceIsMissing() throws Exception {
        save("20240101_090000_StartX.csv");
        // A second StartX list whose Name line is empty; it sorts after the first, so it is row 1.
        Files.write(new File(dir, "20240102_090000_StartX.csv").toPath(),
                Arrays.asList("=====, , , , , , ", "Name:, , , , , , ", "Race: Cup, , , , , , "), StandardCharsets.UTF_8);
        mshowsavedlaps activity = open(0);

        rowMenu(1, 1); // no user name: refused with a notice
        assertEquals(starter.language._gettext("msgErrorSendFile"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertNull(shadowOf(activity).getNextStartedActivity());

        rowMenu(0, 1);
        Intent send = shadowOf(activity).getNextStartedActivity();
        // The send intent carries the file's text as body and the file itself as a stream.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(starter.language._gettext("EMailText"), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("=====") && text.contains("Name: Bob") && text.contains("Race: Cup"));
        // The body holds the five lines save wrote.
        assertEquals(5, text.split("\n").length);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is a content URI of the app's provider authority, with read permission
        // granted to the receiving app, not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("fg.Crono4Timekeeper_lite.provider", stream.getAuthority());
        assertTrue(stream.toString(), stream.getPath().endsWith("/20240101_090000_StartX.csv"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
