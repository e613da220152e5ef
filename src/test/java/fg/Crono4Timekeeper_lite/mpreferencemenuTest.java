/*
 * Drives the settings screen and checks that each choice lands in starter.preferences, where main
 * and starter read it. start brings up starter and main, accepts the policy with location granted
 * so GPS synchronisation runs, and opens "Settings" from main's menu. Helpers find rows by their
 * shown title text and answer a row's dialog by posting the answer before the click. leave returns
 * to main so that main's resume applies the changed settings. Preferences persist across tests, so
 * close stops GPS and restores the two defaults the tests change.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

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

/** The settings screen, opened from main's menu; what it stores is what the app reads from starter.preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mpreferencemenuTest {

    /**
     * main, kept stopped but alive while the settings screen is in front, so it can be restarted
     * by leave.
     */
    private ActivityController<main> home;
    /**
     * The settings screen; leave sets it to null, which tells close it is already destroyed.
     */
    private ActivityController<mpreferencemenu> controller;

    /** A new user's app: the starter service, main, its privacy policy accepted (the clock synchronisation starts), then main's menu entry "Settings". */
    private void start() throws Exception {
        Robolectric.buildService(starter.class).create();
        run(100);
        // Location is granted before acceptance so that GPS starts; one test relies on
        // starter._gps_on being true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // false makes main show the privacy panel, whose checkbox is then clicked to accept.
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", false);
        defaults();
        home = Robolectric.buildActivity(main.class).setup();
        run(500);
        click(main.mostCurrent._cbxprivacypolicy.getObject());
        open();
    }

    private void open() throws Exception {
        main._toolbar1_navigationitemclick();
        customlistview menu = main.mostCurrent._clvmenu;
        int row = 0;
        while (!"Settings".equals(menu._getvalue(row)))
            row++;
        click(menu._getpanel(row).getObject());
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(mpreferencemenu.class.getName(), intent.getComponent().getClassName());
        // main is paused and stopped, as when the settings screen covers it.
        home.pause().stop();
        controller = Robolectric.buildActivity(mpreferencemenu.class, intent).setup();
        run(500);
    }

    /** Back to main, as the toolbar's back arrow does. */
    private void leave() throws Exception {
        // Runs the toolbar's back handler; the lifecycle steps that follow are done by hand.
        mpreferencemenu._toolbar1_navigationitemclick();
        controller.pause().stop().destroy();
        controller = null;
        // main is restarted and resumed, so whatever it does on resume sees the changed settings;
        // run(200) lets that settle.
        home.restart().resume();
        run(200);
    }

    /** The settings as a new user has them; the process's pm.dat is shared by the tests that follow. */
    private static void defaults() throws Exception {
        starter.preferences._putboolean("cbxDisplayLight", true);
        // GPS is the synchronisation mode a new user has, which is why the time-server row starts
        // disabled.
        starter.preferences._selectvalue("lstClockSynchModus", "GPS");
    }

    @After
    public void close() throws Exception {
        if (controller != null)
            controller.pause().stop().destroy();
        if (home != null)
            home.pause().stop().destroy();
        // GPS is stopped and the defaults rewritten even after a failed test, because the stored
        // preferences reach later tests.
        starter._stopgps();
        defaults();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(Object view) {
        ((View) view).performClick();
        run(100);
    }

    /** The row of a setting, found by the title it shows. */
    private static ViewGroup row(String titleKey) throws Exception {
        String title = starter.language._gettext(titleKey);
        // The first TextView in the window whose text equals the title is taken, and its parent is
        // the row; if no title matches, find returns null and getParent throws.
        return (ViewGroup) find(mpreferencemenu.mostCurrent.getWindow().getDecorView(),
                v -> v instanceof TextView && title.equals(((TextView) v).getText().toString())).getParent();
    }

    /**
     * Depth-first, checking each parent before its children, and returns the first match or null.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), p);
                if (t != null)
                    return t;
            }
        return null;
    }

    private static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Opens a setting's dialog and answers it; the dialog may be modal, so the answer is posted first. */
    private static void answer(String titleKey, Consumer<AlertDialog> answer) throws Exception {
        // The answer is queued before the click opens the dialog, so it runs during click's idling
        // and getLatestAlertDialog then returns the dialog just shown.
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(ShadowAlertDialog.getLatestAlertDialog()));
        click(row(titleKey));
    }

    private static void choose(String titleKey, int entry) throws Exception {
        // entry is the zero-based index of the list item that gets tapped.
        answer(titleKey, d -> shadowOf(d).clickOnItem(entry));
    }

    @Test
    public void checkBoxListAndTextLandWhereTheAppReadsThem() throws Exception {
        start();
        // the defaults starter stored are shown; the number keyboard's default reads as set
        assertTrue(((CheckBox) row("prefNumberKeyboard").getChildAt(2)).isChecked());
        assertTrue(((CheckBox) row("prefDisplayLight").getChildAt(2)).isChecked());

        click(row("prefDisplayLight"));
        assertFalse(starter.preferences._getboolean("cbxDisplayLight"));

        // Entry index 2 of the precision list shows as "1/1000".
        choose("prefPrecision", 2);
        assertEquals("1/1000", starter.preferences._getdisplayvalue("lstPrecision"));

        answer("prefSensorQuantity", d -> {
            ((EditText) find(d.getWindow().getDecorView(), v -> v instanceof EditText)).setText("3");
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals("3", starter.preferences._getdisplayvalue("txtSensorQuantity"));
        // the row shows its hint and, below it, the value typed
        assertTrue(text(row("prefSensorQuantity"), starter.language._gettext("prefSensorQuantityInfo")) != null);
        assertTrue(text(row("prefSensorQuantity"), "3") != null);

        // main shows the night panel once the display light is off
        leave();
        assertTrue(main.mostCurrent._pnlnightmode.getVisible());
    }

    @Test
    public void timeServerIsDisabledInGpsModeAndChosenEntriesSurviveReopening() throws Exception {
        start();
        // In GPS mode the time-server row is disabled, since no server is used.
        assertFalse(row("prefTimeServer").isEnabled());
        // Entry 1 of the synchronisation list is atomic time, which enables the server row.
        choose("strTimeSynchronization", 1);
        assertEquals(starter.language._gettext("prefAtomicTime"), starter.preferences._getdisplayvalue("lstClockSynchModus"));
        assertTrue(row("prefTimeServer").isEnabled());

        // the time servers: a tap on an entry's text checks its radio button, then OK
        answer("prefTimeServer", d -> {
            // This click runs inside the posted answer and idles the looper again, so the radio
            // button is checked before OK is pressed.
            click(text(d.getWindow().getDecorView(), "Austria — at.pool.ntp.org"));
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals("Austria — at.pool.ntp.org", starter.preferences._getdisplayvalue("lstTimeServer"));

        leave();
        open();
        // Both lists keep index 1 after the screen is closed and reopened.
        assertEquals(1, starter.preferences._getindex("lstTimeServer"));
        assertEquals(1, starter.preferences._getindex("lstClockSynchModus"));
        assertTrue(row("prefTimeServer").isEnabled());
        assertTrue(text(row("prefTimeServer"), "Austria — at.pool.ntp.org") != null);
    }

    @Test
    public void aModeChosenHereReplacesTheRunningSynchronisationBackInMain() throws Exception {
        start();
        assertTrue(starter._gps_on);
        // A nonzero offset, so the test can see the mode change reset it to 0.
        starter.timeOffset = -1992; // as a GPS fix left it
        choose("strTimeSynchronization", 1);
        leave();
        assertFalse(starter._gps_on);
        assertFalse(main.mostCurrent._imggpsstatus.getVisible());
        assertEquals(0, starter.timeOffset);
        List<String> started = new ArrayList<>();
        // Takes every queued started-service intent until none is left, collecting class names.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(smatomtime.class.getName()));

        open();
        // Entry 0 switches back to GPS, which must restart GPS and show its icon in main.
        choose("strTimeSynchronization", 0);
        leave();
        assertTrue(starter._gps_on);
        assertTrue(main.mostCurrent._imggpsstatus.getVisible());
    }
}
