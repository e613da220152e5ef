/*
 * Lays out the satellite screen: after scaling and sizing the toolbar by screen size and
 * orientation, it puts four labels in a row under the toolbar, two count labels below them, and
 * five column labels under those that reach the bottom of the layout. Column edges are fractions
 * of the width with 5-unit gaps, and each column starts from the right edge of the one before, so
 * the column steps must run left to right.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmsatellites{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
    // Toolbar height is 64 units of scale above screen size 6.5, otherwise 56 in portrait or 48 in
    // landscape.
    if (LayoutBuilder.getScreenSize()>6.5) { 
	   views.get("toolbar1").vw.setHeight((int)(64d * scale));
    } else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
	   views.get("toolbar1").vw.setHeight((int)(56d * scale));
    } else { 
	   views.get("toolbar1").vw.setHeight((int)(48d * scale));
    } 
	// All four top labels start at the toolbar's bottom; only their tops and horizontal placement
	// are set here, so their heights stay as scaleAll left them.
	views.get("lbllatitude").vw.setTop(((int)((views.get("toolbar1").vw.getTop() + +((int)(views.get("toolbar1").vw.getHeight())))+ (0))));
	views.get("lbllongitude").vw.setTop(((int)((views.get("toolbar1").vw.getTop() + +((int)(views.get("toolbar1").vw.getHeight())))+ (0))));
	views.get("lblaltitude").vw.setTop(((int)((views.get("toolbar1").vw.getTop() + +((int)(views.get("toolbar1").vw.getHeight())))+ (0))));
	views.get("lbltime").vw.setTop(((int)((views.get("toolbar1").vw.getTop() + +((int)(views.get("toolbar1").vw.getHeight())))+ (0))));
	// Splits the width into quarters: with width 720 the labels start at 0, 180, 360 and 540, each
	// 180 wide.
	views.get("lbllatitude").vw.setLeft(((int)((0 +0)+0)));
	views.get("lbllatitude").vw.setWidth((int)((0.25 * width + 0) - ((0 + 0))));
	views.get("lbllongitude").vw.setLeft(((int)((0.25 * width + 0))));
	views.get("lbllongitude").vw.setWidth((int)((0.5 * width + 0) - (((0.25 * width + 0)))));
	views.get("lblaltitude").vw.setLeft(((int)((0.5 * width + 0))));
	views.get("lblaltitude").vw.setWidth((int)((0.75 * width + 0) - (((0.5 * width + 0)))));
	views.get("lbltime").vw.setLeft(((int)((0.75 * width + 0) +0)));
	views.get("lbltime").vw.setWidth((int)((1d * width + 0) - ((0.75 * width + 0))));
	// One percent of the height below the latitude label; the count label takes the left half and
	// the other starts at 55%, which leaves a gap between them.
	views.get("lblsatellitesnb").vw.setTop((int)((views.get("lbllatitude").vw.getTop() + +((int)(views.get("lbllatitude").vw.getHeight())))+ (0.01 * height)));
	views.get("lblsatellitesnb").vw.setLeft(((int)((0 + 0))));
	views.get("lblsatellitesnb").vw.setWidth((int)((0.5 * width + 0) - ((0 + 0))));
	views.get("lblsatellitesvalid").vw.setTop((int)((views.get("lbllatitude").vw.getTop() + +((int)(views.get("lbllatitude").vw.getHeight())))+ (0.01 * height)));
	views.get("lblsatellitesvalid").vw.setLeft(((int)((0.55 * width + 0) +0)));
	views.get("lblsatellitesvalid").vw.setWidth((int)((1d * width + 0) - ((0.55 * width + 0))));
	// Each column label starts 1% of the height below the count label, and its height runs to the
	// layout bottom: a count label at 200 with height 50, in a layout 1280 high, gives top 262 and
	// height 1017.
	views.get("lblsatellitesindex").vw.setTop((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height)));
	views.get("lblsatellitesindex").vw.setHeight((int)((1d * height + 0) - (((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height))))));
	views.get("lblsatellitesazimuth").vw.setTop((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height)));
	views.get("lblsatellitesazimuth").vw.setHeight((int)((1d * height + 0) - (((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height))))));
	views.get("lblsatelliteselevation").vw.setTop((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height)));
	views.get("lblsatelliteselevation").vw.setHeight((int)((1d * height + 0) - (((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height))))));
	views.get("lblsatellitesused").vw.setTop((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height)));
	views.get("lblsatellitesused").vw.setHeight((int)((1d * height + 0) - (((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height))))));
	views.get("lblsatellitess_n").vw.setTop((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height)));
	views.get("lblsatellitess_n").vw.setHeight((int)((1d * height + 0) - (((int)((views.get("lblsatellitesnb").vw.getTop() + +((int)(views.get("lblsatellitesnb").vw.getHeight())))+ (0.01 * height))))));
	// The index column runs from 10 units to 16% of the width: at width 720 and scale 2 it starts
	// at 20, is 95 wide and ends at 115.
	views.get("lblsatellitesindex").vw.setLeft(((int)(0 + (10d * scale)+0)));
	views.get("lblsatellitesindex").vw.setWidth((int)((0.16 * width + 0) - (((10d * scale))) - 0));
	// Azimuth begins 5 units after index ends and stops at 38% of the width: left 125, width 148.
	views.get("lblsatellitesazimuth").vw.setLeft(((int)((views.get("lblsatellitesindex").vw.getLeft() + +((int)(views.get("lblsatellitesindex").vw.getWidth())))+ (5d * scale))));
	views.get("lblsatellitesazimuth").vw.setWidth((int)((0.38 * width + 0) - (views.get("lblsatellitesindex").vw.getLeft() + +((int)(views.get("lblsatellitesindex").vw.getWidth())) + (5d * scale)) - 0));
	// Elevation follows the same rule up to 60%: left 283, width 149.
	views.get("lblsatelliteselevation").vw.setLeft(((int)(0 + ((views.get("lblsatellitesazimuth").vw.getLeft() + +((int)(views.get("lblsatellitesazimuth").vw.getWidth()))+ (5d * scale)))+0)));
	views.get("lblsatelliteselevation").vw.setWidth((int)((0.6 * width + 0) - (views.get("lblsatellitesazimuth").vw.getLeft() + +((int)(views.get("lblsatellitesazimuth").vw.getWidth())) + (5d * scale)) - 0));
	// Used ends at 75%: left 442, width 98.
	views.get("lblsatellitesused").vw.setLeft(((int)(0 + (((int)((views.get("lblsatelliteselevation").vw.getLeft() + +((int)(views.get("lblsatelliteselevation").vw.getWidth()))+ (5d * scale)))) +0))));
	views.get("lblsatellitesused").vw.setWidth((int)((0.75 * width + 0) - (views.get("lblsatelliteselevation").vw.getLeft() + +((int)(views.get("lblsatelliteselevation").vw.getWidth())) + (5d * scale)) - 0));
	// The last column ends at 95% of the width, leaving 5% free at the right: left 550, width 134.
	views.get("lblsatellitess_n").vw.setLeft(((int)((views.get("lblsatellitesused").vw.getLeft() + +((int)(views.get("lblsatellitesused").vw.getWidth()))+ (5d * scale))+0)));
	views.get("lblsatellitess_n").vw.setWidth((int)((0.95 * width + 0) - (((0 + ((views.get("lblsatellitesused").vw.getLeft() + +((int)(views.get("lblsatellitesused").vw.getWidth()))+ (5d * scale)))))) - 0));
}
}
