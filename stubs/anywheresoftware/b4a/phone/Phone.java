// Stand-in for the B4A Phone library's Phone (written from its callers in this project).
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

/** Device facts and screen settings. The static members are also reached through instances. */
public class Phone {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Brightness of the current activity's window, 0 to 1 (a negative value restores the default). */
    public static void SetScreenBrightness(BA ba, float value) {
        Activity a = ba.currentActivity();
        WindowManager.LayoutParams lp = a.getWindow().getAttributes();
        lp.screenBrightness = value;
        a.getWindow().setAttributes(lp);
    }

    /** orientation is an ActivityInfo.SCREEN_ORIENTATION_* value. */
    public static void SetScreenOrientation(BA ba, int orientation) {
        ba.currentActivity().setRequestedOrientation(orientation);
    }

    public Drawable GetResourceDrawable(int resourceId) {
        return BA.applicationContext.getResources().getDrawable(resourceId, null);
    }


    public static class PhoneVibrate {
        public static void Vibrate(BA ba, long milliseconds) {
            BA.applicationContext.getSystemService(Vibrator.class).vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
