// Stand-in for the B4A runtime's ActivityWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

/** The activity as B4A code sees it: its BALayout (ba.vg) plus Finish. */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    /** Binds the wrapper to the activity layout of ba and wires the activity's view events. */
    public void reinitializeForShell(BA ba, String name) {
        setObject(ba.vg);
        innerInitialize(ba, name.toLowerCase(BA.cul));
    }

    /** The activity's layout comes from the activity itself, never from Initialize. */
    @Override
    protected BALayout createView(Context context) {
        throw new UnsupportedOperationException("An activity's layout is created by its activity.");
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutFile, ba, true, getObject(), null);
    }

    public BA.IterableList GetAllViewsRecursive() {
        return PanelWrapper.allViews(getObject());
    }

    public void Finish() {
        ba.activity.finish();
    }
}
