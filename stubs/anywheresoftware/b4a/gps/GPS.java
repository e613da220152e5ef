// Stand-in for the B4A GPS library's GPS (written from its callers in this project).
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Listens to the GPS provider and raises ev_LocationChanged(LocationWrapper) and
 * ev_GpsStatus(List of android.location.GpsSatellite) on the BA given to Start.
 */
public class GPS {
    private String eventName;
    private BA ba;
    private LocationManager manager;
    private LocationListener locationListener;
    private GnssStatus.Callback gnssCallback;
    private GpsStatus.Listener gpsStatusListener;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Starts listening; minTime in milliseconds and minDistance in metres between updates. */
    public void Start(BA ba, long minTime, float minDistance) {
        this.ba = ba;
        manager = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationWrapper lw = new LocationWrapper();
                lw.setObject(location);
                GPS.this.ba.raiseEvent(GPS.this, eventName + "_locationchanged", lw);
            }

            // Abstract before API 30, so they are implemented for older devices.
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            // Empty in this stub, unlike the B4A GPS library, which raises ev_UserEnabled(True)
            // here and ev_UserEnabled(False) when the provider is disabled.
            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener,
                    Looper.getMainLooper());
            // From Android 12 the GpsStatus listener is refused, so satellites come from GnssStatus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                gnssCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        // GpsStatus.create turns the GNSS status into the GpsSatellite objects callers expect.
                        raiseSatellites(GpsStatus.create(status, 0));
                    }
                };
                manager.registerGnssStatusCallback(gnssCallback, BA.handler);
            } else {
                gpsStatusListener = new GpsStatus.Listener() {
                    public void onGpsStatusChanged(int event) {
                        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS && manager != null)
                            raiseSatellites(manager.getGpsStatus(null));
                    }
                };
                manager.addGpsStatusListener(gpsStatusListener);
            }
        } catch (SecurityException e) {
            BA.LogError("GPS: no location permission: " + e.getMessage());
        }
    }

    private void raiseSatellites(GpsStatus status) {
        List satellites = new List();
        satellites.Initialize();
        for (GpsSatellite s : status.getSatellites())
            satellites.Add(s);
        ba.raiseEvent(this, eventName + "_gpsstatus", satellites);
    }

    public void Stop() {
        if (manager == null)
            return;
        manager.removeUpdates(locationListener);
        if (gnssCallback != null)
            manager.unregisterGnssStatusCallback(gnssCallback);
        if (gpsStatusListener != null)
            manager.removeGpsStatusListener(gpsStatusListener);
        gnssCallback = null;
        gpsStatusListener = null;
        manager = null;
    }
}
