// Stand-in for the B4A RuntimePermissions library (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    /**
     * Raises activity_permissionresult(permission, granted) on ba: at once when the permission is
     * held, otherwise after the user answered Android's request, which the activity of ba shows
     * (its onRequestPermissionsResult raises the event).
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
            return;
        }
        Activity activity = ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null
                ? ba.sharedProcessBA.activityBA.get().activity : ba.activity;
        activity.requestPermissions(new String[] {permission}, 1);
    }

    /**
     * The app's own folder on external storage (needs no permission), or its subFolder, created if
     * missing.
     */
    public String GetSafeDirDefaultExternal(String subFolder) {
        File dir = BA.applicationContext.getExternalFilesDir(null);
        if (subFolder != null && subFolder.length() > 0)
            dir = new File(dir, subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
