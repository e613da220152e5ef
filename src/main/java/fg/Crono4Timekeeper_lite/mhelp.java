/*
 * Shows the app's help page in a web view under a toolbar, on a screen whose setup waits for its
 * first layout. onCreate builds or reuses the process-wide BA, installs an empty BALayout and
 * polls every 5 ms through WaitForLayout until the layout has a width. Only then does
 * afterFirstLayout create the activity BA, run the process and screen globals, and raise
 * activity_create and activity_resume. The static mostCurrent names the instance allowed to act,
 * and callbacks from an older instance return early. onPause clears it unless dontPause is set,
 * and onResume posts a ResumeMessage that resumes only the same instance.
 */
package fg.Crono4Timekeeper_lite;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/** The help screen: frmhelp, its toolbar with the title and the way back, and the help page of the assets. */
public class mhelp extends Activity {
	/**
	 * The instance whose events are raised; WaitForLayout, ResumeMessage and the static subs all
	 * read it, and onPause clears it unless dontPause is set.
	 */
	public static mhelp mostCurrent;
	/**
	 * Set once WaitForLayout has fixed the layout size; each onCreate resets it so a new instance
	 * waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process, where it is passed as the
	 * first-time flag and then cleared.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * A paused instance that was not finishing; the next onCreate finishes it so one copy of the
     * screen remains, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
        @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
		// processBA is static, so it is built once per process, with the device density handed to
		// BALayout; later creates instead finish a stale previous instance.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mhelp");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mhelp).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout resumes them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The shared process BA holds no activity BA while this instance is still waiting for its
        // layout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper, and the first 5 ms poll is posted here only on a
        // true result.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // The view is not measured yet, so the check repeats every 5 ms while the width stays
            // zero.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured size into the layout parameters as fixed values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current during the wait; only the current one builds
        // its state.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mhelp");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals run first, through main by reflection, then this screen's globals, which
        // create _toolbar1 and _webview1 before activity_create loads frmhelp.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mhelp) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed during activity_create, no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mhelp) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return mhelp.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during the layout wait
        // raises no event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mhelp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mhelp) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, activity_pause is still raised but the screen stays current and
        // unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance the user did not close is remembered, for the next onCreate to finish.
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
        	// The resume is posted instead of raised at once, and ResumeMessage keeps only a weak
        	// reference to the activity.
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
            mhelp mc = mostCurrent;
			// Skips the resume when another instance became current, or this one was collected,
			// before the post ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mhelp) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
    try {
        // Calls main's initializeProcessGlobals by reflection, with the class found by package
        // name; any failure, including a missing class or method, is rethrown unchecked.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public Common __c = null;
public clstoolbar _toolbar1 = null;
public ConcreteViewWrapper _webview1 = null;

public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmhelp",mostCurrent.activityBA);
// The title comes from the language texts under strMenuHelp, then the web view opens the help page
// from the app's assets.
mostCurrent._toolbar1._settitle(starter.language._gettext("strMenuHelp"));
((WebView) mostCurrent._webview1.getObject()).loadUrl("file:///android_asset/help.html");
return "";
}
public static String  _globals() throws Exception{
mostCurrent._toolbar1 = new clstoolbar();
mostCurrent._webview1 = new ConcreteViewWrapper();
return "";
}
public static String  _toolbar1_navigationitemclick() throws Exception{
// The toolbar's navigation item closes the screen.
mostCurrent._activity.Finish();
return "";
}
}
