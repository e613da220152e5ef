/*
 * Runs a start-table screen where the user adds rows, each a number and a start time spaced 30 or
 * 60 seconds apart, then edits, selects, deletes and exports them to a CSV file. The Android
 * lifecycle methods at the top feed the static event subs through processBA: onCreate waits
 * through WaitForLayout for a measured layout, afterFirstLayout builds activityBA, runs _globals
 * and raises activity_create and then activity_resume, and later resumes go through ResumeMessage.
 * Rows are held twice and kept in step: as clslogline objects in _loglines and as panels in
 * _scrtable. The delete code relies on both having the same index order. A 100 ms timer shows
 * device time minus starter.timeOffset, and saving or opening first makes sure a storage folder or
 * the default external directory is usable, through dialog-driven resumable subs.
 */
package fg.Crono4Timekeeper_lite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;

/**
 * Holds per-instance Android state in fields, while process-wide state (processBA, the timer,
 * storage, the current instance) is static so that a replacement instance can pick it up; the
 * static event subs further down reach views only through mostCurrent.
 */
public class mstarttable extends Activity implements B4AActivity{
	/**
	 * Instance that ran onCreate or onResume last; onPause clears it unless dontPause is set. The
	 * static subs dereference it without a null check, so they must run while an instance is
	 * current.
	 */
	public static mstarttable mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a non-zero width and reset in each onCreate, so
	 * afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process; passed on as firstTime, which makes
	 * _activity_create initialize gpsTimer and externalStorage only once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and kept across instances; whether it is null
	 * is how onCreate tells a first start from a re-creation.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout; stays null until afterFirstLayout, which onResume
	 * checks before posting a resume.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * that instance so only one stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Created in _process_globals, initialized with a 100 ms interval on the first
     * activity_create, enabled in _activity_resume and disabled in _activity_pause; its ticks
     * raise GpsTimer_Tick.
     */
    public static Timer gpsTimer = null;
    /**
     * Created in _process_globals and initialized on the first create with event prefix ExStorage;
     * the save, open and folder flows test its _isavailable before writing or reading.
     */
    public static externalstorage externalStorage = null;
    /**
     * Cached result of looking up activity_keypress; null means not looked up yet, so the lookup
     * happens on the first key press only. onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

        /**
         * On the first creation in the process this builds processBA, loads the event subs and
         * sets the layout scale from the display density; on a re-creation it finishes an older
         * instance still held in previousOne. The activity counts as paused until afterFirstLayout
         * runs, and the layout is installed empty because views are loaded only after it has a
         * size.
         */
        @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mstarttable");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mstarttable).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// Drops the shared reference to the old instance's activity BA; afterFirstLayout stores
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout posted below does not return at once because an earlier
		// instance already set the flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The runnable is posted with a 5 ms delay only when startFromActivity returns true; on
        // false it is not posted here, and wl has been handed to that helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout has a width, then fixes the layout
	 * parameters to the measured size and calls afterFirstLayout on the current instance. It stops
	 * without doing anything if layout was already handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces whatever the layout parameters held with the measured pixel height and
			// width.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs the start sequence in a fixed order: a fresh activity BA, the activity wrapper, process
	 * globals, then _globals (which creates the view wrappers), then activity_create with isFirst,
	 * then activity_resume. _activity_create uses the wrappers made by _globals, so that order
	 * matters. A call for an instance that is no longer current returns at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mstarttable");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events are raised and the wrapper is reinitialized
        // first; otherwise this block is skipped.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "fg.Crono4Timekeeper_lite.mstarttable", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mstarttable) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have made another instance current; then this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mstarttable) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android, by reflection, to rebuild the options menu so items added during
        // activity_create appear; a failure only prints the stack trace and start-up continues.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items before the menu exists; the list is created on the first add and read by
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when an activity_actionbarhomeclick sub exists, lets
	 * an oncreateoptionsmenu hook take over, and otherwise adds one menu item per collected
	 * B4AMenuItem. Returning false when none were collected tells Android to show no menu.
	 */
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
            // The show-as-action call goes through reflection, so a failure only prints a stack
            // trace and the item still appears in the menu.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul; a click raises name_click through the
			// listener class below.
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
/**
 * Returns true in every case so Android shows the menu; the hook may change it before that.
 */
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
    /**
     * Raised only when an activity_windowfocuschanged sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lowercased event name of one menu item and raises name_click from the UI with the
	 * item title as sender, always reporting the click as handled.
	 */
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
		return mstarttable.class;
	}
	/**
	 * An onkeydown hook may consume the key first. Otherwise, if activity_keypress exists, Back on
	 * API 18 or later is consumed at once and handled in a posted runnable, while other keys are
	 * raised directly and passed on to Android only when the sub returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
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
    /**
     * Wraps one activity_keypress call so it can run either inside onKeyDown or later from the
     * handler; kc carries the key code for the posted form.
     */
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result for Back finishes the activity;
		 * for other keys it returns false so onKeyDown hands them to Android. Example: Back with
		 * rows in the table makes _activity_keypress start the save prompt and return true; Back
		 * with an empty table returns false, so the activity finishes.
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
	/**
	 * Same pattern as onKeyDown for activity_keyup, without the Back special case; a null or true
	 * result consumes the key.
	 */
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
	/**
	 * Stores the new intent so later getIntent calls see it, then runs the onnewintent hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Ignored before afterFirstLayout (no wrapper yet) and for instances that are no longer
     * current. Open message boxes are dismissed before activity_pause is raised with UserClosed
     * set to isFinishing. An instance that is not finishing is kept in previousOne so the next
     * onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mstarttable) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mstarttable) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne so the next onCreate has no older instance to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Marks this instance current right away, but raises activity_resume through a posted
     * ResumeMessage, and only when activityBA exists; on a first start afterFirstLayout raises the
     * resume itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs one message-loop turn after onResume; if another instance became current, or onPause
     * cleared mostCurrent in between, the resume is dropped. The weak reference does not keep the
     * instance alive while the message waits.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mstarttable) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Hands the result to processBA first, then to the hook; the hook gets the request and result
	 * codes but not the intent data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and creates fresh wrappers on mostCurrent.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult per requested permission, with the permission name and
 * whether its result equals 0, the value of PackageManager.PERMISSION_GRANTED.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

/**
 * Calls the static initializeProcessGlobals of the class named package name plus .main by
 * reflection; any failure, including a missing class or method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
		try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrator = null;
/**
 * Row data in display order: each item is the clslogline whose panel sits at the same index in
 * _scrtable; _clearloglines, the add flow and the delete flow keep the two in step.
 */
