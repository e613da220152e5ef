/*
 * Shows the saved lap CSV files as a scrollable list and lets the user open, rename, e-mail or
 * delete them. onCreate builds the process BA and polls through WaitForLayout until the layout has
 * a size. afterFirstLayout then raises globals and activity_create, which pick a title and
 * file-name marker from listMode and fill the list through _loadlapfiles. Every file operation
 * branches on the IsDirDefaultExternal preference: when it is set, a row's value is a plain file
 * name under the default external directory; otherwise it is an externalstorage._externalfile
 * handled by the static storage object. Opening a row parses its lines into clslogline objects,
 * copies them into the static exportList and finishes the activity.
 */
package fg.Crono4Timekeeper_lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import com.maximus.id.id;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every static sub below reaches widgets and the activity BA through mostCurrent, so they only
 * work while an instance is current.
 */
public class mshowsavedlaps extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is true; a null value
	 * makes WaitForLayout and ResumeMessage give up.
	 */
	public static mshowsavedlaps mostCurrent;
	/**
	 * Reset to false in each onCreate and set once WaitForLayout has seen a measured layout, so
	 * afterFirstLayout runs at most once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it stays true only until the first
	 * activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it so two copies
     * never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    public static externalstorage storage = null;
/**
 * Selects the list: 0 lists "_StartX" files, 1 lists "_Stop" files and 2 lists "_Start" files.
 * Values outside 0 to 2 set no title or suffix and filter nothing. Only _process_globals assigns
 * it here, resetting it to 0.
 */
public static int listMode = 0;
/**
 * Filled with the parsed lap lines by _lblopen_click just before the activity finishes, so it
 * carries the result out. It must already exist, because it is cleared, not created, there.
 */
public static List exportList = null;
/**
 * Marker that _loadlapfiles matches against file names. It is set from listMode in activity_create
 * after _globals has reset it to "".
 */
public static String fileSuffix = "";
public static int textSize = 0;
        @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mshowsavedlaps");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mshowsavedlaps).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the old activity BA reference so process-level code cannot reach a finished
        // activity before afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The same runnable goes to the starter helper. It is posted here after 5 ms only when the
        // helper returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. Once the layout has been
	 * measured, it runs afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the layout params to the measured size so that layouts loaded later see fixed
			// dimensions instead of wrap or match values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters. It creates the activity BA and its wrapper first, then the process
	 * globals, then the per-activity globals (fresh wrappers), then activity_create, and last the
	 * first resume event.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mshowsavedlaps");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view ids from 0 for the views the new layout creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "fg.Crono4Timekeeper_lite.mshowsavedlaps", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mshowsavedlaps) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have let another instance become current; in that case this instance
		// must not mark itself resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mshowsavedlaps) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection keeps the call usable below API 11. Invalidating the menu makes
        // onCreateOptionsMenu run again, so items added during activity_create get shown.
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item shows on the
				        // action bar when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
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
 public boolean onOptionsItemSelected(MenuItem item) {
    // android.R.id.home is the action-bar home button, which onCreateOptionsMenu enabled only when
    // activity_actionbarhomeclick exists.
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
       // The event is raised only when a handler exists, which avoids an unneeded dispatch on
       // every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName; 
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return mshowsavedlaps.class;
	}
	/**
	 * Cached on first key press, so each instance asks the BA about the handler only once.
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
		/**
		 * A null or true result from the handler counts as handled. A false result for Back
		 * finishes the activity itself, so Back still closes the screen. A false result for any
		 * other key returns false, so the key falls through to the system.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mshowsavedlaps) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mshowsavedlaps) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the stale-instance reference so a later onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On first creation the resume event comes from afterFirstLayout; on later resumes it is
        // posted so that it runs after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference. When it runs, it checks twice that the instance is still
     * current and skips the resume event otherwise.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            mshowsavedlaps mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mshowsavedlaps) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
         // The BA gets the result first so that pending result callbacks can run; the hook then
         // sees only the two codes, not the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission. A grant result of 0 is
     * PackageManager.PERMISSION_GRANTED, so it maps to true and anything else maps to false.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

/**
 * Looks up the package's main class by name and calls its initializeProcessGlobals. Any reflection
 * failure is rethrown unchecked, which stops the activity creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * List of saved files. Each row's value is a file name string or an externalstorage._externalfile,
 * depending on IsDirDefaultExternal.
 */
public customlistview _clvstoredemail = null;
public PanelWrapper _pnlstatusleiste = null;
public ButtonWrapper _btndeletall = null;
/**
 * Parsed lines of the file last opened by _lblopen_click; _countsamelogtext scans it.
 */
