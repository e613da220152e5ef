/*
 * Scales the menu views, then makes the separator one unit of scale high and places it 4 units
 * below the bottom of the menu title label.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmmenu{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
	views.get("pnlseparator").vw.setHeight((int)(1d * scale));
	views.get("pnlseparator").vw.setTop(((int)((((int)((views.get("lblmenutitel").vw.getTop() + +((int)(views.get("lblmenutitel").vw.getHeight())))))+ (4d * scale)) +0)));
}
}
