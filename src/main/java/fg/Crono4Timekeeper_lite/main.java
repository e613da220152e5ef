/*
 * Drives the main screen: a clock label refreshed every 100 ms from device time corrected by
 * starter's synchronised offset and manual correction, and stop times from the stop button or a
 * sensor, listed through customlistview and saved as a CSV stop list. onCreate waits until the
 * layout has a size, then afterFirstLayout runs process globals, view globals, activity_create and
 * activity_resume in that order. Menu, billing, privacy and sensor overlays are built on first
 * use. Waits on dialogs, permissions, billing and folder picking are resumable subs stepping
 * through numbered states; state that must outlive the activity sits in static fields or in
 * starter.
 */
package fg.Crono4Timekeeper_lite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.android.billingclient.api.SkuDetails;

import java.lang.ref.WeakReference;

/**
 * Android callbacks are forwarded to processBA as hooks and as events named after the static subs
 * below, which reach the views only through mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance in front: set in onCreate and onResume, cleared in onPause unless dontPause is
	 * set; static subs that touch views rely on it being set.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has handed over to afterFirstLayout; each onCreate resets
	 * it, so the wait starts afresh for a new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create of the process, where it arrives as FirstTime;
	 * afterFirstLayout clears it right after raising that event.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the modules' process globals run once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * An instance that paused without finishing; a later onCreate finishes it so that only one
     * main stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked as running and
     * mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * Process-level objects: created in _process_globals and kept across rotation and across the
     * other screens.
     */
    public static externalstorage _exstorage = null;
    public static Timer _clocktimer = null;
    public static List _stoplines = null;
    /**
     * Display value of the sync mode when synchronisation was last started; empty until
     * startclocksync runs, and compared with the current setting in activity_resume.
     */
    public static String _clocksyncmode = "";
    /**
     * Cached subExists results: null until the first key event, then fixed for the life of the
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

        @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			// The process BA and the device scale are set up only by the first instance of the
			// process.
			processBA = new BA(this.getApplicationContext(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A later onCreate while an older instance still exists finishes that older one,
			// unless it is this very instance.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or a posted resume marks it as
        // running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// The shared weak reference to the activity BA stays empty until afterFirstLayout stores
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout wait is scheduled here, first after 5
        // ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, copies the measured size into its layout
	 * params, then continues creation exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first layout pass has not happened yet.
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
	 * Builds the activity BA, then runs the process globals, the view globals (_globals),
	 * activity_create and activity_resume in this order; activity_create needs the view wrappers
	 * that _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance took over while this one waited for its layout, so this one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "fg.Crono4Timekeeper_lite.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create led to a newer instance, this one gets no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the options menu to be rebuilt on API 11 and up, so items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items are only collected here; onCreateOptionsMenu turns them into menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when the activity_actionbarhomeclick sub
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);                
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        // A hook that handles the menu ends the method and skips the collected items.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no options menu when no items were added.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the bar when
				        // there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so it matches the lowercase sub names used
			// in lookup.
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
       // The event is raised only when the activity_windowfocuschanged sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The menu item's title is passed as the sender of the <event>_click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The lookup runs on the first key press only and is then cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up Back is consumed at once and activity_keypress runs later from the
			// handler; HandleKeyDelayed then finishes the activity itself when the sub returns
			// false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once; the sub's answer decides whether the key is
				// consumed.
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
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key; false with Back finishes the activity, and
			// false with any other key lets Android handle it.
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
			// The same rule as for key down: null or true consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so that a later getIntent returns the newest intent instead of the one that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has run raises nothing, since no activity wrapper exists
        // yet.
        if (_activity == null)
            return;
        // The pause of an instance that is no longer current is ignored.
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before activity_pause runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause the activity stays marked as running and stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept so that a new instance created while this one still exists can finish it in
        // onCreate.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so it runs after onResume has returned;
        	// ResumeMessage drops it when another instance has become current or this one has
        	// paused again.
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
			// mostCurrent is null after a pause, and differs from the stored instance after a
			// newer one took over.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA dispatches the result to callbacks registered through startActivityForResult,
		// such as externalstorage's folder picker.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        // A grant result of 0 is PERMISSION_GRANTED; the event carries the permission name and
        // whether it was granted, as ResumableSub_StartGps reads it.
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

/**
 * Runs the process globals of every module once per process, main's first; activities and services
 * call it by reflection when they are created.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so if one throws, the globals are still not run a second
    // time.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
		        starter._process_globals();
		        mallg._process_globals();
		        mbbl._process_globals();
		        mtypeface._process_globals();
		        fg.PreferenceMenu.mallgemein._process_globals();
		        smatomtime._process_globals();
		        mstarttable._process_globals();
		        mshowsavedlaps._process_globals();
		        mstarttableextra._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * The hidden strings stay hidden: nothing is decoded, the bytes are only read as UTF-8 text.
 */