public List _laplines = null;
public clstextresizer _textresizer = null;
public PanelWrapper _pnlracedetail = null;
public LabelWrapper _lblracename = null;
public LabelWrapper _lblusername = null;
public EditTextWrapper _txtracename = null;
public EditTextWrapper _txtusername = null;
public clstoolbar _toolbar1 = null;
public clssendmail _sendmail = null;
public mallgemein _mallgemein = null;
public testactivity _testactivity = null;
public main _main = null;
public starter _starter = null;
public mpreferencemenu _mpreferencemenu = null;
public mbbl _mbbl = null;
public mstarttable _mstarttable = null;
public mstarttableextra _mstarttableextra = null;
public mallg _mallg = null;
public mhelp _mhelp = null;
public msatellites _msatellites = null;
public msincronize _msincronize = null;
public mtypeface _mtypeface = null;
public smatomtime _smatomtime = null;
public smusb _smusb = null;
public httputils2service _httputils2service = null;

/**
 * Loads frmShowSavedLaps first because every later step uses its views. The list only fills once
 * the resizer, lap list and mail helper have been initialized, since building rows uses the
 * resizer.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmShowSavedLaps",mostCurrent.activityBA);
switch (listMode) {
case 0:
mostCurrent._toolbar1._settitle(starter.language._gettext("listStartTableExtra"));
fileSuffix = "_StartX";
break;
case 1:
mostCurrent._toolbar1._settitle(starter.language._gettext("Savedlaps"));
fileSuffix = "_Stop";
break;
case 2:
mostCurrent._toolbar1._settitle(starter.language._gettext("listStartTable"));
fileSuffix = "_Start";
break;
default:
break;
}
mostCurrent._textresizer._initialize(mostCurrent.activityBA);
mostCurrent._laplines.Initialize();
mostCurrent._sendmail._initialize(processBA);
mostCurrent._btndeletall.setText(BA.ObjectToCharSequence(starter.language._gettext("DeletAll")));
_loadlapfiles();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every resume, setting starter.lock to this activity's class.
starter.lock = getObject();
return "";
}
/**
 * Passes a null parent; parent.mostCurrent still works because mostCurrent is static.
 */
public static void  _btndeletall_click() throws Exception{
ResumableSub_btnDeletAll_Click rsub = new ResumableSub_btnDeletAll_Click(null);
rsub.resume(processBA, null);
}
/**
 * Runs as a state machine. Each case picks the next state, and returning right after WaitFor
 * suspends it until msgbox_result resumes it with the dialog answer in result[0].
 */
public static class ResumableSub_btnDeletAll_Click extends BA.ResumableSub {
public ResumableSub_btnDeletAll_Click(mshowsavedlaps parent) {
this.parent = parent;
}
mshowsavedlaps parent;
Object _strname = null;
int _result = 0;
int _i = 0;
int step35;
int limit35;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_strname = new Object();
if (true) break;

case 1:
this.state = 6;
// An empty list leaves without asking.
if (parent.mostCurrent._clvstoredemail._getsize()==0) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 6;
if (true) return;
if (true) break;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("DeletAllAsk")),BA.ObjectToCharSequence(starter.language._gettext("DeletAll")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 28;
// Any answer other than POSITIVE jumps to state 28 and ends the sub with nothing deleted.
if (_result==DialogResponse.POSITIVE) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 27;
// Walks from the last index down to 0 (step -1) so that removing row i never shifts rows not yet
// visited. For example, with 3 rows it visits 2, 1 and 0.
step35 = -1;
limit35 = 0;
_i = parent.mostCurrent._clvstoredemail._getsize()-1 ;
this.state = 30;
if (true) break;

case 12:
this.state = 13;
_strname = parent.mostCurrent._clvstoredemail._getvalue(_i);
if (true) break;

case 13:
this.state = 26;
// The preference is read again for each row, picking the directory delete or the storage-object
// delete.
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
this.state = 15;
}else {
this.state = 21;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
// The row is removed only when the delete reports success, so files that could not be deleted stay
// listed.
if (File.Delete(starter.permissions.GetSafeDirDefaultExternal(""),BA.ObjectToString(_strname))) { 
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
parent.mostCurrent._clvstoredemail._removeat(_i);
 if (true) break;

case 19:
this.state = 26;
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 25;
if (storage._deletefile((externalstorage._externalfile)(_strname))) { 
this.state = 24;
}
if (true) break;

case 24:
this.state = 25;
parent.mostCurrent._clvstoredemail._removeat(_i);
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 31;
if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = -1;
if (true) break;

case 30:
this.state = 27;
// Loop test: with step -1 it keeps going while _i is at least 0, and then state 12 handles row _i.
if ((step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35)) this.state = 12;
if (true) break;

case 31:
this.state = 30;
_i = _i + step35 ;
 if (true) break;

            }
        }
    }
}
/**
 * Left empty; the dialog result reaches the waiting subs through WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Builds one row panel from layItemSavedLap. The code relies on the layout's child order: child 0
 * is the index label, child 1 the name label and child 2 an extra view. Both other subs that touch
 * child 1 depend on the same order.
 */
