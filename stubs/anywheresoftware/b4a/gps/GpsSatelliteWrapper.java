// Stand-in for the B4A GPS library's GpsSatelliteWrapper (written from its callers in this project).
package anywheresoftware.b4a.gps;

import android.location.GpsSatellite;

import anywheresoftware.b4a.AbsObjectWrapper;

/** One satellite of a GpsStatus event. */
public class GpsSatelliteWrapper extends AbsObjectWrapper<GpsSatellite> {
    public boolean getUsedInFix() {
        return getObject().usedInFix();
    }

    /** The satellite's number (PRN). */
    public int getPrn() {
        return getObject().getPrn();
    }

    /** Degrees, 0 to 360. */
    public float getAzimuth() {
        return getObject().getAzimuth();
    }

    /** Degrees above the horizon, 0 to 90. */
    public float getElevation() {
        return getObject().getElevation();
    }

    /** Signal to noise ratio. */
    public float getSnr() {
        return getObject().getSnr();
    }
}
