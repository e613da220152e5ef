// Stand-in for the B4A PreferenceActivity library's PreferenceManager (written from its callers in
// this project); reads the app's default SharedPreferences.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class PreferenceManager {

    private static SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
    }

    public Map GetAll() {
        Map m = new Map();
        m.Initialize();
        m.getObject().putAll(prefs().getAll());
        return m;
    }

    /** "" when missing; throws ClassCastException when the entry is not a string. */
    public String GetString(String key) {
        return prefs().getString(key, "");
    }

    public boolean GetBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void ClearAll() {
        prefs().edit().clear().commit();
    }
}