public static PanelWrapper  _createlapitem(String _text,int _itemwidth,int _itemheight) throws Exception{
PanelWrapper _pnl = null;
LabelWrapper _lblindex = null;
LabelWrapper _lbltext = null;
B4XViewWrapper _lblextra = null;
_pnl = new PanelWrapper();
_lblindex = new LabelWrapper();
_lbltext = new LabelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
// Sizes the panel before loading the layout so the loaded views can size themselves against the
// row width and height.
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_itemwidth,_itemheight);
_pnl.LoadLayout("layItemSavedLap",mostCurrent.activityBA);
_pnl.setColor(Colors.White);
_lblindex.setObject((TextView)(_pnl.GetView((int) (0)).getObject()));
_lblindex.setTextSize((float) (starter.iconTextSize));
_lbltext.setObject((TextView)(_pnl.GetView((int) (1)).getObject()));
_lbltext.setText(BA.ObjectToCharSequence(_text));
_lblextra = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.GetView((int) (2)).getObject());
_lblextra.setTextSize((float) (starter.iconTextSize));
// each name gets the largest size at which it shows whole on one line
mostCurrent._textresizer._resizetext((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_lbltext.getObject()))),_text,(float) (0.8),true);
return _pnl;
}
/**
 * Scans all of _laplines on every call. Called once per group from _lblopen_click, its cost grows
 * with the number of lines times the number of groups.
 */
public static int  _countsamelogtext(clslogline _log) throws Exception{
int _count = 0;
BA.IterableList group38 = null;
int index38 = 0;
int groupLen38 = 0;
clslogline _line = null;
_count = 0;
group38 = mostCurrent._laplines;
index38 = 0;
groupLen38 = group38.getSize();
while (index38 < groupLen38) {
_line = (clslogline)(group38.Get(index38));
index38 = index38 + 1;
if (_line._logtextvalue.equals(_log._logtextvalue)) { 
_count = (int) (_count+1);};
 }
;
return _count;
}
public static mshowsavedlaps._raceproperty  _readraceproperty(String _keyfilename) throws Exception{
mshowsavedlaps._raceproperty _raceprop = null;
String[] _userfields = null;
String[] _racefields = null;
List _lines = null;
_raceprop = new mshowsavedlaps._raceproperty();
_userfields = new String[(int) (0)];
Arrays.fill(_userfields,"");
_racefields = new String[(int) (0)];
Arrays.fill(_racefields,"");
_lines = new List();
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
_lines = File.ReadList(starter.permissions.GetSafeDirDefaultExternal(""),_keyfilename);
 }else {
_lines = storage._readlist(storage._getfile(storage._root,_keyfilename));
 };
_userfields = Regex.Split(",",BA.ObjectToString(_lines.Get((int) (1))));
_racefields = Regex.Split(",",BA.ObjectToString(_lines.Get((int) (2))));
_raceprop.lblRace = _racefields[(int) (0)].substring((int) (0),_racefields[(int) (0)].indexOf(":")+1);
_raceprop.txtRace = _racefields[(int) (0)].substring((int) (_racefields[(int) (0)].indexOf(":")+1)).trim();
_raceprop.lblUser = _userfields[(int) (0)].substring((int) (0),_userfields[(int) (0)].indexOf(":")+1);
_raceprop.txtUser = _userfields[(int) (0)].substring((int) (_userfields[(int) (0)].indexOf(":")+1)).trim();
return _raceprop;
}
/**
 * Runs on each activity creation (through the globals event) before activity_create, so every
 * creation starts with new wrappers and an empty suffix.
 */
public static String  _globals() throws Exception{
mostCurrent._clvstoredemail = new customlistview();
mostCurrent._pnlstatusleiste = new PanelWrapper();
mostCurrent._btndeletall = new ButtonWrapper();
fileSuffix = "";
mostCurrent._laplines = new List();
mostCurrent._textresizer = new clstextresizer();
textSize = 0;
mostCurrent._pnlracedetail = new PanelWrapper();
mostCurrent._lblracename = new LabelWrapper();
mostCurrent._lblusername = new LabelWrapper();
mostCurrent._txtracename = new EditTextWrapper();
mostCurrent._txtusername = new EditTextWrapper();
mostCurrent._toolbar1 = new clstoolbar();
mostCurrent._sendmail = new clssendmail();
return "";
}
/**
 * Collects the names or file objects from the chosen storage and drops entries that do not match
 * fileSuffix, walking backwards so RemoveAt never skips an entry. It then sorts by name and adds a
 * 50 dip row for each entry ending in ".csv". In mode 1, "a_Stop.csv", "a_StopX.csv" and
 * "a_Stop_Cup.csv" are all kept.
 */
