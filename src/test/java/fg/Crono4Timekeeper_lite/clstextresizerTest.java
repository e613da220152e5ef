package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start tables size the start interval label's text with clstextresizer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class clstextresizerTest {

    @Test
    public void labelTextGetsTheLargestSizeWhoseWidthStillFits() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout layout = new BALayout(activity);
        activity.setContentView(layout);
        BA processBA = new BA(activity.getApplication(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mstarttable");
        BA ba = new BA(activity, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mstarttable");
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(ba, "");
        layout.addView(lbl.getObject(), new BALayout.LayoutParams(0, 0, 200, 120));

        clstextresizer resizer = new clstextresizer();
        resizer._initialize(ba);
        String text = "00:01:00";
        resizer._resizetext((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), lbl.getObject()), text, 1f, true);

        // The label is tall enough, so the width (label width less 5 dip) is what limits the size.
        float maxWidth = 200 - 5 * activity.getResources().getDisplayMetrics().density;
        float size = lbl.getTextSize();
        assertTrue("size " + size, size > 6);
        assertTrue("fits at " + size, widthAt(lbl.getObject(), text, size) <= maxWidth);
        assertTrue("would fit at " + (size + 1), widthAt(lbl.getObject(), text, size + 1) > maxWidth);
    }

    private static float widthAt(TextView tv, String text, float sp) {
        Paint p = new Paint(tv.getPaint());
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, tv.getResources().getDisplayMetrics()));
        return p.measureText(text);
    }
}