public static String decodeString(byte[] _b, int _key) {
return new String(_b, java.nio.charset.StandardCharsets.UTF_8);
}
public static String  _process_globals() throws Exception{
// Only created here; activity_create initializes the timer, the storage object and the list on the
// first creation.
_exstorage = new externalstorage();
_clocktimer = new Timer();
// the stop list outlives the activity (rotation, the other screens)
_stoplines = new List();
// The process globals have no return value; "" is the usual result of these subs.
return "";
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These view fields are bound by name when frmMain is loaded in activity_create.
 */
public fg.Crono4Timekeeper_lite.clstoolbar _toolbar1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _plnclockbackground = null;
public anywheresoftware.b4a.objects.PanelWrapper _plnclock = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imggpsstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblclock = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltable = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltablehaeder = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltablenr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltableedit = null;
public fg.Crono4Timekeeper_lite.customlistview _scrtable = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlstatusleiste = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnstop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnopen = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgbluetoothinfo = null;
/**
 * Covers the screen while the cbxDisplayLight setting is off, see activity_resume.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlnightmode = null;
/**
 * The menu overlay and its box are built in showmenu, not by frmMain.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmenubox = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmenutitel = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlseparator = null;
public fg.Crono4Timekeeper_lite.customlistview _clvmenu = null;
/**
 * Filled when showprivacypolicy loads frmPrivacyPolicy.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlprivacy = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprivacypolicy = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _wbvprivacypolicy = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbxprivacypolicy = null;
/**
 * Built in showbilling; lblbillinginfo is a label created in code there.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlbilling = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbillingbox = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbillinginfo = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbillingproducts = null;
/**
 * Filled when showsensorinfo loads frmBleChecker into the full-screen overlay.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlblechecker = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgble = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo = null;
/**
 * The row fields from lblsektor to lbldifference are rebound by every LoadLayout of layItemExtra
 * in addstoprow.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblsektor = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnumber = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhaeder1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhaeder2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstarttime = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltargettime = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblidealtime = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstoptime = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldifference = null;
/**
 * Runs on every creation, including rotation; FirstTime is true only once per process.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
 mostCurrent._activity.LoadLayout("frmMain",mostCurrent.activityBA);
 mostCurrent._toolbar1._settitle(B4AApplication.getLabelName());
 // the rows' icons of every list take the size of the header's icon
 starter.iconTextSize = (int) (mostCurrent._lbltableedit.getTextSize());
 // Only on the first creation: the timer ticks every 100 ms, i.e. ten clock refreshes a second,
 // and the storage object uses main as its target with the prefix ExStorage, so its event arrives
 // as exstorage_externalfolderavailable.
 if (_firsttime) {
 _clocktimer.Initialize(processBA,"ClockTimer",(long) (100));
 _exstorage._initialize(processBA,getObject(),"ExStorage");
 // The stop list is initialized once per process, so its entries survive rotation.
 _stoplines.Initialize();
 };
 // The start tables read the GPS icon from the cache map, so it holds a state from the start.
 if (Common.Not(starter.cacheMap.ContainsKey((Object)("imgGPSStatus.Visible")))) { 
 // Sets the off icon and the visibility that matches the current mode.
 _cachegpsicon();
 };
 // Each of the three panels gets a frame drawable from the app's resources.
 mbbl.setBackgroundFromResource(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._plnclockbackground.getObject()))),"rahmen_transp_transp");
 mbbl.setBackgroundFromResource(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._pnltable.getObject()))),"rahmen_transp_black1");
 mbbl.setBackgroundFromResource(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._pnlstatusleiste.getObject()))),"rahmen_transp_transp");
 // clocktimer_tick formats the clock through DateTime.Time
 DateTime.setTimeFormat("HH:mm:ss");
 // The clock is synchronised only once the privacy policy is accepted.
 if (starter.preferences._getboolean("IsPrivacyPolicyAllowed")) { 
 // Synchronisation starts only on the first creation, so a rotation does not restart it.
 if (_firsttime) { 
 _startclocksync();
 };
 }else {
 // Until the policy is accepted, every creation shows the privacy overlay again.
 _showprivacypolicy();
 };
 return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
 // Back closes an open panel first; with none open the app is left.
 if (_keycode==KeyCodes.KEYCODE_BACK) { 
 // The || stops at the first panel it hides, so one Back press closes only one overlay, in the
 // order menu, billing, sensor status.
 if (_hidepanel(mostCurrent._pnlmenu) || _hidepanel(mostCurrent._pnlbilling) || _hidepanel(mostCurrent._pnlblechecker)) { 
 return true;
 };
 };
 // false lets the key handler finish the activity when Back reaches it.
 return false;
}
/**
 * A panel that was never built is not initialized and counts as hidden.
 */
public static boolean  _hidepanel(PanelWrapper _pnl) throws Exception{
 if (_pnl.IsInitialized() && _pnl.getVisible()) { 
 _pnl.setVisible(false);
 return true;
 };
 return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
 // The clock stops while the activity is paused; activity_resume enables it again.
 _clocktimer.setEnabled(false);
 // Any progress dialog belongs to this activity and is closed with it.
 Common.ProgressDialogHide();
 // Leaving the app ends the clock synchronisation.
 if (_userclosed) { 
 // Only a pause from leaving the activity ends the synchronisation; rotation or another screen
 // keeps it running.
 _stopclocksync();
 };
 return "";
}
public static String  _stopclocksync() throws Exception{
 // GPS is stopped in starter, and the time server service is stopped as well.
 Common.CallSubNew(processBA,starter.getObject(),"StopGPS");
 Common.StopService(processBA,smatomtime.getObject());
 // the service's timer outlives the service, so its attempts are ended as well
 smatomtime._stop_atomtime();
 return "";
}
/**
 * Resets the cached icon to off, visible only in GPS mode; used on the first creation and after a
 * mode change.
 */
public static String  _cachegpsicon() throws Exception{
 starter.cacheMap.Put((Object)("imgGPSStatus.Bitmap"),Common.LoadBitmap(File.getDirAssets(),"stat_sys_gps_off.png").getObject());
 starter.cacheMap.Put((Object)("imgGPSStatus.Visible"),(Object)(_isgpsmode()));
 return "";
}
public static String  _activity_resume() throws Exception{
 _clocktimer.setEnabled(true);
 starter.lock = getObject();
 // a mode changed in the settings ends the running synchronisation and starts the chosen one afresh
 if (starter.preferences._getboolean("IsPrivacyPolicyAllowed") && _clocksyncmode.length()>0 && Common.Not(_clocksyncmode.equals(starter.preferences._getdisplayvalue("lstClockSynchModus")))) { 
 // Stop the old mode, drop its offset, reset the icon, then start the chosen mode.
 _stopclocksync();
 // With the offset at 0 the clock shows plain device time, and gpsstatus shows at most the half
 // icon until a new offset arrives.
 starter.timeOffset = 0L;
 _cachegpsicon();
 _startclocksync();
 };
 // The icon is taken from the cache, which gpsstatus also updates while this screen may be in the
 // background.
 mostCurrent._imggpsstatus.setBitmap((Bitmap)(starter.cacheMap.Get((Object)("imgGPSStatus.Bitmap"))));
 mostCurrent._imggpsstatus.setVisible(BA.ObjectToBoolean(starter.cacheMap.Get((Object)("imgGPSStatus.Visible"))));
 // With cbxDisplayLight off, the night overlay is brought to the front and shown.
 if ((starter.preferences._getboolean("cbxDisplayLight"))) { 
 mostCurrent._pnlnightmode.setVisible(false);
 }else {
 mostCurrent._pnlnightmode.BringToFront();
 mostCurrent._pnlnightmode.setVisible(true);
 };
 // A connected USB sensor takes precedence over the Bluetooth status.
 if (starter.usb._connected) { 
 _showusbinfo();
 }else {
 _showbluetoothinfo();
 };
 // The rows are views of this activity; the list may also have been replaced by mshowsavedlaps.
 _rebuildstoplist();
 return "";
}
/**
 * Runs before every activity_create: it creates empty wrappers, which LoadLayout and the show subs
 * then bind to real views.
 */
public static String  _globals() throws Exception{
 mostCurrent._toolbar1 = new fg.Crono4Timekeeper_lite.clstoolbar();
 mostCurrent._plnclockbackground = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._plnclock = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._imggpsstatus = new anywheresoftware.b4a.objects.ImageViewWrapper();
 mostCurrent._lblclock = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._pnltable = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnltablehaeder = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._lbltablenr = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lbltableedit = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._scrtable = new fg.Crono4Timekeeper_lite.customlistview();
 mostCurrent._pnlstatusleiste = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._btnstop = new anywheresoftware.b4a.objects.ButtonWrapper();
 mostCurrent._btnopen = new anywheresoftware.b4a.objects.ButtonWrapper();
 mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
 mostCurrent._imgbluetoothinfo = new anywheresoftware.b4a.objects.ImageViewWrapper();
 mostCurrent._pnlnightmode = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnlmenu = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnlmenubox = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._lblmenutitel = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._pnlseparator = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._clvmenu = new fg.Crono4Timekeeper_lite.customlistview();
 mostCurrent._pnlprivacy = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnlprivacypolicy = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._wbvprivacypolicy = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
 mostCurrent._cbxprivacypolicy = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
 mostCurrent._pnlbilling = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnlbillingbox = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._lblbillinginfo = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._pnlbillingproducts = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnlblechecker = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._imgble = new anywheresoftware.b4a.objects.ImageViewWrapper();
 mostCurrent._lblinfo = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lblsektor = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lblnumber = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._pnlhaeder1 = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnlhaeder2 = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._lblstarttime = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lbltargettime = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lblidealtime = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lblstoptime = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lbldifference = new anywheresoftware.b4a.objects.LabelWrapper();
 return "";
}
/**
 * Example: device time 12:00:01.200, offset 1500 ms and correction 0 give 11:59:59.700, shown as
 * 11:59:59 with the format set in activity_create.
 */
public static String  _clocktimer_tick() throws Exception{
 // The displayed clock is device time minus the synchronised offset, plus the manual correction.
 mostCurrent._lblclock.setText(BA.ObjectToCharSequence(DateTime.Time((long)(DateTime.getNow()-starter.timeOffset+starter.timeValue))));
 return "";
}
/**
 * Compares the display value with the translated "GPS" text, so the test follows the current
 * language.
 */
public static boolean  _isgpsmode() throws Exception{
 return (starter.preferences._getdisplayvalue("lstClockSynchModus")).equals(starter.language._gettext("GPS"));
}
public static String  _startclocksync() throws Exception{
 // The mode is stored first, so a later activity_resume can detect a changed setting.
 _clocksyncmode = starter.preferences._getdisplayvalue("lstClockSynchModus");
 if (_isgpsmode()) { 
 _startgps();
 }else {
 // smatomtime asks the time server and reports through GetAtomTime
 Common.StartService(processBA,smatomtime.getObject());
 };
 return "";
}
public static void  _startgps() throws Exception{
// The sub runs up to its first wait and returns; the rest runs when the permission result arrives.
ResumableSub_StartGps rsub = new ResumableSub_StartGps(null);
rsub.resume(processBA, null);
}
/**
 * States: 0 asks for the permission and waits, 5 takes the result, 1 starts GPS or reports the
 * refusal, -1 ends.
 */
public static class ResumableSub_StartGps extends BA.ResumableSub {
public ResumableSub_StartGps(fg.Crono4Timekeeper_lite.main parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.main parent;
boolean _granted = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 // GPS needs the location permission; Android asks the user unless it is granted already.
 starter.permissions.CheckAndRequest(processBA,RuntimePermissions.PERMISSION_ACCESS_FINE_LOCATION);
 // activity_permissionresult carries the permission and the granted flag, as raised in
 // onRequestPermissionsResult.
 Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// Index 1 is the granted flag; index 0 is the permission name.
_granted = (Boolean) result[1];
;
 if (true) break;

case 1:
this.state = -1;
if (_granted) { 
 // starter starts GPS; its status then arrives in gpsstatus.
 Common.CallSubNew(processBA,starter.getObject(),"StartGPS");
 // The info stays until GpsStatus reports a full fix.
 _infomsgboxshow();
}else {
 // A refusal is only reported; nothing retries the request.
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("strNoLocationPermission")),true);
};
 if (true) break;
}
}
}
}
/**
 * Examples: status 5 gives the half icon; 8 with an offset of 0 still gives half; 8 with an offset
 * gives the full icon and closes the info box. Outside GPS mode nothing changes.
 */