public anywheresoftware.b4a.objects.collections.List _loglines = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblclock = null;
public anywheresoftware.b4a.objects.PanelWrapper _plnclockbackground = null;
public anywheresoftware.b4a.objects.PanelWrapper _plnclock = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltablehaeder = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imggpsstatus = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnightmode = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlstatusleiste = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltable = null;
/**
 * Scrolling list with one panel per row; each panel's tag is the row's clslogline.
 */
public fg.Crono4Timekeeper_lite.customlistview _scrtable = null;
/**
 * Table header label; its height is used as the height of every row panel.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbltablenr = null;
/**
 * Header start-time label; its text size is copied to the number and time labels of each row.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblstarttime = null;
public fg.TimeKeyboard_example.fgtimekeyboard _keyboard = null;
/**
 * Start-time label of the row being edited with the time keyboard; set in _lblstarttime_click and
 * read when the keyboard reports a result.
 */
public anywheresoftware.b4a.objects.LabelWrapper _targetlabel = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.PanelWrapper _editboxdialogpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbleditbox = null;
/**
 * Text box of the edit dialog; its tag holds the row panel being edited, set in _lbledit_click and
 * read in _btnok_click.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txteditbox = null;
/**
 * Inner dialog panel from layout frmeditnumber, moved by _ime1_heightchanged to stay above the
 * soft keyboard.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnleditnumber = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtitel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpaneltitel = null;
public fg.Crono4Timekeeper_lite.clstoolbar _toolbar1 = null;
public fg.Crono4Timekeeper_lite.clstextresizer _textresizer = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbtn30 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbtn60 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstartinterval = null;
public fg.PreferenceMenu.mallgemein _generaleinstellungen = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
public fg.Crono4Timekeeper_lite.main _main = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _mpreferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _bblhelper = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _mshowsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _mstarttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _mallg = null;
public fg.Crono4Timekeeper_lite.mhelp _helpmodule = null;
public fg.Crono4Timekeeper_lite.msatellites _msatellites = null;
public fg.Crono4Timekeeper_lite.msincronize _msincronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _mtypeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _smatomtime = null;
public fg.Crono4Timekeeper_lite.smusb _smusb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;
/**
 * Loads the layout, titles the toolbar, and on the first create of the process sets up the 100 ms
 * timer and external storage and selects the storage folder again. It then styles the panels, adds
 * the time keyboard, restores the interval choice, sets the time format and hooks keyboard height
 * changes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
 mostCurrent._activity.LoadLayout("frmStartTable",mostCurrent.activityBA);
 mostCurrent._toolbar1._settitle(starter.language._gettext("strStartTable"));
 if (_firsttime) {
 gpsTimer.Initialize(processBA,"GpsTimer",(long) (100));
 externalStorage._initialize(processBA,getObject(),"ExStorage");
 _refreshstoragefolder();
 };
 _setuptoolbar();
 // Frame backgrounds come from drawable resources by name through mbbl; each panel is wrapped as a
 // plain view to fit that call.
 mbbl.setBackgroundFromResource(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._plnclockbackground.getObject()))),"rahmen_transp_transp");
 mbbl.setBackgroundFromResource(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._pnltable.getObject()))),"rahmen_transp_black1");
 mbbl.setBackgroundFromResource(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._pnlstatusleiste.getObject()))),"rahmen_transp_transp");
 mostCurrent._loglines.Initialize();
 mostCurrent._keyboard._initialize(mostCurrent.activityBA,getObject(),"keyBoard");
 // The keyboard view is added at the full width and height of the activity; _lblstarttime_click
 // opens it through _show.
 mostCurrent._activity.AddView((View)(mostCurrent._keyboard._asview().getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 mostCurrent._keyboard._setlabelhourtext(starter.language._gettext("Hour"));
 mostCurrent._keyboard._setlabelminutetext(starter.language._gettext("Minute"));
 mostCurrent._keyboard._setlabelsecondtext(starter.language._gettext("Second"));
 mostCurrent._keyboard._setbuttoncanceltext(starter.language._gettext("strCancel"));
 mostCurrent._textresizer._initialize(mostCurrent.activityBA);
 mostCurrent._textresizer._resizetext((ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._lblstartinterval.getObject()))),mostCurrent._lblstartinterval.getText(),(float) (1),true);
 // Any stored value other than 60, including none, selects the 30-second button.
 if ((starter.preferences._getdisplayvalue("rbtnStartinterval")).equals("60")) { 
 mostCurrent._rbtn60.setChecked(true);
 }else {
 mostCurrent._rbtn30.setChecked(true);
 };
 mallg.setupRadioButton(mostCurrent.activityBA,mostCurrent._rbtn30,(int) (22));
 mallg.setupRadioButton(mostCurrent.activityBA,mostCurrent._rbtn60,(int) (22));
 // Sets the process-wide time format that DateTime.Time uses for the row labels, the clock and the
 // CSV lines.
 DateTime.setTimeFormat("HH:mm:ss");
 mostCurrent._ime.Initialize("ime1");
 // Keyboard height changes raise ime1_HeightChanged, which repositions the edit dialog.
 mostCurrent._ime.AddHeightChangedEvent(mostCurrent.activityBA);
 return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
 // Back key with entries in the table asks to save before leaving
 if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._loglines.getSize()>0) { 
 _savebeforexit();
 return true;
 };
 return false;
}
/**
 * Stops clock updates while the activity is not visible; _activity_resume starts them again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 gpsTimer.setEnabled(false);
 return "";
}
/**
 * Restarts the clock, records this activity in starter.lock, and restores the GPS icon from the
 * bitmap and visibility stored in starter.cacheMap. Rows held in _loglines are rebuilt into the
 * list, and the night-mode panel covers the screen unless cbxDisplayLight is set.
 */
public static String  _activity_resume() throws Exception{
 gpsTimer.setEnabled(true);
 starter.lock = getObject();
 mostCurrent._imggpsstatus.setBitmap((Bitmap)(starter.cacheMap.Get((Object)("imgGPSStatus.Bitmap"))));
 mostCurrent._imggpsstatus.setVisible(BA.ObjectToBoolean(starter.cacheMap.Get((Object)("imgGPSStatus.Visible"))));
 // _restorestarttable clears the list before adding again, so rows are not doubled when this runs
 // on each resume.
 if (mostCurrent._loglines.getSize()>0) { 
 _restorestarttable();
 };
 if ((starter.preferences._getboolean("cbxDisplayLight"))) { 
 mostCurrent._pnlnightmode.setVisible(false);
 }else {
 // BringToFront puts the night panel above the time keyboard added in _activity_create.
 mostCurrent._pnlnightmode.BringToFront();
 mostCurrent._pnlnightmode.setVisible(true);
 };
 return "";
}
/**
 * Builds one row: a panel as wide as the list and as high as the header label, loaded from
 * layItemNormal, with the clslogline as tag. Child views are addressed by position: 0 and 3 get
 * the icon text size, 1 shows the row text and 2 the start time, so the child order in that layout
 * must not change.
 */
