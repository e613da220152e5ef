// Stand-in for the B4A BLE2 library's BleManager2 (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Bluetooth Low Energy central on android.bluetooth.le. Raises ev_StateChanged(state),
 * ev_DeviceFound(name, id, advertisingData, rssi), ev_Connected(service ids),
 * ev_Disconnected and ev_DataAvailable(serviceId, characteristics) on the BA given to Initialize.
 * GATT operations run one at a time, in the order they were asked for.
 */
public class BleManager2 {
    public static final int STATE_UNSUPPORTED = 2;
    public static final int STATE_POWERED_OFF = 4;
    public static final int STATE_POWERED_ON = 5;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BA ba;
    private String eventName;
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private BluetoothGatt gatt;
    private final ArrayDeque<Runnable> operations = new ArrayDeque<>();
    private boolean operationRunning;
    private ReadJob readJob;

    /** The characteristics of one ReadData call, collected until the last read answers. */
    private static class ReadJob {
        final String service;
        final Map values = new Map();
        int left;

        ReadJob(String service) {
            this.service = service;
            values.Initialize();
        }
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        context = ba.context.getApplicationContext();
        adapter = Serial.adapter(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int s = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (s == BluetoothAdapter.STATE_ON || s == BluetoothAdapter.STATE_OFF)
                    raise("_statechanged", getState());
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // The current state is reported once, like every later change.
        ba.raiseEventFromUI(this, this.eventName + "_statechanged", getState());
    }

    private void raise(String event, Object... args) {
        ba.raiseEvent(this, eventName + event, args);
    }

