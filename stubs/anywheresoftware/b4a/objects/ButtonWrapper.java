// Stand-in for the B4A runtime's ButtonWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

/** A button: an Android Button. */
public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) {
        return new Button(context);
    }
}