public static String  _loadlapfiles() throws Exception{
String _filename = "";
List _lst = null;
int _i = 0;
externalstorage._externalfile _file = null;
_lst = new List();
_lst.Initialize();
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
_lst.AddAll(File.ListFiles(File.getDirDefaultExternal()));
for (_i = _lst.getSize()-1; _i >= 0; _i--) {
_filename = BA.ObjectToString(_lst.Get(_i));
switch (listMode) {
case 0:
case 2: {
// In modes 0 and 2 the marker ends the name or is followed by the renamed user and race, so "_Start"
// keeps no "_StartX" file; the "_Stop" suffix in mode 1 is matched with contains, so both "_Stop"
// and "_StopX" files are kept.
if (Common.Not(_filename.endsWith(fileSuffix+".csv") || _filename.contains(fileSuffix+"_"))) { 
_lst.RemoveAt(_i);};
 break; }
case 1: {
if (Common.Not(_filename.contains(fileSuffix))) { 
_lst.RemoveAt(_i);};
 break; }
default:
 break;
}
 }
 }else {
_lst.AddAll(storage._listfiles(storage._root));
for (_i = _lst.getSize()-1; _i >= 0; _i--) {
_file = (externalstorage._externalfile)(_lst.Get(_i));
switch (listMode) {
case 0:
case 2: {
_filename = _file.Name;
if (Common.Not(_filename.endsWith(fileSuffix+".csv") || _filename.contains(fileSuffix+"_"))) { 
_lst.RemoveAt(_i);};
 break; }
case 1: {
_filename = _file.Name;
if (Common.Not(_filename.contains(fileSuffix))) { 
_lst.RemoveAt(_i);};
 break; }
default:
 break;
}
 }
 };
mostCurrent._clvstoredemail._clear();
_i = 0;
// The toast appears only when filtering left nothing. If only non-csv entries survive, the list is
// simply empty.
if (_lst.getSize()>0) { 
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
_lst.Sort(true);
{
final int limit68 = (int) (_lst.getSize()-1);
for (; _i <= limit68; _i++) {
_filename = BA.ObjectToString(_lst.Get(_i));
if (_filename.endsWith(".csv")) { 
_filename = _filename.replace(".csv","");
// The row takes the list view's width at the time it is added, and the raw list entry becomes the
// row value that the delete, edit and send subs read back.
mostCurrent._clvstoredemail._add(_createlapitem(_filename,mostCurrent._clvstoredemail._asview().getWidth(),Common.DipToCurrent((int) (50))),Common.DipToCurrent((int) (50)),_lst.Get(_i));
 };
 }
};
 }else {
// External-file objects are sorted by their Name field, ascending, to match the name sort of the
// other branch.
_lst.SortType("Name",true);
{
final int limit75 = (int) (_lst.getSize()-1);
for (; _i <= limit75; _i++) {
_file = (externalstorage._externalfile)(_lst.Get(_i));
if (_file.Name.endsWith(".csv")) { 
_filename = _file.Name.replace(".csv","");
mostCurrent._clvstoredemail._add(_createlapitem(_filename,mostCurrent._clvstoredemail._asview().getWidth(),Common.DipToCurrent((int) (50))),Common.DipToCurrent((int) (50)),_lst.Get(_i));
 };
 }
};
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(starter.language._gettext("NoLapSaved")),true);
 };
return "";
}
/**
 * The sender is the tapped menu label, and its parent row panel is handed to the chosen action.
 * Choices 0, 1 and 2 map to edit, send and delete; any other return value, such as a dismissed
 * list, ends the sub without action.
 */
