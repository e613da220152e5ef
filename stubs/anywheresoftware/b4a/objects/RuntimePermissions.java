// Stand-in for the B4A RuntimePermissions library (written from its callers in this project).
package anywheresoftware.b4a.objects;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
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
