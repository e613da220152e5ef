/*
 * Lays out a list row after scaling all views: the menu label sits at the right edge, and the edit
 * label is made square. The number label's right edge lands at three edit widths, and the two time
 * buttons share the space left over.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layitemstartextra {

public static void LS_general (java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("lblmenu").vw.setWidth((int)((100d*Height / 100d - 4d*Scale)));
views.get("lblmenu").vw.setLeft((int)((100d*Width / 100d - 5d*Scale - views.get("lblmenu").vw.getWidth())));
views.get("lbledit").vw.setWidth((int)((views.get("lbledit").vw.getHeight())));
views.get("lblnumber").vw.setLeft((int)((views.get("lbledit").vw.getLeft() + views.get("lbledit").vw.getWidth() + 2d*Scale)));
views.get("lblnumber").vw.setWidth((int)((3d*views.get("lbledit").vw.getWidth() - (views.get("lbledit").vw.getLeft() + views.get("lbledit").vw.getWidth() + 2d*Scale))));
views.get("btnstarttime").vw.setLeft((int)((views.get("lblnumber").vw.getLeft() + views.get("lblnumber").vw.getWidth())));
// For example, take Width 400, Height 50, Scale 1, and lbledit at 0 with height 40: lblnumber ends
// at 120, so this width is (400-120-46-5)/2-5, truncated to 109.
views.get("btnstarttime").vw.setWidth((int)((100d*Width / 100d - (views.get("lblnumber").vw.getLeft() + views.get("lblnumber").vw.getWidth()) - views.get("lblmenu").vw.getWidth() - 5d*Scale)/2 - 5d*Scale));
views.get("btntargettime").vw.setLeft((int)((views.get("btnstarttime").vw.getLeft() + views.get("btnstarttime").vw.getWidth() + 5d*Scale)));
// Takes what remains before the menu's margin: 400-46-10-234 = 110 in the example above.
views.get("btntargettime").vw.setWidth((int)((100d*Width / 100d - views.get("lblmenu").vw.getWidth() - 10d*Scale - (views.get("btnstarttime").vw.getLeft() + views.get("btnstarttime").vw.getWidth() + 5d*Scale))));
}
}
