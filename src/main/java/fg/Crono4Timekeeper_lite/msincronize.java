/*
 * Lets the user shift the app's clock by a manual correction in milliseconds, held in
 * starter.timeValue, while watching the corrected clock run. The activity lifecycle works as in
 * the other B4A activities: process BA once, a layout poll, then globals, activity_create and
 * activity_resume on the instance in mostCurrent. activity_create saves the current correction, so
 * Cancel, Back and toolbar navigation restore it. Step buttons add their tag to it, Reset sets it
 * to zero and OK keeps it. ClockTimer runs every 10 ms while the screen is resumed and redraws the
 * clock to hundredths of a second.
 */
package fg.Crono4Timekeeper_lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.Timer;

import java.lang.ref.WeakReference;

/**
 * The manual clock correction: starter.timeValue, which the app's clock and every stop take on top
 * of the synchronised time. With the sound on, a beep marks each full second of the corrected clock.
 */
public class msincronize extends Activity implements B4AActivity{
	/**
	 * Every static handler reads and writes the screen through this instance. It is cleared in
	 * onPause unless dontPause is set.
	 */
	public static msincronize mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process, and passed to it as firsttime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A paused, unfinished instance that the next onCreate finishes.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

        @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The process BA is built only once; later creations just close any stale instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.msincronize");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (msincronize).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so this instance waits for its own measured layout before activity_create.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Polls every 5 ms until the root view has a width.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Returns early if another instance took over during the wait, so that one's state is left
	 * alone.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.msincronize");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "fg.Crono4Timekeeper_lite.msincronize", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The globals create the wrappers and the timer, which activity_create needs before it
        // loads the layout and initialises ClockTimer.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (msincronize) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (msincronize) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);                
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar home button is routed to activity_actionbarhomeclick.
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return msincronize.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// When activity_keypress exists, _activity_keypress below consumes Back and cancels.
		// Because it returns true, the activity is not finished here.
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result on Back finishes the activity.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause if creation never got past layout.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (msincronize) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (msincronize) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Only a real pause clears mostCurrent. With dontPause set, handlers keep writing to
            // this instance.
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first resume comes from afterFirstLayout; later ones are posted and dropped if the
        // instance is no longer current.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (msincronize) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        // Each permission becomes its own event with [name, granted], where granted means the
        // result is 0.
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

public static void initializeProcessGlobals() {
		try {
            // Loads main's process globals by reflection. A failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public fg.Crono4Timekeeper_lite.clstoolbar _toolbar1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblclock = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnreset = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbxsound = null;
/**
 * Drives the clock display; it runs only between activity_resume and activity_pause.
 */
public anywheresoftware.b4a.objects.Timer _clocktimer = null;
/**
 * The correction at screen entry, restored by Cancel.
 */
public long _valuebefore = 0L;
/**
 * Whole seconds of the corrected clock at the last tick, compared on the next tick to find a new
 * second.
 */
public long _lastsecond = 0L;
public static String  _activity_create(boolean _firsttime) throws Exception{
 mostCurrent._activity.LoadLayout("frmSincronize",mostCurrent.activityBA);
 mostCurrent._toolbar1._settitle(starter.language._gettext("strMenuSynchronize"));
 mostCurrent._btnreset.setText(BA.ObjectToCharSequence(starter.language._gettext("strSyncReset")));
 mostCurrent._btncancel.setText(BA.ObjectToCharSequence(starter.language._gettext("strCancel")));
 mostCurrent._cbxsound.setText(BA.ObjectToCharSequence(starter.language._gettext("strSyncBeep")));
 // Cancel goes back to this value.
 mostCurrent._valuebefore = starter.timeValue;
 // 10 ms interval. The timer starts when activity_resume enables it.
 mostCurrent._clocktimer.Initialize(processBA,"ClockTimer",(long) (10));
 _showcorrection();
 return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
 // Back leaves as Cancel does.
 if (_keycode==KeyCodes.KEYCODE_BACK) { 
 // Back behaves like Cancel and returns true, so the key is consumed and the correction is
 // restored.
 _btncancel_click();
 return true;
 };
 return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
 // Stops the ticks, and the beeps with them, while the screen is not in front.
 mostCurrent._clocktimer.setEnabled(false);
 return "";
}
public static String  _activity_resume() throws Exception{
 mostCurrent._clocktimer.setEnabled(true);
 return "";
}
public static String  _globals() throws Exception{
 mostCurrent._toolbar1 = new fg.Crono4Timekeeper_lite.clstoolbar();
 mostCurrent._lblclock = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lbltime = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._btnreset = new anywheresoftware.b4a.objects.ButtonWrapper();
 mostCurrent._btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
 mostCurrent._cbxsound = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
 mostCurrent._clocktimer = new anywheresoftware.b4a.objects.Timer();
 mostCurrent._valuebefore = 0L;
 mostCurrent._lastsecond = 0L;
 return "";
}
public static String  _clocktimer_tick() throws Exception{
 // the app's clock: device time less the synchronised offset, plus the correction
 long _now = (long) (DateTime.getNow()-starter.timeOffset+starter.timeValue);
 // Hundredths use integer division with two digits minimum, so 987 ms gives ".98" and 45 ms gives
 // ".04".
 mostCurrent._lblclock.setText(BA.ObjectToCharSequence(DateTime.Time(_now)+"."+Common.NumberFormat((_now%1000)/10,(int) (2),(int) (0))));
 // a beep as each full second of that clock begins
 if (mostCurrent._cbxsound.getChecked() && _now/1000!=mostCurrent._lastsecond) { 
 Common.CallSubNew(processBA,starter.getObject(),"Start_Beep200");
 };
 // Updated on every tick even with sound off, so ticking the checkbox mid-second waits for the
 // next second change before it beeps.
 mostCurrent._lastsecond = (long) (_now/1000);
 return "";
}
public static String  _showcorrection() throws Exception{
 // Only positive values get a "+"; negatives keep the minus from NumberToString, e.g. "+150 ms",
 // "-200 ms", "0 ms".
 mostCurrent._lbltime.setText(BA.ObjectToCharSequence(starter.language._gettext("strSyncCorrection")+": "+(starter.timeValue>0 ? "+" : "")+BA.NumberToString(starter.timeValue)+" ms"));
 return "";
}
public static String  _btnstep_click() throws Exception{
 // the six step buttons share this event; each one's tag holds its step in ms
 ButtonWrapper _btn = (ButtonWrapper) (AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA))));
 // Steps add up, so +100 followed by -10 gives a correction of 90 ms. The tag must convert to a
 // number.
 starter.timeValue = (long) (starter.timeValue+BA.ObjectToLongNumber(_btn.getTag()));
 _showcorrection();
 return "";
}
public static String  _btnreset_click() throws Exception{
 // Zero returns the clock to the synchronised time alone.
 starter.timeValue = 0L;
 _showcorrection();
 return "";
}
public static String  _btnok_click() throws Exception{
 // OK keeps starter.timeValue as it now stands.
 mostCurrent._activity.Finish();
 return "";
}
public static String  _btncancel_click() throws Exception{
 // Restores the value saved at activity_create, undoing every step and reset made on this screen.
 starter.timeValue = mostCurrent._valuebefore;
 mostCurrent._activity.Finish();
 return "";
}
public static String  _toolbar1_navigationitemclick() throws Exception{
 // Toolbar navigation also cancels rather than keeping the changes.
 _btncancel_click();
 return "";
}
}
