package fg.Crono4Timekeeper_lite;

/**
 * Satellite screen whose module is not part of this tree. starter raises GpsStatus and
 * LocationChanged on it only while it runs, so with no processBA those calls are skipped.
 */
public class msatellites extends android.app.Activity{
	public static anywheresoftware.b4a.BA processBA;
    public static Class<?> getObject() {
		return msatellites.class;
	}
}
