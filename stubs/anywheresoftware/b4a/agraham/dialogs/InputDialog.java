// Stand-in for Andrew Graham's Dialogs library: InputDialog, CustomDialog2 and CustomLayoutDialog
// (written from their callers in this project).
//
// Results are Android's button ids, which are B4A's DialogResponse values: POSITIVE -1, NEGATIVE -2,
// CANCEL -3. The positive button is Android's positive one, "cancel" the neutral one, "negative" the
// negative one; an empty text leaves the button out.
// InputDialog.Show and CustomDialog2.Show are modal: they run the message loop until the dialog closes
// (BA.waitModal) and return the button, CANCEL when it was closed without one.
// CustomLayoutDialog.ShowAsync is the asynchronous form and delivers the answer as events.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

/** A dialog with one text field. */
public class InputDialog {
    private static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    private String input = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean passwordMode;
    private EditText edit;

    public void setInput(String text) {
        input = text;
    }

    /** The text in the dialog's field, or the text given before it was shown. */
    public Object getInput() {
        return edit != null ? edit.getText().toString() : input;
    }

    public void setInputType(int type) {
        inputType = type;
    }

    public void setPasswordMode(boolean password) {
        passwordMode = password;
    }

    /** Shows the dialog and returns the button that closed it. */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        Activity a = ba.currentActivity();
        edit = new EditText(a);
        edit.setInputType(inputType);
        if (passwordMode)
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edit.setText(input);
        Answer answer = new Answer();
        AlertDialog.Builder b = builder(a, title, positive, cancel, negative, icon, answer).setView(edit);
        if (message.length() > 0)
            b.setMessage(message);
        return answer.await(b);
    }

    /** The button of a modal dialog, once it has closed. */
    static class Answer implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        int button = CANCEL;
        boolean closed;

        public void onClick(DialogInterface d, int which) {
            button = which;
        }

        public void onDismiss(DialogInterface d) {
            closed = true;
        }

        int await(AlertDialog.Builder b) {
            b.setOnDismissListener(this).show();
            BA.waitModal(() -> closed);
            return button;
        }
    }

    static AlertDialog.Builder builder(Activity a, String title, String positive, String cancel, String negative, Bitmap icon,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(a);
        if (title.length() > 0)
            b.setTitle(title);
        if (positive.length() > 0)
            b.setPositiveButton(positive, listener);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, listener);
        if (negative.length() > 0)
            b.setNegativeButton(negative, listener);
        if (icon != null)
            b.setIcon(new BitmapDrawable(a.getResources(), icon));
        return b;
    }


    /** A dialog around one view of a given size. */
    public static class CustomDialog2 {
        private View view;
        private int width, height;

        public void AddView(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        /** Shows the dialog and returns the button that closed it. */
        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            Activity a = ba.currentActivity();
            // The same view may be shown again in a later dialog.
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            FrameLayout frame = new FrameLayout(a);
            frame.addView(view, new FrameLayout.LayoutParams(width, height));
            Answer answer = new Answer();
            return answer.await(builder(a, title, positive, cancel, negative, icon, answer).setView(frame));
        }
    }

    /**
     * A dialog whose content is a panel. ShowAsync returns this dialog, which then raises
     * dialog_ready(panel) once it shows and dialog_result(button) when it closes.
     */
    public static class CustomLayoutDialog {
        private AlertDialog dialog;
        private PanelWrapper panel;
        private boolean answered;

        /**
         * Size of the whole dialog, title and buttons included. The panel gets the same width and
         * height; the part of it that the title and buttons take is cut off at its bottom.
         */
        public void SetSize(int width, int height) {
            dialog.getWindow().setLayout(width, height);
            ((View) panel.getObject()).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        /** Until SetSize is called, the panel is as wide as the dialog and half the screen high. */
        public Object ShowAsync(String title, String positive, String cancel, String negative, final BA ba, Bitmap icon,
                boolean cancelable) {
            Activity a = ba.currentActivity();
            panel = new PanelWrapper();
            panel.Initialize(ba, "");
            DisplayMetrics dm = a.getResources().getDisplayMetrics();
            // The dialog makes its view fill its content area, so the panel gets its own frame.
            FrameLayout frame = new FrameLayout(a);
            frame.addView((View) panel.getObject(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 2));
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    answer(ba, which);
                }
            };
            dialog = builder(a, title, positive, cancel, negative, icon, listener).setView(frame).setCancelable(cancelable)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface d) {
                            answer(ba, CANCEL);
                        }
                    }).create();
            dialog.show();
            // Raised from the message loop, after the caller has started waiting for it.
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.raiseEvent(CustomLayoutDialog.this, "dialog_ready", panel);
                }
            });
            return this;
        }

        private void answer(BA ba, int which) {
            if (answered)
                return;
            answered = true;
            ba.raiseEvent(this, "dialog_result", which);
        }
    }
}
