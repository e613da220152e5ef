/*
 * Sets a 0.3 scale rate without scaling any view, then centres imgble and lblinfo horizontally
 * within the given width.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmblechecker {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// Left is half the width minus half the view's width: width 720 and a view 200 wide give left 260.
views.get("imgble").vw.setLeft((int)(0.5 * width - views.get("imgble").vw.getWidth() / 2));
views.get("lblinfo").vw.setLeft((int)(0.5 * width - views.get("lblinfo").vw.getWidth() / 2));
}
}