public static String  _gpsstatus(int _status) throws Exception{
 String _icon = "";
 if (_isgpsmode()) { 
 // Below 3 satellites off, 3 to 6 half, 7 or more full; full needs a time offset, else half.
 if (_status<3) { 
 _icon = "stat_sys_gps_off.png";
 }else if(_status<7 || starter.timeOffset==0L) { 
 _icon = "stat_sys_gps_on-50.png";
 }else { 
 _icon = "stat_sys_gps_on-100.png";
 // A full fix with an offset closes the synchronisation info.
 _infomsgboxclose();
 };
 // The icon comes from the assets folder by file name.
 Bitmap _bmp = (Bitmap)(Common.LoadBitmap(File.getDirAssets(),_icon).getObject());
 mostCurrent._imggpsstatus.setBitmap(_bmp);
 mostCurrent._imggpsstatus.setVisible(true);
 // kept for the other screens, which read it in their activity_resume
 starter.cacheMap.Put((Object)("imgGPSStatus.Bitmap"),(Object)(_bmp));
 // Visible is cached as true, as the icon is now shown.
 starter.cacheMap.Put((Object)("imgGPSStatus.Visible"),(Object)(true));
 };
 return "";
}
/**
 * A failed answer keeps the previous offset and leaves the info box open.
 */
public static String  _getatomtime(Map _result) throws Exception{
 // The offset counts only when the server answered.
 if (BA.ObjectToBoolean(_result.Get((Object)("success")))) { 
 // The new offset takes effect on the next clock tick and on the next stop time.
 starter.timeOffset = BA.ObjectToLongNumber(_result.Get((Object)("timeOffset")));
 _infomsgboxclose();
 };
 return "";
}
public static String  _infomsgboxclose() throws Exception{
 // When the box was never shown the object is not initialized and nothing happens.
 if (starter.infoMsgbox.IsInitialized()) { 
 // The dialog is closed by calling its cancel method through JavaObject.
 starter.infoMsgbox.RunMethod("cancel",(Object[])(Common.Null));
 starter.infoMsgboxOpen = false;
 };
 return "";
}
/**
 * Shows the synchronisation info box unless one is already open.
 */
