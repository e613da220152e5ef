// Stand-in for the B4A runtime's LabelWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

/** A label: a TextView. */
public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    protected TextView createView(Context context) {
        return new TextView(context);
    }
}
