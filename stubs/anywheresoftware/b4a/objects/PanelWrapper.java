// Stand-in for the B4A runtime's PanelWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

/** A panel: a BALayout whose children are placed absolutely. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public BA.IterableList GetAllViewsRecursive() {
        return allViews(getObject());
    }

    public LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutFile, ba, false, getObject(), null);
    }

    /** All descendants of the group, each parent before its children. */
    static BA.IterableList allViews(ViewGroup group) {
        final ArrayList<View> views = new ArrayList<View>();
        addDescendants(group, views);
        return new BA.IterableList() {
            public Object Get(int index) {
                return views.get(index);
            }

            public int getSize() {
                return views.size();
            }
        };
    }

    private static void addDescendants(ViewGroup group, ArrayList<View> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            out.add(v);
            if (v instanceof ViewGroup)
                addDescendants((ViewGroup) v, out);
        }
    }
}
