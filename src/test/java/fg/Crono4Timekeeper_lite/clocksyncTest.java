package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import anywheresoftware.b4a.keywords.DateTime;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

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

/** The app's clock is set from GPS fixes or from a time server (starter.timeOffset = device time - true time). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class clocksyncTest {

    private ActivityController<main> controller;

    /** Starter, then main showing the privacy policy; accepting it starts the clock synchronisation. */
    private void startAndAcceptThePolicy(String syncMode) throws Exception {
        Robolectric.buildService(starter.class).create();
        run(100);
        starter.timeOffset = 0;
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", false);
        starter.preferences._selectvalue("lstClockSynchModus", syncMode);
        controller = Robolectric.buildActivity(main.class).setup();
        run(500);
        ((View) main.mostCurrent._cbxprivacypolicy.getObject()).performClick();
        run(100);
    }

    @After
    public void leave() throws Exception {
        starter.timeOffset = 0;
        starter._stopgps();
        smatomtime._stop_atomtime();
        main._infomsgboxclose();
        // the closed info hands its answer to the sub still waiting for it
        run(100);
        starter.preferences._selectvalue("lstClockSynchModus", "GPS");
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper in real time until the condition holds (up to 5 s): other threads post their results to it. */
    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static void satellites(LocationManager gps, int usedInFix) {
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int sv = 1; sv <= 9; sv++)
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, sv, 30, 45, 90, true, true, sv <= usedInFix, false, 0, false, 0);
        shadowOf(gps).simulateGnssStatus(status.build());
        run(100);
    }

    private static void fix(LocationManager gps, long time, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(11.5);
        location.setAccuracy(5);
        location.setTime(time);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(location);
        // GPS reports at most once a second
        run(1100);
    }

    @Test
    public void gpsFixWithSevenSatellitesSetsTheClockOffset() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startAndAcceptThePolicy("GPS");
        assertTrue(starter._gps_on);
        // in a language with its own word for GPS the setting holds that word
        starter.language._database.ExecNonQuery2("UPDATE Language SET " + starter.language._getcurrentlanguage() + " = ? WHERE key = 'GPS'",
                anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {"GPS-Satellit"}));
        starter.preferences._savevalue("lstClockSynchModus", starter.language._gettext("GPS"));
        // the location service as the app's process asked it for updates
        LocationManager gps = (LocationManager) starter.processBA.context.getSystemService(Context.LOCATION_SERVICE);
        long fixTime = DateTime.getNow() - 5000;
        // six satellites in the fix are too few to trust its time
        satellites(gps, 6);
        fix(gps, fixTime, 48.1);
        assertEquals(0, starter.timeOffset);

        satellites(gps, 7);
        long from = DateTime.getNow();
        fix(gps, fixTime, 48.2);
        long to = DateTime.getNow();
        assertTrue(String.valueOf(starter.timeOffset), from - fixTime <= starter.timeOffset && starter.timeOffset <= to - fixTime);
    }

    /** An SNTP server on 127.0.0.1 whose clock is `offset` ms off this machine's; while `refuse` it answers kiss-o'-death (stratum 0). */
    private static class SntpServer implements AutoCloseable {
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        final AtomicInteger answered = new AtomicInteger();
        volatile boolean refuse = true;

        SntpServer(long offset) throws Exception {
            Thread t = new Thread(() -> {
                try {
                    while (true) {
                        DatagramPacket request = new DatagramPacket(new byte[48], 48);
                        socket.receive(request);
                        byte[] answer = new byte[48];
                        answer[0] = 0x24; // version 4, mode 4 (server)
                        answer[1] = (byte) (refuse ? 0 : 1);
                        System.arraycopy(request.getData(), 40, answer, 24, 8); // originate = the client's transmit time
                        long now = System.currentTimeMillis() + offset;
                        for (int at : new int[] {32, 40}) {
                            long seconds = now / 1000 + 2208988800L, fraction = (now % 1000) * 0x100000000L / 1000;
                            for (int i = 0; i < 4; i++) {
                                answer[at + i] = (byte) (seconds >> (24 - 8 * i));
                                answer[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
                            }
                        }
                        socket.send(new DatagramPacket(answer, 48, request.getSocketAddress()));
                        answered.incrementAndGet();
                    }
                } catch (Exception closed) {
                }
            }, "sntp-server");
            t.setDaemon(true);
            t.start();
        }

        public void close() {
            socket.close();
        }
    }

    @Test
    public void timeServerAnswerSetsTheClockOffset() throws Exception {
        try (SntpServer server = new SntpServer(-90000)) {
            // any mode other than GPS synchronises with the chosen time server
            startAndAcceptThePolicy("NTP");
            starter.preferences._selectvalue("lstTimeServer", "Local — 127.0.0.1:" + server.socket.getLocalPort());
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (!started.getComponent().getClassName().equals(smatomtime.class.getName()))
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(smatomtime.class, started).create().startCommand(0, 1);
            assertTrue(runUntil(() -> server.answered.get() == 1));
            // its answer reaches the app through the main looper
            long answered = System.currentTimeMillis();
            runUntil(() -> System.currentTimeMillis() - answered > 300);
            // a refusing server leaves the clock as it was, and the synchronisation info stays open
            assertEquals(0, starter.timeOffset);
            AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(info.isShowing());

            server.refuse = false;
            run(6000); // the next attempt
            assertTrue(runUntil(() -> starter.timeOffset != 0));
            assertTrue(String.valueOf(starter.timeOffset), Math.abs(starter.timeOffset - 90000) < 1000);
            assertFalse(info.isShowing());
        }
    }
}
