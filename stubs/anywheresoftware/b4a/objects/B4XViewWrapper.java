// Stand-in for the B4A XUI library's B4XViewWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

/** Any view: a panel, a label, ... The tag is the Android view's own tag. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    private View view() {
        return (View) getObject();
    }

    public void AddView(View child, int left, int top, int width, int height) {
        ((ViewGroup) view()).addView(child, new BALayout.LayoutParams(left, top, width, height));
    }

    /** Fills the view with color, framed by a border, with rounded corners. */
    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        view().setBackground(d);
    }

    /** Moves and sizes the view; the change is applied at once, without animation. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // Here the duration is ignored. In XUI the view moves and resizes animated over that many
        // milliseconds.
        View v = view();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams) {
            BALayout.LayoutParams p = (BALayout.LayoutParams) lp;
            p.left = left;
            p.top = top;
            p.width = width;
            p.height = height;
            v.requestLayout();
        } else {
            v.setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
        }
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = view().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : view().getWidth();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = view().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : view().getHeight();
    }

    public B4XViewWrapper getParent() {
        B4XViewWrapper p = new B4XViewWrapper();
        p.setObject(view().getParent());
        return p;
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public void setColor(int color) {
        view().setBackgroundColor(color);
    }

    /** Text size in the same units as Label.TextSize (sp). */
    public float getTextSize() {
        TextView tv = (TextView) view();
        DisplayMetrics dm = tv.getResources().getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= 34)
            return TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, tv.getTextSize(), dm);
        return tv.getTextSize() / dm.scaledDensity;
    }

    public void setTextSize(float size) {
        ((TextView) view()).setTextSize(size);
    }

    public void setFont(B4XFont font) {
        TextView tv = (TextView) view();
        tv.setTypeface(font.typeface);
        tv.setTextSize(font.size);
    }

    /** A typeface with a text size (sp). */
    public static class B4XFont {
        final Typeface typeface;
        final float size;

        B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    /** Cross-platform helpers; all static, as the code reaches them through fields that may be null. */
    public static class XUI {
        public static B4XFont CreateFont(Typeface typeface, float size) {
            return new B4XFont(typeface, size);
        }

        public static B4XFont CreateFontAwesome(float size) {
            return new B4XFont(TypefaceWrapper.getFONTAWESOME(), size);
        }

        public static B4XFont CreateMaterialIcons(float size) {
            return new B4XFont(TypefaceWrapper.getMATERIALICONS(), size);
        }

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(p.getObject());
            return w;
        }
    }
}
