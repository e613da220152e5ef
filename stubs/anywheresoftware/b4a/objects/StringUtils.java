// Stand-in for the B4A StringUtils library (written from its callers in this project).
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {

    /** Height in pixels of text wrapped to the view's text width, with the view's paint and spacing. */
    public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
        int width = view.getWidth();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width <= 0 && lp != null)
            width = lp.width;
        width = Math.max(0, width - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight());
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
                .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                .setIncludePad(view.getIncludeFontPadding())
                .build();
        return layout.getHeight();
    }
}