public static void  _infomsgboxshow() throws Exception{
ResumableSub_InfoMsgboxShow rsub = new ResumableSub_InfoMsgboxShow(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_InfoMsgboxShow extends BA.ResumableSub {
public ResumableSub_InfoMsgboxShow(fg.Crono4Timekeeper_lite.main parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.main parent;
int _result = 0;
String _text = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// With state -1 set first, the sub ends at once when a box is already open.
this.state = -1;
// Only one synchronisation info is open at a time; OK or InfoMsgboxClose clear the flag.
if (Common.Not(starter.infoMsgboxOpen)) { 
this.state = 1;
}if (true) break;

case 1:
this.state = 2;
 // The flag is set before the box is shown, so a second call while it is open shows nothing.
 starter.infoMsgboxOpen = true;
 _text = starter.language._gettext(_isgpsmode() ? "strInfoSynchronGPStime" : "strInfoSynchronAtomtime");
 // The dialog object is kept so that InfoMsgboxClose can close it.
 starter.infoMsgbox = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Common.Msgbox2Async(BA.ObjectToCharSequence(_text),BA.ObjectToCharSequence(starter.language._gettext("strTimeSynchronization")),"OK","","",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),main.processBA,false)));
 // Resumes when the box is closed with a button.
 Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 3;
return;
case 3:
this.state = 2;
_result = (Integer) result[0];
;
 if (true) break;

case 2:
this.state = -1;
// OK clears the flag here; a close through infomsgboxclose clears it there.
if (_result==DialogResponse.POSITIVE) { 
 starter.infoMsgboxOpen = false;
};
 if (true) break;
}
}
}
}
/**
 * The dialog shown here can be cancelled by the user (the true argument).
 */
public static String  _showprogressdialog(String _text,boolean _show) throws Exception{
 if (_show) { 
 Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_text),true);
 }else {
 Common.ProgressDialogHide();
 };
 return "";
}
public static String  _showbluetoothinfo() throws Exception{
 // a Bluetooth link shut down for USB reports afterwards: main keeps showing the link in use
 if (starter.usb._connected) return _showusbinfo();
 // Bluetooth's status is whether the link is busy; the glyph is a character of the icon font.
 _showsensorinfo(starter.bluetooth._isbusy(),BA.ObjectToString(Common.Chr((int) (0xf293))),"Bluetooth");
 return "";
}
public static String  _showusbinfo() throws Exception{
 _showsensorinfo(starter.usb._connected,BA.ObjectToString(Common.Chr((int) (0xf287))),"USB");
 return "";
}
public static String  _showsensorinfo(boolean _connected,String _glyph,String _name) throws Exception{
 // Opaque green while connected, gray otherwise; the same color is used for both icons.
 int _color = _connected ? 0xff2e7d32 : Colors.Gray;
 // the icon in the status bar shows the kind of sensor, green while connected
 mostCurrent._imgbluetoothinfo.setBitmap((Bitmap)(mallg.createIconBitmap(mostCurrent.activityBA,_glyph,false,(float) (20),_color).getObject()));
 // frmBleChecker is the larger view of the same state, opened from the icon
 if (Common.Not(mostCurrent._pnlblechecker.IsInitialized())) { 
 // The overlay is built only once; later calls only update its icon and text.
 mostCurrent._pnlblechecker.Initialize(mostCurrent.activityBA,"pnlBleChecker");
 mostCurrent._pnlblechecker.setColor((int) (0xf0ffffff));
 // It covers the whole screen and stays hidden until the status icon is tapped.
 mostCurrent._activity.AddView((View)(mostCurrent._pnlblechecker.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 mostCurrent._pnlblechecker.LoadLayout("frmBleChecker",mostCurrent.activityBA);
 mostCurrent._pnlblechecker.setVisible(false);
 };
 // The same glyph drawn larger, 60 against 20 in the status bar.
 mostCurrent._imgble.setBitmap((Bitmap)(mallg.createIconBitmap(mostCurrent.activityBA,_glyph,false,(float) (60),_color).getObject()));
 mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(_name+": "+starter.language._gettext(_connected ? "strBluetoothButtonConnected" : "strSensorNotConnected")));
 return "";
}
/**
 * Shows the sensor overlay; a tap on it hides it again.
 */
public static String  _imgbluetoothinfo_click() throws Exception{
 mostCurrent._pnlblechecker.BringToFront();
 mostCurrent._pnlblechecker.setVisible(true);
 return "";
}
public static String  _pnlblechecker_click() throws Exception{
 mostCurrent._pnlblechecker.setVisible(false);
 return "";
}
public static void  _showmessagenewversion() throws Exception{
// Asks whether to open the app's store page; only the positive "Ja" button opens it.
ResumableSub_ShowMessageNewVersion rsub = new ResumableSub_ShowMessageNewVersion(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ShowMessageNewVersion extends BA.ResumableSub {
public ResumableSub_ShowMessageNewVersion(fg.Crono4Timekeeper_lite.main parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("strNewVersion")),BA.ObjectToCharSequence(B4AApplication.getLabelName()),starter.language._gettext("Ja"),"",starter.language._gettext("Nein"),(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),main.processBA,true);
 Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 2;
return;
case 2:
this.state = 1;
_result = (Integer) result[0];
;
 if (true) break;

case 1:
this.state = -1;
if (_result==DialogResponse.POSITIVE) { 
 mallg.openAppStorePage(main.processBA);
};
 if (true) break;
}
}
}
}
/**
 * The billmanager_ subs are events raised by the billing code through this prefix.
 */
