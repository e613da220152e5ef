// Stand-in for the B4A felUsbSerial library (written from its callers in this project).
package anywheresoftware.b4a.objects.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import java.util.Arrays;

import anywheresoftware.b4a.BA;

/**
 * A serial port over USB: bulk transfers on the first bulk IN and OUT endpoints. Baud rate and data
 * bits reach the device as a CDC line coding when it has a CDC control interface; no other chip setup
 * is done. Raises ev_DataAvailable(byte[]).
 */
public class felUsbSerial {
    public static final int DATABITS_8 = 8;
    private String eventName;
    private UsbDeviceConnection connection;
    private UsbInterface dataInterface;
    private UsbInterface controlInterface;
    private UsbEndpoint in, out;
    private int baudRate = 9600, dataBits = DATABITS_8;
    private volatile boolean reading;

    /** interfaceIndex -1 picks the first interface with bulk IN and OUT endpoints. */
    public void Initialize(String eventName, UsbDevice device, int interfaceIndex) {
        this.eventName = eventName.toLowerCase(BA.cul);
        UsbManager m = (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface f = device.getInterface(i);
            if (f.getInterfaceClass() == UsbConstants.USB_CLASS_COMM && controlInterface == null)
                controlInterface = f;
            if (dataInterface == null && (interfaceIndex < 0 || interfaceIndex == i) && findEndpoints(f))
                dataInterface = f;
        }
        if (dataInterface == null)
            throw new RuntimeException("No interface with bulk IN and OUT endpoints.");
        connection = m.openDevice(device);
        if (connection == null)
            throw new RuntimeException("Cannot open the USB device (permission?).");
        connection.claimInterface(dataInterface, true);
    }

    private boolean findEndpoints(UsbInterface f) {
        UsbEndpoint i = null, o = null;
        for (int e = 0; e < f.getEndpointCount(); e++) {
            UsbEndpoint ep = f.getEndpoint(e);
            if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                continue;
            if (ep.getDirection() == UsbConstants.USB_DIR_IN && i == null)
                i = ep;
            else if (ep.getDirection() == UsbConstants.USB_DIR_OUT && o == null)
                o = ep;
        }
        if (i == null || o == null)
            return false;
        in = i;
        out = o;
        return true;
    }

    public boolean IsInitialized() {
        return connection != null;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        setLineCoding();
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
        setLineCoding();
    }

    /** CDC SET_LINE_CODING: baud rate, 1 stop bit, no parity, data bits. */
    private void setLineCoding() {
        if (connection == null || controlInterface == null)
            return;
        byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                0, 0, (byte) dataBits};
        connection.controlTransfer(0x21, 0x20, 0, controlInterface.getId(), coding, coding.length, 1000);
    }

    /** Reads on a background thread; each block read is raised as ev_DataAvailable on the BA. */
    public void StartReading(final BA ba) {
        final UsbDeviceConnection c = connection;
        final UsbEndpoint ep = in;
        reading = true;
        new Thread(() -> {
            byte[] buffer = new byte[Math.max(64, ep.getMaxPacketSize())];
            while (reading) {
                int n = c.bulkTransfer(ep, buffer, buffer.length, 200);
                if (n > 0 && reading)
                    ba.raiseEventFromUI(felUsbSerial.this, eventName + "_dataavailable", (Object) Arrays.copyOf(buffer, n));
                else if (n < 0)
                    SystemClock.sleep(20); // a detached device fails at once; do not spin
            }
        }, "felUsbSerial.read").start();
    }

    public void Write(byte[] data) {
        if (connection.bulkTransfer(out, data, data.length, 1000) < 0)
            BA.LogError("felUsbSerial: write failed");
    }

    public void Close() {
        reading = false;
        if (connection != null) {
            connection.releaseInterface(dataInterface);
            connection.close();
        }
        connection = null;
        dataInterface = controlInterface = null;
        in = out = null;
    }
}