public static PanelWrapper  _createlinepanel(fg.Crono4Timekeeper_lite.clslogline _logline) throws Exception{
 PanelWrapper _pnl = new PanelWrapper();
 _pnl.Initialize(mostCurrent.activityBA,"pnlLine");
 _pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._scrtable._asview().getWidth(),mostCurrent._lbltablenr.getHeight());
 _pnl.LoadLayout("layItemNormal",mostCurrent.activityBA);
 _pnl.setColor(Colors.White);
 _pnl.setTag((Object)(_logline));
 ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pnl.GetView((int) (0)).getObject()))).setTextSize(starter.iconTextSize);
 ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pnl.GetView((int) (1)).getObject()))).setText(BA.ObjectToCharSequence(_logline._logtextvalue));
 ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pnl.GetView((int) (1)).getObject()))).setTextSize(mostCurrent._lblstarttime.getTextSize());
 ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pnl.GetView((int) (2)).getObject()))).setText(BA.ObjectToCharSequence(DateTime.Time(_logline._offset)));
 ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pnl.GetView((int) (2)).getObject()))).setTextSize(mostCurrent._lblstarttime.getTextSize());
 ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_pnl.GetView((int) (3)).getObject()))).setTextSize(starter.iconTextSize);
 return _pnl;
}
/**
 * Hides the edit dialog and the soft keyboard without touching the row.
 */
public static String  _btncancel_click() throws Exception{
 mostCurrent._editboxdialogpanel.setVisible(false);
 mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
 return "";
}
/**
 * Starts the resumable sub that adds a row; it runs until its Sleep, then continues from the
 * message queue.
 */
public static void  _btnnew_click() throws Exception{
ResumableSub_btnNew_Click rsub = new ResumableSub_btnNew_Click(null);
rsub.resume(processBA, null);
}
/**
 * parent is passed as null; the parent.mostCurrent reads still work because mostCurrent is static.
 */
public static class ResumableSub_btnNew_Click extends BA.ResumableSub {
public ResumableSub_btnNew_Click(fg.Crono4Timekeeper_lite.mstarttable parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
fg.Crono4Timekeeper_lite.clslogline _logline = null;
long _starttime = 0L;
long _interval = 0L;
fg.Crono4Timekeeper_lite.clslogline _lastlogline = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop; a return after Sleep or WaitFor
    // suspends the sub, and the next resume call continues at the stored state. State -1 means
    // finished.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 _logline = new fg.Crono4Timekeeper_lite.clslogline();
 _starttime = (long) (0);
 // The interval starts at one minute in ticks (milliseconds) and is halved in state 3 when the
 // 30-second button is checked.
 _interval = DateTime.TicksPerMinute;
 if (true) break;

case 1:
this.state = 4;
if (parent.mostCurrent._rbtn30.getChecked()) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 4;
 // The 30-second option halves the interval. The double division is exact here.
 _interval = (long) (DateTime.TicksPerMinute/(double)2);
 if (true) break;

case 4:
this.state = 9;
if (parent.mostCurrent._loglines.getSize()==0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

// Example for an empty table at 10:15:42: 10:15:00 plus one minute gives 10:16:00, and with 30 s
// it gives 10:15:30. The long cast truncates, which rounds down for positive tick values.
case 6:
this.state = 9;
 // round the current time down to the full minute, then add one interval
 _starttime = (long) (DateTime.getNow()/(double)DateTime.TicksPerMinute);
 _starttime = _starttime*DateTime.TicksPerMinute+_interval;
 if (true) break;

// With rows present the new time follows the last row, not the clock: a last row at 10:16:00 plus
// 30 s gives 10:16:30.
case 8:
this.state = 9;
 _lastlogline = (fg.Crono4Timekeeper_lite.clslogline)(parent.mostCurrent._loglines.Get((int) (parent.mostCurrent._loglines.getSize()-1)));
 _starttime = _lastlogline._offset+_interval;
 if (true) break;

// Without an active license the table is capped: when it already has five rows a toast is shown
// and the sub ends without adding a row.
case 9:
this.state = 16;
if (Common.Not(starter.billing._licenseactive)) { 
this.state = 11;
;}if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 15;
 if (parent.mostCurrent._loglines.getSize()>=5) { 
this.state = 14;
;}
if (true) break;

case 14:
this.state = 15;
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("LiteVersion")),true);
return;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = -1;
 _logline._initialize(parent.mostCurrent.activityBA);
 // The row text is the count before adding plus one, so a fresh table numbers rows 1, 2, 3 in the
 // order they are added.
 _logline._logtextvalue = BA.NumberToString(parent.mostCurrent._loglines.getSize()+1);
 _logline._offset = _starttime;
 _logline._color = Colors.White;
 // Added to _loglines and to _scrtable in the same step so both keep the same index order.
 parent.mostCurrent._loglines.Add((Object)(_logline));
 parent.mostCurrent._scrtable._add(_createlinepanel(_logline),parent.mostCurrent._lbltablenr.getHeight(),_logline);
 // Sleep(0) lets the list process the new item before scrolling to it; the sub then resumes at
 // state 17.
 Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 17;
return;
case 17:
this.state = -1;
;
 parent.mostCurrent._scrtable._scrolltoitem(parent.mostCurrent._scrtable._getsize()-1);
 if (true) break;
}
}
}
}
/**
 * Applies the edit dialog: the text box tag holds the row panel, whose clslogline gets the new
 * text, shown in child 1. An empty text does nothing and leaves the dialog open.
 */
public static String  _btnok_click() throws Exception{
 if (!mostCurrent._txteditbox.getText().equals("")) { 
 PanelWrapper _panel = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._txteditbox.getTag())));
 fg.Crono4Timekeeper_lite.clslogline _logline = (fg.Crono4Timekeeper_lite.clslogline)(_panel.getTag());
 _logline._logtextvalue = mostCurrent._txteditbox.getText();
 _panel.setTag((Object)(_logline));
 ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_panel.GetView((int) (1)).getObject()))).setText(BA.ObjectToCharSequence(_logline._logtextvalue));
 mostCurrent._editboxdialogpanel.setVisible(false);
 mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
 };
 return "";
}
/**
 * Hands the current rows, list mode 2 and this activity's storage to mshowsavedlaps through its
 * static fields, then starts it only if the storage folder check below succeeds.
 */
