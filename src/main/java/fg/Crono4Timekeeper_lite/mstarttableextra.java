/*
 * Runs a start-table screen that keeps a list of rows, each holding a user number, a start offset
 * and an entered time; it lets the user edit these rows and exports them as a CSV file. The
 * Android lifecycle methods at the top drive the B4A runtime. onCreate waits for the first layout
 * pass, then afterFirstLayout runs _globals, _activity_create and _activity_resume in that order,
 * and later key, menu, pause and resume callbacks are raised as B4A events. Row data lives in two
 * parallel places: the _loglines list, and the _scrtable panels whose tags hold the same
 * clslogline objects. The add and delete paths keep those positions in step. Dialog flows run as
 * resumable state machines that return while a message box is open and continue in resume once
 * msgbox_result arrives, while a 100 ms timer shows the corrected clock whenever the activity is
 * resumed.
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
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.maximus.id.id;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android activity that hosts the B4A runtime for this screen; the static fields are shared by
 * every instance, so a recreated activity replaces the previous one through mostCurrent and
 * previousOne.
 */
public class mstarttableextra extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the layout has a non-zero width, so afterFirstLayout runs once per
     * onCreate; onCreate resets it to false.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the BA marked as running and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance currently in front; set in onCreate and onResume, cleared in onPause. Static
     * event subs reach every view through it, so they assume a live activity.
     */
    public static mstarttableextra mostCurrent;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it if it
     * is a different object, so two copies do not stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA created by the first onCreate and reused by later instances; every event,
     * hook and resumable sub is dispatched through it.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has run; passed as the firsttime flag so one-time setup
     * in _activity_create happens once per process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Static clock timer, created in _process_globals and initialized on first create with event
     * prefix GpsTimer, which routes its ticks to _gpstimer_tick.
     */
    public static Timer _clocktick = null;
    /**
     * Static storage helper shared with the saved-laps screen; its availability, together with the
     * IsDirDefaultExternal preference, decides where CSV files are written.
     */
    public static externalstorage _exstorage = null;
    /**
     * Cached text size for the time buttons; 0 means not measured yet, and _globals resets it to 0
     * so each new activity measures it again.
     */
    public static int _keyboardtextsize = 0;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    /**
     * Menu items registered through addMenuItem before the options menu is built; stays null when
     * none were added.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress sub exists; null means not checked yet, so the lookup
     * happens on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public Phone.PhoneVibrate _vibrator = null;
    /**
     * Rows in insertion order; position i matches row i of _scrtable, which _mnudeleteuser relies
     * on when it removes by index from both.
     */
    public List _loglines = null;
    public LabelWrapper _lblclock = null;
    public PanelWrapper _plnclockbackground = null;
    public PanelWrapper _plnclock = null;
    public PanelWrapper _pnltablehaeder = null;
    public ImageViewWrapper _imggpsstatus = null;
    public PanelWrapper _pnlnightmode = null;
    public PanelWrapper _pnlstatusleiste = null;
    public PanelWrapper _pnltable = null;
    /**
     * List view of row panels; each panel tag is the clslogline shown in that row, and most row
     * lookups go through _getpanel(row).getTag().
     */
    public customlistview _scrtable = null;
    public LabelWrapper _lbltablenr = null;
    public LabelWrapper _lblstarttime = null;
    public ButtonWrapper _btnaddtime = null;
    public clskeyboard _keyboard = null;
    /**
     * The time button currently being edited; _handletimebutton sets it so that _key_getresult can
     * find the row through its parent panel.
     */
    public clslockbutton _lockbutton = null;
    public IME _ime = null;
    public PanelWrapper _pnleditboxdialog = null;
    public LabelWrapper _lbleditbox = null;
    /**
     * Its tag holds the row panel being renamed, set by _showeditbox and read back by
     * _btnok_click.
     */
    public EditTextWrapper _txteditbox = null;
    public PanelWrapper _pnleditnumber = null;
    public ButtonWrapper _btncancel = null;
    public ButtonWrapper _btnok = null;
    public ImageViewWrapper _imgtitel = null;
    public LabelWrapper _lblpaneltitel = null;
    public clstoolbar _toolbar1 = null;
    public clstextresizer _textresizer = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rbtn30 = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rbtn60 = null;
    public LabelWrapper _lblstartinterval = null;
    public mallgemein _mallgemein = null;
    public testactivity _testactivity = null;
    public main _main = null;
    public starter _starter = null;
    public mpreferencemenu _mpreferencemenu = null;
    public mbbl _mbbl = null;
    public mstarttable _mstarttable = null;
    public mshowsavedlaps _mshowsavedlaps = null;
    public mallg _mallg = null;
    public mhelp _hilfe = null;
    public msatellites _msatellites = null;
    public msincronize _msincronize = null;
    public mtypeface _mtypeface = null;
    public smatomtime _smatomtime = null;
    public smusb _smusb = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so WaitForLayout and afterFirstLayout can tell whether this
        // instance is still the current one.
        mostCurrent = this;
        // The first instance in the process builds the shared BA, loads its event subs and sets
        // the layout scale from the screen density.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mstarttableextra");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mstarttableextra).");
                p.finish();
            }
        }
        // The BA counts as paused until afterFirstLayout has raised activity_resume, so no
        // activity events run against an unready layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the link to the activity BA until afterFirstLayout creates a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; the runnable is
        // also passed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Builds the activity BA once the layout has a size, then runs globals, activity_create and
     * activity_resume in that order.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; the stale one
        // then does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mstarttableextra");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises its own SHELL and CREATE events and rebinds the activity wrapper
        // before the normal create path.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "fg.Crono4Timekeeper_lite.mstarttableextra", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and activity_create, because _activity_create
        // initializes the static timer and storage created there.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (mstarttableextra) Create, isFirst = " + isFirst + " **");
        // Passes isFirst as the firsttime flag, then clears it so later instances skip the
        // one-time setup.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have finished or replaced this activity, so the resume step runs
        // only if it is still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mstarttableextra) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection on API 11 and up, so menu items added
        // during create show; failures are only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Creates the list lazily, so menuItems stays null when no item is ever added.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick sub
            // exists; the reflection failure on devices without an action bar is printed and
            // ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu takes over completely, and the B4A items are then not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false tells Android not to show a menu when no items were registered.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked addToBar go to
                    // the action bar when space allows.
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased with the BA culture so they match the lowercase sub names
            // the BA looks up.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and consumes the selection; all other
        // items fall through to Android.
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

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Raises eventName_click with the item title as sender; returning true marks the click
     * handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return mstarttableextra.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that consumes the key stops all further handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // Checks once whether an activity_keypress sub exists and reuses the answer for later
        // keys.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and up the back key is posted to the handler and reported as handled at
            // once, so the sub runs after onKeyDown returns.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys run the sub synchronously; when it returns false, Android's default
                // handling runs.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Raises activity_keypress and maps its answer: null or true consumes the key, false on
         * back finishes the activity, and false on any other key is left to Android.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Null counts as handled, so a sub that gives no boolean answer still swallows the
            // key.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same pattern for key up: hook first, then a cached activity_keyup check; null or true
        // consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the launching one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Does nothing before afterFirstLayout has run or for an instance that is no longer
        // current.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        // isFinishing is reported as UserClosed, both in the log and in the activity_pause event.
        if (!dontPause)
            BA.LogInfo("** Activity (mstarttableextra) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mstarttableextra) Pause event (activity is not paused). **");
        // Raises activity_pause, which stops the clock timer in _activity_pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, marks the BA paused and clears mostCurrent, so static subs must
        // not run while paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Keeps a weak link to an instance that is only being hidden, so the next onCreate can
        // finish it.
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
        // Becomes current again; activity_resume is raised through ResumeMessage only when
        // afterFirstLayout has already created activityBA.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // still null until the first layout pass has finished
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Posted resume step that holds the activity weakly and raises activity_resume only if that
     * activity is still current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            mstarttableextra mc = mostCurrent;
            // Skips the resume when another instance became current, or this one was paused or
            // destroyed, before the message ran.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mstarttableextra) Resume **");
            // Re-checks after unpausing in case the current instance changed in between.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the BA first, then to hooks, which receive only the request and
        // result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per requested permission; grant code 0 is
        // PackageManager.PERMISSION_GRANTED, so the flag is true for granted ones.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    private static void initializeGlobals() {
        // Raises the globals sub, which creates fresh view wrappers and an empty _loglines for
        // this instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, fixes its size in the layout
     * params, then runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            // A width of 0 means the layout pass has not happened yet, so it tries again later.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Freezes the measured size into the layout params before views are loaded into the
            // layout.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Calls initializeProcessGlobals on the main class through reflection; any failure is rethrown
     * unchecked and stops the create path.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the screen layout and wires timer, storage, keyboard, text resizer and IME; the
     * first-time branch runs once per process because isFirst is cleared after the first create.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("frmStartTableExtra", mostCurrent.activityBA);
        mostCurrent._toolbar1._settitle(mostCurrent._starter.language._gettext("strStartTableExtra"));
        // The timer fires every 100 ms under prefix GpsTimer; storage events use prefix ExStorage,
        // and a folder refresh starts if storage is already available.
        if (_firsttime) {
            _clocktick.Initialize(processBA, "GpsTimer", 100L);
            _exstorage._initialize(processBA, getObject(), "ExStorage");
            _refreshstoragefolder();
        }
        _setuptoolbarbuttons();
        mostCurrent._mbbl.setBackgroundFromResource(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._plnclockbackground.getObject()), "rahmen_transp_transp");
        mostCurrent._mbbl.setBackgroundFromResource(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._pnltable.getObject()), "rahmen_transp_black1");
        mostCurrent._mbbl.setBackgroundFromResource(mostCurrent.activityBA, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._pnlstatusleiste.getObject()), "rahmen_transp_transp");
        // _loglines must be initialized before any row is added; _globals only creates the
        // wrapper.
        mostCurrent._loglines.Initialize();
        // Event prefix key routes the keyboard result to _key_getresult.
        mostCurrent._keyboard._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity, "key");
        mostCurrent._textresizer._initialize(mostCurrent.activityBA);
        mostCurrent._textresizer._resizetext((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._lblstartinterval.getObject()), mostCurrent._lblstartinterval.getText(), 1.0F, true);
        // The stored preference value 60 checks the 60 s radio button; any other value, including
        // a missing one, checks the 30 s button.
        if (mostCurrent._starter.preferences._getdisplayvalue("rbtnStartinterval").equals("60")) {
            mostCurrent._rbtn60.setChecked(true);
        } else {
            mostCurrent._rbtn30.setChecked(true);
        }
        mostCurrent._mallg.setupRadioButton(mostCurrent.activityBA, mostCurrent._rbtn30, 22);
        mostCurrent._mallg.setupRadioButton(mostCurrent.activityBA, mostCurrent._rbtn60, 22);
        // Sets the process-wide time format used by the clock label in _gpstimer_tick.
        DateTime.setTimeFormat("HH:mm:ss");
        // Event prefix ime1 routes keyboard height changes to _ime1_heightchanged, which moves and
        // commits the edit dialog.
        mostCurrent._ime.Initialize("ime1");
        mostCurrent._ime.AddHeightChangedEvent(mostCurrent.activityBA);
        return "";
    }

    /**
     * Back with at least one row opens the save prompt and consumes the key; returning false lets
     * runDirectly finish the activity on back.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent._loglines.getSize() > 0) {
            _savebeforexit();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Stops the clock while paused; _activity_resume turns it back on.
        _clocktick.setEnabled(false);
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Restarts the clock stopped in _activity_pause.
        _clocktick.setEnabled(true);
        // Records this activity class in starter.lock.
        mostCurrent._starter.lock = getObject();
        // Rebuilds the list from _loglines, which keeps the rows when the same instance returns
        // from another screen.
        if (mostCurrent._loglines.getSize() > 0) {
            _rebuildtable();
        }
        // GPS icon bitmap and visibility come from starter.cacheMap, so the icon matches the state
        // last stored there.
        mostCurrent._imggpsstatus.setBitmap((Bitmap) mostCurrent._starter.cacheMap.Get("imgGPSStatus.Bitmap"));
        mostCurrent._imggpsstatus.setVisible(BA.ObjectToBoolean(mostCurrent._starter.cacheMap.Get("imgGPSStatus.Visible")));
        // The night-mode overlay is shown and brought to the front unless the display-light
        // preference is set.
        if (mostCurrent._starter.preferences._getboolean("cbxDisplayLight")) {
            mostCurrent._pnlnightmode.setVisible(false);
        } else {
            mostCurrent._pnlnightmode.BringToFront();
            mostCurrent._pnlnightmode.setVisible(true);
        }
        return "";
    }

    /**
     * Builds one row panel for a line from layout layItemStartExtra; the code expects view 0 as an
     * icon label, 1 as the number, 2 and 3 as lock buttons kept in view tags, and 4 as another
     * icon label.
     */
    public static PanelWrapper _createrowpanel(clslogline _line) throws Exception {
        PanelWrapper _pnl = null;
        clslockbutton _lockbtnstarttime = null;
        clslockbutton _lockbtntargettime = null;
        _pnl = new PanelWrapper();
        _lockbtnstarttime = new clslockbutton();
        _lockbtntargettime = new clslockbutton();
        _pnl.Initialize(mostCurrent.activityBA, "pnlLine");
        // Row width follows the list view and row height the table-number header label, so rows
        // line up with the header.
        _pnl.SetLayoutAnimated(0, 0, 0, mostCurrent._scrtable._asview().getWidth(), mostCurrent._lbltablenr.getHeight());
        _pnl.LoadLayout("layItemStartExtra", mostCurrent.activityBA);
        _pnl.setColor(_line._color);
        // The panel tag is the line object itself, so edits made through the panel change the same
        // object held in _loglines.
        _pnl.setTag(_line);
        ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _pnl.GetView(0).getObject())).setTextSize(mostCurrent._starter.iconTextSize);
        ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _pnl.GetView(1).getObject())).setText(BA.ObjectToCharSequence(_line._logtext));
        ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _pnl.GetView(1).getObject())).setTextSize(mostCurrent._lblstarttime.getTextSize());
        // The start-offset button shows _offset, and the second button shows the line's _starttime
        // value, both formatted as durations.
        _lockbtnstarttime = (clslockbutton) _pnl.GetView(2).getTag();
        _lockbtnstarttime._setbuttontext(mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _line._offset));
        _lockbtntargettime = (clslockbutton) _pnl.GetView(3).getTag();
        _lockbtntargettime._setbuttontext(mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _line._starttime));
        ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _pnl.GetView(4).getObject())).setTextSize(mostCurrent._starter.iconTextSize);
        // the text size of the time buttons is measured once and reused for every row
        if (_keyboardtextsize == 0) {
            mostCurrent._textresizer._resizetext((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _lockbtnstarttime._getlabelbutton().getObject()), "-00:00:00-", 1.0F, true);
            _keyboardtextsize = (int) _lockbtnstarttime._getlabelbutton().getTextSize();
        }
        // Both time buttons in every row get the one cached size, measured with a sample like
        // -00:00:00- so the widest text fits.
        _lockbtnstarttime._setbuttontextsize(_keyboardtextsize);
        _lockbtntargettime._setbuttontextsize(_keyboardtextsize);
        return _pnl;
    }

    /**
     * Starts the add-row state machine; true adds a new user, false adds another part for the user
     * in the last row.
     */
    public static void _adduserortime(boolean _adduser) throws Exception {
        ResumableSub_AddUserOrTime rsub = new ResumableSub_AddUserOrTime(null, _adduser);
        rsub.resume(processBA, null);
    }

    /**
     * Adds one row: computes the start offset, enforces the unlicensed row limit, copies or
     * creates the user number, appends to _loglines and the list, then scrolls and recolors.
     */
    public static class ResumableSub_AddUserOrTime extends BA.ResumableSub {
        public ResumableSub_AddUserOrTime(mstarttableextra parent, boolean _adduser) {
            this.parent = parent;
            this._adduser = _adduser;
        }

        mstarttableextra parent;
        boolean _adduser;
        clslogline _logline = null;
        long _starttime = 0L;
        long _interval = 0L;
        clslogline _lastlogline = null;
        String _lastnumber = "";
        long _laststarttime = 0L;
        int _userid = 0;
        clslogline _lgline = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _logline = new clslogline();
                        _starttime = 0L;
                        // Interval is 60000 ms, or 30000 ms when the 30 s button is checked, from
                        // _getintervalms.
                        _interval = _getintervalms();
                        break;

                    case 1:
                        state = 6;
                        // An empty table takes its start from the current clock, and a non-empty
                        // one from the last row.
                        if (mostCurrent._loglines.getSize() == 0) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;

                    case 3:
                        state = 6;
                        // local time rounded down to whole minutes, first start one interval later
                        _starttime = (long) ((DateTime.getNow() + DateTime.getTimeZoneOffset() * DateTime.TicksPerHour) / (double) DateTime.TicksPerMinute);
                        // Example: at local 10:17:42 with a 30 s interval, the minutes give
                        // 10:17:00 and the start becomes 10:17:30.
                        _starttime = _starttime * DateTime.TicksPerMinute + _interval;
                        break;

                    case 5:
                        state = 6;
                        _lastlogline = (clslogline) mostCurrent._loglines.Get(mostCurrent._loglines.getSize() - 1);
                        // Example: last offset 10:17:30 plus 30000 ms gives 10:18:00 for a new
                        // user.
                        _starttime = _lastlogline._offset + _interval;
                        break;

                    case 6:
                        state = 13;
                        // Without an active license the row count is checked before anything is
                        // added.
                        if (Common.Not(mostCurrent._starter.billing._licenseactive)) {
                            state = 8;
                        }
                        break;

                    case 8:
                        state = 9;
                        break;

                    case 9:
                        state = 12;
                        // With five or more rows a toast is shown and the sub returns without
                        // adding, so unlicensed use stops at five rows through this path.
                        if (mostCurrent._loglines.getSize() >= 5) {
                            state = 11;
                        }
                        break;

                    case 11:
                        state = 12;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("LiteVersion")), true);
                        return;

                    case 12:
                        state = 13;
                        break;

                    case 13:
                        state = 14;
                        // Defaults for an empty table: number 1, user id 1 and the computed start,
                        // whatever the add-user flag says.
                        _lastnumber = BA.NumberToString(1);
                        _laststarttime = _starttime;
                        _userid = 1;
                        break;

                    case 14:
                        state = 23;
                        if (mostCurrent._loglines.getSize() > 0) {
                            state = 16;
                        }
                        break;

                    case 16:
                        state = 17;
                        // With rows present the last row decides the number and id of the new row.
                        _lgline = (clslogline) mostCurrent._loglines.Get(mostCurrent._loglines.getSize() - 1);
                        break;

                    case 17:
                        state = 22;
                        if (_adduser) {
                            state = 19;
                        } else {
                            state = 21;
                        }
                        break;

                    case 19:
                        state = 22;
                        _laststarttime = _laststarttime;
                        // A new user keeps the computed start and gets the next free id, with the
                        // id as its number text; example: ids 1 and 3 give id 4, number "4".
                        _userid = _getnextindex();
                        _lastnumber = BA.NumberToString(_userid);
                        break;

                    case 21:
                        state = 22;
                        // An added part copies number, start offset and user id from the last row,
                        // so it joins that user's group.
                        _lastnumber = _lgline._logtext;
                        _laststarttime = _lgline._offset;
                        _userid = _lgline._index;
                        break;

                    case 22:
                        state = 23;
                        break;

                    case 23:
                        state = -1;
                        // Appends the line to _loglines and its panel to the list at the same
                        // position, keeping both in step.
                        _logline._initialize(mostCurrent.activityBA);
                        _logline._logtext = _lastnumber;
                        _logline._offset = _laststarttime;
                        _logline._index = _userid;
                        mostCurrent._loglines.Add(_logline);
                        mostCurrent._scrtable._add(_createrowpanel(_logline), mostCurrent._lbltablenr.getHeight(), _logline);
                        // Yields to the message loop and returns; the framework resumes in case
                        // 24.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 24;
                        return;

                    case 24:
                        state = -1;
                        // After the yield, scrolls to the new last row and recolors all rows.
                        mostCurrent._scrtable._scrolltoitem(mostCurrent._scrtable._getsize() - 1);
                        _colorrows();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Adds another part for the last row's user.
     */
    public static String _btnaddtime_click() throws Exception {
        _adduserortime(false);
        return "";
    }

    /**
     * Adds a new user and enables the add-part button, which _clearlog and the delete paths
     * disable once the table is empty.
     */
    public static String _btnadduser_click() throws Exception {
        _adduserortime(true);
        mostCurrent._btnaddtime.setEnabled(true);
        return "";
    }

    /**
     * Hides the dialog before the keyboard, so the height-change event sees it closed and does not
     * commit the edit.
     */
    public static String _btncancel_click() throws Exception {
        mostCurrent._pnleditboxdialog.setVisible(false);
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    /**
     * Commits the edited number from the edit box to the edited line and to every row of the same
     * user.
     */
    public static String _btnok_click() throws Exception {
        LabelWrapper _lbl = null;
        PanelWrapper _pnlview = null;
        clslogline _lgline = null;
        clslogline _lgline2 = null;
        PanelWrapper _pnl = null;
        int _row = 0;
        _lbl = new LabelWrapper();
        _pnlview = new PanelWrapper();
        _lgline = new clslogline();
        // Empty text commits nothing and leaves the dialog and keyboard as they are.
        if ((mostCurrent._txteditbox.getText()).equals("") == false) {
            // The edit box tag is the row panel stored by _showeditbox; its tag gives the line to
            // rename.
            _pnlview = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._txteditbox.getTag());
            _lgline = (clslogline) _pnlview.getTag();
            _lgline._logtext = mostCurrent._txteditbox.getText();
            _pnlview.setTag(_lgline);
            ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _pnlview.GetView(1).getObject())).setText(BA.ObjectToCharSequence(_lgline._logtext));
            // The dialog is hidden before the keyboard closes, so _ime1_heightchanged does not
            // call this sub a second time.
            mostCurrent._pnleditboxdialog.setVisible(false);
            {
                final int step19 = 1;
                final int limit19 = (int) (mostCurrent._scrtable._getsize() - 1);
                _row = (int) (0);
                // Renames every row whose user id matches, so all parts of one user keep the same
                // number.
                for (; (step19 > 0 && _row <= limit19) || (step19 < 0 && _row >= limit19); _row = ((int) (0 + _row + step19))) {
                    _pnl = new PanelWrapper();
                    _pnl = mostCurrent._scrtable._getpanel(_row);
                    _lgline2 = (clslogline) _pnl.getTag();
                    if (_lgline2._index == _lgline._index) {
                        ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _pnl.GetView(1).getObject())).setText(BA.ObjectToCharSequence(mostCurrent._txteditbox.getText()));
                        _lgline2._logtext = mostCurrent._txteditbox.getText();
                    }
                }
            }
            mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Hands the current rows, list mode 0 and the storage helper to the saved-laps screen, then
     * opens it once a storage place is settled.
     */
    public static String _btnopen_click() throws Exception {
        mostCurrent._mshowsavedlaps.exportList = mostCurrent._loglines;
        mostCurrent._mshowsavedlaps.listMode = 0;
        mostCurrent._mshowsavedlaps.storage = _exstorage;
        _selectstoragefolder(mostCurrent._mshowsavedlaps.getObject());
        return "";
    }

    /**
     * Starts the save flow: ask for a folder if needed, then confirm, export and clear.
     */
    public static void _btnsave_click() throws Exception {
        ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
        public ResumableSub_btnSave_Click(mstarttableextra parent) {
            this.parent = parent;
        }

        mstarttableextra parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 6;
                        // An empty table ends the flow without any dialog.
                        if (mostCurrent._scrtable._getsize() == 0) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 6;
                        return;

                    case 6:
                        state = 7;
                        break;

                    case 7:
                        state = 16;
                        // Without available storage and without the default-external preference, a
                        // folder is chosen first and this sub is called again through its name.
                        if (Common.Not(_exstorage._isavailable()) && Common.Not(mostCurrent._starter.preferences._getboolean("IsDirDefaultExternal"))) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;

                    case 9:
                        state = 16;
                        // Passes this class and the sub name so _selectstoragefolder2 can call
                        // btnSave_Click once the folder question is answered.
                        _selectstoragefolder2(mstarttableextra.getObject(), "btnSave_Click");
                        break;

                    case 11:
                        state = 12;
                        // Shows a yes/no dialog and returns; the framework resumes with the answer
                        // in result[0].
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("SaveData2")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("SaveData")), mostCurrent._starter.language._gettext("Ja"), mostCurrent._starter.language._gettext("Nein"), "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 17;
                        return;

                    case 17:
                        state = 12;
                        // The dialog result arrives as the first element of the resume arguments.
                        _result = (Integer) result[0];
                        break;

                    case 12:
                        state = 15;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 14;
                        }
                        break;

                    case 14:
                        state = 15;
                        // On yes the rows are written to CSV first and then cleared, so the data
                        // is saved before it is removed.
                        _exportcsv();
                        _clearlog();
                        break;

                    case 15:
                        state = 16;
                        break;

                    case 16:
                        state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty target for msgbox_result; the resumable subs receive the result through WaitFor.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Click from a row's time button; the sender is the lock button object.
     */
    public static String _btnsettime_click() throws Exception {
        clslockbutton _btn = null;
        _btn = (clslockbutton) Common.Sender(mostCurrent.activityBA);
        _handletimebutton(_btn);
        return "";
    }

    /**
     * Walks the rows and switches between colorList entries 0 and 1 each time the user id differs
     * from the row above; example: ids 1,1,2,3,3 give colors 0,0,1,0,0.
     */
    public static String _colorrows() throws Exception {
        clslogline _lgline = null;
        int _row = 0;
        int _lastnumber = 0;
        int _colorindex = 0;
        _lgline = new clslogline();
        if (mostCurrent._scrtable._getsize() > 0) {
            _lastnumber = ((clslogline) mostCurrent._scrtable._getpanel(0).getTag())._index;
            _colorindex = 0;
            {
                final int step7 = 1;
                final int limit7 = (int) (mostCurrent._scrtable._getsize() - 1);
                _row = (int) (0);
                for (; (step7 > 0 && _row <= limit7) || (step7 < 0 && _row >= limit7); _row = ((int) (0 + _row + step7))) {
                    _lgline = (clslogline) mostCurrent._scrtable._getpanel(_row).getTag();
                    // alternate the row color whenever the user changes
                    if (_lastnumber != _lgline._index) {
                        if (_colorindex == 0) {
                            _colorindex = 1;
                        } else {
                            _colorindex = 0;
                        }
                        _lastnumber = _lgline._index;
                    }
                    // Stores the color on the line as well as on the panel, so a later
                    // _createrowpanel for the same line uses it.
                    _lgline._color = (int) BA.ObjectToNumber(mostCurrent._starter.colorList.Get(_colorindex));
                    mostCurrent._scrtable._getpanel(_row).setColor(_lgline._color);
                }
            }
        }
        return "";
    }

    /**
     * Resets the toolbar to a single button.
     */
    public static String _setuptoolbarbuttons() throws Exception {
        mostCurrent._toolbar1._cleartoolbar();
        // The tag mnuDeleteAll is what _toolbar1_toolbarclick matches to start the delete-all
        // flow.
        mostCurrent._toolbar1._addbutton(BA.ObjectToString(Common.Chr(0xF014)), "mnuDeleteAll", true);
        return "";
    }

    /**
     * Empties both _loglines and the list together and disables the add-part button, which needs a
     * row to copy.
     */
    public static String _clearlog() throws Exception {
        mostCurrent._loglines.Clear();
        mostCurrent._scrtable._clear();
        mostCurrent._btnaddtime.setEnabled(false);
        return "";
    }

    /**
     * Returns the highest user id in the list plus one; an empty list gives 1. Example: ids 1, 3,
     * 2 give 4.
     */
    public static int _getnextindex() throws Exception {
        clslogline _line = null;
        int _nextid = 0;
        int _row = 0;
        _nextid = 0;
        {
            final int step4 = 1;
            final int limit4 = (int) (mostCurrent._scrtable._getsize() - 1);
            _row = (int) (0);
            for (; (step4 > 0 && _row <= limit4) || (step4 < 0 && _row >= limit4); _row = ((int) (0 + _row + step4))) {
                _line = (clslogline) mostCurrent._scrtable._getpanel(_row).getTag();
                _nextid = _nextid < _line._index ? _line._index : _nextid;
            }
        }
        _nextid = _nextid + 1;
        return _nextid;
    }

    /**
     * Sums the _starttime values of the user's rows that come before row position _rowiswanted,
     * which itself is excluded.
     */
    public static long _sumdurations(int _index, int _rowiswanted) throws Exception {
        PanelWrapper _pnl = null;
        clslogline _lgline = null;
        int _row = 0;
        long _sumduration = 0L;
        _pnl = new PanelWrapper();
        _lgline = new clslogline();
        _sumduration = 0L;
        {
            final int step4 = 1;
            final int limit4 = (int) (mostCurrent._scrtable._getsize() - 1);
            _row = (int) (0);
            for (; (step4 > 0 && _row <= limit4) || (step4 < 0 && _row >= limit4); _row = ((int) (0 + _row + step4))) {
                _lgline = (clslogline) mostCurrent._scrtable._getpanel(_row).getTag();
                // Example: rows user2 60000, user3 45000, user2 30000, user2 with _rowiswanted 3
                // and user 2 sum to 90000.
                if ((_lgline._index == _index) && (_row < _rowiswanted)) {
                    _sumduration = _lgline._starttime + _sumduration;
                }
            }
        }
        return _sumduration;
    }

    /**
     * Creates fresh wrappers for this activity instance, so a new instance starts with an empty
     * _loglines.
     */
    public static String _globals() throws Exception {
        mostCurrent._vibrator = new Phone.PhoneVibrate();
        mostCurrent._loglines = new List();
        mostCurrent._lblclock = new LabelWrapper();
        mostCurrent._plnclockbackground = new PanelWrapper();
        mostCurrent._plnclock = new PanelWrapper();
        mostCurrent._pnltablehaeder = new PanelWrapper();
        mostCurrent._imggpsstatus = new ImageViewWrapper();
        mostCurrent._pnlnightmode = new PanelWrapper();
        mostCurrent._pnlstatusleiste = new PanelWrapper();
        mostCurrent._pnltable = new PanelWrapper();
        mostCurrent._scrtable = new customlistview();
        mostCurrent._lbltablenr = new LabelWrapper();
        mostCurrent._lblstarttime = new LabelWrapper();
        mostCurrent._btnaddtime = new ButtonWrapper();
        mostCurrent._keyboard = new clskeyboard();
        mostCurrent._lockbutton = new clslockbutton();
        // Forces _createrowpanel to measure the time-button text size again for this instance.
        _keyboardtextsize = 0;
        mostCurrent._ime = new IME();
        mostCurrent._pnleditboxdialog = new PanelWrapper();
        mostCurrent._lbleditbox = new LabelWrapper();
        mostCurrent._txteditbox = new EditTextWrapper();
        mostCurrent._pnleditnumber = new PanelWrapper();
        mostCurrent._btncancel = new ButtonWrapper();
        mostCurrent._btnok = new ButtonWrapper();
        mostCurrent._imgtitel = new ImageViewWrapper();
        mostCurrent._lblpaneltitel = new LabelWrapper();
        mostCurrent._toolbar1 = new clstoolbar();
        mostCurrent._textresizer = new clstextresizer();
        mostCurrent._rbtn30 = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._rbtn60 = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._lblstartinterval = new LabelWrapper();
        return "";
    }

    /**
     * Updates the GPS icon only when the sync mode preference shows the translated GPS entry;
     * fewer than 3 satellites shows off, 3 to 6 half, and 7 or more full.
     */
    public static String _gpsstatus(int _sats) throws Exception {
        if (mostCurrent._starter.preferences._getdisplayvalue("lstClockSynchModus").equals(mostCurrent._starter.language._gettext("GPS"))) {
            mostCurrent._imggpsstatus.setVisible(true);
            if (_sats < 3) {
                mostCurrent._imggpsstatus.setBitmap(Common.LoadBitmap(File.getDirAssets(), "stat_sys_gps_off.png").getObject());
            } else if (_sats < 7) {
                mostCurrent._imggpsstatus.setBitmap(Common.LoadBitmap(File.getDirAssets(), "stat_sys_gps_on-50.png").getObject());
            } else if (_sats >= 7) {
                // With 7 or more satellites the full icon appears only once a non-zero time offset
                // exists, and the info dialog is then closed; before that the half icon stays.
                if (mostCurrent._starter.timeOffset != 0L) {
                    mostCurrent._imggpsstatus.setBitmap(Common.LoadBitmap(File.getDirAssets(), "stat_sys_gps_on-100.png").getObject());
                    _infomsgboxclose();
                } else {
                    mostCurrent._imggpsstatus.setBitmap(Common.LoadBitmap(File.getDirAssets(), "stat_sys_gps_on-50.png").getObject());
                }
            }
        }
        return "";
    }

    /**
     * Every 100 ms shows the device time minus the starter's time offset, in the HH:mm:ss format
     * set in _activity_create.
     */
    public static String _gpstimer_tick() throws Exception {
        long _time = 0L;
        _time = DateTime.getNow();
        _time = _time - mostCurrent._starter.timeOffset;
        mostCurrent._lblclock.setText(BA.ObjectToCharSequence(DateTime.Time(_time)));
        return "";
    }

    /**
     * Moves the edit panel with the keyboard and commits the edit when the keyboard closes while
     * the dialog is open.
     */
    public static String _ime1_heightchanged(int _newheight, int _oldheight) throws Exception {
        if (!Common.Not(mostCurrent._pnleditnumber.IsInitialized())) {
            // A shrinking height means the keyboard opened, so the panel's bottom edge is placed
            // at the new visible height.
            if (_newheight < _oldheight) {
                mostCurrent._pnleditnumber.setTop(_newheight - mostCurrent._pnleditnumber.getHeight());
            } else {
                // A growing height centers the panel vertically; example: a 1920 px screen and 600
                // px panel give top 660.
                mostCurrent._pnleditnumber.setTop((int) ((Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._pnleditnumber.getHeight()) / 2.0));
                // Closing the keyboard while the dialog is visible saves the edit as if OK was
                // pressed.
                if (mostCurrent._pnleditboxdialog.getVisible()) {
                    _btnok_click();
                }
            }
        }
        return "";
    }

    /**
     * Cancels the stored info dialog through its cancel method and clears the open flag, so a
     * later call may show a new one.
     */
    public static String _infomsgboxclose() throws Exception {
        if (mostCurrent._starter.infoMsgbox.IsInitialized()) {
            mostCurrent._starter.infoMsgbox.RunMethod("cancel", (Object[]) Common.Null);
            mostCurrent._starter.infoMsgboxOpen = false;
        }
        return "";
    }

    /**
     * Shows the time-sync info dialog unless one is already open.
     */
    public static void _infomsgboxshow() throws Exception {
        ResumableSub_InfoMsgboxShow rsub = new ResumableSub_InfoMsgboxShow(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_InfoMsgboxShow extends BA.ResumableSub {
        public ResumableSub_InfoMsgboxShow(mstarttableextra parent) {
            this.parent = parent;
        }

        mstarttableextra parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 14;
                        // The shared infoMsgboxOpen flag keeps the info dialog from being shown
                        // twice.
                        if (Common.Not(mostCurrent._starter.infoMsgboxOpen)) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        mostCurrent._starter.infoMsgboxOpen = true;
                        break;

                    case 4:
                        state = 9;
                        if (mostCurrent._starter.preferences._getdisplayvalue("lstClockSynchModus").equals(mostCurrent._starter.language._gettext("GPS"))) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        break;

                    case 6:
                        state = 9;
                        // The dialog object is stored in the starter so _infomsgboxclose can
                        // cancel it from _gpsstatus.
                        mostCurrent._starter.infoMsgbox = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("strInfoSynchronGPStime")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("strTimeSynchronization")), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false));
                        break;

                    case 8:
                        state = 9;
                        mostCurrent._starter.infoMsgbox = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("strInfoSynchronAtomtime")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("strTimeSynchronization")), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false));
                        break;

                    case 9:
                        state = 10;
                        // Waits for the OK answer; the framework resumes with it in result[0].
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 15;
                        return;

                    case 15:
                        state = 10;
                        _result = (Integer) result[0];
                        break;

                    case 10:
                        state = 13;
                        // OK clears the open flag; other results leave it set.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 12;
                        }
                        break;

                    case 12:
                        state = 13;
                        mostCurrent._starter.infoMsgboxOpen = false;
                        break;

                    case 13:
                        state = 14;
                        break;

                    case 14:
                        state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Receives the value entered on the custom keyboard; flag 0 sets the row's start offset, flag
     * 6 sets its time value, and other flags change nothing.
     */
    public static String _key_getresult(int _flag, long _resultvalue) throws Exception {
        PanelWrapper _pnlview = null;
        clslogline _lgline = null;
        _pnlview = new PanelWrapper();
        // The edited lock button's base parent is the row panel, whose tag is the line to update.
        _pnlview = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._lockbutton._getbaseparent().getObject());
        _lgline = (clslogline) _pnlview.getTag();
        switch (_flag) {
            case 0: {
                // new start offset of the row
                _lgline._offset = _resultvalue;
                mostCurrent._lockbutton._setbuttontext(mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _resultvalue));
                break;
            }
            case 6: {
                // time from start; in add mode the entered value includes the earlier rows of this user
                if (mostCurrent._keyboard.getTimerFromStart()) {
                    // Example: earlier parts of this user total 60000 and 90000 is entered, so
                    // 30000 is stored for this row.
                    _resultvalue -= _sumdurations(_lgline._index, mostCurrent._scrtable._getitemfromview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _pnlview.getObject())));
                    // A result of zero or less shows an input-error toast and stores nothing,
                    // leaving the button text unchanged.
                    if (_resultvalue <= 0L) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("InputErrors")), true);
                        break;
                    }
                }
                _lgline._starttime = _resultvalue;
                // The end time is the start offset plus this user's durations up to this row, as
                // mshowsavedlaps sums them when it reads the list back.
                _lgline._endtime = _lgline._offset + _resultvalue + _sumdurations(_lgline._index, mostCurrent._scrtable._getitemfromview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _pnlview.getObject())));
                mostCurrent._lockbutton._setbuttontext(mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _resultvalue));
                break;
            }
            default:
                break;
        }
        return "";
    }

    /**
     * Opens the number editor for the row that holds the clicked label.
     */
    public static String _lbledit_click() throws Exception {
        LabelWrapper _lbl = null;
        PanelWrapper _pnl = null;
        _lbl = new LabelWrapper();
        _pnl = new PanelWrapper();
        _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(mostCurrent.activityBA));
        _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _lbl.getParent());
        _showeditbox(_pnl);
        return "";
    }

    /**
     * Opens the row options list and runs the chosen action for the clicked row.
     */
    public static void _lblmenu_click() throws Exception {
        ResumableSub_lblMenu_Click rsub = new ResumableSub_lblMenu_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_lblMenu_Click extends BA.ResumableSub {
        public ResumableSub_lblMenu_Click(mstarttableextra parent) {
            this.parent = parent;
        }

        mstarttableextra parent;
        int _ret = 0;
        id _input = null;
        LabelWrapper _lbl = null;
        PanelWrapper _pnl = null;
        clslogline _logline = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _ret = 0;
                        _input = new id();
                        _lbl = new LabelWrapper();
                        _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(mostCurrent.activityBA));
                        _pnl = new PanelWrapper();
                        _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _lbl.getParent());
                        // The clicked label's parent panel is the row, and its tag is the line the
                        // actions use.
                        _logline = (clslogline) _pnl.getTag();
                        // _ret selects the branch below: 0 delete row, 1 duplicate user, 2 rename,
                        // 3 delete user; any other value does nothing.
                        _ret = _input.InputList1(Common.ArrayToList(new String[] {
                                mostCurrent._starter.language._gettext("strDeleteItem"),
                                mostCurrent._starter.language._gettext("strDuplicateUser"),
                                mostCurrent._starter.language._gettext("strRenameUser"),
                                mostCurrent._starter.language._gettext("strDeleteUser")}), "Option", mostCurrent.activityBA);
                        // Pauses 100 ms before acting on the choice; the framework resumes in case
                        // 11.
                        Common.Sleep(mostCurrent.activityBA, this, 100);
                        state = 11;
                        return;

                    case 11:
                        state = 1;
                        break;

                    case 1:
                        state = 10;
                        switch (_ret) {
                            case 0:
                                state = 3;
                                break;
                            case 1:
                                state = 5;
                                break;
                            case 2:
                                state = 7;
                                break;
                            case 3:
                                state = 9;
                                break;
                            default:
                                break;
                        }
                        break;

                    case 3:
                        state = 10;
                        _mnudeleteitem(_pnl);
                        break;

                    case 5:
                        state = 10;
                        _mnuduplicateuser(_logline);
                        break;

                    case 7:
                        state = 10;
                        _renameuser(_pnl);
                        break;

                    case 9:
                        state = 10;
                        _mnudeleteuser(_logline);
                        break;

                    case 10:
                        state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the delete-all flow, which confirms before clearing.
     */
    public static void _mnudeleteall_click() throws Exception {
        ResumableSub_mnuDeleteAll_Click rsub = new ResumableSub_mnuDeleteAll_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_mnuDeleteAll_Click extends BA.ResumableSub {
        public ResumableSub_mnuDeleteAll_Click(mstarttableextra parent) {
            this.parent = parent;
        }

        mstarttableextra parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 8;
                        // With no rows no dialog is shown.
                        if (mostCurrent._loglines.getSize() > 0) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("msgSicher")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("DeleteAllItem")), mostCurrent._starter.language._gettext("Ja"), mostCurrent._starter.language._gettext("Nein"), "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 9;
                        return;

                    case 9:
                        state = 4;
                        _result = (Integer) result[0];
                        break;

                    case 4:
                        state = 7;
                        // Only a positive answer clears the table; other answers keep it.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        _clearlog();
                        break;

                    case 7:
                        state = 8;
                        break;

                    case 8:
                        state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks for confirmation, then removes one row from both _loglines and the list.
     */
    public static void _mnudeleteitem(PanelWrapper _pnl) throws Exception {
        ResumableSub_mnuDeleteItem rsub = new ResumableSub_mnuDeleteItem(null, _pnl);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_mnuDeleteItem extends BA.ResumableSub {
        public ResumableSub_mnuDeleteItem(mstarttableextra parent, PanelWrapper _pnl) {
            this.parent = parent;
            this._pnl = _pnl;
        }

        mstarttableextra parent;
        PanelWrapper _pnl;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("msgSicher")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("Delete")), mostCurrent._starter.language._gettext("Ja"), mostCurrent._starter.language._gettext("Nein"), "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 10;
                        return;

                    case 10:
                        state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        // The line is found in _loglines by object identity through the panel tag,
                        // and the row by the panel's position in the list.
                        mostCurrent._loglines.RemoveAt(mostCurrent._loglines.IndexOf(_pnl.getTag()));
                        mostCurrent._scrtable._removeat(mostCurrent._scrtable._getitemfromview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _pnl.getObject())));
                        break;

                    case 4:
                        state = 9;
                        // Once the table is empty the add-part button is disabled, since it copies
                        // the last row.
                        if (mostCurrent._scrtable._getsize() == 0) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 9;
                        mostCurrent._btnaddtime.setEnabled(false);
                        break;

                    case 9:
                        state = -1;
                        _colorrows();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks for confirmation, then removes every row with the same user id.
     */
    public static void _mnudeleteuser(clslogline _logline) throws Exception {
        ResumableSub_mnuDeleteUser rsub = new ResumableSub_mnuDeleteUser(null, _logline);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_mnuDeleteUser extends BA.ResumableSub {
        public ResumableSub_mnuDeleteUser(mstarttableextra parent, clslogline _logline) {
            this.parent = parent;
            this._logline = _logline;
        }

        int limit4;
        int step4;
        mstarttableextra parent;
        clslogline _logline;
        int _result = 0;
        int _i = 0;
        clslogline _lgline = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("msgSicher")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("strDeleteUser")), mostCurrent._starter.language._gettext("Ja"), mostCurrent._starter.language._gettext("Nein"), "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 18;
                        return;

                    case 18:
                        state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        state = 12;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        break;

                    case 4:
                        // walk backwards so removing rows keeps the remaining indexes valid
                        state = 11;
                        step4 = -1;
                        limit4 = 0;
                        // Starts at the last row so removals do not shift the rows still to be
                        // checked.
                        _i = mostCurrent._scrtable._getsize() - 1;
                        state = 19;
                        break;

                    case 19:
                        state = 11;
                        if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) {
                            state = 6;
                        }
                        break;

                    case 20:
                        state = 19;
                        _i = ((int) (0 + _i + step4));
                        break;

                    case 6:
                        state = 7;
                        _lgline = (clslogline) mostCurrent._scrtable._getpanel(_i).getTag();
                        break;

                    case 7:
                        state = 10;
                        // Rows are matched by user id, not by number text.
                        if (_lgline._index == _logline._index) {
                            state = 9;
                        }
                        break;

                    case 9:
                        state = 10;
                        // Removes the same position from _loglines and the list, which holds
                        // because both keep the same order.
                        mostCurrent._loglines.RemoveAt(_i);
                        mostCurrent._scrtable._removeat(_i);
                        break;

                    case 10:
                        state = 20;
                        break;

                    case 11:
                        state = 12;
                        break;

                    case 12:
                        state = 17;
                        // After removal, an empty table disables the add-part button; recoloring
                        // follows in either case.
                        if (mostCurrent._scrtable._getsize() == 0) {
                            state = 14;
                        }
                        break;

                    case 14:
                        state = 17;
                        mostCurrent._btnaddtime.setEnabled(false);
                        break;

                    case 17:
                        state = -1;
                        _colorrows();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Copies every row of the given user into a new user appended at the end of the table.
     */
    public static void _mnuduplicateuser(clslogline _logline) throws Exception {
        ResumableSub_mnuDuplicateUser rsub = new ResumableSub_mnuDuplicateUser(null, _logline);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_mnuDuplicateUser extends BA.ResumableSub {
        public ResumableSub_mnuDuplicateUser(mstarttableextra parent, clslogline _logline) {
            this.parent = parent;
            this._logline = _logline;
        }

        int limit13;
        int limit4;
        int step13;
        int step4;
        mstarttableextra parent;
        clslogline _logline;
        PanelWrapper _pnl = null;
        List _lstnew = null;
        int _i = 0;
        clslogline _lgline = null;
        int _n = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _pnl = new PanelWrapper();
                        _lstnew = new List();
                        _lstnew.Initialize();
                        break;

                    case 1:
                        state = 8;
                        step4 = 1;
                        // First collects copies of all matching rows, before any copy is added to
                        // the table.
                        limit4 = mostCurrent._scrtable._getsize() - 1;
                        _i = 0;
                        state = 16;
                        break;

                    case 16:
                        state = 8;
                        if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) {
                            state = 3;
                        }
                        break;

                    case 17:
                        state = 16;
                        _i = ((int) (0 + _i + step4));
                        break;

                    case 3:
                        state = 4;
                        _pnl = mostCurrent._scrtable._getpanel(_i);
                        _lgline = (clslogline) _pnl.getTag();
                        break;

                    case 4:
                        state = 7;
                        if (_lgline._index == _logline._index) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        // Each copy gets _getnextindex while the table is unchanged, so all copies
                        // share one new id; example: highest id 4 gives every copy id 5.
                        _lstnew.Add(_copyline(_lgline));
                        break;

                    case 7:
                        state = 17;
                        break;

                    case 8:
                        state = 15;
                        // A user with no rows produces no copies, and only the recoloring runs.
                        if (_lstnew.getSize() > 0) {
                            state = 10;
                        }
                        break;

                    case 10:
                        state = 11;
                        // n is the number of copies, used in the text given to each copy.
                        _n = _lstnew.getSize();
                        break;

                    case 11:
                        state = 14;
                        step13 = 1;
                        limit13 = _lstnew.getSize() - 1;
                        _i = 0;
                        state = 18;
                        break;

                    case 18:
                        state = 14;
                        if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) {
                            state = 13;
                        }
                        break;

                    case 19:
                        state = 18;
                        _i = ((int) (0 + _i + step13));
                        break;

                    case 13:
                        state = 19;
                        _lgline = (clslogline) _lstnew.Get(_i);
                        // With three copies the texts passed are 0/3, 1/3 and 2/3.
                        _lgline._setlogtext(BA.NumberToString(_i) + "/" + BA.NumberToString(_n));
                        mostCurrent._loglines.Add(_lgline);
                        mostCurrent._scrtable._add(_createrowpanel(_lgline), mostCurrent._lbltablenr.getHeight(), _lgline);
                        // Yields after each added row and resumes in case 20, which scrolls to the
                        // end before the next copy.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 20;
                        return;

                    case 20:
                        state = 19;
                        mostCurrent._scrtable._scrolltoitem(mostCurrent._scrtable._getsize() - 1);
                        break;

                    case 14:
                        state = 15;
                        break;

                    case 15:
                        state = -1;
                        // Recolors once after all copies, so the new user gets its own alternating
                        // color.
                        _colorrows();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Renaming uses the same edit dialog as a label click; _btnok_click applies the new number to
     * all rows of that user.
     */
    public static String _renameuser(PanelWrapper _pnl) throws Exception {
        _showeditbox(_pnl);
        return "";
    }

    /**
     * Builds a copy of a line for duplication; the caller must add it to both _loglines and the
     * list.
     */
    public static clslogline _copyline(clslogline _line) throws Exception {
        clslogline _cpyline = null;
        _cpyline = new clslogline();
        _cpyline._initialize(mostCurrent.activityBA);
        // the copy's number points back to the original
        _cpyline._logtext = "#";
        // The copy starts one interval later; example: offset 10:17:30 with a 30 s interval gives
        // 10:18:00.
        _cpyline._offset = _line._offset + _getintervalms();
        _cpyline._starttime = _line._starttime;
        // The new id comes from the rows currently in the list, so copies made before any is added
        // share it.
        _cpyline._index = _getnextindex();
        return _cpyline;
    }

    /**
     * Returns 60000 ms, or 30000 ms when the 30 s button is checked.
     */
    public static long _getintervalms() throws Exception {
        long _interval = 0L;
        _interval = DateTime.TicksPerMinute;
        if (mostCurrent._rbtn30.getChecked()) {
            _interval = (long) (DateTime.TicksPerMinute / 2.0);
        }
        return _interval;
    }

    /**
     * Click handler for the dialog's full-screen panel; taps on it run no code.
     */
    public static String _pnleditboxdialog_click() throws Exception {
        return "";
    }

    /**
     * Creates the static timer and storage objects that _activity_create initializes on first
     * create.
     */
    public static String _process_globals() throws Exception {
        _clocktick = new Timer();
        _exstorage = new externalstorage();
        return "";
    }

    /**
     * Stores 30 as the start-interval preference when this button becomes checked; the unchecked
     * event stores nothing.
     */
    public static String _rbtn30_checkedchange(boolean _checked) throws Exception {
        if (_checked) mostCurrent._starter.preferences._selectvalue("rbtnStartinterval", "30");
        return "";
    }

    public static String _rbtn60_checkedchange(boolean _checked) throws Exception {
        if (_checked) mostCurrent._starter.preferences._selectvalue("rbtnStartinterval", "60");
        return "";
    }

    /**
     * Asks the storage helper for its folder when storage is already available, waiting for its
     * availability event.
     */
    public static void _refreshstoragefolder() throws Exception {
        ResumableSub_RefreshStorageFolder rsub = new ResumableSub_RefreshStorageFolder(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_RefreshStorageFolder extends BA.ResumableSub {
        public ResumableSub_RefreshStorageFolder(mstarttableextra parent) {
            this.parent = parent;
        }

        mstarttableextra parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 4;
                        // Without available storage nothing is asked and the flow ends.
                        if (_exstorage._isavailable()) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        // Requests the folder, then waits for exstorage_externalfolderavailable
                        // before the sub ends.
                        _exstorage._selectdir(true);
                        Common.WaitFor("exstorage_externalfolderavailable", processBA, this, null);
                        state = 5;
                        return;

                    case 5:
                        state = 4;
                        break;

                    case 4:
                        state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty target for the storage event; the resumable subs receive it through WaitFor.
     */
    public static void _exstorage_externalfolderavailable() throws Exception {
    }

    /**
     * Shows the number editor for a row, filled with the row's number, and opens the soft
     * keyboard.
     */
    public static String _showeditbox(PanelWrapper _pnlview) throws Exception {
        clslogline _lgline = null;
        Phone _phone = null;
        _lgline = new clslogline();
        _phone = new Phone();
        _lgline = (clslogline) _pnlview.getTag();
        mostCurrent._vibrator.Vibrate(processBA, 20L);
        // The dialog is built on first use and then reused, so its layout and texts are set once
        // per instance.
        if (Common.Not(mostCurrent._pnleditboxdialog.IsInitialized())) {
            mostCurrent._pnleditboxdialog.Initialize(mostCurrent.activityBA, "pnlEditboxDialog");
            // The dialog panel covers the whole activity, so it overlays the table while open.
            mostCurrent._activity.AddView((View) mostCurrent._pnleditboxdialog.getObject(), 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._pnleditboxdialog.LoadLayout("frmeditnumber", mostCurrent.activityBA);
            mostCurrent._pnleditboxdialog.setElevation(Common.DipToCurrent(5));
            mostCurrent._pnleditnumber.setBackground(_phone.GetResourceDrawable(android.R.drawable.dialog_frame));
            mostCurrent._imgtitel.setBitmap(Common.LoadBitmap(File.getDirAssets(), "input_tablet.png").getObject());
            mostCurrent._btnok.setText(BA.ObjectToCharSequence("OK"));
            mostCurrent._btncancel.setText(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("strCancel")));
            mostCurrent._lblpaneltitel.setText(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("EditChange")));
        }
        mostCurrent._pnleditboxdialog.setVisible(true);
        mostCurrent._pnleditboxdialog.BringToFront();
        mostCurrent._txteditbox.setText(BA.ObjectToCharSequence(_lgline._logtext));
        // Numeric or text input depends on the cbxEditboxINPUTTYPE preference.
        if (mostCurrent._starter.preferences._getboolean("cbxEditboxINPUTTYPE")) {
            mostCurrent._txteditbox.setInputType(EditTextWrapper.INPUT_TYPE_NUMBERS);
        } else {
            mostCurrent._txteditbox.setInputType(EditTextWrapper.INPUT_TYPE_TEXT);
        }
        mostCurrent._txteditbox.setTextSize(28.0F);
        mostCurrent._txteditbox.setGravity(Gravity.CENTER_HORIZONTAL);
        mostCurrent._txteditbox.SelectAll();
        // Stores the row panel so _btnok_click knows which line to rename.
        mostCurrent._txteditbox.setTag(_pnlview.getObject());
        mostCurrent._txteditbox.RequestFocus();
        mostCurrent._lbleditbox.setText(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("UserNumber")));
        mostCurrent._lbleditbox.setTextSize(14.0F);
        // Opening the keyboard raises a height change, which moves the panel above it.
        mostCurrent._ime.ShowKeyboard(mostCurrent._txteditbox.getObject());
        return "";
    }

    /**
     * Clears the list and recreates one panel per line in _loglines, switching color whenever the
     * number text changes.
     */
    public static String _rebuildtable() throws Exception {
        clslogline _lgline = null;
        String _lastnumber = "";
        int _i = 0;
        int _colorindex = 0;
        // Clearing first keeps rows from being doubled when resume rebuilds the table.
        mostCurrent._scrtable._clear();
        if (mostCurrent._loglines.getSize() > 0) {
            // Example: numbers 5, 5, 7, 7, 8 give colors 0, 0, 1, 1, 0.
            _lastnumber = ((clslogline) mostCurrent._loglines.Get(0))._logtext;
            _colorindex = 0;
            {
                final int step3 = 1;
                final int limit3 = (int) (mostCurrent._loglines.getSize() - 1);
                _i = (int) (0);
                for (; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int) (0 + _i + step3))) {
                    _lgline = new clslogline();
                    _lgline = (clslogline) mostCurrent._loglines.Get(_i);
                    // alternate the row color whenever the number changes
                    if (!_lastnumber.equals(_lgline._logtext)) {
                        _colorindex = _colorindex == 0 ? 1 : 0;
                        _lastnumber = _lgline._logtext;
                    }
                    _lgline._color = (int) BA.ObjectToNumber(mostCurrent._starter.colorList.Get(_colorindex));
                    mostCurrent._scrtable._add(_createrowpanel(_lgline), mostCurrent._lbltablenr.getHeight(), _lgline);
                }
            }
            // Rows exist after the rebuild, so the add-part button is enabled.
            mostCurrent._btnaddtime.setEnabled(true);
        }
        return "";
    }

    /**
     * Asks whether to save before leaving the screen, then exports or just finishes.
     */
    public static void _savebeforexit() throws Exception {
        ResumableSub_SaveBeforExit rsub = new ResumableSub_SaveBeforExit(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_SaveBeforExit extends BA.ResumableSub {
        public ResumableSub_SaveBeforExit(mstarttableextra parent) {
            this.parent = parent;
        }

        mstarttableextra parent;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("FileNotSaved")), BA.ObjectToCharSequence(""), mostCurrent._starter.language._gettext("Ja"), mostCurrent._starter.language._gettext("Nein"), "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 13;
                        return;

                    case 13:
                        state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        state = 12;
                        // Yes goes to the storage check; any other answer finishes without saving.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        } else {
                            state = 11;
                        }
                        break;

                    case 3:
                        state = 4;
                        break;

                    case 4:
                        state = 9;
                        // Checks the storage helper held by main, together with the
                        // default-external preference, before writing.
                        if (Common.Not(mostCurrent._main._exstorage._isavailable()) && Common.Not(mostCurrent._starter.preferences._getboolean("IsDirDefaultExternal"))) {
                            state = 8;
                        } else {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 9;
                        // Writes the CSV file first and only then finishes, so the rows are saved
                        // before the activity closes.
                        _exportcsv();
                        mostCurrent._activity.Finish();
                        break;

                    case 8:
                        state = 9;
                        // Without storage a toast explains the missing permission, and the
                        // activity stays open with its rows.
                        Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("NoStoragePermission")), true);
                        break;

                    case 9:
                        state = 12;
                        break;

                    case 11:
                        state = 12;
                        // Leaves without writing anything.
                        mostCurrent._activity.Finish();
                        break;

                    case 12:
                        state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Writes the rows as a CSV file with a header block and returns the file name; the destination
     * depends on the default-external preference.
     */
    public static String _exportcsv() throws Exception {
        List _lstout = null;
        Phone _phone = null;
        String _sdf = "";
        String _sfilename = "";
        clslogline _lgline = null;
        int _last = 0;
        int _i1;
        _lstout = new List();
        _lgline = new clslogline();
        _phone = new Phone();
        // Keeps the current date format so it can be restored after building the file name.
        _sdf = DateTime.getDateFormat();
        DateTime.setDateFormat("yyyyMMdd_HHmmss");
        _sfilename = DateTime.Date(DateTime.getNow()) + "_StartX";
        _lstout.Initialize();
        // Header lines are padded with six commas, giving seven fields to match the seven data
        // columns.
        _lstout.Add("=================================" + ", , , , , , ");
        _lstout.Add(mostCurrent._starter.language._gettext("UserName") + ", , , , , , ");
        _lstout.Add(mostCurrent._starter.language._gettext("RaceName") + ", , , , , , ");
        _lstout.Add("---------------------------------" + ", , , , , , ");
        _lstout.Add(mostCurrent._starter.language._gettext("Model") + " " + _phone.getModel() + ", , , , , , ");
        _lstout.Add(mostCurrent._starter.language._gettext("Manufacturer") + " " + _phone.getManufacturer() + ", , , , , , ");
        _lstout.Add(mostCurrent._starter.language._gettext("IMEI") + " " + mostCurrent._mallg.getDeviceId(mostCurrent.activityBA) + ", , , , , , ");
        _lstout.Add("=================================" + ", , , , , , ");
        // Columns in order: number, start offset, time value, computed end, stamp, interval and
        // user id.
        _lstout.Add("N.,Starttime,TargetTime,IdealTime,StopTime,Difference,UserId");
        // With no rows _last is -1 and only the header is written.
        _last = mostCurrent._loglines.getSize() - 1;
        // the inner loop shares its counter with the outer one, so all lines are written once
        for (int _i = 0; _i <= _last; _i = _i1 + 1) {
            int _innerlast = mostCurrent._loglines.getSize() - 1;
            for (_i1 = 0; _i1 <= _innerlast; _i1++) {
                _lgline = (clslogline) mostCurrent._loglines.Get(_i1);
                // the ideal time follows the start and every part up to this row, also after an earlier part changed
                _lgline._endtime = _lgline._offset + _sumdurations(_lgline._index, _i1 + 1);
                _lstout.Add(_lgline._logtext + ","
                        + mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _lgline._offset) + ","
                        + mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _lgline._starttime) + ","
                        + mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _lgline._endtime) + ","
                        + mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _lgline._stamp) + ","
                        + mostCurrent._mbbl.formatDuration(mostCurrent.activityBA, _lgline._interval) + ","
                        + BA.NumberToString(_lgline._index));
            }
        }
        // Restores the saved date format so other screens keep their own.
        DateTime.setDateFormat(_sdf);
        // The preference chooses the app's default external folder; otherwise the storage helper
        // writes to its selected folder.
        if (mostCurrent._starter.preferences._getboolean("IsDirDefaultExternal")) {
            File.WriteList(mostCurrent._starter.permissions.GetSafeDirDefaultExternal(""), _sfilename + ".csv", _lstout);
        } else {
            _exstorage._writelist(_sfilename + ".csv", _lstout);
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("Filesaved")), true);
        // Returns the same name that was written, with the .csv extension.
        return _sfilename + ".csv";
    }

    /**
     * Makes sure a storage place is settled, then starts the given activity.
     */
    public static void _selectstoragefolder(Object _act) throws Exception {
        ResumableSub_SelectStorageFolder rsub = new ResumableSub_SelectStorageFolder(null, _act);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_SelectStorageFolder extends BA.ResumableSub {
        public ResumableSub_SelectStorageFolder(mstarttableextra parent, Object _act) {
            this.parent = parent;
            this._act = _act;
        }

        mstarttableextra parent;
        Object _act;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 8;
                        // The questions are asked only when storage is unavailable and the
                        // default-external preference is not set.
                        if (Common.Not(_exstorage._isavailable()) && Common.Not(mostCurrent._starter.preferences._getboolean("IsDirDefaultExternal"))) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        // First an information dialog, then a yes/no question; the answer to the
                        // second decides the path.
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("ExternalStorageInfo")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("ExternalStorageGuidelines")), "OK", "", "", B4AApplication.getIcon(), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 12;
                        return;

                    case 12:
                        state = 4;
                        _result = (Integer) result[0];
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("ExternalStorageMessage")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("ExternalStorageTitel")), mostCurrent._starter.language._gettext("Ja"), mostCurrent._starter.language._gettext("Nein"), "", B4AApplication.getIcon(), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 13;
                        return;

                    case 13:
                        state = 4;
                        _result = (Integer) result[0];
                        break;

                    case 4:
                        state = 7;
                        // Any answer other than yes switches to the app's default external folder
                        // and skips the folder picker.
                        if (_result != DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        mostCurrent._starter.preferences._putboolean("IsDirDefaultExternal", true);
                        break;

                    case 7:
                        state = 8;
                        break;

                    case 8:
                        state = 11;
                        // Yes keeps the preference off and opens the folder picker, waiting for
                        // its availability event.
                        if (Common.Not(mostCurrent._starter.preferences._getboolean("IsDirDefaultExternal"))) {
                            state = 10;
                        }
                        break;

                    case 10:
                        state = 11;
                        _exstorage._selectdir(true);
                        Common.WaitFor("exstorage_externalfolderavailable", processBA, this, null);
                        state = 14;
                        return;

                    case 14:
                        state = 11;
                        break;

                    case 11:
                        state = -1;
                        // only with a place to read from; a cancelled folder choice ends here
                        if (_exstorage._isavailable() || mostCurrent._starter.preferences._getboolean("IsDirDefaultExternal")) {
                            Common.StartActivity(processBA, _act);
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("NoStoragePermission")), true);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same storage questions as _selectstoragefolder, but ends by calling the named sub on the
     * given component.
     */
    public static void _selectstoragefolder2(Object _callback, String _subname) throws Exception {
        ResumableSub_SelectStorageFolder2 rsub = new ResumableSub_SelectStorageFolder2(null, _callback, _subname);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_SelectStorageFolder2 extends BA.ResumableSub {
        public ResumableSub_SelectStorageFolder2(mstarttableextra parent, Object _callback, String _subname) {
            this.parent = parent;
            this._callback = _callback;
            this._subname = _subname;
        }

        mstarttableextra parent;
        Object _callback;
        String _subname;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 8;
                        if (Common.Not(_exstorage._isavailable()) && Common.Not(mostCurrent._starter.preferences._getboolean("IsDirDefaultExternal"))) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("ExternalStorageInfo")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("ExternalStorageGuidelines")), "OK", "", "", B4AApplication.getIcon(), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 12;
                        return;

                    case 12:
                        state = 4;
                        _result = (Integer) result[0];
                        Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("ExternalStorageMessage")), BA.ObjectToCharSequence(mostCurrent._starter.language._gettext("ExternalStorageTitel")), mostCurrent._starter.language._gettext("Ja"), mostCurrent._starter.language._gettext("Nein"), "", B4AApplication.getIcon(), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 13;
                        return;

                    case 13:
                        state = 4;
                        _result = (Integer) result[0];
                        break;

                    case 4:
                        state = 7;
                        if (_result != DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        mostCurrent._starter.preferences._putboolean("IsDirDefaultExternal", true);
                        break;

                    case 7:
                        state = 8;
                        break;

                    case 8:
                        state = 11;
                        if (Common.Not(mostCurrent._starter.preferences._getboolean("IsDirDefaultExternal"))) {
                            state = 10;
                        }
                        break;

                    case 10:
                        state = 11;
                        _exstorage._selectdir(true);
                        Common.WaitFor("exstorage_externalfolderavailable", processBA, this, null);
                        state = 14;
                        return;

                    case 14:
                        state = 11;
                        break;

                    case 11:
                        state = -1;
                        // The callback runs whether or not a folder was chosen, so the called sub
                        // has to check storage again.
                        Common.CallSubNew(processBA, _callback, _subname);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Opens the custom keyboard for a row's time button and records which button it edits.
     */
    public static String _handletimebutton(clslockbutton _btn) throws Exception {
        int _mode = 0;
        int _flag;
        String _sender = "";
        _sender = BA.ObjectToString(_btn._ktag);
        // _key_getresult later reads this field to find the row that the result belongs to.
        mostCurrent._lockbutton = _btn;
        // Positions follow the list: empty tag 0, btnStartTime 1, btnTargetTime 2; unknown tags
        // fall to the default like the first two.
        switch (BA.switchObjectToInt(_sender, "", "btnStartTime", "btnTargetTime")) {
            case 0:
                _flag = 0;
                break;
            case 1:
                _flag = 0;
                break;
            // The time button uses flag 6 and focus index 2, and sets the option text that
            // switches to time-from-start mode.
            case 2: {
                mostCurrent._keyboard.setTimerFromStartText(mostCurrent._starter.language._gettext("TimeFromStartTime"));
                _flag = 6;
                _mode = 2;
                break;
            }
            default:
                _flag = 0;
                break;
        }
        // Hides the system keyboard so it does not cover the custom one.
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        mostCurrent._keyboard.setFocusIndex(_mode);
        // Opens the keyboard with the button's current text and the flag that _key_getresult
        // switches on.
        mostCurrent._keyboard.showInput(_btn._getbuttontext(), _flag);
        return "";
    }

    /**
     * With rows present the navigation button asks to save first; with none it closes at once.
     */
    public static String _toolbar1_navigationitemclick() throws Exception {
        if (mostCurrent._loglines.getSize() > 0) {
            _savebeforexit();
        } else {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Dispatches toolbar clicks by the button tag; only mnuDeleteAll starts an action.
     */
    public static String _toolbar1_toolbarclick(Object _view) throws Exception {
        ConcreteViewWrapper _v = null;
        _v = new ConcreteViewWrapper();
        _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _view);
        switch (BA.switchObjectToInt(_v.getTag(), "mnuDeleteAll")) {
            case 0: {
                _mnudeleteall_click();
                break;
            }
            default: {
                break;
            }
        }
        return "";
    }
}
