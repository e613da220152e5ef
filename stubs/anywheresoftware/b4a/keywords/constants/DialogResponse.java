// Stand-in for the B4A runtime's DialogResponse constants (written from its callers in this project).
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

/** The answers of the dialogs Common shows: the ids of the dialog buttons. */
public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    /** The cancel button (the dialog's neutral one), also the answer when the dialog is cancelled. */
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
}
