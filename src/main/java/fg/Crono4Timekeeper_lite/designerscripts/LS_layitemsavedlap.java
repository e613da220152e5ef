/*
 * Lays out a list row after scaling all views: the menu label is pinned near the right edge, the
 * open label is made square, and the file name label fills the gap between them.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layitemsavedlap {

public static void LS_general (java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("lblmenu").vw.setWidth((int)((100d*Height / 100d - 4d*Scale)));
// The width must be set first, because the left edge is the right margin minus that width; for
// example, Width 400, Height 50 and Scale 1 give width 46 and left 349.
views.get("lblmenu").vw.setLeft((int)((100d*Width / 100d - 5d*Scale - views.get("lblmenu").vw.getWidth())));
views.get("lblopen").vw.setWidth((int)((views.get("lblopen").vw.getHeight())));
views.get("lblfilename").vw.setLeft((int)((views.get("lblopen").vw.getLeft() + views.get("lblopen").vw.getWidth() + 5d*Scale)));
views.get("lblfilename").vw.setWidth((int)((views.get("lblmenu").vw.getLeft() - 5d*Scale - (views.get("lblopen").vw.getLeft() + views.get("lblopen").vw.getWidth() + 5d*Scale))));
}
}
