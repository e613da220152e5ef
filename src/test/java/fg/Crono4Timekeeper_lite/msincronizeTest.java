/*
 * Tests the manual clock correction screen, msincronize, opened from main's menu. Its buttons
 * change starter.timeValue at once, in milliseconds; OK keeps the value and Cancel brings back the
 * one it had on opening. The test checks the label, the beep at each full corrected second, and
 * that main's clock label and the stop stamps from the STOP button and a Bluetooth sensor are
 * shifted by the kept correction. Part of it runs against the device clock, which the screen
 * reads.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.keywords.DateTime;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;

/** The manual clock correction (starter.timeValue), opened from main's menu; main's clock and every stop take it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class msincronizeTest {

    private ActivityController<main> controller;

    @After
    public void leave() {
        // timeValue is static and would carry into later tests, so it goes back to zero before
        // main is destroyed.
        starter.timeValue = 0;
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(Object view) {
        ((View) view).performClick();
        run(100);
    }

    /** Lets the app run in step with the device clock, which the correction screen reads. */
    private static void runReal(long ms) throws InterruptedException {
        // Each pass idles the looper 10 ms of virtual time and sleeps 5 ms of real time until the
        // wall clock has moved by ms, so the screen's timers run while DateTime.getNow advances.
        for (long end = DateTime.getNow() + ms; DateTime.getNow() < end; Thread.sleep(5))
            run(10);
    }

    /**
     * Milliseconds since local midnight of the given instant, the unit a stop line's _stamp is
     * compared in below.
     */
    private static long timeOfDay(long ticks) {
        return LocalTime.ofInstant(Instant.ofEpochMilli(ticks), ZoneId.systemDefault()).toNanoOfDay() / 1000000L;
    }

    /** Presses the screen's button that shows this text, as a user would. */
    private static void press(msincronize screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the search text, ignoring
        // case, so a search for +100 also finds +1000; the exact comparison below keeps only the
        // intended button.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (((android.widget.TextView) v).getText().toString().equals(text))
                click(v);
    }

    private msincronize open() throws Exception {
        main._toolbar1_navigationitemclick();
        customlistview menu = main.mostCurrent._clvmenu;
        int row = 0;
        while (!"Synchronize".equals(menu._getvalue(row)))
            row++;
        click(menu._getpanel(row).getObject());
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(msincronize.class.getName(), intent.getComponent().getClassName());
        msincronize screen = Robolectric.buildActivity(msincronize.class, intent).setup().get();
        run(500);
        return screen;
    }

    @Test
    public void okKeepsTheCorrectionForClockStopsAndSensorsCancelRestoresIt() throws Exception {
        // Declares Bluetooth present on the device, as the sensor trigger later in the test goes
        // through starter.bluetooth.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        Robolectric.buildService(starter.class).create();
        run(100);
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", false);
        controller = Robolectric.buildActivity(main.class).setup();
        run(500);
        // Empties main's stop list and zeroes timeOffset, so the two stamps checked below are the
        // only lines and are shifted by the correction alone.
        main._clearstoplist();
        starter.timeOffset = 0;

        msincronize screen = open();
        press(screen, "+1000");
        press(screen, "+100");
        // 1000 and 100 add up to +1100 ms.
        assertEquals("Correction: +1100 ms", screen._lbltime.getText());
        // with the sound on, a beep at each full second of the corrected clock
        AtomicInteger beeps = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> beeps.incrementAndGet());
        // With the sound off, more than a second passes without a beep.
        runReal(1100);
        assertEquals(0, beeps.get());
        long on = DateTime.getNow();
        click(screen._cbxsound.getObject());
        // Waits at most 5 s of device time for the second beep.
        while (beeps.get() < 2 && DateTime.getNow() - on < 5000)
            runReal(10);
        // the device clock runs in real time: the second full second begins 1 to 2 s after the sound is on
        long took = DateTime.getNow() - on;
        assertTrue(took + " ms", beeps.get() == 2 && took > 1000 && took < 3000);
        press(screen, "OK");
        assertTrue(screen.isFinishing());
        // OK closes the screen and leaves the correction in starter.timeValue.
        assertEquals(1100, starter.timeValue);

        // main's clock, its STOP button and a sensor's trigger all run 1.1 s ahead of the device
        run(200);
        long now = DateTime.getNow() + 1100;
        // The clock label shows whole seconds and may still hold the previous one, so either
        // second of the corrected now is accepted.
        assertTrue(main.mostCurrent._lblclock.getText(), Arrays.asList(DateTime.Time(now), DateTime.Time(now - 1000)).contains(main.mostCurrent._lblclock.getText()));
        long from = DateTime.getNow();
        click(main.mostCurrent._btnstop.getObject());
        // Passing bytes straight to the Bluetooth stream handler adds the second stop line, as
        // sensor data would.
        starter.bluetooth._bluetooth._astream_newdata("20".getBytes(StandardCharsets.UTF_8));
        long to = DateTime.getNow();
        assertEquals(2, main._stoplines.getSize());
        for (int i = 0; i < 2; i++) {
            long stamp = ((clslogline) main._stoplines.Get(i))._stamp;
            // Each stamp must lie between the corrected times of day read before the click and
            // after the sensor data; with from at 10:00:00.000 local, the lower bound is
            // 10:00:01.100.
            assertTrue(String.valueOf(stamp), timeOfDay(from + 1100) <= stamp && stamp <= timeOfDay(to + 1100));
        }

        screen = open();
        // Reset clears the value to 0 and -10 sets it to -10 at once, before any OK; Cancel then
        // brings back the 1100 in force when the screen opened.
        press(screen, "Reset");
        press(screen, "-10");
        assertEquals(-10, starter.timeValue);
        press(screen, "Cancel");
        assertEquals(1100, starter.timeValue);
    }
}
