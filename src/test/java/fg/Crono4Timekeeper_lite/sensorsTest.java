package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;
import android.os.Looper;

import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.Map;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Timing sensors (BLE, classic Bluetooth, USB) whose triggers become rows of main's stop list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class sensorsTest {

    private ActivityController<main> controller;

    /** The starter service, then main with an empty stop list; the app's clock runs an hour behind the device, plus a manual 2.5 s. */
    private void start() throws Exception {
        // a phone with Bluetooth: without it the app sets up no Bluetooth link
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        Robolectric.buildService(starter.class).create();
        run(100);
        // with the policy not yet accepted no clock synchronisation starts meanwhile
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", false);
        controller = Robolectric.buildActivity(main.class).setup();
        run(500);
        // Emptying the stop list makes every row counted below come from this test.
        main._clearstoplist();
        // Together these shift the stamps by -3,600,000 + 2,500 = -3,597,500 ms from the device
        // clock.
        starter.timeOffset = 3600000L;
        starter.timeValue = 2500L;
    }

    @After
    public void leave() throws Exception {
        // These are static, so they are reset here and later tests in the same JVM see the default
        // clock.
        starter.timeOffset = 0;
        starter.timeValue = 0;
        // The Bluetooth links are shut down before main is destroyed.
        starter.bluetooth._shutdown();
        run(100);
        if (controller != null)
            controller.pause().stop().destroy();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static long timeOfDay(long ticks) {
        // Local time of day in ms: 10:00:00.000 gives 36,000,000.
        return LocalTime.ofInstant(Instant.ofEpochMilli(ticks), ZoneId.systemDefault()).toNanoOfDay() / 1000000L;
    }

    /** The stop list holds that many rows, each stamped with the app's corrected clock (device time - offset + value). */
    private static void assertStopRows(int rows, long from, long to) {
        assertEquals(rows, main._stoplines.getSize());
        long shift = -starter.timeOffset + starter.timeValue;
        for (int i = 0; i < rows; i++) {
            long stamp = ((clslogline) main._stoplines.Get(i))._stamp;
            // Each stamp has to fall between the shifted clock readings taken before and after the
            // data.
            assertTrue(stamp + " not in " + timeOfDay(from + shift) + ".." + timeOfDay(to + shift),
                    timeOfDay(from + shift) <= stamp && stamp <= timeOfDay(to + shift));
        }
    }

    /** The sensor notifies its characteristic, as Android's GATT client hands it to the app. */
    private static void notify(BluetoothGatt gatt, BluetoothGattCharacteristic c, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The bytes go both into the characteristic and into the callback, so the app can read
        // them from either.
        c.setValue(bytes);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c, bytes);
        run(50);
    }

    @Test
    public void bleTriggerLinesAddStopRowsAtTheCorrectedTime() throws Exception {
        start();
        clsbluetoothble ble = starter.bluetooth._bluetoothle;
        String mac = "00:11:22:33:44:55";
        // the scan reports the sensor by its name, and the app connects to it
        // the scan goes on past another device nearby
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The adapter has to be enabled before the scan can register.
        BluetoothAdapter.getDefaultAdapter().enable();
        ble._startscan();
        ble._btmanager_devicefound("Phone", "66:77:88:99:AA:BB", new Map(), -40);
        // After the other device, the scan's callback is still registered, so scanning has not
        // stopped.
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().size());
        ble._btmanager_devicefound("FSdevice", mac, new Map(), -50);
        // Connecting to the sensor has opened a GATT client for its address.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(ble._serviceuuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(UUID.fromString(ble._characteristicuuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(service);
        // Reporting the connection starts the discovery of the service added above.
        shadowOf(gatt).notifyConnection(mac);
        run(100);
        assertTrue(ble._connected);

        long from = DateTime.getNow();
        notify(gatt, data, "b\n");
        // the first data asks the sensor for its version
        assertArrayEquals("3v".getBytes(StandardCharsets.UTF_8), shadowOf(gatt).getLatestWrittenBytes());
        // a distance is no passage; a line split over two notifications is one passage
        notify(gatt, data, "s12.5\nf");
        notify(gatt, data, "\r\n");
        // The "b" and "f" lines are the two passages.
        assertStopRows(2, from, DateTime.getNow());
        // The distance is parsed exactly, hence a delta of 0.
        assertEquals(12.5, ble._getdistance(), 0);
    }

    @Test
    public void classicTriggerMessagesAddStopRowsAtTheCorrectedTime() throws Exception {
        start();
        clsbluetooth bt = starter.bluetooth._bluetooth;
        long from = DateTime.getNow();
        // a framed start signal "20" split over two reads, then a bare "0" (the sensor's first mode)
        bt._astream_newdata("2".getBytes(StandardCharsets.UTF_8));
        // Half of a frame adds no row.
        assertEquals(0, main._stoplines.getSize());
        bt._astream_newdata("00".getBytes(StandardCharsets.UTF_8));
        assertStopRows(2, from, DateTime.getNow());
        // a stray byte is dropped, so the next message still counts; so are characters after a message
        bt._astream_newdata("x".getBytes(StandardCharsets.UTF_8));
        bt._astream_newdata("20".getBytes(StandardCharsets.UTF_8));
        assertStopRows(3, from, DateTime.getNow());
        bt._astream_newdata("20a*".getBytes(StandardCharsets.UTF_8));
        assertStopRows(4, from, DateTime.getNow());
    }

    @Test
    public void classicWheelPulsesGiveTheSpeedOverTheTurnsBetweenThem() throws Exception {
        start();
        clsbluetooth bt = starter.bluetooth._bluetooth;
        // four pulses, the first one starting the clock: three wheel turns
        for (int i = 0; i < 4; i++) {
            // Real sleeps keep the pulse times apart, so the measured span in the expected speed
            // is never zero.
            Thread.sleep(150);
            bt._astream_newdata("+".getBytes(StandardCharsets.UTF_8));
        }
        // Three turns over the span between the first and last pulse; the delta of 1 covers
        // rounding.
        assertEquals(3 * starter.threshold / (bt._last_starttime - bt._starttime) * 3600, bt._getspeed(), 1);
    }

    @Test
    public void usbTriggerPacketsAddStopRowsAtTheCorrectedTime() throws Exception {
        start();
        clsfelusb usb = starter.usb;
        // The first data sends the "2v" init command through the open port, which Robolectric's USB
        // shadow cannot provide (its bulk reads never return device data): the port is taken as inited.
        usb._init = true;
        long from = DateTime.getNow();
        usb._serial_dataavailable("20".getBytes(StandardCharsets.UTF_8));
        // a bare "0" is ignored: the app expects the two-sensor device (sensor mode "2")
        usb._serial_dataavailable("0".getBytes(StandardCharsets.UTF_8));
        // a packet split over two reads is joined
        usb._serial_dataavailable("2".getBytes(StandardCharsets.UTF_8));
        // Only the first packet is complete so far; the lone "2" is held.
        assertEquals(1, main._stoplines.getSize());
        usb._serial_dataavailable("0".getBytes(StandardCharsets.UTF_8));
        assertStopRows(2, from, DateTime.getNow());
        // two packets in one read are two passages
        usb._serial_dataavailable("2020".getBytes(StandardCharsets.UTF_8));
        assertStopRows(4, from, DateTime.getNow());
        // a bare "0" after a packet is ignored as well
        usb._serial_dataavailable("200".getBytes(StandardCharsets.UTF_8));
        // "20" adds one row and the trailing "0" adds none.
        assertStopRows(5, from, DateTime.getNow());
    }
}
