// Stand-in for the B4A USB library's UsbManagerWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** The attached USB devices and the user's permission to open them. */
public class UsbManagerWrapper {
    private UsbManager manager;

    public void Initialize() {
        manager = (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
    }

    public UsbDeviceWrapper[] GetDevices() {
        java.util.Collection<UsbDevice> devices = manager.getDeviceList().values();
        UsbDeviceWrapper[] out = new UsbDeviceWrapper[devices.size()];
        int i = 0;
        for (UsbDevice d : devices) {
            out[i] = new UsbDeviceWrapper();
            out[i++].setObject(d);
        }
        return out;
    }

    public boolean HasPermission(UsbDevice device) {
        return manager.hasPermission(device);
    }

    /** Asks the user; callers poll HasPermission for the answer. */
    public void RequestPermission(UsbDevice device) {
        Context c = BA.applicationContext;
        // The system adds the answer to the intent, so it must be mutable (and explicit from Android 14).
        Intent answer = new Intent(c.getPackageName() + ".USB_PERMISSION").setPackage(c.getPackageName());
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        manager.requestPermission(device, PendingIntent.getBroadcast(c, 0, answer, flags));
    }

    public static class UsbDeviceWrapper extends AbsObjectWrapper<UsbDevice> {
    }
}
