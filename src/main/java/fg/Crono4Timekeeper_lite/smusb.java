/*
 * Runs an Android service whose lifecycle callbacks become B4A events through one static BA shared
 * by the process. onCreate builds that BA the first time, marks the service as running and raises
 * service_create. onStartCommand wraps the intent and raises service_start. onDestroy raises
 * service_destroy before clearing the service reference.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.BA;

/** Service module with empty subs; the app only declares fields of its type. */
public class smusb extends  android.app.Service{
    static smusb mostCurrent;
	public static BA processBA;
    public static Class<?> getObject() {
		return smusb.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is static, so it outlives a destroyed service; a later onCreate reuses it and
        // only rebinds the service and paused state.
        if (processBA == null) {
		processBA = new BA(this, null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.smusb");
        processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (smusb) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (smusb) Start **");
        anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
        iw.setObject(intent);
        processBA.raiseEvent(null, "service_start", iw);
		// START_NOT_STICKY: if the process is killed, Android does not recreate the service until
		// a new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (smusb) Destroy **");
		// The event is raised while processBA.service still points here, so the sub can still
		// reach the running service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
