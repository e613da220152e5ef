/*
 * Positions the views of one form. LS_general scales all views and stacks pnlclock under toolbar1.
 * It then builds a three-column grid of plus and minus buttons centred on the screen, and
 * afterwards resizes pnlclock to span that grid. Reset, cancel, OK and pnlsound are placed around
 * the grid. LS_320x480_1 moves pnlsound and btnreset relative to btnok and btncancel, so those two
 * must already be positioned when it runs.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmsincronize {

public static void LS_320x480_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);

// pnlsound goes 20*scale below btnok, and the next line aligns its right edge with btnok's right
// edge.
views.get("pnlsound").vw.setTop((int) ((views.get("btnok").vw.getTop())+(views.get("btnok").vw.getHeight())+(20.0)*scale));
views.get("pnlsound").vw.setLeft((int) ((views.get("btnok").vw.getLeft())+(views.get("btnok").vw.getWidth())-(views.get("pnlsound").vw.getWidth())));
// Centres btnreset vertically on pnlsound. A panel top of 600, panel height of 80 and reset height
// of 40 give 620.
views.get("btnreset").vw.setTop((int) ((views.get("pnlsound").vw.getTop())+(views.get("pnlsound").vw.getHeight())/2-(views.get("btnreset").vw.getHeight())/2));

views.get("btnreset").vw.setLeft(views.get("btncancel").vw.getLeft());
}

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// toolbar height depends on screen size and orientation
views.get("toolbar1").vw.setHeight(anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5?(int) ((64.0*scale)):
    BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))?(int) ((56.0*scale)):(int) ((48.0*scale)));
views.get("pnlclock").vw.setTop((int) ((views.get("toolbar1").vw.getTop())+(views.get("toolbar1").vw.getHeight())+(5.0)*scale));
views.get("btnplus100").vw.setTop((int) ((views.get("pnlclock").vw.getTop())+(views.get("pnlclock").vw.getHeight())+(5.0)*scale));
// The middle column is centred horizontally. A width of 720 and a button width of 200 give left
// 260.
views.get("btnplus100").vw.setLeft((int) ((1)*width*0.5-(views.get("btnplus100").vw.getWidth())/2));
views.get("btnminus100").vw.setTop((int) ((views.get("btnplus100").vw.getTop())+(views.get("btnplus100").vw.getHeight())+(5.0)*scale));
views.get("btnminus100").vw.setLeft((int) ((1)*width*0.5-(views.get("btnminus100").vw.getWidth())/2));
views.get("btnplus1000").vw.setTop((int) ((views.get("pnlclock").vw.getTop())+(views.get("pnlclock").vw.getHeight())+(5.0)*scale));
// The left column sits 5*scale left of the middle one: at scale 2 with width 200 it starts at
// 260-10-200=50. The right column likewise starts at 260+200+10=470.
views.get("btnplus1000").vw.setLeft((int) ((views.get("btnplus100").vw.getLeft())-(5.0)*scale-(views.get("btnplus1000").vw.getWidth())));
views.get("btnminus1000").vw.setTop((int) ((views.get("btnplus1000").vw.getTop())+(views.get("btnplus1000").vw.getHeight())+(5.0)*scale));
views.get("btnminus1000").vw.setLeft(views.get("btnplus1000").vw.getLeft());
views.get("btnplus10").vw.setTop((int) ((views.get("pnlclock").vw.getTop())+(views.get("pnlclock").vw.getHeight())+(5.0)*scale));
views.get("btnplus10").vw.setLeft((int) ((views.get("btnplus100").vw.getLeft())+(views.get("btnplus100").vw.getWidth())+(5.0)*scale));
views.get("btnminus10").vw.setTop((int) ((views.get("btnplus10").vw.getTop())+(views.get("btnplus10").vw.getHeight())+(5.0)*scale));
views.get("btnminus10").vw.setLeft(views.get("btnplus10").vw.getLeft());
views.get("btnreset").vw.setTop(views.get("pnlclock").vw.getTop());
views.get("btnreset").vw.setLeft((int) ((views.get("btnplus1000").vw.getLeft())-(5.0)*scale-(views.get("btnreset").vw.getWidth())));
// pnlclock's top was set earlier, but its horizontal span is only known once the columns are
// placed. It now runs from btnplus1000's left edge to btnplus10's right edge: 50 to 670, so width
// 620.
views.get("pnlclock").vw.setLeft(views.get("btnplus1000").vw.getLeft());
views.get("pnlclock").vw.setWidth((int) ((views.get("btnplus10").vw.getLeft())+(views.get("btnplus10").vw.getWidth())-(views.get("btnplus1000").vw.getLeft())));

views.get("lblclock").vw.setLeft(0);
views.get("lblclock").vw.setWidth((int) ((views.get("pnlclock").vw.getWidth())-0));
views.get("lbltime").vw.setTop((int) ((views.get("lblclock").vw.getTop())+(views.get("lblclock").vw.getHeight())));
// lbltime takes whatever height is left below lblclock inside pnlclock.
views.get("lbltime").vw.setHeight((int) ((views.get("pnlclock").vw.getHeight())-((views.get("lblclock").vw.getTop())+(views.get("lblclock").vw.getHeight()))));
views.get("lbltime").vw.setLeft(0);
views.get("lbltime").vw.setWidth((int) ((views.get("pnlclock").vw.getWidth())-0));

views.get("btncancel").vw.setTop((int) ((views.get("btnminus1000").vw.getTop())+(views.get("btnminus1000").vw.getHeight())+(20.0)*scale));
views.get("btncancel").vw.setLeft(views.get("btnplus1000").vw.getLeft());
views.get("btnok").vw.setTop(views.get("btncancel").vw.getTop());
// btnok's right edge lines up with the right column's right edge.
views.get("btnok").vw.setLeft((int) ((views.get("btnplus10").vw.getLeft())+(views.get("btnplus10").vw.getWidth())-(views.get("btnok").vw.getWidth())));
views.get("pnlsound").vw.setTop(views.get("pnlclock").vw.getTop());
// Uses pnlclock's final width from above, so pnlsound lands 10*scale right of the grid.
views.get("pnlsound").vw.setLeft((int) ((views.get("pnlclock").vw.getLeft())+(views.get("pnlclock").vw.getWidth())+(10.0)*scale));
}
}
