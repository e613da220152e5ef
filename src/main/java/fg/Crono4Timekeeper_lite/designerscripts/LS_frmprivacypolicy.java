/*
 * Lays out the privacy policy panel: the checkbox sits at the bottom of pnlprivacypolicy's height,
 * and the web view fills the panel from its top down to the checkbox.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmprivacypolicy{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
	// Top is the panel height less the checkbox height; the 5-unit left inset is taken off the
	// width so the checkbox still ends at the panel's right edge.
	views.get("cbxprivacypolicy").vw.setTop((int)(((views.get("pnlprivacypolicy").vw.getHeight()) ) - (views.get("cbxprivacypolicy").vw.getHeight())));
	views.get("cbxprivacypolicy").vw.setLeft(((int)(scale * 5d + 0)));
	views.get("cbxprivacypolicy").vw.setWidth((int)((views.get("pnlprivacypolicy").vw.getWidth()) - ((scale * 5d + 0))));
	views.get("wbvprivacypolicy").vw.setTop(((int)((0 +0)+0)));
	views.get("wbvprivacypolicy").vw.setHeight((int)((views.get("cbxprivacypolicy").vw.getTop() - 0) - 0));
	views.get("wbvprivacypolicy").vw.setLeft(((int)((0 + 0))));
	views.get("wbvprivacypolicy").vw.setWidth((int)((views.get("pnlprivacypolicy").vw.getWidth()) - ((0 + 0))));
}
}
