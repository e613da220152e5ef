/*
 * Lays out two rows of user and race name labels with their text fields, then sizes the enclosing
 * panel to wrap them.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmracedetails{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
	views.get("pnlracedetail").vw.setTop(((int)(0 +0)+(int)(0)));
	// Labels run from 15 units of scale to 40% of the width, and text fields run from there to 10
	// units before the panel's right edge; width 720 at scale 2 gives a label at 30 that is 258
	// wide.
	views.get("lblusername").vw.setLeft(((int)(0 + (15d * scale)+0)));
	views.get("lblusername").vw.setWidth((int)((0.4 * width + 0) - (((15d * scale))) - 0));
	views.get("txtusername").vw.setLeft(((int)(0 + (0.4 * width)+0)));
	views.get("txtusername").vw.setWidth((int)((views.get("pnlracedetail").vw.getWidth()) - (10d * scale) - (0.4 * width)));
	views.get("lblracename").vw.setTop((int)((views.get("lblusername").vw.getTop() + +((int)(views.get("lblusername").vw.getHeight())))+ (10d * scale)));
	views.get("lblracename").vw.setLeft(((int)(0 + (15d * scale)+0)));
	views.get("lblracename").vw.setWidth((int)((0.4 * width + 0) - (((15d * scale))) - 0));
	views.get("txtracename").vw.setTop((int)((views.get("lblusername").vw.getTop() + +((int)(views.get("lblusername").vw.getHeight())))+ (10d * scale)));
	views.get("txtracename").vw.setLeft(((int)(0 + (0.4 * width)+0)));
	views.get("txtracename").vw.setWidth((int)((views.get("pnlracedetail").vw.getWidth()) - (10d * scale) - (0.4 * width)));
	// Set last because it reads the race name field's bottom, then adds a 10-unit margin.
	views.get("pnlracedetail").vw.setHeight((int)((views.get("txtracename").vw.getTop() + +((int)(views.get("txtracename").vw.getHeight())))+ (10d * scale)));
}
}