public static String  _btnopen_click() throws Exception{
 fg.Crono4Timekeeper_lite.mshowsavedlaps.exportList = mostCurrent._loglines;
 fg.Crono4Timekeeper_lite.mshowsavedlaps.listMode = (int) (2);
 fg.Crono4Timekeeper_lite.mshowsavedlaps.storage = externalStorage;
 _selectstoragefolder((Object)(fg.Crono4Timekeeper_lite.mshowsavedlaps.getObject()));
 return "";
}
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
/**
 * Saves the table, and an empty list ends it at once. With neither an available storage folder nor
 * the default-external preference, the folder flow runs and then calls btnSave_Click again by
 * name. Otherwise a yes/no dialog asks first; yes exports the CSV and then clears all rows, any
 * other answer keeps them.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(fg.Crono4Timekeeper_lite.mstarttable parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 if (true) break;

case 1:
this.state = 6;
if (parent.mostCurrent._scrtable._getsize()==0) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
;
 if (true) break;

case 7:
this.state = 16;
if (Common.Not(externalStorage._isavailable()) && Common.Not(starter.preferences._getboolean("IsDirDefaultExternal"))) { 
this.state = 9;
}else 
{this.state = 11;
}if (true) break;

case 9:
this.state = 16;
 // The sub name is passed as text, so renaming btnSave_Click breaks this callback.
 _selectstoragefolder2((Object)(getObject()),"btnSave_Click");
 if (true) break;

case 11:
this.state = 12;
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("SaveData2")),BA.ObjectToCharSequence(starter.language._gettext("SaveData")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),mstarttable.processBA,false);
 // WaitFor suspends until the msgbox_result event; result[0] then holds the DialogResponse value.
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 12;
_result = (Integer) result[0];
;
 if (true) break;

case 12:
this.state = 15;
if (_result==DialogResponse.POSITIVE) { 
this.state = 14;
;}if (true) break;

case 14:
this.state = 15;
 _exportcsv();
 _clearloglines();
 if (true) break;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = -1;
;
 if (true) break;
}
}
}
}
/**
 * Does nothing; the resumable subs read dialog results by waiting for msgbox_result.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Shows GPS quality only when the sync mode's display value equals the translated GPS text;
 * otherwise the icon is left as it is. Status below 3 shows the off icon, 3 to 6 the half icon,
 * and 7 or more the full icon only once starter.timeOffset is non-zero, so status 8 with offset 0
 * still shows the half icon. The full case also closes the sync info dialog.
 */
public static String  _gpsstatus(int _status) throws Exception{
 if ((starter.preferences._getdisplayvalue("lstClockSynchModus")).equals(starter.language._gettext("GPS"))) { 
 mostCurrent._imggpsstatus.setVisible(true);
 if (_status<3) { 
 mostCurrent._imggpsstatus.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"stat_sys_gps_off.png").getObject()));
 }else if(_status<7) { 
 mostCurrent._imggpsstatus.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"stat_sys_gps_on-50.png").getObject()));
 }else if(_status>=7) { 
 if (starter.timeOffset!=0L) { 
 mostCurrent._imggpsstatus.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"stat_sys_gps_on-100.png").getObject()));
 _infomsgboxclose();
 }else {
 mostCurrent._imggpsstatus.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"stat_sys_gps_on-50.png").getObject()));
 };
 };
 };
 return "";
}
/**
 * Shows device time minus starter.timeOffset: with an offset of 2000 ticks and a device time of
 * 10:00:05 the label reads 10:00:03.
 */
public static String  _gpstimer_tick() throws Exception{
 long _lnttimepassed = 0L;
 _lnttimepassed = (long)(DateTime.getNow()-starter.timeOffset);
 mostCurrent._lblclock.setText(BA.ObjectToCharSequence(DateTime.Time(_lnttimepassed)));
 return "";
}
/**
 * Runs on every afterFirstLayout and replaces all wrappers on the current instance, so each new
 * instance starts with an empty _loglines.
 */
public static String  _globals() throws Exception{
 mostCurrent._vibrator = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
 mostCurrent._loglines = new anywheresoftware.b4a.objects.collections.List();
 mostCurrent._lblclock = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._plnclockbackground = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._plnclock = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnltablehaeder = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._imggpsstatus = new anywheresoftware.b4a.objects.ImageViewWrapper();
 mostCurrent._pnlnightmode = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnlstatusleiste = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._pnltable = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._scrtable = new fg.Crono4Timekeeper_lite.customlistview();
 mostCurrent._lbltablenr = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._lblstarttime = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._keyboard = new fg.TimeKeyboard_example.fgtimekeyboard();
 mostCurrent._targetlabel = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
 mostCurrent._editboxdialogpanel = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._lbleditbox = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._txteditbox = new anywheresoftware.b4a.objects.EditTextWrapper();
 mostCurrent._pnleditnumber = new anywheresoftware.b4a.objects.PanelWrapper();
 mostCurrent._btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
 mostCurrent._btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
 mostCurrent._imgtitel = new anywheresoftware.b4a.objects.ImageViewWrapper();
 mostCurrent._lblpaneltitel = new anywheresoftware.b4a.objects.LabelWrapper();
 mostCurrent._toolbar1 = new fg.Crono4Timekeeper_lite.clstoolbar();
 mostCurrent._textresizer = new fg.Crono4Timekeeper_lite.clstextresizer();
 mostCurrent._rbtn30 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
 mostCurrent._rbtn60 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
 mostCurrent._lblstartinterval = new anywheresoftware.b4a.objects.LabelWrapper();
 return "";
}
/**
 * Moves the edit dialog's inner panel when the soft keyboard changes height. When the visible
 * height shrinks, the panel's bottom is put at the new height: new height 1000 and panel 400 give
 * top 600. When it grows, the panel is centered: screen 1800 and panel 400 give top 700. Before
 * the dialog is first built the panel is not initialized and nothing happens.
 */
public static String  _ime1_heightchanged(int _newheight,int _oldheight) throws Exception{
 // Double negation: true only when the panel has been initialized.
 if (!Common.Not(mostCurrent._pnleditnumber.IsInitialized())) { 
 if (_newheight<_oldheight) { 
 mostCurrent._pnleditnumber.setTop((int) (_newheight-mostCurrent._pnleditnumber.getHeight()));
 }else {
 mostCurrent._pnleditnumber.setTop((int) ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnleditnumber.getHeight())/(double)2));
 // keyboard closed while the dialog is open: accept the input
 if (mostCurrent._editboxdialogpanel.getVisible()) { 
 _btnok_click();
 };
 };
 };
 return "";
}
/**
 * Called when GPS reaches full quality; does nothing when no dialog has been stored yet.
 */
