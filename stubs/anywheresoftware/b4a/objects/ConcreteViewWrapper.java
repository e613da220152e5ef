// Stand-in for the B4A runtime's ConcreteViewWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

/** A wrapper for any view, mostly bound with ConvertToWrapper to views taken from a panel. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View createView(Context context) {
        return new View(context);
    }
}
