// Stand-in for the B4A runtime's ScrollViewWrapper (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A vertical ScrollView holding one panel whose height is the scrolled content height. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView createView(Context context) {
        return new PanelScrollView(context);
    }

    public void Initialize(BA ba, int height) {
        ScrollView sv = createView(ba.context);
        sv.addView(new BALayout(ba.context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setObject(sv);
        innerInitialize(ba, "");
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }

    /** Scrolls to the bottom (true) or the top (false), once the content has its size. */
    public void FullScroll(final boolean bottom) {
        final ScrollView sv = getObject();
        sv.post(new Runnable() {
            public void run() {
                sv.fullScroll(bottom ? View.FOCUS_DOWN : View.FOCUS_UP);
            }
        });
    }

    /** Scrolls to y, once the content has its size (scrollTo is clamped to the laid-out content). */
    public void setScrollPosition(final int y) {
        final ScrollView sv = getObject();
        sv.post(new Runnable() {
            public void run() {
                sv.scrollTo(0, y);
            }
        });
    }

    /** Gives the panel its own height instead of the unbounded height ScrollView measures with. */
    private static class PanelScrollView extends ScrollView {
        PanelScrollView(Context context) {
            super(context);
        }

        @Override
        protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp.height < 0) {
                super.measureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed);
                return;
            }
            int w = getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + widthUsed, lp.width);
            child.measure(w, MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
    }
}