public static void  _lblmenu_click() throws Exception{
ResumableSub_lblMenu_Click rsub = new ResumableSub_lblMenu_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_lblMenu_Click extends BA.ResumableSub {
public ResumableSub_lblMenu_Click(mshowsavedlaps parent) {
this.parent = parent;
}
mshowsavedlaps parent;
int _ret = 0;
id _input = null;
LabelWrapper _lbl = null;
PanelWrapper _pnl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ret = 0;
_input = new id();
_lbl = new LabelWrapper();
_lbl.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
_pnl = new PanelWrapper();
_pnl.setObject((ViewGroup)(_lbl.getParent()));
_ret = _input.InputList1(Common.ArrayToList(new String[]{starter.language._gettext("Edit"),starter.language._gettext("SendViaEmail"),starter.language._gettext("Delete")}),"Option",mostCurrent.activityBA);
// Pauses 100 ms before acting on the choice, suspending this sub and resuming it at state 9.
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 9;
return;
case 9:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
switch (BA.switchObjectToInt(_ret,(int) (0),(int) (1),(int) (2))) {
case 0: {
this.state = 3;
 if (true) break;
 }
case 1: {
this.state = 5;
 if (true) break;
 }
case 2: {
this.state = 7;
 if (true) break;
 }
}
if (true) break;

case 3:
this.state = 8;
_mnuedit(_pnl);
 if (true) break;

case 5:
this.state = 8;
_mnusend(_pnl);
 if (true) break;

case 7:
this.state = 8;
_mnudelete(_pnl);
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Finds the tapped row, reads its file through mbbl and parses every line from index 9 onward into
 * clslogline objects. Files whose names contain "_StopX" or "_StartX" use the extended format; all
 * others use the simple one. The numbered lines are then copied into exportList and the activity
 * finishes.
 */
public static String  _lblopen_click() throws Exception{
int _index = 0;
String _csvfile = "";
List _arrlines = null;
String[] _fields = null;
clslogline _tmpline = null;
String _lastlogtext = "";
long _accumulatetime = 0L;
String _check = "";
int _x = 0;
int _groupsize = 0;
int _position = 0;
int _i = 0;
_fields = new String[(int) (0)];
Arrays.fill(_fields,"");
_index = mostCurrent._clvstoredemail._getitemfromview((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)))));
_csvfile = mbbl.getStorageItemName(mostCurrent.activityBA,mostCurrent._clvstoredemail._getvalue(_index));
_arrlines = new List();
_arrlines = mbbl.readStorageFileLines(mostCurrent.activityBA,storage,_csvfile);
if (_arrlines.getSize()>0) { 
mostCurrent._laplines.Clear();
if (_csvfile.contains("_StopX") || _csvfile.contains("_StartX")) { 
starter.simpleLapFormat = false;
 }else {
starter.simpleLapFormat = true;
 };
 };
_lastlogtext = "";
_accumulatetime = (long) (0);
{
final int limit120 = (int) (_arrlines.getSize()-1);
for (_x = (int) (9) ; _x <= limit120; _x++) {
_fields = Regex.Split(",",BA.ObjectToString(_arrlines.Get(_x)));
_tmpline = new clslogline();
_tmpline._initialize(mostCurrent.activityBA);
_tmpline._logtextvalue = _fields[(int) (0)];
// In the simple format, field 1 is the stamp for "_Stop" files and the offset for all others.
if (starter.simpleLapFormat) { 
if (_csvfile.contains("_Stop")) { 
_tmpline._stamp = mallg.parseTimeToMillis(mostCurrent.activityBA,_fields[(int) (1)]);
 }else {
_tmpline._offset = mallg.parseTimeToMillis(mostCurrent.activityBA,_fields[(int) (1)]);
 };
 }else {
// In the extended format, fields are 1 offset, 2 start time, 4 stamp, 5 interval and 6 index;
// field 3 is not read. The index is parsed as a double, so "3.0" is accepted.
_tmpline._offset = mallg.parseTimeToMillis(mostCurrent.activityBA,_fields[(int) (1)]);
_tmpline._starttime = mallg.parseTimeToMillis(mostCurrent.activityBA,_fields[(int) (2)]);
// the accumulated time restarts whenever the log text changes
if (!_lastlogtext.equals(_tmpline._logtextvalue)) { 
_lastlogtext = _tmpline._logtextvalue;
_accumulatetime = (long) (0);
 };
// End time is the offset plus the running sum of start times in the current group. For example,
// two "A" lines with offset 1000 and start times 200 and 300 get end times 1200 and 1500.
_accumulatetime = _accumulatetime+_tmpline._starttime;
_tmpline._endtime = _tmpline._offset+_accumulatetime;
_tmpline._stamp = mallg.parseTimeToMillis(mostCurrent.activityBA,_fields[(int) (4)]);
_tmpline._interval = mallg.parseTimeToMillis(mostCurrent.activityBA,_fields[(int) (5)]);
_tmpline._index = (int) (Double.parseDouble(_fields[(int) (6)]));
_tmpline._color = Colors.White;
 };
mostCurrent._laplines.Add(_tmpline);
 }
};
// label every line with its position among the lines sharing the same log text, e.g. "2/3"
if (mostCurrent._laplines.getSize()>0) { 
{
final int limit140 = (int) (mostCurrent._laplines.getSize()-1);
// After a group of _groupsize lines sharing one log text, the index jumps past the whole group.
for (_x = (int) (0) ; _x <= limit140; _x = (_groupsize > 1 ? _x + _groupsize : _x + 1)) {
_groupsize = _countsamelogtext((clslogline)(mostCurrent._laplines.Get(_x)));
_check = ((clslogline)(mostCurrent._laplines.Get(_x)))._logtextvalue;
final int limit144 = (int) (mostCurrent._laplines.getSize()-1);
_position = (int) (1);
for (_i = (int) (0) ; _i <= limit144; _i++) {
if (_check.equals(((clslogline)(mostCurrent._laplines.Get(_i)))._logtextvalue)) { 
((clslogline)(mostCurrent._laplines.Get(_i)))._setlogtext(BA.NumberToString(_position) + "/" + BA.NumberToString(_groupsize));
_position = (int) (_position+1);
 };
 }
 }
};
 };
