/*
 * Sizes the toolbar by screen size and orientation, then fills the space below it with the web
 * view at full width.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmhelp {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// Scaling runs first, so the toolbar and web view sizes set afterwards are not scaled.
LayoutBuilder.scaleAll(views);
// Screens above 6.5 get a 64-unit toolbar; smaller ones get 56 units in portrait and 48 in
// landscape.
if (LayoutBuilder.getScreenSize()>6.5) {
views.get("toolbar1").vw.setHeight((int)(64d * scale));
}
else {
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
views.get("toolbar1").vw.setHeight((int)(56d * scale));
}
else {
views.get("toolbar1").vw.setHeight((int)(48d * scale));
};
};
views.get("webview1").vw.setTop(views.get("toolbar1").vw.getTop() + views.get("toolbar1").vw.getHeight());
// The web view takes the height left under the toolbar: a height of 1920 and a toolbar from 0 to
// 168 leave 1752.
views.get("webview1").vw.setHeight((int)(1d * height - (views.get("toolbar1").vw.getTop() + views.get("toolbar1").vw.getHeight())));
views.get("webview1").vw.setWidth((int)(1d * width));
}
}