public static String  _infomsgboxclose() throws Exception{
 if (starter.infoMsgbox.IsInitialized()) { 
 // This cancels the dialog kept in starter.infoMsgbox and clears the flag, so the next info
 // dialog can appear.
 starter.infoMsgbox.RunMethod("cancel",(Object[])(Common.Null));
 starter.infoMsgboxOpen = false;
 };
 return "";
}
/**
 * Shows at most one time-sync info dialog at a time, guarded by starter.infoMsgboxOpen.
 */
public static void  _infomsgboxshow() throws Exception{
ResumableSub_InfoMsgboxShow rsub = new ResumableSub_InfoMsgboxShow(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_InfoMsgboxShow extends BA.ResumableSub {
public ResumableSub_InfoMsgboxShow(fg.Crono4Timekeeper_lite.mstarttable parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
 if (true) break;

// With a dialog already open, the state goes straight to 14 and the sub ends.
case 1:
this.state = 14;
if (Common.Not(starter.infoMsgboxOpen)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 starter.infoMsgboxOpen = true;
 if (true) break;

case 4:
this.state = 9;
// The message depends on the sync mode: the GPS text when the mode's display value equals the
// translated GPS text, the atom-time text otherwise. The dialog object is kept in
// starter.infoMsgbox so _infomsgboxclose can cancel it.
if ((starter.preferences._getdisplayvalue("lstClockSynchModus")).equals(starter.language._gettext("GPS"))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
 starter.infoMsgbox = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("strInfoSynchronGPStime")),BA.ObjectToCharSequence(starter.language._gettext("strTimeSynchronization")),"OK","","",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),mstarttable.processBA,false)));
 if (true) break;

case 8:
this.state = 9;
 starter.infoMsgbox = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("strInfoSynchronAtomtime")),BA.ObjectToCharSequence(starter.language._gettext("strTimeSynchronization")),"OK","","",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),mstarttable.processBA,false)));
 if (true) break;

case 9:
this.state = 10;
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 10;
_result = (Integer) result[0];
;
 if (true) break;

case 10:
this.state = 13;
// Only a positive answer clears the flag here; a cancel through _infomsgboxclose clears it there.
if (_result==DialogResponse.POSITIVE) { 
this.state = 12;
;}if (true) break;

case 12:
this.state = 13;
 starter.infoMsgboxOpen = false;
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
 if (true) break;
}
}
}
}
/**
 * Receives the time chosen on the keyboard: it is stored in the clslogline of the panel that
 * contains _targetlabel and shown on that label. It needs _targetlabel to have been set by
 * _lblstarttime_click.
 */
public static String  _keyboard_getresult(long _inttime) throws Exception{
 PanelWrapper _pnl = new PanelWrapper();
 _pnl = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._targetlabel.getParent())));
 ((fg.Crono4Timekeeper_lite.clslogline)(_pnl.getTag()))._offset = _inttime;
 mostCurrent._targetlabel.setText(BA.ObjectToCharSequence(DateTime.Time(_inttime)));
 return "";
}
/**
 * Deletes the tapped row after a confirmation, or, when that row is selected, the row and every
 * other selected row.
 */
public static void  _lbldelete_click() throws Exception{
ResumableSub_lblDelete_Click rsub = new ResumableSub_lblDelete_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_lblDelete_Click extends BA.ResumableSub {
public ResumableSub_lblDelete_Click(fg.Crono4Timekeeper_lite.mstarttable parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
PanelWrapper _pnl = null;
boolean _isitemselected = false;
fg.Crono4Timekeeper_lite.clslogline _logline = null;
int _result = 0;
int _i = 0;
int step18;
int limit18;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 _pnl = new PanelWrapper();
 _isitemselected = false;
 // The sender is the delete label; its parent panel is the row, whose tag is the clslogline.
 _pnl = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(parent.mostCurrent.activityBA)))).getParent())));
 _logline = (fg.Crono4Timekeeper_lite.clslogline)(_pnl.getTag());
 if (true) break;

case 1:
this.state = 4;
// Cyan is the selected state set by _toggleselection, so the color doubles as the selection flag.
if (_logline._color==Colors.Cyan) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 _isitemselected = true;
 if (true) break;

case 4:
this.state = 9;
if (_isitemselected) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
 // Selected rows get the delete-all prompt, unselected ones the single delete prompt; both wait
 // for the same msgbox_result below.
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("msgSicher")),BA.ObjectToCharSequence(starter.language._gettext("DeleteAll")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),mstarttable.processBA,false);
 if (true) break;

case 8:
this.state = 9;
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("msgSicher")),BA.ObjectToCharSequence(starter.language._gettext("Delete")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),mstarttable.processBA,false);
 if (true) break;

case 9:
this.state = 10;
;
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 26;
return;
case 26:
this.state = 10;
_result = (Integer) result[0];
;
 if (true) break;

case 10:
this.state = 25;
if (_result==DialogResponse.POSITIVE) { 
this.state = 12;
;}if (true) break;

case 12:
this.state = 13;
 // The tapped row is removed first, by object lookup in _loglines and by view lookup in _scrtable.
 parent.mostCurrent._loglines.RemoveAt(parent.mostCurrent._loglines.IndexOf(_pnl.getTag()));
 parent.mostCurrent._scrtable._removeat(parent.mostCurrent._scrtable._getitemfromview((ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_pnl.getObject())))));
 if (true) break;

case 13:
this.state = 24;
if (_isitemselected) { 
this.state = 15;
;}if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
// remove all other selected lines, walking backwards
this.state = 23;
// Walking from the last index down keeps the indices still to visit valid after a removal.
// Example: rows 0 to 4 with 1 and 3 selected and delete tapped on 1; row 1 goes first, old row 3
// moves to index 2, and the loop over 3, 2, 1, 0 removes it at 2.
step18 = -1;
limit18 = (int) (0);
_i = (int) (parent.mostCurrent._scrtable._getsize()-1) ;
this.state = 27;
if (true) break;

case 18:
this.state = 19;
 // Reads the row by panel position and later removes at that same index from _loglines, so both
 // lists must share one order.
 _logline = (fg.Crono4Timekeeper_lite.clslogline)(parent.mostCurrent._scrtable._getpanel((int) (_i)).getTag());
 if (true) break;

case 19:
this.state = 22;
if (_logline._color==Colors.Cyan) { 
this.state = 21;
;}if (true) break;