public static String  _billmanager_showliteversioninfo() throws Exception{
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("LiteVersion")),true);
 return "";
}
public static String  _billmanager_showlizenzinfo() throws Exception{
 // The label is updated only when the billing panel has been built.
 Common.ToastMessageShow(BA.ObjectToCharSequence(_licencetext()),false);
 if (mostCurrent._lblbillinginfo.IsInitialized()) { 
 mostCurrent._lblbillinginfo.setText(BA.ObjectToCharSequence(_licencetext()));
 };
 return "";
}
public static String  _licencetext() throws Exception{
 // The text depends on whether starter's billing reports an active licence.
 return starter.language._gettext(starter.billing._licenseactive ? "strLicenseActive" : "LiteVersion");
}
public static String  _billmanager_showmessagelizenzexpired(String _message,String _title) throws Exception{
 Common.Msgbox2Async(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence(_title),"OK","","",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),main.processBA,true);
 return "";
}
public static String  _billmanager_showbillingprogressdialog() throws Exception{
 // This progress dialog cannot be cancelled by the user (the false argument).
 Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(starter.language._gettext("strPleaseWait")),false);
 return "";
}
public static String  _billmanager_hidebillingprogressdialog() throws Exception{
 Common.ProgressDialogHide();
 return "";
}
public static String  _billmanager_showinappbilling(Map _products) throws Exception{
 // showbilling clears the old product rows before the new ones are added.
 _showbilling();
 // one row per product: its id and the store's formatted price; a tap buys it
 for (int _i = 0; _i < _products.getSize(); _i++) {
 ButtonWrapper _row = new ButtonWrapper();
 _row.Initialize(mostCurrent.activityBA,"btnProduct");
 _row.setTag(_products.GetKeyAt(_i));
 _row.setText(BA.ObjectToCharSequence(BA.ObjectToString(_products.GetKeyAt(_i))+":  "+BA.ObjectToString(_products.GetValueAt(_i))));
 // Rows are 52 dip apart and 48 dip high, e.g. the third product (i = 2) starts at 104 dip.
 mostCurrent._pnlbillingproducts.AddView((View)(_row.getObject()),(int) (0),_i*Common.DipToCurrent((int) (52)),mostCurrent._pnlbillingproducts.getWidth(),Common.DipToCurrent((int) (48)));
 }
 return "";
}
public static String  _btnproduct_click() throws Exception{
 // The sender is the tapped product row, and its tag holds the product id.
 ButtonWrapper _row = (ButtonWrapper) (AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA))));
 _purchase(BA.ObjectToString(_row.getTag()));
 return "";
}
public static void  _purchase(String _sku) throws Exception{
// Runs until the first billing wait and returns; the purchase goes on when the store answers.
ResumableSub_Purchase rsub = new ResumableSub_Purchase(null,_sku);
rsub.resume(processBA, null);
}
public static class ResumableSub_Purchase extends BA.ResumableSub {
public ResumableSub_Purchase(fg.Crono4Timekeeper_lite.main parent,String _sku) {
this.parent = parent;
this._sku = _sku;
}
fg.Crono4Timekeeper_lite.main parent;
String _sku;
BillingClientWrapper.BillingResultWrapper _result = null;
List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// as the store's API buys: connect, the details of the product, then the store's purchase flow,
// whose end reaches starter.billing as billing_PurchasesUpdated
 Common.WaitFor("billing_connected", processBA, this, starter.billing._bc.ConnectIfNeeded(processBA));
// States: 0 connects, 2 checks the connection and queries the product, 3 launches the purchase
// flow, 1 reports a failure, -1 ends.
this.state = 2;
return;
case 2:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
// A failed connection goes straight to the failure toast in state 1.
if (Common.Not(_result.getIsSuccess())) { 
 if (true) break;
}
 Common.WaitFor("billing_skuquerycompleted", processBA, this, starter.billing._bc.QuerySkuDetails(processBA,"inapp",Common.ArrayToList(new Object[] {(Object)(_sku)})));
this.state = 3;
return;
case 3:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (List) result[1];
// The query asked for one id, so exactly one detail entry is expected.
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
 _result = starter.billing._bc.LaunchBillingFlow(processBA,(SkuDetails)(_skudetails.Get((int) (0))));
 if (_result.getIsSuccess()) { 
 // A launched purchase returns here without reaching state 1, so no error toast is shown.
 return;
 };
};
 if (true) break;