// The caller reads the lines from exportList after this activity finishes; the list is cleared
// first so no lines from an earlier file remain.
exportList.Clear();
exportList.AddAll(mostCurrent._laplines);
mostCurrent._activity.Finish();
return "";
}
/**
 * Asks for confirmation and, on POSITIVE, removes the row before deleting the file. The row goes
 * even when the delete fails, unlike _btndeletall_click, which removes a row only after a
 * successful delete.
 */
public static void  _mnudelete(PanelWrapper _pnl) throws Exception{
ResumableSub_mnuDelete rsub = new ResumableSub_mnuDelete(null,_pnl);
rsub.resume(processBA, null);
}
public static class ResumableSub_mnuDelete extends BA.ResumableSub {
public ResumableSub_mnuDelete(mshowsavedlaps parent,PanelWrapper _pnl) {
this.parent = parent;
this._pnl = _pnl;
}
mshowsavedlaps parent;
PanelWrapper _pnl;
int _index = 0;
Object _strname = null;
int _result = 0;
externalstorage._externalfile _ef = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_index = 0;
_strname = new Object();
// The index is taken before the dialog opens, so the row that is removed is the one the menu was
// opened from.
_index = parent.mostCurrent._clvstoredemail._getitemfromview((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_pnl.getObject()))));
_strname = parent.mostCurrent._clvstoredemail._getvalue(_index);
Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("Filewilldeleted")),BA.ObjectToCharSequence(starter.language._gettext("msgSicher")),starter.language._gettext("Ja"),starter.language._gettext("Nein"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 10;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._clvstoredemail._removeat(_index);
if (true) break;

case 4:
this.state = 9;
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
File.Delete(starter.permissions.GetSafeDirDefaultExternal(""),BA.ObjectToString(_strname));
 if (true) break;

case 8:
this.state = 9;
_ef = (externalstorage._externalfile)(_strname);
storage._deletefile(_ef);
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _mnuedit(PanelWrapper _pnl) throws Exception{
ResumableSub_mnuEdit rsub = new ResumableSub_mnuEdit(null,_pnl);
rsub.resume(processBA, null);
}
public static class ResumableSub_mnuEdit extends BA.ResumableSub {
public ResumableSub_mnuEdit(mshowsavedlaps parent,PanelWrapper _pnl) {
this.parent = parent;
this._pnl = _pnl;
}
mshowsavedlaps parent;
PanelWrapper _pnl;
String _csvfile = "";
mshowsavedlaps._raceproperty _raceprop = null;
String _startorstop = "";
int _index = 0;
Object _value = null;
externalstorage._externalfile _ef = null;
List _lst = null;
String _exhaeder = "";
InputDialog.CustomLayoutDialog _dialog = null;
Object _sf = null;
PanelWrapper _dialogpanel = null;
int _result = 0;
String _user = "";
String _race = "";
LabelWrapper _lbl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_csvfile = "";
_raceprop = new mshowsavedlaps._raceproperty();
_startorstop = "";
_index = 0;
_value = new Object();
_ef = new externalstorage._externalfile();
_index = parent.mostCurrent._clvstoredemail._getitemfromview((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_pnl.getObject()))));
_value = parent.mostCurrent._clvstoredemail._getvalue(_index);
_csvfile = mbbl.getStorageItemName(parent.mostCurrent.activityBA,_value);
if (true) break;

case 1:
this.state = 6;
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_lst = new List();
_lst = File.ReadList(starter.permissions.GetSafeDirDefaultExternal(""),_csvfile);
 if (true) break;

case 5:
this.state = 6;
_ef = (externalstorage._externalfile)(_value);
_lst = new List();
_lst = storage._readlist(_ef);
 if (true) break;

case 6:
this.state = 7;
_exhaeder = "";
if (true) break;

case 7:
this.state = 16;
// "_StartX" and "_StopX" are tested before "_Start" and "_Stop" because the shorter markers are
// contained in the longer ones. A name that matches none of the markers falls back to "_Stop".
if (_csvfile.contains("_StartX")) { 
this.state = 9;
}else if(_csvfile.contains("_Start")) { 
this.state = 11;
}else if(_csvfile.contains("_StopX")) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 16;
_startorstop = "_StartX";
_exhaeder = ", , , , , ";
 if (true) break;

