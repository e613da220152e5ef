/*
 * Scales every view, sets toolbar1's height, pins pnlstatusleiste (same height as toolbar1) to the
 * bottom with btndeletall centred inside it, then stretches clvstoredemail to fill the gap between
 * the two bars.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmshowsavedlaps {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// toolbar height depends on screen size and orientation
views.get("toolbar1").vw.setHeight(anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5?(int) ((64.0*scale)):
    BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))?(int) ((56.0*scale)):(int) ((48.0*scale)));
views.get("pnlstatusleiste").vw.setHeight((int) ((views.get("toolbar1").vw.getHeight())));
// This must come after the height line above: with height 1280 and a 112 px bar, the top becomes
// 1168.
views.get("pnlstatusleiste").vw.setTop((int) (((1)*height-views.get("pnlstatusleiste").vw.getHeight())));
views.get("btndeletall").vw.setLeft((int) (((1)*width*0.25)));
// btndeletall spans the middle half of the width. A width of 800 gives left 200 and width 400.
views.get("btndeletall").vw.setWidth((int) ((((1)*width*0.75))-((1)*width*0.25)));
views.get("btndeletall").vw.setTop((int) (((5.0)*scale)));
// The button keeps a 5*scale margin above and below. A 112 px bar at scale 2 leaves 92.
views.get("btndeletall").vw.setHeight((int) (((views.get("pnlstatusleiste").vw.getHeight())-((5.0)*scale)-((5.0)*scale))));

views.get("clvstoredemail").vw.setTop((int) (views.get("toolbar1").vw.getHeight()));
views.get("clvstoredemail").vw.setHeight((int) ((views.get("pnlstatusleiste").vw.getTop())-(views.get("toolbar1").vw.getHeight())));
}
}
