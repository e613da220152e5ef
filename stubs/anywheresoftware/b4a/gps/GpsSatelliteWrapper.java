// Stand-in for the B4A GPS library's GpsSatelliteWrapper (written from its callers in this project).
package anywheresoftware.b4a.gps;

import android.location.GpsSatellite;

import anywheresoftware.b4a.AbsObjectWrapper;

/** One satellite of a GpsStatus event. */
public class GpsSatelliteWrapper extends AbsObjectWrapper<GpsSatellite> {
    public boolean getUsedInFix() {
        return getObject().usedInFix();
    }
}