case 1:
this.state = -1;
 // Any failed step ends here with the same error toast.
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("strInAppBillingError")),true);
 if (true) break;
}
}
}
}
public static String  _showbilling() throws Exception{
 // The panel and its content are built only on the first call.
 if (Common.Not(mostCurrent._pnlbilling.IsInitialized())) { 
 mostCurrent._pnlbilling.Initialize(mostCurrent.activityBA,"pnlBilling");
 // Half-transparent black, dimming the screen behind the box.
 mostCurrent._pnlbilling.setColor((int) (0x80000000));
 mostCurrent._activity.AddView((View)(mostCurrent._pnlbilling.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 mostCurrent._pnlbillingbox.Initialize(mostCurrent.activityBA,"pnlBillingBox");
 mostCurrent._pnlbillingbox.setColor(Colors.White);
 // The box starts at 5% from the left and 20% from the top and is 90% wide and 50% high.
 mostCurrent._pnlbilling.AddView((View)(mostCurrent._pnlbillingbox.getObject()),Common.PerXToCurrent((float) (5),mostCurrent.activityBA),Common.PerYToCurrent((float) (20),mostCurrent.activityBA),Common.PerXToCurrent((float) (90),mostCurrent.activityBA),Common.PerYToCurrent((float) (50),mostCurrent.activityBA));
 mostCurrent._pnlbillingbox.LoadLayout("frmBilling",mostCurrent.activityBA);
 LabelWrapper _title = mallg.createTextLabel(mostCurrent.activityBA,starter.language._gettext("strFullVersion"),Gravity.CENTER,(int) (20));
 mostCurrent._pnlbillingbox.AddView((View)(_title.getObject()),(int) (0),Common.DipToCurrent((int) (10)),mostCurrent._pnlbillingbox.getWidth(),Common.DipToCurrent((int) (40)));
 mostCurrent._lblbillinginfo = mallg.createTextLabel(mostCurrent.activityBA,"",Gravity.LEFT+Gravity.TOP,(int) (16));
 mostCurrent._pnlbillingbox.AddView((View)(mostCurrent._lblbillinginfo.getObject()),Common.DipToCurrent((int) (15)),Common.DipToCurrent((int) (60)),mostCurrent._pnlbillingbox.getWidth()-Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (60)));
 // the products the store offers, as ShowInAppBilling lists them
 mostCurrent._pnlbillingproducts.Initialize(mostCurrent.activityBA,"");
 // The product panel starts at 125 dip and leaves 10 dip at the bottom (135 − 125), with 15 dip
 // margins on both sides.
 mostCurrent._pnlbillingbox.AddView((View)(mostCurrent._pnlbillingproducts.getObject()),Common.DipToCurrent((int) (15)),Common.DipToCurrent((int) (125)),mostCurrent._pnlbillingbox.getWidth()-Common.DipToCurrent((int) (30)),mostCurrent._pnlbillingbox.getHeight()-Common.DipToCurrent((int) (135)));
 };
 // Rows from an earlier opening are removed; billmanager_ShowInAppBilling adds the current ones.
 mostCurrent._pnlbillingproducts.RemoveAllViews();
 mostCurrent._lblbillinginfo.setText(BA.ObjectToCharSequence(_licencetext()));
 mostCurrent._pnlbilling.BringToFront();
 mostCurrent._pnlbilling.setVisible(true);
 return "";
}
/**
 * A tap on the dimmed background closes the panel.
 */
public static String  _pnlbilling_click() throws Exception{
 mostCurrent._pnlbilling.setVisible(false);
 return "";
}
/**
 * The box's own click handler takes taps inside the box, so they do not close the panel.
 */
public static String  _pnlbillingbox_click() throws Exception{
 return "";
}
public static String  _showprivacypolicy() throws Exception{
 // Built afresh on each call, full screen and opaque.
 mostCurrent._pnlprivacy.Initialize(mostCurrent.activityBA,"pnlPrivacy");
 mostCurrent._pnlprivacy.setColor((int) (0xffeceff1));
 mostCurrent._activity.AddView((View)(mostCurrent._pnlprivacy.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 mostCurrent._pnlprivacy.LoadLayout("frmPrivacyPolicy",mostCurrent.activityBA);
 // the layout gives web views as plain views
 ((WebView) mostCurrent._wbvprivacypolicy.getObject()).loadUrl("file:///android_asset/privacy.html");
 return "";
}
/**
 * The panel has a click event, so it takes the taps that would otherwise reach the views behind
 * it.
 */
public static String  _pnlprivacy_click() throws Exception{
 // the panel takes the touches, so nothing behind it works until the policy is accepted
 return "";
}
/**
 * Unchecking does nothing; checking stores the consent, hides the overlay and starts
 * synchronisation, as the first creation does with consent.
 */
public static String  _cbxprivacypolicy_checkedchange(boolean _checked) throws Exception{
 if (_checked) { 
 starter.preferences._putboolean("IsPrivacyPolicyAllowed",true);
 mostCurrent._pnlprivacy.setVisible(false);
 _startclocksync();
 };
 return "";
}
public static String  _toolbar1_navigationitemclick() throws Exception{
 _showmenu();
 return "";
}
public static String  _showmenu() throws Exception{
 // The menu overlay and its entries are built only on the first call.
 if (Common.Not(mostCurrent._pnlmenu.IsInitialized())) { 
 mostCurrent._pnlmenu.Initialize(mostCurrent.activityBA,"pnlMenu");
 mostCurrent._pnlmenu.setColor((int) (0x80000000));
 mostCurrent._activity.AddView((View)(mostCurrent._pnlmenu.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 mostCurrent._pnlmenubox.Initialize(mostCurrent.activityBA,"pnlMenuBox");
 mostCurrent._pnlmenubox.setColor(Colors.White);
 // The menu box is 75% of the width and the full height, at the left edge.
 mostCurrent._pnlmenu.AddView((View)(mostCurrent._pnlmenubox.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (75),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 mostCurrent._pnlmenubox.LoadLayout("frmMenu",mostCurrent.activityBA);
 // the entries are a list below the separator
 int _top = (int) (mostCurrent._pnlseparator.getTop()+mostCurrent._pnlseparator.getHeight()+Common.DipToCurrent((int) (4)));
 PanelWrapper _base = new PanelWrapper();
 _base.Initialize(mostCurrent.activityBA,"");
 mostCurrent._pnlmenubox.AddView((View)(_base.getObject()),(int) (0),_top,mostCurrent._pnlmenubox.getWidth(),(int) (mostCurrent._pnlmenubox.getHeight()-_top));
 // The list gets main as target with the prefix clvMenu, and designercreateview is called directly
 // with the base panel, without the layout loader.
 mostCurrent._clvmenu._initialize(mostCurrent.activityBA,getObject(),"clvMenu");
 mostCurrent._clvmenu._designercreateview(_base.getObject(),new LabelWrapper(),new Map());
 // The tags given here are the keys that mnuitem_click switches on.
 _addmenuitem("StartTable",starter.language._gettext("listStartTable"),(int) (0xf0cb));
 _addmenuitem("StartTableExtra",starter.language._gettext("listStartTableExtra"),(int) (0xf0ce));
 _addmenuitem("SavedLists",starter.language._gettext("Savedlaps"),(int) (0xf07c));
 // Dividers are rows too, with an empty value.
 _addmenudivider();
 _addmenuitem("Bluetooth",starter.language._gettext("strMenuBluetooth"),(int) (0xf293));
 _addmenuitem("USB",starter.language._gettext("strMenuUSB"),(int) (0xf287));
 _addmenudivider();
 _addmenuitem("Satellites",starter.language._gettext("strMenuSatellites"),(int) (0xf0ac));
 _addmenuitem("Synchronize",starter.language._gettext("strMenuSynchronize"),(int) (0xf017));
 _addmenuitem("Settings",starter.language._gettext("strMenuSettings"),(int) (0xf013));
 _addmenuitem("Help",starter.language._gettext("strMenuHelp"),(int) (0xf059));
 _addmenudivider();
 _addmenuitem("FullVersion",starter.language._gettext("strFullVersion"),(int) (0xf005));
 };
 mostCurrent._pnlmenu.BringToFront();
 mostCurrent._pnlmenu.setVisible(true);
 return "";
}
public static String  _addmenuitem(String _tag,String _text,int _glyph) throws Exception{
 // A row with dark text and the given glyph, built by mallg for this list.
 PanelWrapper _row = mallg.buildIconLabelRow(mostCurrent.activityBA,mostCurrent._clvmenu,_text,(int) (0xff212121),BA.ObjectToString(Common.Chr(_glyph)),false);
 // the row panel has no event, so it is put into a panel that raises mnuItem_Click with the tag
 PanelWrapper _item = new PanelWrapper();
 _item.Initialize(mostCurrent.activityBA,"mnuItem");
 _item.setTag((Object)(_tag));
 _item.AddView((View)(_row.getObject()),(int) (0),(int) (0),_row.getWidth(),_row.getHeight());
 // The tag is also stored as the row's value in the list.
 mostCurrent._clvmenu._add(_item,_row.getHeight(),(Object)(_tag));
 return "";
}
public static String  _addmenudivider() throws Exception{
 PanelWrapper _div = mallg.createDivider(mostCurrent.activityBA,mostCurrent._clvmenu);
 mostCurrent._clvmenu._add(_div,_div.getHeight(),(Object)(""));
 return "";
}
public static String  _pnlmenu_click() throws Exception{
 mostCurrent._pnlmenu.setVisible(false);
 return "";
}
public static String  _pnlmenubox_click() throws Exception{
 return "";
}
public static String  _mnuitem_click() throws Exception{
 // The sender is the tapped item panel, and its tag names the action.
 PanelWrapper _item = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Sender(mostCurrent.activityBA))));
 mostCurrent._pnlmenu.setVisible(false);
 // switchObjectToInt gives the position of the tag in this list, e.g. "FullVersion" is 5 although
 // it is the last menu entry; an unknown tag falls to default and does nothing.
 switch (BA.switchObjectToInt(_item.getTag(),"StartTable","StartTableExtra","SavedLists","Bluetooth","USB","FullVersion","Satellites","Synchronize","Settings","Help")) {
 case 0: {
 Common.StartActivity(processBA,(Object)(mstarttable.getObject()));
 break; }
 case 1: {
 Common.StartActivity(processBA,(Object)(mstarttableextra.getObject()));
 break; }
 case 2: {
 _btnopen_click();
 break; }
 case 3: {
 Common.CallSubNew(processBA,starter.getObject(),"InitBluetooth");
 break; }
 case 4: {
 Common.CallSubNew(processBA,starter.getObject(),"InitFelUsb");
 break; }
 case 5: {
 _showbilling();
 // the store answers with the prices through billmanager_ShowInAppBilling
 if (Common.Not(starter.billing._licenseactive)) { 
 // Products are requested only without an active licence; with one the panel just shows the
 // licence text.
 starter.billing._requestproductsinformation(Common.ArrayToList(new Object[] {starter.billing._product_1month,starter.billing._product_6month,starter.billing._product_1year}));
 };
 break; }
 case 6: {
 Common.StartActivity(processBA,(Object)(msatellites.getObject()));
 break; }
 case 7: {
 Common.StartActivity(processBA,(Object)(msincronize.getObject()));
 break; }
 case 8: {
 Common.StartActivity(processBA,(Object)(mpreferencemenu.getObject()));
 break; }
 case 9: {
 Common.StartActivity(processBA,(Object)(mhelp.getObject()));
 break; }
 default:
 break;
}
;
 return "";
}
public static String  _btnstop_click() throws Exception{
 // the same corrected time as a sensor's trigger
 _addstoptime((long) (DateTime.getNow()-starter.timeOffset+starter.timeValue));
 // The stop takes the same corrected time as the clock shows.
 return "";
}
public static String  _callfrombluetooth(long _time,boolean _forward) throws Exception{
 // The sensor's time is already corrected; both of its passage messages ("b" and "f") are stops.
 _addstoptime(_time);
 // The direction flag is ignored: every passage is a stop.
 return "";
}
public static String  _addstoptime(long _time) throws Exception{
 fg.Crono4Timekeeper_lite.clslogline _line = new fg.Crono4Timekeeper_lite.clslogline();
 _line._initialize(mostCurrent.activityBA);
 // The number is the 1-based position: the third stop gets "3".
 _line._logtextvalue = BA.NumberToString(_stoplines.getSize()+1);
 // kept as the time of day in ms, the form mshowsavedlaps reads back from a saved list
 _line._stamp = DateTime.GetHour(_time)*DateTime.TicksPerHour+DateTime.GetMinute(_time)*DateTime.TicksPerMinute+DateTime.GetSecond(_time)*DateTime.TicksPerSecond+_time%DateTime.TicksPerSecond;
 // The stamp above keeps only the time of day: 14:05:09.250 gives 14·3,600,000 + 5·60,000 +
 // 9·1,000 + 250 = 50,709,250 ms.
 _line._color = Colors.White;
 _stoplines.Add((Object)(_line));
 // The new row is built from the line just appended, so the difference to the previous stop is
 // included.
 _addstoprow(_stoplines.getSize()-1);
 // Scrolls so the newest row is at the top of the visible list, as far as the content allows.
 mostCurrent._scrtable._scrolltoitem(mostCurrent._scrtable._getsize()-1);
 return "";
}
public static String  _rebuildstoplist() throws Exception{
 // The rows are built anew from the stop list, and the differences are recomputed.
 mostCurrent._scrtable._clear();
 for (int _i = 0; _i < _stoplines.getSize(); _i++) {
 _addstoprow(_i);
 }
 // With an empty list there is nothing to scroll to.
 if (_stoplines.getSize()>0) { 
 mostCurrent._scrtable._scrolltoitem(_stoplines.getSize()-1);
 };
 return "";
}
public static String  _addstoprow(int _index) throws Exception{
 fg.Crono4Timekeeper_lite.clslogline _line = (fg.Crono4Timekeeper_lite.clslogline)(_stoplines.Get(_index));
 PanelWrapper _pnl = new PanelWrapper();
 _pnl.Initialize(mostCurrent.activityBA,"");
 // The full row height before the hidden band is taken away.
 int _height = Common.DipToCurrent((int) (175));
 // The panel gets its size before LoadLayout, so the layout is loaded into that size.
 _pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._scrtable._asview().getWidth(),_height);
 // the row fields below point to the views of the row loaded last
 _pnl.LoadLayout("layItemExtra",mostCurrent.activityBA);
 // A stop list has no start, target or ideal time: that band is hidden and the stop band moves up.
 int _shift = (int) (mostCurrent._pnlhaeder2.getTop()-mostCurrent._pnlhaeder1.getTop());
 // Example: with the first band at 10 dip and the second at 70, the shift is 60, the stop band
 // moves to 10 and the row ends up 175 − 60 = 115 dip high.
 mostCurrent._pnlhaeder1.setVisible(false);
 mostCurrent._lblstarttime.setVisible(false);
 mostCurrent._lbltargettime.setVisible(false);
 mostCurrent._lblidealtime.setVisible(false);
 mostCurrent._pnlhaeder2.setTop((int) (mostCurrent._pnlhaeder2.getTop()-_shift));
 mostCurrent._lblstoptime.setTop((int) (mostCurrent._lblstoptime.getTop()-_shift));
 mostCurrent._lbldifference.setTop((int) (mostCurrent._lbldifference.getTop()-_shift));
 _pnl.setColor(Colors.White);
 // The row keeps its log line both as tag and as list value.
 _pnl.setTag((Object)(_line));
 mostCurrent._lblsektor.setText(BA.ObjectToCharSequence(""));
 mostCurrent._lblnumber.setText(BA.ObjectToCharSequence(_line._logtextvalue));
 mostCurrent._lblstoptime.setText(BA.ObjectToCharSequence(_formattime(_line._stamp)));
 // The difference is to the previous stop, e.g. 50,709,250 − 50,700,000 gives 9,250 ms; the first
 // row has none.
 if (_index>0) { 
 mostCurrent._lbldifference.setText(BA.ObjectToCharSequence(_formattime(_line._stamp-((fg.Crono4Timekeeper_lite.clslogline)(_stoplines.Get(_index-1)))._stamp)));
 }else {
 mostCurrent._lbldifference.setText(BA.ObjectToCharSequence(""));
 };
 // The height given to the list is the shortened one, so rows are stacked without the hidden band.
 mostCurrent._scrtable._add(_pnl,(int) (_height-_shift),(Object)(_line));
 return "";
}
/**
 * Example: "1/100" has 5 characters, giving 5 − 3 = 2 digits after the seconds.
 */
public static String  _formattime(long _ms) throws Exception{
 // "1/10", "1/100" and "1/1000" give 1, 2 and 3 digits after the seconds
 return mbbl.formatTimeWithFraction(mostCurrent.activityBA,_ms,(int) (starter.preferences._getdisplayvalue("lstPrecision").length()-3));
}
public static String  _clearstoplist() throws Exception{
 // Clears the data and the rows together, so they stay in step.
 _stoplines.Clear();
 mostCurrent._scrtable._clear();
 return "";
}
public static String  _btnopen_click() throws Exception{
 // Without a chosen folder or the default folder, the folder is chosen first.
 if (Common.Not(_exstorage._isavailable()) && Common.Not(starter.preferences._getboolean("IsDirDefaultExternal"))) { 
 // The sub name lets the folder choice call btnOpen_Click again once a place is set.
 _selectstoragefolder((Object)(getObject()),"btnOpen_Click");
 return "";
 };
 // mshowsavedlaps lists the stop lists (mode 1) and hands the opened one back in this list
 fg.Crono4Timekeeper_lite.mshowsavedlaps.exportList = _stoplines;
 // The same list object is handed over, so a list opened there replaces the content here, and
 // activity_resume rebuilds the rows.
 fg.Crono4Timekeeper_lite.mshowsavedlaps.listMode = (int) (1);
 fg.Crono4Timekeeper_lite.mshowsavedlaps.storage = _exstorage;
 Common.StartActivity(processBA,(Object)(fg.Crono4Timekeeper_lite.mshowsavedlaps.getObject()));
 return "";
}
public static void  _btnsave_click() throws Exception{
// Runs until the first dialog and returns; the rest runs after the answer.
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(fg.Crono4Timekeeper_lite.main parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// An empty list has nothing to save.
if (_stoplines.getSize()==0) { 
// Returning in state 0 sets no wait, so the sub simply ends.
return;
}
// Without a chosen folder or the default folder, the folder is chosen first and this sub is
// called again.
if (Common.Not(_exstorage._isavailable()) && Common.Not(starter.preferences._getboolean("IsDirDefaultExternal"))) { 
// The folder choice calls btnSave_Click again, which starts this flow from the top.
_selectstoragefolder((Object)(getObject()),"btnSave_Click");
return;
}
 // A yes/no question that cannot be cancelled (the false argument).
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("SaveData")),BA.ObjectToCharSequence(""),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),main.processBA,false);
 Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 2;
return;
case 2:
this.state = 1;
_result = (Integer) result[0];
;
 if (true) break;

case 1:
this.state = -1;
// The list is cleared only after it was written, and only on "yes".
if (_result==DialogResponse.POSITIVE) { 
 // A failing write throws before the list is cleared, so the stops stay in the list.
 _exportcsv();
 _clearstoplist();
};
 if (true) break;
}
}
}
}
public static String  _exportcsv() throws Exception{
 List _csvlines = new List();
 // DateTime's date format applies to the whole process, so it is saved, changed for the file name
 // and restored.
 String _dateformat = DateTime.getDateFormat();
 DateTime.setDateFormat("yyyyMMdd_HHmmss");
 // The name is the current date and time in the yyyyMMdd_HHmmss pattern followed by "_Stop";
 // ".csv" is added when writing.
 String _fname = DateTime.Date(DateTime.getNow())+"_Stop";
 DateTime.setDateFormat(_dateformat);
 // the header of the start tables' lists; mshowsavedlaps reads the times from line 9 on
 _csvlines.Initialize();
 _csvlines.Add((Object)("================================="+", "));
 _csvlines.Add((Object)(starter.language._gettext("UserName")+" , "));
 _csvlines.Add((Object)(starter.language._gettext("RaceName")+" , "));
 _csvlines.Add((Object)("---------------------------------"+", "));
 _csvlines.Add((Object)(starter.language._gettext("Model")+" "+Phone.getModel()+", "));
 _csvlines.Add((Object)(starter.language._gettext("Manufacturer")+" "+Phone.getManufacturer()+", "));
 _csvlines.Add((Object)(starter.language._gettext("IMEI")+" "+mallg.getDeviceId(mostCurrent.activityBA)+", "));
 _csvlines.Add((Object)("================================="+", "));
 // The column header; each following line is the stop number and its formatted time.
 _csvlines.Add((Object)("N."+","+"Stoptime"));
 for (int _i = 0; _i < _stoplines.getSize(); _i++) {
 fg.Crono4Timekeeper_lite.clslogline _line = (fg.Crono4Timekeeper_lite.clslogline)(_stoplines.Get(_i));
 _csvlines.Add((Object)(_line._logtextvalue+","+_formattime(_line._stamp)));
 }
 // Written either to the app's default external folder or, through externalstorage, to the chosen
 // folder, overwriting a file of the same name there.
 if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
 File.WriteList(starter.permissions.GetSafeDirDefaultExternal(""),_fname+".csv",_csvlines);
 }else {
 _exstorage._writelist(_fname+".csv",_csvlines);
 };
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("Filesaved")),true);
 // The file name is returned to the caller.
 return _fname+".csv";
}
public static void  _selectstoragefolder(final Object _callback,final String _subname) throws Exception{
// _callback and _subname name the sub to run again once a place to write to exists.
ResumableSub_SelectStorageFolder rsub = new ResumableSub_SelectStorageFolder(null,_callback,_subname);
rsub.resume(processBA, null);
}
public static class ResumableSub_SelectStorageFolder extends BA.ResumableSub {
public ResumableSub_SelectStorageFolder(fg.Crono4Timekeeper_lite.main parent,Object _callback,String _subname) {
this.parent = parent;
this._callback = _callback;
this._subname = _subname;
}
fg.Crono4Timekeeper_lite.main parent;
Object _callback;
String _subname;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 // A first box with the guidelines; any answer goes on to the question.
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageInfo")),BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageGuidelines")),"OK","","",B4AApplication.getIcon(),main.processBA,false);
 Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 4;
