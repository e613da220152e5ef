/*
 * Android service that builds and holds the app's process-wide state, and passes GPS events on to
 * the screens that are not paused. On first creation it sets up the runtime context, runs main's
 * initializeProcessGlobals by reflection and loads the event subs, then raises service_create.
 * That step initializes GPS, language, preferences, Bluetooth, USB and billing, and writes default
 * settings. The GPS status callback stores how many satellites are used in the fix, and the
 * location callback reads that count to decide whether to take the clock offset. Connecting
 * Bluetooth closes USB and the reverse.
 */
package fg.Crono4Timekeeper_lite;

import android.app.Service;
import android.location.GpsSatellite;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.GpsSatelliteWrapper;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import fg.PreferenceMenu.clspreferencemanager;
import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

public class starter extends Service {

/**
 * Starts this service for each broadcast it receives, carrying the received intent in the
 * "b4a_internal_intent" extra.
 */
public static class starter_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (starter) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, starter.class);
        // With a null intent the service is still started, just without the wrapped extra.
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
    }

}
    /**
     * Set to the newest instance in onCreate.
     */
    static starter mostCurrent;
	/**
	 * Created once per process: onCreate skips the whole setup block when this is already set, so
	 * a recreated service reuses the same context.
	 */
	public static BA processBA;
    public static String sharedString1 = "";
    public static String sharedString2 = "";
    public static String sharedString3 = "";
    public static String sharedString4 = "";

    public static clspreferencemanager preferences = null;

    /**
     * Device clock minus GPS time in milliseconds, so a positive value means the device runs
     * ahead.
     */
    public static long timeOffset = 0;
    public static clslanguage language = null;
    public static int iconTextSize = 0;

    public static boolean simpleLapFormat = false;

    public static int counter2 = 0;

    public static List colorList = null;
	public static GPS gps = null;
	public static long gpsMinTime = 0;
	public static float gpsMinDistance = 0;
	/**
	 * Kept in step by _startgps and _stopgps so the GPS is never started twice or stopped while
	 * off.
	 */
	public static boolean _gps_on = false;
	public static long lastFixTime = 0;

    public static Object lock = null;
    /**
     * Written by _gps1_gpsstatus and read by _gps1_locationchanged; stays 0 until a status arrives
     * in GPS sync mode.
     */
    public static int usedSatellites = 0;
    public static boolean flag2 = false;
	public static boolean flag3 = false;
	public static Map cacheMap = null;

	private ServiceHelper _service;
	public static clsbleorbt bluetooth = null;
	public static clsfelusb usb = null;

	public Common common = null;
	public mallgemein generalModule = null;
    public testactivity testActivity = null;
	public main mainModule = null;
	public mpreferencemenu preferenceMenu = null;
	public mbbl bbl = null;
    public mstarttable startTable = null;
	public mshowsavedlaps showSavedLaps = null;
	public mstarttableextra startTableExtra = null;
	public mallg allg = null;
	public mhelp help = null;
    public msatellites satellites = null;
	public msincronize synchronize = null;

    public mtypeface typeface = null;
    public smatomtime atomTime = null;
	public smusb usbHelper = null;
	public httputils2service httpUtils2Service = null;
    public static boolean flag4 = false;
	public static double threshold = 0;
	public static long timeValue = 0;
	public static Beeper beeper = null;
	public static RuntimePermissions permissions = null;

	public static boolean flag5 = false;

	public static JavaObject infoMsgbox = null;

	public static boolean infoMsgboxOpen = false;
    public static String text1 = "";


	public static String storedString = "";
	public static clsinappbilling2 billing = null;

    public static String billingName = "";

    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
		// Only the first creation in a process builds the context, runs the globals setup and
		// loads the subs.
		if (processBA == null) {
			processBA = new BA(this, null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any failure in the reflective call is rethrown unchecked, so service creation
                // stops there.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart searches for a service_start sub.
            processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
        // A new helper is made for every instance, even when processBA is reused.
        _service = new ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "fg.Crono4Timekeeper_lite.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper accepts the start, the runnable handles it. Otherwise the start waits
    	// for layouts, and the queued runnable raises service_create again before handling the
    	// start and then clears the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
    	else {
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
    			public void run() {
    		        processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
    			}
    		});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it unless new start intents are
		// pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// If no service_start sub was loaded, the start raises no event.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A sub that takes a parameter gets the start intent wrapped; one without parameters
    		// is raised bare.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
            else {
                processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
        // Only logs; service_destroy is not raised from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is refused; the service is used only by starting it.
		return null;
	}

	/**
	 * Returns true for every error and does nothing else.
	 */
	public static boolean _application_error(anywheresoftware.b4a.objects.B4AException e, String stacktrace) throws Exception{
return true;
}

	//GPS
    public static String _gps1_gpsstatus(anywheresoftware.b4a.objects.collections.List satellites) throws Exception{
 // Counts only when the sync mode shown matches the translated "GPS" text; otherwise
 // usedSatellites keeps its last value.
 if (preferences._getdisplayvalue("lstClockSynchModus").equals(language._gettext("GPS"))) {
     int counter = 0; //für die Zählung der verwendeten Satelliten
     // Inclusive upper bound: an empty list gives -1, the loop is skipped and the count is 0.
     int maxSatellite = satellites.getSize()-1;
     for (int i = 0; i <= maxSatellite; i++) {
         GpsSatellite sat;
         GpsSatelliteWrapper g = new GpsSatelliteWrapper();
         sat = (GpsSatellite) satellites.Get(i);
         g.setObject(sat);
         if (g.getUsedInFix()) {
             //anzahl der verwneten satelliten
             counter += 1;
         }
     }
     //anzahl der verwendeten Satelliten für die Synch. global verfügbar machen verfügbar machen
     usedSatellites = counter;

     // Each screen is called only while not paused; main and the start table get the count, the
     // satellites screen gets the whole list.
     if (Common.Not(Common.IsPaused(processBA, main.getObject())))
         Common.CallSubNew2(processBA, main.getObject(), "GpsStatus", counter);
     if (Common.Not(Common.IsPaused(processBA, mstarttable.getObject())))
         Common.CallSubNew2(processBA, mstarttable.getObject(), "GpsStatus", counter);
     if (Common.Not(Common.IsPaused(processBA, msatellites.getObject())))
         Common.CallSubNew2(processBA, msatellites.getObject(), "GpsStatus", satellites);
 }
return "";
}
public static String _gps1_locationchanged(LocationWrapper location) throws Exception{
// offset between device clock and GPS time, only taken with at least 7 satellites in the fix
if (preferences._getdisplayvalue("lstClockSynchModus").equals(language._gettext("GPS")) && location.getTime() > 0 && usedSatellites >= 7) {
    // Example: now 1 000 250 and GPS time 1 000 000 give an offset of 250, meaning the device
    // clock is 250 ms ahead.
    timeOffset = DateTime.getNow() - location.getTime();
}
// The satellites screen gets every location, whether or not the offset was updated.
if (Common.Not(Common.IsPaused(processBA, msatellites.getObject())))
    Common.CallSubNew2(processBA, msatellites.getObject(), "LocationChanged", location);
return "";
}
	/**
	 * Connects Bluetooth first, closes USB only if it was initialized, then asks main to show the
	 * Bluetooth info.
	 */
	public static String _initbluetooth() throws Exception{
bluetooth._connectdevice();
if (usb.IsInitialized()) usb._disconnect();
Common.CallSubNew(processBA, main.getObject(), "ShowBluetoothInfo");
return "";
}
/**
 * Starts the USB connection and shuts Bluetooth down if it was initialized, the mirror of
 * _initbluetooth.
 */
public static String _initfelusb() throws Exception{
usb._connectusbbutton();
if (bluetooth.IsInitialized()) bluetooth._shutdown();
return "";
}
/**
 * Creates every shared object and sets its starting value; _service_create calls Initialize on
 * these objects, so they must exist before it runs.
 */
public static String _process_globals() throws Exception{
sharedString1 = main.decodeString(new byte[] {}, 355761);
sharedString2 = main.decodeString(new byte[] {}, 384357);
sharedString3 = main.decodeString(new byte[] {}, 804164);
sharedString4 = main.decodeString(new byte[] {}, 30202);
preferences = new clspreferencemanager();
timeOffset = 0L;
language = new clslanguage();
iconTextSize = (int) (0);
simpleLapFormat = anywheresoftware.b4a.keywords.Common.True;
counter2 = (int) (0);
colorList = new List();
colorList = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {Colors.White, -2031617});
gps = new GPS();
// The GPS reports at most once per 1000 ms and only after a move of at least 5 metres.
gpsMinTime = (long) (1000);
gpsMinDistance = (float) (5);
_gps_on = anywheresoftware.b4a.keywords.Common.False;
lastFixTime = (long) (0);
lock = new Object();
usedSatellites = (int) (0);
flag2 = anywheresoftware.b4a.keywords.Common.False;
flag3 = anywheresoftware.b4a.keywords.Common.False;
cacheMap = new Map();
bluetooth = new clsbleorbt();
usb = new clsfelusb();
flag4 = anywheresoftware.b4a.keywords.Common.False;
threshold = 1.8;
timeValue = (long) (0);
beeper = new Beeper();
permissions = new RuntimePermissions();
flag5 = anywheresoftware.b4a.keywords.Common.True;
infoMsgbox = new JavaObject();
infoMsgboxOpen = anywheresoftware.b4a.keywords.Common.False;
text1 = "";
storedString = main.decodeString(new byte[] {}, 947249);
billing = new clsinappbilling2();
billingName = main.decodeString(new byte[] {}, 542006);
return "";
}
public static String _service_create() throws Exception{
// The "GPS1" event prefix is what routes callbacks to _gps1_gpsstatus and _gps1_locationchanged.
gps.Initialize("GPS1");
// Language comes first because setDefaultSettings stores translated texts.
language._initialize(processBA);
cacheMap.Initialize();
bluetooth._initialize(processBA);
usb._initialize(processBA);
// Beep of 50 ms at 2000 Hz, played by _start_beep200.
beeper.Initialize((int) (50),(int) (2000));
preferences._initialize(processBA);
// Needs preferences and language initialized just above, since it reads keys and translates texts.
setDefaultSettings();
billing._initialize(processBA,starter.getObject(),"billmanager",billingName);
// On a fresh install setDefaultSettings has just stored true for this key, so the update check
// runs.
if (preferences._getboolean("cbxCheckUpdate")) { 
new clschecknewversion()._initialize(processBA);
 };
return "";
}
public static String _service_destroy() throws Exception{
return "";
}
public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper startingIntent) throws Exception{
return "";
}
public static String _service_stop() throws Exception{
// Stops this service itself; the other lifecycle subs do nothing.
Common.StopService(processBA,starter.getObject());
return "";
}
public static String _service_taskremoved() throws Exception{
return "";
}
/**
 * Each key is written only when absent, so values already stored, including the user's own
 * choices, are kept on every start.
 */
