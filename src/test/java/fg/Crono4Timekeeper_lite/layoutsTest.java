package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every designer layout loads and its designer script finds all the views it places. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class layoutsTest {
    /** Layout, size in dip of the panel it is loaded into (rows get a row's size), number of views. */
    private static final Object[][] LAYOUTS = {
        {"frmStartTable", 360, 640, 19}, {"layItemNormal", 346, 40, 4}, {"frmeditnumber", 360, 640, 11},
        {"frmStartTableExtra", 360, 640, 21}, {"layItemStartExtra", 346, 40, 5}, {"frmShowSavedLaps", 360, 640, 4},
        {"layItemSavedLap", 360, 50, 3}, {"frmracedetails", 360, 640, 5}, {"frmKeyboard", 300, 300, 42},
        {"frmMain", 360, 640, 17}, {"layItemExtra", 346, 160, 14}, {"frmMenu", 240, 640, 2},
        {"frmBilling", 360, 640, 0}, {"frmBLEChecker", 360, 640, 2}, {"frmPrivacyPolicy", 360, 640, 3},
        {"frmWebView", 360, 640, 0}, {"frmHelp", 360, 640, 2}, {"frmPreferenceMenu", 360, 640, 2},
        {"frmSatellites", 360, 640, 12}, {"frmSincronize", 360, 640, 15},
    };

    @Test
    public void everyLayoutLoadsWithItsScriptAndAllItsViewsHaveASize() throws Exception {
        // setup() takes the activity through create, start and resume, so it has a window before
        // any view is added.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(activity);
        activity.setContentView(root);
        // A plain activity: the loader finds no _<view> fields in it, so it only builds the views.
        BA ba = new BA(activity, root, null, "", Activity.class.getName());
        // The preference screen of frmPreferenceMenu registers with the preference manager.
        fg.PreferenceMenu.mallgemein._process_globals();
        float dip = activity.getResources().getDisplayMetrics().density;
        for (Object[] l : LAYOUTS) {
            String name = (String) l[0];
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, "");
            // The table's sizes are in dip and the layout params take pixels, so each is scaled by
            // the density: at density 2 a 346 by 40 row becomes 692 by 80.
            root.addView(panel.getObject(), new BALayout.LayoutParams(0, 0, Math.round((int) l[1] * dip), Math.round((int) l[2] * dip)));
            // As PanelWrapper.LoadLayout, with the loader's view table handed back; a name the script
            // uses but the layout lacks fails here.
            LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
            LayoutBuilder.loadLayout(name, ba, false, panel.getObject(), views);
            // Both sides are compared as Integer objects, so the count in the table must stay an
            // int literal; a long would never equal the size.
            assertEquals(name, l[3], views.size());
            for (String v : views.keySet()) {
                ViewWrapper<?> vw = views.get(v).vw;
                // A zero width or height in either direction fails, naming the layout and the
                // view.
                assertTrue(name + "." + v, vw.getWidth() > 0 && vw.getHeight() > 0);
            }
            // Each panel is taken off again, so every layout is loaded alone into the root.
            root.removeView(panel.getObject());
        }
    }
}