case 11:
this.state = 16;
_startorstop = "_Start";
_exhaeder = ", ";
 if (true) break;

case 13:
this.state = 16;
_startorstop = "_StopX";
_exhaeder = ", , , , , ";
 if (true) break;

case 15:
this.state = 16;
_startorstop = "_Stop";
_exhaeder = ", ";
 if (true) break;

case 16:
this.state = 17;
_dialog = new InputDialog.CustomLayoutDialog();
// WaitFor on dialog_ready suspends the sub until the dialog supplies its content panel, which
// arrives in result[0].
_sf = _dialog.ShowAsync(starter.language._gettext("Edit"),"OK",starter.language._gettext("strCancel"),"",mostCurrent.activityBA,(Bitmap)(Common.Null),true);
Common.WaitFor("dialog_ready", processBA, this, _sf);
this.state = 42;
return;
case 42:
this.state = 17;
_dialogpanel = (PanelWrapper) result[0];
_dialogpanel.LoadLayout("frmracedetails",mostCurrent.activityBA);
// Uses the full screen width and the details panel height plus 130 dip. _pnlracedetail is read
// after frmracedetails has been loaded.
_dialog.SetSize(Common.PerXToCurrent((float) (100),mostCurrent.activityBA),parent.mostCurrent._pnlracedetail.getHeight()+Common.DipToCurrent((int) (130)));
_raceprop = _readraceproperty(_csvfile);
parent.mostCurrent._lblracename.setText(BA.ObjectToCharSequence(_raceprop.lblRace));
parent.mostCurrent._txtracename.setText(BA.ObjectToCharSequence(_raceprop.txtRace));
parent.mostCurrent._lblusername.setText(BA.ObjectToCharSequence(_raceprop.lblUser));
parent.mostCurrent._txtusername.setText(BA.ObjectToCharSequence(_raceprop.txtUser));
parent.mostCurrent._txtusername.RequestFocus();
Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 43;
return;
case 43:
this.state = 17;
_result = (Integer) result[0];
if (true) break;

case 17:
this.state = 41;
if (_result==DialogResponse.POSITIVE) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// Each line becomes label, a space, the edited text, then the padding; for example "User:" and
// "Team B" give "User: Team B, " for a simple file.
_lst.Set((int) (1),(Object)(parent.mostCurrent._lblusername.getText()+" "+parent.mostCurrent._txtusername.getText()+_exhaeder));
_lst.Set((int) (2),(Object)(parent.mostCurrent._lblracename.getText()+" "+parent.mostCurrent._txtracename.getText()+_exhaeder));
if (true) break;

case 20:
this.state = 25;
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
// The old file is removed before the new one is written; if the name ends up the same, the write
// simply recreates it.
File.Delete(starter.permissions.GetSafeDirDefaultExternal(""),_csvfile);
 if (true) break;

case 24:
this.state = 25;
storage._deletefile(_ef);
 if (true) break;

case 25:
this.state = 26;
// Keeps the part before the first occurrence of the marker as the base name.
_csvfile = _csvfile.substring((int) (0),_csvfile.indexOf(_startorstop));
_user = parent.mostCurrent._txtusername.getText().trim().replace(" ","_");
_race = parent.mostCurrent._txtracename.getText().trim().replace(" ","_");
if (true) break;

case 26:
this.state = 35;
// Empty parts are left out. For example, base "heat1" with marker "_Start", user "Team B" and race
// "Cup" becomes "heat1_Start_Team_B_Cup.csv", and with both empty it becomes "heat1_Start.csv".
if ((_user.equals("") == false) && _race.equals("")) { 
this.state = 28;
}else if(_user.equals("") && (_race.equals("") == false)) { 
this.state = 30;
}else if(_user.equals("") == false && (_race.equals("") == false)) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 28:
this.state = 35;
_csvfile = _csvfile+_startorstop+"_"+_user+".csv";
 if (true) break;

case 30:
this.state = 35;
_csvfile = _csvfile+_startorstop+"_"+_race+".csv";
 if (true) break;

case 32:
this.state = 35;
_csvfile = _csvfile+_startorstop+"_"+_user+"_"+_race+".csv";
 if (true) break;

case 34:
this.state = 35;
_csvfile = _csvfile+_startorstop+".csv";
 if (true) break;

case 35:
this.state = 40;
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
File.WriteList(starter.permissions.GetSafeDirDefaultExternal(""),_csvfile,_lst);
// The row's value becomes the renamed file.
_value = parent.mostCurrent._clvstoredemail._getvalue(_index);
_value = _csvfile;
// External-directory rows keep a plain file name string as their value, as _loadlapfiles stored
// it.
parent.mostCurrent._clvstoredemail._setvalue(_index,_csvfile);
 if (true) break;

