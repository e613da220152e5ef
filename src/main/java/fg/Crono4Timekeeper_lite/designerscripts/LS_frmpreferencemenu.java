/*
 * Lays out the preference menu: after scaling it sets the toolbar height by screen size and
 * orientation, then stretches the screen view from the toolbar's bottom to the bottom of the
 * layout.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmpreferencemenu{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
    if (LayoutBuilder.getScreenSize()>6.5) { 
	   views.get("toolbar1").vw.setHeight((int)(64d * scale));
    } else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
	   views.get("toolbar1").vw.setHeight((int)(56d * scale));
    } else { 
	   views.get("toolbar1").vw.setHeight((int)(48d * scale));
    } 
	// The height is the layout height minus the toolbar's bottom edge, so height 1280 with a
	// toolbar ending at 112 gives 1168.
	views.get("screen").vw.setTop(((int)((((int)((views.get("toolbar1").vw.getTop() + +((int)(views.get("toolbar1").vw.getHeight())))))+ (0)) +0)));
	views.get("screen").vw.setHeight(((int)((1d * height + 0) - ((((int)((views.get("toolbar1").vw.getTop() + +((int)(views.get("toolbar1").vw.getHeight())))))+(int)(0))))));
}
}