    public int getState() {
        if (adapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            return STATE_UNSUPPORTED;
        return adapter.getState() == BluetoothAdapter.STATE_ON ? STATE_POWERED_ON : STATE_POWERED_OFF;
    }

    /** Scans for devices advertising one of the services (all devices if the list is empty or uninitialized). */
    public void Scan2(List serviceUUIDs, final boolean allowDuplicates) {
        StopScan();
        ArrayList<ScanFilter> filters = new ArrayList<>();
        if (serviceUUIDs != null && serviceUUIDs.IsInitialized()) {
            for (int i = 0; i < serviceUUIDs.getSize(); i++)
                filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(String.valueOf(serviceUUIDs.Get(i)))).build());
        }
        final HashSet<String> seen = new HashSet<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                BA.handler.post(() -> {
                    String id = result.getDevice().getAddress();
                    if (scanCallback == null || (!allowDuplicates && !seen.add(id)))
                        return;
                    ScanRecord record = result.getScanRecord();
                    String name = record == null ? null : record.getDeviceName();
                    if (name == null)
                        name = result.getDevice().getName();
                    raise("_devicefound", name == null ? "" : name, id,
                            advertisingData(record == null ? null : record.getBytes()), (double) result.getRssi());
                });
            }
        };
        scanner = adapter.getBluetoothLeScanner();
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    /** The advertising structures as AD type (Integer) to data (byte[]). */
    private static Map advertisingData(byte[] b) {
        Map m = new Map();
        m.Initialize();
        int i = 0;
        while (b != null && i < b.length) {
            int len = b[i] & 0xff;
            if (len == 0 || i + len >= b.length)
                break;
            m.Put(b[i + 1] & 0xff, Arrays.copyOfRange(b, i + 2, i + 1 + len));
            i += len + 1;
        }
        return m;
    }

    public void StopScan() {
        if (scanner != null && scanCallback != null && adapter.isEnabled())
            scanner.stopScan(scanCallback);
        scanCallback = null;
    }

    /** Connects to the device with that address; ev_Connected follows once its services are known. */
    public void Connect2(String deviceId, boolean autoConnect) {
        if (gatt != null)
            gatt.close();
        clearOperations();
        BluetoothDevice device = adapter.getRemoteDevice(deviceId);
        gatt = Build.VERSION.SDK_INT >= 23
                ? device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE)
                : device.connectGatt(context, autoConnect, callback);
    }

    public void Disconnect() {
        if (gatt != null)
            gatt.disconnect();
    }

    /** Reads every readable characteristic of the service; one ev_DataAvailable brings them all. */
    public void ReadData(String serviceId) {
        final ReadJob job = new ReadJob(serviceId);
        for (final BluetoothGattCharacteristic c : service(serviceId).getCharacteristics()) {
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0)
                continue;
            job.left++;
            enqueue(() -> {
                readJob = job;
                if (!gatt.readCharacteristic(c))
                    readDone(null, null);
            });
        }
    }

    /** Switches notifications (or indications) of the characteristic on or off. */
    public boolean SetNotify(String serviceId, String characteristicId, boolean notify) {
        BluetoothGattCharacteristic c = characteristic(serviceId, characteristicId);
        boolean ok = gatt.setCharacteristicNotification(c, notify);
        final BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (ok && d != null) {
            final byte[] value = !notify ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            enqueue(() -> {
                d.setValue(value);
                if (!gatt.writeDescriptor(d))
                    nextOperation();
            });
        }
        return ok;
    }

    public void WriteData(String serviceId, String characteristicId, final byte[] data) {
        final BluetoothGattCharacteristic c = characteristic(serviceId, characteristicId);
        enqueue(() -> {
            c.setValue(data);
            if (!gatt.writeCharacteristic(c))
                nextOperation();
        });
    }

    private BluetoothGattService service(String serviceId) {
        BluetoothGattService s = gatt == null ? null : gatt.getService(UUID.fromString(serviceId));
        if (s == null)
            throw new RuntimeException("Service not found: " + serviceId);
        return s;
    }

    private BluetoothGattCharacteristic characteristic(String serviceId, String characteristicId) {
        BluetoothGattCharacteristic c = service(serviceId).getCharacteristic(UUID.fromString(characteristicId));
        if (c == null)
            throw new RuntimeException("Characteristic not found: " + characteristicId);
        return c;
    }

    // ---- one GATT operation at a time, all on the main thread ----

    private void enqueue(Runnable op) {
        operations.add(op);
        if (!operationRunning)
            nextOperation();
    }

    private void nextOperation() {
        Runnable op = operations.poll();
        operationRunning = op != null && gatt != null;
        if (operationRunning)
            op.run();
    }

    private void clearOperations() {
        operations.clear();
        operationRunning = false;
        readJob = null;
    }

    private void readDone(BluetoothGattCharacteristic c, byte[] value) {
        ReadJob job = readJob;
        readJob = null;
        if (job != null) {
            if (c != null && value != null)
                job.values.Put(c.getUuid().toString(), value);
            if (--job.left == 0)
                raise("_dataavailable", job.service, job.values);
        }
        nextOperation();
    }

    // Callbacks arrive on a binder thread: values are copied there, the rest runs on the main thread.
    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            BA.handler.post(() -> {
                if (g != gatt)
                    return;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    g.close();
                    gatt = null;
                    clearOperations();
                    raise("_disconnected");
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            BA.handler.post(() -> {
                if (g != gatt)
                    return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    g.disconnect();
                    return;
                }
                List services = new List();
                services.Initialize();
                for (BluetoothGattService s : g.getServices())
                    services.Add(s.getUuid().toString());
                raise("_connected", services);
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            final byte[] value = status == BluetoothGatt.GATT_SUCCESS ? c.getValue() : null;
            BA.handler.post(() -> readDone(c, value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            BA.handler.post(BleManager2.this::nextOperation);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            BA.handler.post(BleManager2.this::nextOperation);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic c) {
            final byte[] value = c.getValue().clone();
            BA.handler.post(() -> {
                Map m = new Map();
                m.Initialize();
                m.Put(c.getUuid().toString(), value);
                raise("_dataavailable", c.getService().getUuid().toString(), m);
            });
        }
    };
}
