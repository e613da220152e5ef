// Stand-in for the B4A runtime's IME library object (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

/** Soft keyboard: show, hide, and ev_HeightChanged(newHeight, oldHeight) when it changes the visible height. */
public class IME {
    private String eventName;
    private int lastHeight;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** The visible height is the part of the activity's content frame that the keyboard leaves free. */
    public void AddHeightChangedEvent(final BA ba) {
        ba.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View content = (View) ba.vg.getParent();
        lastHeight = visibleHeight(content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int h = visibleHeight(content);
                if (h == lastHeight)
                    return;
                int old = lastHeight;
                lastHeight = h;
                ba.raiseEventFromUI(IME.this, eventName + "_heightchanged", h, old);
            }
        });
    }

    private static int visibleHeight(View content) {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int[] loc = new int[2];
        content.getLocationOnScreen(loc);
        return Math.max(0, Math.min(content.getHeight(), r.bottom - loc[1]));
    }

    public void HideKeyboard(BA ba) {
        View focus = ba.activity.getCurrentFocus();
        View v = focus != null ? focus : ba.activity.getWindow().getDecorView();
        imm(v.getContext()).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