case 21:
this.state = 22;
 parent.mostCurrent._loglines.RemoveAt((int) (_i));
 parent.mostCurrent._scrtable._removeat((int) (_i));
 if (true) break;

case 22:
this.state = 28;
;
 if (true) break;

case 23:
this.state = 24;
;
 if (true) break;

case 24:
this.state = 25;
;
 if (true) break;

case 25:
this.state = -1;
;
 if (true) break;

case 27:
this.state = 23;
// Loop test: with step -1 it continues while _i is at least 0, so an empty list skips the loop.
if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) this.state = 18;
if (true) break;

case 28:
this.state = 27;
_i = ((int)(0 + _i + step18)) ;
if (true) break;
}
}
}
}
/**
 * Opens the text edit dialog for the tapped row after a 20 ms vibration. The dialog is built once
 * on first use, full screen, from frmeditnumber, which also fills _pnleditnumber and the other
 * dialog wrappers; later calls only refill it. The text box is prefilled and fully selected, its
 * input type follows cbxEditboxINPUTTYPE, and its tag remembers the row panel for _btnok_click.
 */
public static String  _lbledit_click() throws Exception{
 anywheresoftware.b4a.phone.Phone _phn = new anywheresoftware.b4a.phone.Phone();
 LabelWrapper _editlabel = null;
 _editlabel = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
 PanelWrapper _pnl = new PanelWrapper();
 _pnl = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_editlabel.getParent())));
 fg.Crono4Timekeeper_lite.clslogline _logline = new fg.Crono4Timekeeper_lite.clslogline();
 _logline = (fg.Crono4Timekeeper_lite.clslogline)(_pnl.getTag());
 Phone.PhoneVibrate.Vibrate(processBA,(long) (20));
 if (Common.Not(mostCurrent._editboxdialogpanel.IsInitialized())) { 
 mostCurrent._editboxdialogpanel.Initialize(mostCurrent.activityBA,"pnlEditboxDialog");
 mostCurrent._activity.AddView((View)(mostCurrent._editboxdialogpanel.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 mostCurrent._editboxdialogpanel.LoadLayout("frmeditnumber",mostCurrent.activityBA);
 mostCurrent._editboxdialogpanel.setElevation((float) (Common.DipToCurrent((int) (5))));
 mostCurrent._pnleditnumber.setBackground(_phn.GetResourceDrawable((int) (android.R.drawable.dialog_frame)));
 mostCurrent._imgtitel.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"input_tablet.png").getObject()));
 mostCurrent._btnok.setText(BA.ObjectToCharSequence("OK"));
 mostCurrent._btncancel.setText(BA.ObjectToCharSequence(starter.language._gettext("strCancel")));
 mostCurrent._lblpaneltitel.setText(BA.ObjectToCharSequence(starter.language._gettext("EditChange")));
 };
 mostCurrent._editboxdialogpanel.setVisible(true);
 mostCurrent._editboxdialogpanel.BringToFront();
 mostCurrent._txteditbox.setText(BA.ObjectToCharSequence(_logline._logtextvalue));
 if (starter.preferences._getboolean("cbxEditboxINPUTTYPE")) { 
 mostCurrent._txteditbox.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NUMBERS);
 }else {
 mostCurrent._txteditbox.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_TEXT);
 };
 mostCurrent._txteditbox.setTextSize((float) (28));
 mostCurrent._txteditbox.setGravity(Gravity.CENTER_HORIZONTAL);
 mostCurrent._txteditbox.SelectAll();
 mostCurrent._txteditbox.setTag((Object)(_pnl.getObject()));
 mostCurrent._txteditbox.RequestFocus();
 mostCurrent._lbleditbox.setText(BA.ObjectToCharSequence(starter.language._gettext("UserNumber")));
 mostCurrent._lbleditbox.setTextSize((float) (14));
 mostCurrent._ime.ShowKeyboard(mostCurrent._txteditbox.getObject());
 return "";
}
/**
 * Opens the time keyboard at the row's current time and remembers the tapped label; the chosen
 * time comes back through _keyboard_getresult.
 */
public static String  _lblstarttime_click() throws Exception{
 LabelWrapper _l = new LabelWrapper();
 _l = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
 PanelWrapper _p = new PanelWrapper();
 _p = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_l.getParent())));
 fg.Crono4Timekeeper_lite.clslogline _logline = (fg.Crono4Timekeeper_lite.clslogline)(_p.getTag());
 // only unselected lines can be edited
 if (_logline._color==Colors.White) { 
 mostCurrent._targetlabel = _l;
 mostCurrent._keyboard._show(_logline._offset);
 };
 return "";
}
/**
 * A long press on the time label toggles the row's selection, like a long press on the row panel.
 */
public static String  _lblstarttime_longclick() throws Exception{
 LabelWrapper _l = new LabelWrapper();
 _l = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
 PanelWrapper _p = new PanelWrapper();
 _p = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_l.getParent())));
 _toggleselection(_p);
 return "";
}
public static String  _pnleditboxdialog_click() throws Exception{
 return "";
}
public static String  _pnlline_longclick() throws Exception{
 PanelWrapper _pnl = new PanelWrapper();
 _pnl = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Sender(mostCurrent.activityBA))));
 _toggleselection(_pnl);
 return "";
}
/**
 * Creates the process-wide timer and storage objects; the first _activity_create initializes them.
 */
public static String  _process_globals() throws Exception{
 gpsTimer = new Timer();
 externalStorage = new externalstorage();
 return "";
}
public static String  _rbtn30_checkedchange(boolean _checked) throws Exception{
 // Each radio button stores its interval when it becomes checked. _activity_create reads the
 // stored value back.
 if (_checked) starter.preferences._selectvalue("rbtnStartinterval","30");
 return "";
}
public static String  _rbtn60_checkedchange(boolean _checked) throws Exception{
 if (_checked) starter.preferences._selectvalue("rbtnStartinterval","60");
 return "";
}
/**
 * When storage is available, the folder is selected again and the sub waits for
 * exstorage_externalfolderavailable; otherwise it ends at once.
 */
