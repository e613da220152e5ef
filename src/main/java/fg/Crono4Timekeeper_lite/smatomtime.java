/*
 * Runs an Android service that asks an SNTP time server for the current time on a timer and
 * reports the local clock offset to the main module. Android lifecycle callbacks are turned into
 * the processBA events service_create, service_start and service_destroy, which reach the static
 * _service_* methods below. service_create sets up the SNTP client, the result map and the timer.
 * service_start resets the attempt counter and the map, restarts the timer and runs one tick at
 * once. Each tick is a resumable sub that waits for the SNTP request and passes the result map to
 * main's GetAtomTime. All of this works through shared static fields.
 */
package fg.Crono4Timekeeper_lite;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.objects.ServiceHelper;

public class smatomtime extends  android.app.Service{
	/**
	 * Forwards any broadcast to a start of this service and wraps the received intent under the
	 * b4a_internal_intent extra.
	 */
	public static class smatomtime_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (smatomtime) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, smatomtime.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the tick reaches main and starter through this
     * reference.
     */
    static smatomtime mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return smatomtime.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is static, so this block runs only for the first service instance in a
        // process.
        if (processBA == null) {
		processBA = new BA(this, null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.smatomtime");
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "SHELL", false);
        }
		try {
            // Calls main.initializeProcessGlobals by reflection; any failure is rethrown
            // unchecked, so the service cannot be created.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Registers this class's subs so that later lookups such as htSubs.get("service_start")
        // and raiseEvent can find them.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "fg.Crono4Timekeeper_lite.smatomtime", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it later instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (smatomtime) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the start, it runs handleStart itself; otherwise the work
    	// waits for layout, and service_create is raised first so that create still comes before
    	// start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (smatomtime) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The service is not restarted on its own after the system kills it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (smatomtime) Start **");
    	// The IntentWrapper is built only when service_start takes a parameter, as _service_start
    	// here does.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        BA.LogInfo("** Service (smatomtime) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
public fg.Crono4Timekeeper_lite.main _main = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _mpreferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _mbbl = null;
public fg.Crono4Timekeeper_lite.mstarttable _mstarttable = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _mshowsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _mstarttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _mallg = null;
public fg.Crono4Timekeeper_lite.mhelp _mhelp = null;
public fg.Crono4Timekeeper_lite.msatellites _msatellites = null;
public fg.Crono4Timekeeper_lite.msincronize _msincronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _mtypeface = null;
public fg.Crono4Timekeeper_lite.smusb _smusb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;
public static fg.Crono4Timekeeper_lite.sntp _sntpclient = null;
public static long _timeoffset = 0L;
public static boolean _success = false;
public static anywheresoftware.b4a.objects.Timer _atomtimer = null;
public static double _intervalminutes = 0;
public static int _quality = 0;
public static anywheresoftware.b4a.objects.collections.Map _resultmap = null;
/**
 * Returns false when there is no active network, and otherwise reports whether that network is
 * connected or connecting.
 */
public static boolean  _isnetworkconnected() throws Exception{
//asks the ConnectivityManager for the active network through reflection
Reflection _r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","connectivity","java.lang.String");
_r.Target = _r.RunMethod("getActiveNetworkInfo");
if (_r.Target != null) {
return BA.ObjectToBoolean(_r.RunMethod("isConnectedOrConnecting"));
}
return false;
}
public static String  _process_globals() throws Exception{
_sntpclient = new fg.Crono4Timekeeper_lite.sntp();
_timeoffset = 0L;
_success = false;
_atomtimer = new anywheresoftware.b4a.objects.Timer();
_intervalminutes = 0;
_quality = 0;
_resultmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static void  _complete(boolean _success) throws Exception{
}
public static void  _scheduledtimer_tick() throws Exception{
// The parent is null, but every parent field used in the tick is static, and Java resolves static
// members through a null reference without an exception.
ResumableSub_scheduledTimer_Tick rsub = new ResumableSub_scheduledTimer_Tick(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_scheduledTimer_Tick extends BA.ResumableSub {
public ResumableSub_scheduledTimer_Tick(fg.Crono4Timekeeper_lite.smatomtime parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.smatomtime parent;
String[] _timeserverparts = null;
boolean _result = false;
long _sntpticks = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
// Splits the preference text on the dash and uses the trimmed second part as the server, e.g.
// "Name — host" gives "host"; the text must contain the dash or the index is out of bounds.
_timeserverparts = anywheresoftware.b4a.keywords.Common.Regex.Split("—",starter.preferences._getdisplayvalue("lstTimeServer"));
parent._sntpclient._settimeserver(_timeserverparts[(int) (1)].trim());
if (true) break;

case 1:
//if
this.state = 31;
// When main is paused, the tick jumps straight to state 31 and ends, with no request, no counting
// and no report.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(smatomtime.processBA,smatomtime.mostCurrent._main.getObject()))) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//if
this.state = 7;
// quality 0 marks the first attempt since service_start; any info box still open from an earlier
// run is asked to close.
if (parent._quality==0 && anywheresoftware.b4a.keywords.Common.Not(smatomtime.mostCurrent._starter.infoMsgboxOpen)) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.CallSubNew(smatomtime.processBA,(Object)(smatomtime.mostCurrent._main.getObject()),"InfoMsgboxClose");
 if (true) break;

case 7:
//if
this.state = 30;
// Without a network, state 29 passes the map on unchanged, holding either the values reset by
// service_start or the last result, and quality is not incremented.
if (smatomtime._isnetworkconnected()) { 
this.state = 9;
}else {
this.state = 29;
}if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//if
this.state = 13;
// The info box is shown only on the first attempt after a start. On that same tick, case 6 has
// already asked to close any previous one.
if (parent._quality==0) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(smatomtime.processBA,(Object)(smatomtime.mostCurrent._main.getObject()),"InfoMsgboxShow");
 if (true) break;

case 13:
//C
this.state = 14;
// quality counts only the attempts made with a network.
parent._quality = (int) (parent._quality+1);
if (true) break;

case 14:
//if
this.state = 17;
// On the fourth such attempt the box is closed and the timer stops, but this tick still makes its
// request. Example: quality goes 1, 2, 3, 4, and after the fourth tick no more timer ticks come
// until service_start runs again.
if (parent._quality>=4) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
anywheresoftware.b4a.keywords.Common.CallSubNew(smatomtime.processBA,(Object)(smatomtime.mostCurrent._main.getObject()),"InfoMsgboxClose");
parent._atomtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 17:
//C
this.state = 18;
// Suspends the sub until the complete event for this request fires; execution resumes in state 32
// with the event's boolean in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", smatomtime.processBA, this, _sntpclient._requesttime());
this.state = 32;
return;
case 32:
//C
this.state = 18;
_result = (Boolean) result[0];
;
if (true) break;

case 18:
//if
this.state = 27;
// When the request fails, the tick ends without calling GetAtomTime, so main hears nothing on that
// attempt.
if (_result) { 
this.state = 20;
}if (true) break;

case 20:
//C
this.state = 21;
_sntpticks = _sntpclient._getsntpticks();
if (true) break;

case 21:
//if
this.state = 26;
// A value of -1 or less from the client is treated as no usable time.
if (_sntpticks>-1) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
//C
this.state = 26;
// Offset is local now minus server time in milliseconds, e.g. a local 10,000 and a server 9,700
// give 300, meaning the local clock is 300 ms ahead.
smatomtime._timeoffset = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_sntpticks;
smatomtime._success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 25:
//C
this.state = 26;
smatomtime._timeoffset = (long) (0);
smatomtime._success = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 26:
//C
this.state = 27;
// The same Map object is filled and passed on every report, so main always receives this one
// instance.
smatomtime._resultmap.Put((Object)("timeOffset"),(Object)(smatomtime._timeoffset));
smatomtime._resultmap.Put((Object)("success"),(Object)(smatomtime._success));
smatomtime._resultmap.Put((Object)("quality"),(Object)(smatomtime._quality));
anywheresoftware.b4a.keywords.Common.CallSubNew2(smatomtime.processBA,(Object)(smatomtime.mostCurrent._main.getObject()),"GetAtomTime",(Object)(smatomtime._resultmap));
 if (true) break;

case 27:
//C
this.state = 30;
;
 if (true) break;

case 29:
//C
this.state = 30;
anywheresoftware.b4a.keywords.Common.CallSubNew2(smatomtime.processBA,(Object)(smatomtime.mostCurrent._main.getObject()),"GetAtomTime",(Object)(smatomtime._resultmap));
 if (true) break;

case 30:
//C
this.state = 31;
;
 if (true) break;

case 31:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _service_create() throws Exception{
_sntpclient._initialize(processBA);
_resultmap.Initialize();
// 0.1 minutes times DateTime.TicksPerMinute (60,000) gives a 6,000 ms timer interval.
_intervalminutes = 0.1;
_atomtimer.Initialize(processBA,"scheduledTimer",(long) (_intervalminutes*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Resetting quality restarts both the first-attempt info box and the four-attempt limit.
_quality = (int) (0);
_intervalminutes = 0.1;
_resultmap.Put((Object)("timeOffset"),(Object)(0));
_resultmap.Put((Object)("success"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_resultmap.Put((Object)("quality"),(Object)(_quality));
_start_atomtime();
// Runs the first tick at once instead of waiting a full interval.
_scheduledtimer_tick();
return "";
}
public static String  _service_stop() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(smatomtime.getObject()));
return "";
}
public static String  _start_atomtime() throws Exception{
// Disabling the timer before setting the interval and enabling it again restarts the countdown
// from zero.
_atomtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_atomtimer.setInterval((long) (_intervalminutes*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
_atomtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _stop_atomtime() throws Exception{
_atomtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
