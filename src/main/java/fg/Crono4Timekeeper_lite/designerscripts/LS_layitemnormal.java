/*
 * Lays out a list row: a square edit label, then a number label ending at three edit widths, then
 * a start time label filling the space up to the delete label, with 2 dip gaps between them.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layitemnormal {
	//Scale Rate = 0.3
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
	//START MODIFYING BELOW THIS LINE
	views.get("lbledit").vw.setWidth((views.get("lbledit").vw.getHeight()));
	views.get("lblnumber").vw.setLeft((int)(((views.get("lbledit").vw.getWidth() + views.get("lbledit").vw.getLeft()) + ((2.0) * scale))));
	// With edit 50 wide at 0 and scale 2, the number label starts at 54 and is 150 - 50 - 4 = 96
	// wide, ending at 150.
	views.get("lblnumber").vw.setWidth((int)(((views.get("lbledit").vw.getWidth()) * 3d) - (views.get("lbledit").vw.getWidth() + views.get("lbledit").vw.getLeft()) - ((2.0) * scale )));
	views.get("lblstarttime").vw.setLeft((int)(((views.get("lblnumber").vw.getWidth() + views.get("lblnumber").vw.getLeft()) + ((2.0) * scale))));
	views.get("lblstarttime").vw.setWidth((int)((views.get("lbldelete").vw.getLeft() - ((2.0) * scale )) - (views.get("lblnumber").vw.getWidth() + views.get("lblnumber").vw.getLeft()) - ((2.0) * scale )));
	//END OF MODIFYING CODE

}
}
