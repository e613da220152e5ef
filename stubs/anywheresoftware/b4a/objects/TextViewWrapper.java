// Stand-in for the B4A runtime's TextViewWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

/** Text members shared by labels, buttons, edit texts, check boxes and radio buttons. */
public abstract class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public int getTextColor() {
        return getObject().getCurrentTextColor();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    /** Text size in sp, as B4A code works with it. */
    public float getTextSize() {
        DisplayMetrics dm = getObject().getResources().getDisplayMetrics();
        float px = getObject().getTextSize();
        if (Build.VERSION.SDK_INT >= 34)
            return TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, dm);
        return px / dm.scaledDensity;
    }

    public void setTextSize(float size) {
        getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public Typeface getTypeface() {
        return getObject().getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        getObject().setTypeface(typeface);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    public void setSingleLine(boolean singleLine) {
        getObject().setSingleLine(singleLine);
    }

    /** "NONE" or one of TextUtils.TruncateAt's names (START, MIDDLE, END, MARQUEE). */
    public void setEllipsize(String where) {
        getObject().setEllipsize(where.equals("NONE") ? null : TextUtils.TruncateAt.valueOf(where));
    }
}