public static void  _refreshstoragefolder() throws Exception{
ResumableSub_RefreshStorageFolder rsub = new ResumableSub_RefreshStorageFolder(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RefreshStorageFolder extends BA.ResumableSub {
public ResumableSub_RefreshStorageFolder(fg.Crono4Timekeeper_lite.mstarttable parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.mstarttable parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 if (true) break;

case 1:
this.state = 4;
if (externalStorage._isavailable()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 externalStorage._selectdir(true);
 Common.WaitFor("exstorage_externalfolderavailable", mstarttable.processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 4;
;
 if (true) break;

case 4:
this.state = -1;
;
 if (true) break;
}
}
}
}
public static void  _exstorage_externalfolderavailable() throws Exception{
}
/**
 * Rebuilds _scrtable from _loglines, adding one panel per row in order.
 */
public static void  _restorestarttable() throws Exception{
ResumableSub_RestoreStartTable rsub = new ResumableSub_RestoreStartTable(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestoreStartTable extends BA.ResumableSub {
public ResumableSub_RestoreStartTable(fg.Crono4Timekeeper_lite.mstarttable parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
int limit3;
int step3;
int _i = 0;
fg.Crono4Timekeeper_lite.clslogline _logline = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 // Clearing first means the list ends up with exactly the rows of _loglines.
 parent.mostCurrent._scrtable._clear();
 if (true) break;

case 1:
this.state = 8;
if (parent.mostCurrent._loglines.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 if (true) break;

case 4:
this.state = 7;
step3 = 1;
limit3 = (int) (parent.mostCurrent._loglines.getSize()-1);
_i = (int) (0) ;
this.state = 9;
if (true) break;

case 6:
this.state = 10;
 _logline = new fg.Crono4Timekeeper_lite.clslogline();
 _logline = (fg.Crono4Timekeeper_lite.clslogline)(parent.mostCurrent._loglines.Get((int) (_i)));
 parent.mostCurrent._scrtable._add(_createlinepanel(_logline),parent.mostCurrent._lbltablenr.getHeight(),_logline);
 // After each row, Sleep(0) yields and the list is scrolled to the last item, so the view ends at
 // the bottom.
 Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 11;
return;
case 11:
this.state = 10;
;
 parent.mostCurrent._scrtable._scrolltoitem(parent.mostCurrent._scrtable._getsize()-1);
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
 if (true) break;

case 9:
this.state = 7;
// Loop test with step 1: runs for _i from 0 to the row count minus one.
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 6;
if (true) break;

case 10:
this.state = 9;
_i = ((int)(0 + _i + step3)) ;
if (true) break;
}
}
}
}
/**
 * Asks whether to save before leaving. Yes exports the CSV and finishes, or shows a no-permission
 * toast and stays when no storage can be used; no finishes without saving.
 */
public static void  _savebeforexit() throws Exception{
ResumableSub_SaveBeforExit rsub = new ResumableSub_SaveBeforExit(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_SaveBeforExit extends BA.ResumableSub {
public ResumableSub_SaveBeforExit(fg.Crono4Timekeeper_lite.mstarttable parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("FileNotSaved")),BA.ObjectToCharSequence(""),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),mstarttable.processBA,false);
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
_result = (Integer) result[0];
;
 if (true) break;

case 1:
this.state = 12;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

// This check reads main._exstorage rather than this activity's externalStorage.
case 4:
this.state = 9;
// Export and leave happen only when a storage folder is available. Otherwise a toast is shown and
// the activity stays open with its rows.
if (Common.Not(main._exstorage._isavailable()) && Common.Not(starter.preferences._getboolean("IsDirDefaultExternal"))) { 
this.state = 8;
}else {
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
 _exportcsv();
 parent.mostCurrent._activity.Finish();
 if (true) break;

case 8:
this.state = 9;
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("NoStoragePermission")),true);
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
 parent.mostCurrent._activity.Finish();
 if (true) break;

case 12:
this.state = -1;
;
 if (true) break;
}
}
}
}
/**
 * Writes the rows as a CSV file and returns its name, which is the current date and time in
 * yyyyMMdd_HHmmss followed by _Start.csv. Eight header lines carry translated labels and the
 * device model, manufacturer and device id, then a column line, then one line per row as
 * text,time, for example 7,10:16:30. The file goes to the default external directory when
 * IsDirDefaultExternal is set, otherwise through externalStorage.
 */
public static String  _exportcsv() throws Exception{
 List _csvlines = new List();
 String _fname = "";
 // remember the current date format, the file name needs its own
 String _dateformat = DateTime.getDateFormat();
 DateTime.setDateFormat("yyyyMMdd_HHmmss");
 _fname = DateTime.Date(DateTime.getNow())+"_Start";
 _csvlines.Initialize();
 _csvlines.Add((Object)("================================="+", "));
 _csvlines.Add((Object)(starter.language._gettext("UserName")+" , "));
 _csvlines.Add((Object)(starter.language._gettext("RaceName")+" , "));
 _csvlines.Add((Object)("---------------------------------"+", "));
 _csvlines.Add((Object)(starter.language._gettext("Model")+" "+Phone.getModel()+", "));
 _csvlines.Add((Object)(starter.language._gettext("Manufacturer")+" "+Phone.getManufacturer()+", "));
 _csvlines.Add((Object)(starter.language._gettext("IMEI")+" "+mallg.getDeviceId(mostCurrent.activityBA)+", "));
 _csvlines.Add((Object)("================================="+", "));
 _csvlines.Add((Object)("N."+","+"Starttime"));
 final int limit = mostCurrent._loglines.getSize()-1;
 for (int _i = 0 ; _i <= limit ; _i++) {
 fg.Crono4Timekeeper_lite.clslogline _logline = (fg.Crono4Timekeeper_lite.clslogline)(mostCurrent._loglines.Get(_i));
 _csvlines.Add((Object)(_logline._logtextvalue+","+DateTime.Time(_logline._offset)));
 }
;
 // The previous date format is restored before writing so the rest of the app keeps its format.
 DateTime.setDateFormat(_dateformat);
 if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
 File.WriteList(starter.permissions.GetSafeDirDefaultExternal(""),_fname+".csv",_csvlines);
 }else {
 externalStorage._writelist(_fname+".csv",_csvlines);
 };
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("Filesaved")),true);
 return _fname+".csv";
}
/**
 * Flips a row between white and cyan on both the panel and its clslogline; the clslogline color is
 * the state that the delete and time-edit handlers read.
 */
public static String  _toggleselection(PanelWrapper _pnl) throws Exception{
 fg.Crono4Timekeeper_lite.clslogline _logline = (fg.Crono4Timekeeper_lite.clslogline)(_pnl.getTag());
 if (_logline._color==Colors.Cyan) { 
 _pnl.setColor(Colors.White);
 _logline._color = Colors.White;
 }else {
 _pnl.setColor(Colors.Cyan);
 _logline._color = Colors.Cyan;
 };
 return "";
}
/**
 * Dispatches toolbar buttons by their tag; mnuDeleteAll is the one handled, and any other tag does
 * nothing.
 */
