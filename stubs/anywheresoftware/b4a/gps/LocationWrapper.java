// Stand-in for the B4A GPS library's LocationWrapper (written from its callers in this project).
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A position fix reported by GPS. */
public class LocationWrapper extends AbsObjectWrapper<Location> {
    /** UTC time of the fix, in milliseconds since 1970. */
    public long getTime() {
        return getObject().getTime();
    }

    /** Degrees. */
    public double getLatitude() {
        return getObject().getLatitude();
    }

    /** Degrees. */
    public double getLongitude() {
        return getObject().getLongitude();
    }

    /** Metres. */
    public double getAltitude() {
        return getObject().getAltitude();
    }
}
