/*
 * Builds the settings screen from clspreferencescreen rows and points the toolkit at
 * starter.preferences, so rows read and write the values the app uses. Its lifecycle matches the
 * help screen: onCreate polls with WaitForLayout until the layout has a width, afterFirstLayout
 * creates the activity BA and raises the create and resume events, and mostCurrent decides which
 * instance may act. It also handles a shell mode, an options menu built from items given to
 * addMenuItem, key events passed to activity_keypress and activity_keyup, activity results and
 * permission results. _activity_create loads frmpreferencemenu, sets the title, then _buildscreen
 * adds every setting. For list settings, _listsetting first stores the entries and the chosen
 * index.
 */
package fg.Crono4Timekeeper_lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import fg.PreferenceMenu.clspreferencescreen;
import fg.PreferenceMenu.mallgemein;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The settings screen: one row of the preference toolkit for each setting the app reads from starter.preferences. */
public class mpreferencemenu extends Activity implements B4AActivity{
	/**
	 * The instance allowed to raise events; static subs, WaitForLayout and ResumeMessage all go
	 * through it.
	 */
	public static mpreferencemenu mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into Android menu items in onCreateOptionsMenu; it stays
     * null when no item was added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
        @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
		// The process BA is built once; each later create finishes a paused earlier instance that
		// is still alive.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mpreferencemenu");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mpreferencemenu).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout resumes them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when the starter helper returns true; wl is
        // also handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // Zero width means no layout pass yet, so the check repeats every 5 ms.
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
	private void afterFirstLayout() {
        // Another instance may have become current during the wait; only the current one
        // continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mpreferencemenu");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first create only, then CREATE passes the BAs,
        // wrapper, density and instance, and the wrapper is re-initialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "fg.Crono4Timekeeper_lite.mpreferencemenu", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mpreferencemenu) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current during activity_create, this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mpreferencemenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // From API 11 the options menu is invalidated through reflection, so items added during
        // activity_create reach onCreateOptionsMenu; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item, and items keep the order they were added in.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		// With no items the method returns false, so no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items marked addToBar get setShowAsAction through reflection, and only on
                    // API 11 and up.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises its event name in lower case plus _click, with the title as sender;
			// an event name Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick; other items go to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName; 
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return mpreferencemenu.class;
	}
	/**
	 * Cached subExists answers, looked up on the first key event so later events skip the check.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key is handled in a later message and reported as consumed at
			// once; other keys are handled now and fall through to the default when not consumed.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as consumed; a false result for the back key finishes
			// the screen.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
			// As with key presses, a null or true result from activity_keyup consumes the key.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout, so a pause during the layout wait raises
        // nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mpreferencemenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mpreferencemenu) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause the pause event is still raised, but the screen stays current and
        // unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance the user did not close is kept for the next onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume is posted, and ResumeMessage holds the activity only weakly.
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
            mpreferencemenu mc = mostCurrent;
			// Skips the resume when another instance became current or this one was collected
			// before the post ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mpreferencemenu) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
         // The BA receives the full result first; the hook then gets only the two codes, not the
         // data.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission raises its own activity_permissionresult event; a grant result of 0
        // becomes true and anything else false, so results {0, -1} for permissions A and B give
        // (A, true) and (B, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

public static void initializeProcessGlobals() {
    try {
        // Runs main's process globals by reflection; any failure is rethrown unchecked.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
public clstoolbar _toolbar1 = null;
public clspreferencescreen _screen = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
// The toolkit reads and writes through starter's manager, the one the app itself reads.
mallgemein._preferencemanager = starter.preferences;
mostCurrent._activity.LoadLayout("frmpreferencemenu",mostCurrent.activityBA);
mostCurrent._toolbar1._settitle(starter.language._gettext("strMenuSettings"));
// The screen is built after the layout is loaded and the title is set.
_buildscreen();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._toolbar1 = new clstoolbar();
mostCurrent._screen = new clspreferencescreen();
return "";
}
/**
 * Short form for the translated text of a key.
 */
public static String  _t(String _key) throws Exception{
return starter.language._gettext(_key);
}
/**
 * Stores a list setting as its entries with the index of the chosen one, so both survive the screen;
 * a plain value that starter stored becomes the chosen entry (the first when it is none of them).
 */
public static List  _listsetting(String _key,Object[] _entries) throws Exception{
List _lst = Common.ArrayToList(_entries);
// Example with entries 1/10, 1/100 and 1/1000: a stored 1/100 gives index 1, while a stored value
// matching none gives IndexOf -1, which Max raises to 0, the first entry.
starter.preferences._putlist(_key,_lst,(int) (Common.Max(0,_lst.IndexOf((Object)(starter.preferences._getdisplayvalue(_key))))));
return _lst;
}
public static String  _buildscreen() throws Exception{
clspreferencescreen _s = mostCurrent._screen;
// The translated GPS label is kept once because it is both a list entry and the value that
// disables the time server row, so the two must match.
String _gps = _t("GPS");
_s._addcheckbox("cbxDisplayLight",_t("prefDisplayLight"),_t("prefDisplayLightOn"),_t("prefDisplayLightOff"),true,"","",false);
_s._addlist("lstClockSynchModus",_t("strTimeSynchronization"),"","","","",false,_listsetting("lstClockSynchModus",new Object[] {_gps,_t("prefAtomicTime")}));
// the time server is asked only in the atomic-time mode: the row is disabled while the mode is GPS
_s._addscrollview("lstTimeServer",_t("prefTimeServer"),_t("prefTimeServerInfo"),"","lstClockSynchModus",_gps,false,_listsetting("lstTimeServer",new Object[] {_t("prefServerGermany")+" — de.pool.ntp.org",_t("prefServerAustria")+" — at.pool.ntp.org",_t("prefServerSwitzerland")+" — ch.pool.ntp.org",_t("prefServerEurope")+" — europe.pool.ntp.org",_t("prefServerWorld")+" — pool.ntp.org"}));
// The precision entries are literal fractions, stored with their chosen index through
// _listsetting.
_s._addlist("lstPrecision",_t("prefPrecision"),"","","","",false,_listsetting("lstPrecision",new Object[] {"1/10","1/100","1/1000"}));
// The start interval row defaults to 60 with choices 30 and 60, and unlike list rows it does not
// go through _listsetting.
_s._addradiobutton("rbtnStartinterval",_t("prefStartInterval"),"60","","",false,Common.ArrayToList(new Object[] {"30","60"}));
_s._addcheckbox("cbxEditboxINPUTTYPE",_t("prefNumberKeyboard"),_t("prefNumberKeyboardOn"),_t("prefNumberKeyboardOff"),true,"","",false);
// The sensor quantity is a text row limited to number input.
_s._additemwithinputtype("txtSensorQuantity",_t("prefSensorQuantity"),anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NUMBERS,"",_t("prefSensorQuantityInfo"),"","",false);
// The orientation default is the translated Portrait text, the same text as the first choice, so
// it matches an entry in every language.
_s._addradiobutton("rbtOrientationModus",_t("prefOrientation"),_t("Portrait"),"","",false,Common.ArrayToList(new Object[] {_t("Portrait"),_t("prefLandscape"),_t("Landscapereversed")}));
// This checkbox defaults to false, while the other checkboxes on the screen default to true.
_s._addcheckbox("IsDirDefaultExternal",_t("prefDirDefaultExternal"),_t("prefDirDefaultExternalOn"),_t("prefDirDefaultExternalOff"),false,"","",false);
_s._addcheckbox("cbxCheckUpdate",_t("prefCheckUpdate"),_t("prefCheckUpdateOn"),_t("prefCheckUpdateOff"),true,"","",false);
return "";
}
public static String  _toolbar1_navigationitemclick() throws Exception{
// The toolbar's navigation item closes the settings screen.
mostCurrent._activity.Finish();
return "";
}
}