return;
case 4:
this.state = 1;
 // Asks whether to pick a folder; the answer is checked in state 1.
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageMessage")),BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageTitel")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",B4AApplication.getIcon(),main.processBA,false);
 Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
 if (true) break;

case 1:
this.state = 3;
// "Yes" picks a folder; any other answer uses the app's default external folder.
if (_result==DialogResponse.POSITIVE) { 
 // True reuses the folder chosen before when it is still available; the wait resumes whether a
 // folder was picked or the picker was cancelled.
 _exstorage._selectdir(true);
 Common.WaitFor("exstorage_externalfolderavailable", main.processBA, this, null);
this.state = 6;
return;
}else {
 // "No" stores the default external folder as permanent choice, so later saves and openings skip
 // these dialogs.
 starter.preferences._putboolean("IsDirDefaultExternal",true);
}
 if (true) break;
case 6:
this.state = 3;
;
 if (true) break;

case 3:
this.state = -1;
// The caller goes on only with a place to write to; a cancelled folder choice ends here.
if (_exstorage._isavailable() || starter.preferences._getboolean("IsDirDefaultExternal")) { 
 // The named sub runs again on the callback, e.g. btnSave_Click starts the save flow afresh.
 Common.CallSubNew(main.processBA,_callback,_subname);
}else {
 // Neither a folder nor the default folder: the user is told and the action ends.
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("NoStoragePermission")),true);
}
 if (true) break;
}
}
}
}
}
