/*
 * Drives the satellites screen end to end under Robolectric. The starter service and main are
 * built first, then main's menu entry starts msatellites, and the recorded intent builds that
 * screen. A simulated GNSS status with two satellites, then a simulated GPS location, go through
 * the shadow LocationManager, and the test checks each label's text. Teardown stops GPS and closes
 * main's info box before main is destroyed.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import anywheresoftware.b4a.keywords.DateTime;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The satellites screen, opened from main's menu: the position, the GPS time and one line per satellite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class msatellitesTest {

    /**
     * Main's controller; it stays null if the test fails before main is built, which teardown
     * checks.
     */
    private ActivityController<main> controller;

    @After
    public void leave() throws Exception {
        // Teardown also runs after a failed assertion, so GPS and the info box are closed here;
        // the looper is then idled so their posted work ends before main goes.
        starter._stopgps();
        main._infomsgboxclose();
        run(100);
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /**
     * Advances Robolectric's main looper by this much virtual time, running every message due in
     * it; no real time passes.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsThePositionAndOneLinePerSatelliteAndRunsGps() throws Exception {
        // Fine location is granted up front so starting GPS does not wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The starter service is created before main, since main and the satellites screen read
        // starter's static fields such as preferences and processBA.
        Robolectric.buildService(starter.class).create();
        run(100);
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", true);
        controller = Robolectric.buildActivity(main.class).setup();
        run(500);
        // GPS off until the screen turns it on
        starter._stopgps();
        // Opens main's navigation menu and walks its rows by value; the loop assumes a row valued
        // Satellites exists.
        main._toolbar1_navigationitemclick();
        customlistview menu = main.mostCurrent._clvmenu;
        int row = 0;
        while (!"Satellites".equals(menu._getvalue(row)))
            row++;
        ((View) menu._getpanel(row).getObject()).performClick();
        // Clicking the row only records the intent; the screen is built from that intent by hand
        // below, so it gets the extras main sent.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(msatellites.class.getName(), intent.getComponent().getClassName());
        ActivityController<msatellites> screen = Robolectric.buildActivity(msatellites.class, intent).setup();
        run(500);
        // Opening the screen must switch GPS on again after the stop above.
        assertTrue(starter._gps_on);

        // The location manager of starter's context is the one whose shadow hands the simulated
        // status and location to the app's listeners.
        LocationManager gps = (LocationManager) starter.processBA.context.getSystemService(Context.LOCATION_SERVICE);
        GnssStatus.Builder status = new GnssStatus.Builder();
        // Arguments are constellation, satellite number, signal in dB-Hz, elevation, azimuth,
        // ephemeris, almanac and used flag: satellite 5 has signal 31, elevation 45°, azimuth 120°
        // and is used; satellite 12 has 22, 10°, 300° and is not.
        status.addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 31, 45, 120, true, true, true, false, 0, false, 0);
        status.addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 22, 10, 300, true, true, false, false, 0, false, 0);
        shadowOf(gps).simulateGnssStatus(status.build());
        run(100);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.13718);
        location.setLongitude(11.57549);
        location.setAltitude(519);
        // The location's time lies 3 s in the past, so the GPS time label is checked against that
        // time and not the current clock.
        location.setTime(DateTime.getNow() - 3000);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(location);
        run(100);

        msatellites shown = screen.get();
        // Each column label holds a heading line, then one line per satellite in the order added,
        // so splitting on newlines gives heading, satellite 5, satellite 12.
        assertArrayEquals(new String[] {"No.", "5", "12"}, shown._lblsatellitesindex.getText().split("\n"));
        assertArrayEquals(new String[] {"Azimuth", "120°", "300°"}, shown._lblsatellitesazimuth.getText().split("\n"));
        assertArrayEquals(new String[] {"Elevation", "45°", "10°"}, shown._lblsatelliteselevation.getText().split("\n"));
        assertArrayEquals(new String[] {"In fix", "Yes", "No"}, shown._lblsatellitesused.getText().split("\n"));
        assertArrayEquals(new String[] {"S/N", "31", "22"}, shown._lblsatellitess_n.getText().split("\n"));
        assertEquals("Satellites: 2", shown._lblsatellitesnb.getText());
        assertEquals("Used in fix: 1", shown._lblsatellitesvalid.getText());
        assertEquals("Latitude\n48.13718", shown._lbllatitude.getText());
        assertEquals("Longitude\n11.57549", shown._lbllongitude.getText());
        assertEquals("Altitude\n519 m", shown._lblaltitude.getText());
        assertEquals("GPS time\n" + DateTime.Time(location.getTime()), shown._lbltime.getText());
        // The satellites screen is destroyed here, since teardown only handles main.
        screen.pause().stop().destroy();
    }
}
