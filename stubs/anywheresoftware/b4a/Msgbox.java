// Stand-in for the B4A runtime's Msgbox (written from its callers in this project).
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

/** Keeps the dialogs that Common shows, so that a pausing activity can close them. */
public class Msgbox {
    /** True while dismiss is closing the dialogs. */
    public static boolean isDismissing;
    private static final ArrayList<Dialog> shown = new ArrayList<Dialog>();

    /** Shows the dialog and remembers it until dismiss. */
    public static void show(Dialog dialog) {
        shown.removeIf(d -> !d.isShowing());
        shown.add(dialog);
        dialog.show();
    }

    /** Closes every dialog still showing. When silently, the closed dialogs raise no answer. */
    public static void dismiss(boolean silently) {
        isDismissing = true;
        try {
            for (Dialog d : new ArrayList<Dialog>(shown)) {
                if (silently)
                    d.setOnDismissListener(null);
                if (d.isShowing())
                    d.dismiss();
            }
            shown.clear();
        } finally {
            isDismissing = false;
        }
    }
}