public static String  _toolbar1_toolbarclick(Object _view) throws Exception{
 switch (BA.switchObjectToInt(((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_view))).getTag(),"mnuDeleteAll")) {
 case 0: {
 _mnudeleteall_click();
 break; }
 default:
 break;
}
;
 return "";
}
/**
 * Navigation works like Back: with rows the save prompt opens, with none the activity finishes.
 */
public static String  _toolbar1_navigationitemclick() throws Exception{
 if (mostCurrent._loglines.getSize()>0) { 
 _savebeforexit();
 }else {
 mostCurrent._activity.Finish();
 };
 return "";
}
/**
 * After a yes, clears all rows; with an empty table no dialog appears.
 */
public static void  _mnudeleteall_click() throws Exception{
ResumableSub_mnuDeleteAll_Click rsub = new ResumableSub_mnuDeleteAll_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_mnuDeleteAll_Click extends BA.ResumableSub {
public ResumableSub_mnuDeleteAll_Click(fg.Crono4Timekeeper_lite.mstarttable parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 if (true) break;

case 1:
this.state = 8;
if (parent.mostCurrent._loglines.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("msgSicher")),BA.ObjectToCharSequence(starter.language._gettext("DeleteAllItem")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),mstarttable.processBA,false);
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 4;
_result = (Integer) result[0];
;
 if (true) break;

case 4:
this.state = 7;
if (_result==DialogResponse.POSITIVE) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
 _clearloglines();
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
 if (true) break;
}
}
}
}
/**
 * Rebuilds the toolbar with one button whose text is a single character given by code and whose
 * tag is mnuDeleteAll, the tag _toolbar1_toolbarclick looks for.
 */
public static String  _setuptoolbar() throws Exception{
 mostCurrent._toolbar1._cleartoolbar();
 mostCurrent._toolbar1._addbutton(BA.ObjectToString(Common.Chr((int) (61460))),"mnuDeleteAll",true);
 return "";
}
/**
 * Clears data and view together so their indices stay aligned.
 */
public static String  _clearloglines() throws Exception{
 mostCurrent._loglines.Clear();
 mostCurrent._scrtable._clear();
 return "";
}
/**
 * Makes sure a place to write exists, then calls the sub named _subname on _callback. Without an
 * available folder and without the default-external preference, an info dialog and a yes/no
 * question follow, and any answer but yes turns the preference on. With the preference still off,
 * the folder picker runs and the sub waits for exstorage_externalfolderavailable. The callback is
 * called on every path.
 */
public static void  _selectstoragefolder2(final Object _callback,final String _subname) throws Exception{
ResumableSub_SelectStorageFolder2 rsub = new ResumableSub_SelectStorageFolder2(null,_callback,_subname);
rsub.resume(processBA, null);
}
public static class ResumableSub_SelectStorageFolder2 extends BA.ResumableSub {
public ResumableSub_SelectStorageFolder2(fg.Crono4Timekeeper_lite.mstarttable parent,Object _callback,String _subname) {
this.parent = parent;
this._callback = _callback;
this._subname = _subname;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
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
 if (true) break;

case 1:
this.state = 8;
if (Common.Not(externalStorage._isavailable()) && Common.Not(starter.preferences._getboolean("IsDirDefaultExternal"))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageInfo")),BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageGuidelines")),"OK","","",B4AApplication.getIcon(),mstarttable.processBA,false);
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 4;
// This first result is overwritten by the answer to the following question; only that answer is
// tested.
_result = (Integer) result[0];
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageMessage")),BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageTitel")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",B4AApplication.getIcon(),mstarttable.processBA,false);
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_result = (Integer) result[0];
;
 if (true) break;

case 4:
this.state = 7;
if (_result!=DialogResponse.POSITIVE) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
 starter.preferences._putboolean("IsDirDefaultExternal",true);
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 11;
// Also reached when storage was already available; with the preference off the folder picker runs
// in that case too.
if (Common.Not(starter.preferences._getboolean("IsDirDefaultExternal"))) { 
this.state = 10;
;}if (true) break;

case 10:
this.state = 11;
 externalStorage._selectdir(true);
 Common.WaitFor("exstorage_externalfolderavailable", mstarttable.processBA, this, null);
this.state = 14;
return;
case 14:
this.state = 11;
;
 if (true) break;

case 11:
this.state = -1;
;
 Common.CallSubNew(mstarttable.processBA,_callback,_subname);
 if (true) break;
}
}
}
}
/**
 * Same dialog flow as _selectstoragefolder2, but at the end it starts the activity _act instead of
 * calling a sub.
 */
public static void  _selectstoragefolder(final Object _act) throws Exception{
ResumableSub_SelectStorageFolder rsub = new ResumableSub_SelectStorageFolder(null,_act);
rsub.resume(processBA, null);
}
public static class ResumableSub_SelectStorageFolder extends BA.ResumableSub {
public ResumableSub_SelectStorageFolder(fg.Crono4Timekeeper_lite.mstarttable parent,Object _act) {
this.parent = parent;
this._act = _act;
}
fg.Crono4Timekeeper_lite.mstarttable parent;
Object _act;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 if (true) break;

case 1:
this.state = 8;
if (Common.Not(externalStorage._isavailable()) && Common.Not(starter.preferences._getboolean("IsDirDefaultExternal"))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageInfo")),BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageGuidelines")),"OK","","",B4AApplication.getIcon(),mstarttable.processBA,false);
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 4;
_result = (Integer) result[0];
 Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageMessage")),BA.ObjectToCharSequence(starter.language._gettext("ExternalStorageTitel")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",B4AApplication.getIcon(),mstarttable.processBA,false);
 Common.WaitFor("msgbox_result", mstarttable.processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_result = (Integer) result[0];
;
 if (true) break;

case 4:
this.state = 7;
if (_result!=DialogResponse.POSITIVE) { 
this.state = 6;
;}if (true) break;

case 6:
this.state = 7;
 starter.preferences._putboolean("IsDirDefaultExternal",true);
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 11;
if (Common.Not(starter.preferences._getboolean("IsDirDefaultExternal"))) { 
this.state = 10;
;}if (true) break;

case 10:
this.state = 11;
 externalStorage._selectdir(true);
 Common.WaitFor("exstorage_externalfolderavailable", mstarttable.processBA, this, null);
this.state = 14;
return;
case 14:
this.state = 11;
;
 if (true) break;

case 11:
this.state = -1;
;
 // The target activity is started only with a place to read from; a cancelled folder choice ends here.
 if (externalStorage._isavailable() || starter.preferences._getboolean("IsDirDefaultExternal")) { 
 Common.StartActivity(mstarttable.processBA,_act);
 }else {
 Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("NoStoragePermission")),true);
 };
 if (true) break;
}
}
}
}
}