public static String setDefaultSettings() throws Exception {
    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("cbxDisplayLight"))) {
        preferences._putboolean("cbxDisplayLight", true);
    }
    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("lstTimeServer"))) {
        preferences._selectvalue("lstTimeServer", "Germany — de.pool.ntp.org");
    }
    if (Common.Not(preferences._containskey("lstClockSynchModus"))) {
        // Stores the translated "GPS" text, the same value the GPS callbacks compare the sync mode
        // against.
        preferences._selectvalue("lstClockSynchModus", language._gettext("GPS"));
    }
    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("rbtOrientationModus"))) {
        preferences._selectvalue("rbtOrientationModus", language._gettext("Portrait"));
    }
    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("lstPrecision"))) {
        preferences._selectvalue("lstPrecision", "1/100");
    }
    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("BtMacAddress"))) {
        preferences._selectvalue("BtMacAddress", "");
    }

    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("delaytime")))
        preferences._selectvalue("delaytime", anywheresoftware.b4a.BA.NumberToString(0));

    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("IsPrivacyPolicyAllowed")))
        preferences._putboolean("IsPrivacyPolicyAllowed", false);

    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("cbxCheckUpdate")))
        preferences._putboolean("cbxCheckUpdate", true);

    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("rbtnStartinterval"))) {
        preferences._selectvalue("rbtnStartinterval", "60");
    }
    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("cbxEditboxINPUTTYPE"))) {
        preferences._putboolean("cbxEditboxINPUTTYPE", true);
    }
    if (anywheresoftware.b4a.keywords.Common.Not(preferences._containskey("IsDirDefaultExternal")))
        preferences._putboolean("IsDirDefaultExternal", false);

    return "";
}
public static String _setdistancetraveled() throws Exception{
return "";
}
public static String _start_beep200() throws Exception{
beeper.Beep();
return "";
}
public static String _startgps() throws Exception{
// Starts only when off, so repeated calls do not register the GPS again; the flag is set after
// Start returns.
if (anywheresoftware.b4a.keywords.Common.Not(_gps_on)) { 
gps.Start(processBA,gpsMinTime,gpsMinDistance);
_gps_on = anywheresoftware.b4a.keywords.Common.True; };
return "";
}
public static String _stopgps() throws Exception{
// Stops only when on, so a second call does nothing.
if (_gps_on) { 
gps.Stop();
_gps_on = anywheresoftware.b4a.keywords.Common.False; };
return "";
}
}