case 39:
this.state = 40;
storage._writelist(_csvfile,_lst);
_value = parent.mostCurrent._clvstoredemail._getvalue(_index);
_value = storage._getfile(storage._root,_csvfile);
// Storage rows need a file object, so a fresh object for the new name replaces the old value.
parent.mostCurrent._clvstoredemail._setvalue(_index,storage._getfile(storage._root,_csvfile));
 if (true) break;

case 40:
this.state = 41;
_pnl = new PanelWrapper();
_pnl = parent.mostCurrent._clvstoredemail._getpanel(_index);
_lbl = new LabelWrapper();
// Child 1 is the name label that _createlapitem filled; it is shown without the ".csv" ending.
_lbl.setObject((TextView)(_pnl.GetView((int) (1)).getObject()));
_lbl.setText(BA.ObjectToCharSequence(_csvfile.replace(".csv","")));
 if (true) break;

case 41:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Left empty; the dialog panel and result reach _mnuedit through WaitFor.
 */
public static void  _dialog_ready(PanelWrapper _dialogpanel) throws Exception{
}
public static void  _dialog_result(int _result) throws Exception{
}
/**
 * Refuses to send a file whose race or user text is empty, showing a message instead. Otherwise it
 * mails the file's mbbl.joinCsvFile result through _sendmail. Storage files are first copied to
 * the internal directory and sent from there.
 */
public static void  _mnusend(PanelWrapper _pnl) throws Exception{
ResumableSub_mnuSend rsub = new ResumableSub_mnuSend(null,_pnl);
rsub.resume(processBA, null);
}
public static class ResumableSub_mnuSend extends BA.ResumableSub {
public ResumableSub_mnuSend(mshowsavedlaps parent,PanelWrapper _pnl) {
this.parent = parent;
this._pnl = _pnl;
}
mshowsavedlaps parent;
PanelWrapper _pnl;
String _filename = "";
Object _value = null;
int _index = 0;
mshowsavedlaps._raceproperty _raceprop = null;
int _result = 0;
externalstorage._externalfile _ef = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_filename = "";
_value = new Object();
_index = 0;
_index = parent.mostCurrent._clvstoredemail._getitemfromview((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_pnl.getObject()))));
_value = parent.mostCurrent._clvstoredemail._getvalue(_index);
_filename = mbbl.getStorageItemName(parent.mostCurrent.activityBA,_value);
_raceprop = _readraceproperty(_filename);
if (true) break;

case 1:
this.state = 4;
if (_raceprop.txtRace.equals("") || _raceprop.txtUser.equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.Msgbox2Async(BA.ObjectToCharSequence(starter.language._gettext("msgErrorSendFile")),BA.ObjectToCharSequence(starter.language._gettext("FileNotComplete")),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 10;
return;
case 10:
this.state = 4;
_result = (Integer) result[0];
// After the message is dismissed the sub ends, so an incomplete file is never sent.
if (true) return ;
if (true) break;

case 4:
this.state = 9;
if (starter.preferences._getboolean("IsDirDefaultExternal")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._sendmail._prepareandsend(starter.permissions.GetSafeDirDefaultExternal(""),mbbl.joinCsvFile(parent.mostCurrent.activityBA,starter.permissions.GetSafeDirDefaultExternal(""),_filename),starter.language._gettext("EMailText"),_filename);
 if (true) break;

case 8:
this.state = 9;
_ef = (externalstorage._externalfile)(_value);
// The file is copied into the internal directory before the send, and joinCsvFile then works on
// File.getDirInternal.
storage._copytolocal(_ef);
parent.mostCurrent._sendmail._prepareandsend(File.getDirInternal(),mbbl.joinCsvFile(parent.mostCurrent.activityBA,File.getDirInternal(),_filename),starter.language._gettext("EMailText"),_ef.Name);
 if (true) break;

case 9:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Creates the storage helper and exportList and resets listMode to 0; the other subs expect
 * storage and exportList to exist.
 */
public static String  _process_globals() throws Exception{
storage = new externalstorage();
listMode = (int) (0);
exportList = new List();
return "";
}
/**
 * Finishes without touching exportList, so the caller gets whatever exportList already held.
 */
public static String  _toolbar1_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}

/**
 * Holds the label and text parts that _readraceproperty cuts from the user and race lines; each
 * label keeps its trailing colon.
 */
public static class _raceproperty{
public boolean IsInitialized;
public String lblRace;
public String txtRace;
public String lblUser;
public String txtUser;
public void Initialize() {
IsInitialized = true;
lblRace = "";
txtRace = "";
lblUser = "";
txtUser = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
