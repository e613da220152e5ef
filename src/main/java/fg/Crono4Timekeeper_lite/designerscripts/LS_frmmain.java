/*
 * Lays out the main screen for the current size: after scaling every view it sizes the toolbar,
 * stacks the clock area below it, pins the status bar to the bottom, fills the gap with the table
 * and arranges the status-bar buttons around a centred stop button. Each step reads sizes set by
 * earlier steps or left by scaleAll, so reordering the steps changes the results.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmmain{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
	LayoutBuilder.scaleAll(views);
    // Toolbar height in units of scale is 64 above screen size 6.5, otherwise 56 in portrait and
    // 48 in landscape; scale 2 in portrait gives 112.
    if (LayoutBuilder.getScreenSize()>6.5) { 
	   views.get("toolbar1").vw.setHeight((int)(64d * scale));
    } else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
	   views.get("toolbar1").vw.setHeight((int)(56d * scale));
    } else { 
	   views.get("toolbar1").vw.setHeight((int)(48d * scale));
    } 
	views.get("plnclockbackground").vw.setTop(((int)((views.get("toolbar1").vw.getTop() + +((int)(views.get("toolbar1").vw.getHeight()))))));
	// The status bar is one and a half toolbar heights, so 112 gives 168; the next step subtracts
	// it from the height so the bar ends at the screen bottom, with its top at 1112 for height
	// 1280.
	views.get("pnlstatusleiste").vw.setHeight(((int)((((int)(views.get("toolbar1").vw.getHeight())) * 1.5)) +0));
	views.get("pnlstatusleiste").vw.setTop(((int)((1d * height - (views.get("pnlstatusleiste").vw.getHeight())) +0)));
	// Centres plnclock vertically within plnclockbackground's height, then spans it from 18% to
	// 82% of the width: for width 720 that is left 129 and width 460.
	views.get("plnclock").vw.setTop((int)((((int)(views.get("plnclockbackground").vw.getHeight()) - (views.get("plnclock").vw.getHeight()) ) / 2d)));
	views.get("plnclock").vw.setLeft((int)(0.18 * width));
	views.get("plnclock").vw.setWidth((int)(0.82 * width - (0.18 * width)));
	// A square 10 units shorter than plnclock, inset 5 units from its top and from the right end
	// of its width.
	views.get("imggpsstatus").vw.setTop((int)(5d * scale));
	views.get("imggpsstatus").vw.setHeight((int)((views.get("plnclock").vw.getHeight()) - ((10d * scale)) ));
	views.get("imggpsstatus").vw.setWidth((int)(views.get("imggpsstatus").vw.getHeight()));
	views.get("imggpsstatus").vw.setLeft((int)((views.get("plnclock").vw.getWidth()) - (views.get("imggpsstatus").vw.getHeight()) - ((5d * scale)) ));
	views.get("lblclock").vw.setTop(((int)((0 +0)+0)));
	views.get("lblclock").vw.setLeft(((int)((0 +0)+0)));
	views.get("lblclock").vw.setWidth((int)((views.get("plnclock").vw.getWidth()) - ((0 + 0))));
	views.get("lblclock").vw.setHeight((int)(views.get("plnclock").vw.getHeight()));
	views.get("pnltable").vw.setLeft(((int)((0 +0)+0)));
	// One unit wider than the screen and, two steps below, one unit taller than the gap down to
	// the status bar, so it overlaps that bar's top.
	views.get("pnltable").vw.setWidth((int)((1d * width + 1d * scale) - ((0 + 0))));
	views.get("pnltable").vw.setTop(((int)((views.get("plnclockbackground").vw.getTop() + +((int)(views.get("plnclockbackground").vw.getHeight()))))));
	views.get("pnltable").vw.setHeight((int)((views.get("pnlstatusleiste").vw.getTop() + 1d * scale) - (((int)((views.get("plnclockbackground").vw.getTop() + +((int)(views.get("plnclockbackground").vw.getHeight())))))) +0));
	views.get("pnltablehaeder").vw.setTop((int)((7d * scale + 0)));
	views.get("pnltablehaeder").vw.setLeft((int)(7d * scale));
	views.get("pnltablehaeder").vw.setWidth((int)((views.get("pnltable").vw.getWidth()) - (8d * scale + 0) - ((7d * scale)) ));
	views.get("lbltableedit").vw.setLeft((int)(2d * scale));
	// Equals the header height, because the added and subtracted 2 units cancel.
	views.get("lbltableedit").vw.setWidth((int)((views.get("pnltablehaeder").vw.getHeight()) + (2d * scale) - (2d * scale) ));
	views.get("lbltablenr").vw.setLeft((int)((views.get("lbltableedit").vw.getLeft() + +((int)(views.get("lbltableedit").vw.getWidth()))) + (2d * scale)));
	views.get("lbltablenr").vw.setWidth((int)((0.34 * width - (((int)((views.get("lbltableedit").vw.getLeft() + +((int)(views.get("lbltableedit").vw.getWidth()))))+ (2d * scale)))) +0));
	views.get("lbltablesplit").vw.setLeft(((int)((views.get("lbltablenr").vw.getLeft() + +((int)(views.get("lbltablenr").vw.getWidth())))) +0));
	views.get("lbltablesplit").vw.setWidth((int)((views.get("pnltablehaeder").vw.getWidth() - (45d * scale)) - (((int)((views.get("lbltablenr").vw.getLeft() + +((int)(views.get("lbltablenr").vw.getWidth())))) + 0))));
	views.get("scrtable").vw.setLeft(((int)((7d * scale + 0))));
	views.get("scrtable").vw.setWidth((int)((views.get("pnltable").vw.getWidth()) - (8d * scale + 0) - ((7d * scale)) ));
	views.get("scrtable").vw.setTop((int)((views.get("pnltablehaeder").vw.getTop() + +((int)(views.get("pnltablehaeder").vw.getHeight())))+ (0)));
	views.get("scrtable").vw.setHeight((int)((views.get("pnltable").vw.getHeight() - (7d * scale)) - (((int)((views.get("pnltablehaeder").vw.getTop() + +((int)(views.get("pnltablehaeder").vw.getHeight())))+0))) +0));
	views.get("btnstop").vw.setTop((int)((7d * scale+0)));
	// Status bar height less 7 units above and below, 1.8 times as wide, centred: height 168 at
	// scale 2 gives 140 by 252 at left 234 for width 720.
	views.get("btnstop").vw.setHeight((int)(views.get("pnlstatusleiste").vw.getHeight() - ((7d * scale)) - ((7d * scale)) ));
	views.get("btnstop").vw.setWidth((int)((views.get("btnstop").vw.getHeight()) * 1.8));
	views.get("btnstop").vw.setLeft((int)(0.5 * width - (views.get("btnstop").vw.getWidth() / 2)));
	// Limited to 0.8 of the stop height and to the space left of the stop button less 20 units:
	// min(112, 194) is 112.
	views.get("btnopen").vw.setWidth((int)(Math.min((views.get("btnstop").vw.getHeight()) * 0.8, Double.parseDouble((BA.NumberToString(((views.get("btnstop").vw.getLeft()) - (20d * scale) )))))));
	// Centred in the space between the stop button and the status bar's right end, moved 10 units
	// right; a 720-wide bar gives 486 + 117 + 20 - 56 = 567.
	views.get("btnopen").vw.setLeft((int)((views.get("btnstop").vw.getLeft()) + (views.get("btnstop").vw.getWidth()) + (((views.get("pnlstatusleiste").vw.getWidth()) - ((views.get("btnstop").vw.getLeft()) + (views.get("btnstop").vw.getWidth())) ) / 2d) + (10d * scale) - (views.get("btnopen").vw.getWidth() / 2)));
	views.get("btnopen").vw.setHeight((int)(views.get("btnopen").vw.getWidth()));
	views.get("btnopen").vw.setTop((int)((views.get("btnstop").vw.getTop() + +(views.get("btnstop").vw.getHeight() / 2))- (views.get("btnopen").vw.getHeight() / 2)));
	views.get("btnsave").vw.setWidth((int)(views.get("btnopen").vw.getWidth()));
	// Mirrors the open button on the left side: 234 / 2 - 20 - 56 = 41.
	views.get("btnsave").vw.setLeft((int)(((views.get("btnstop").vw.getLeft()) - 0) / 2d - (10d * scale) - (views.get("btnsave").vw.getWidth() / 2)));
	views.get("btnsave").vw.setHeight((int)(views.get("btnsave").vw.getWidth()));
	views.get("btnsave").vw.setTop((int)((views.get("btnstop").vw.getTop() + +(views.get("btnstop").vw.getHeight() / 2))- (views.get("btnsave").vw.getHeight() / 2)));
	// As wide as the gap from 10 units past the stop button to the open button (567 - 506 = 61),
	// square, placed 5 units past the stop button and sharing its bottom edge.
	views.get("imgbluetoothinfo").vw.setWidth((int)((views.get("btnopen").vw.getLeft()) - ((((int)((views.get("btnstop").vw.getLeft()) + +((int)(views.get("btnstop").vw.getWidth())))) + (10d * scale)))));
	views.get("imgbluetoothinfo").vw.setHeight((int)(views.get("imgbluetoothinfo").vw.getWidth()));
	views.get("imgbluetoothinfo").vw.setLeft((int)((views.get("btnstop").vw.getLeft()) + +((int)(views.get("btnstop").vw.getWidth())) + (5d * scale)));
	views.get("imgbluetoothinfo").vw.setTop((int)((views.get("btnstop").vw.getTop() + +(views.get("btnstop").vw.getHeight()))- (views.get("imgbluetoothinfo").vw.getHeight())));
	views.get("pnlnightmode").vw.setLeft(((int)((0 +0)+0)));
	views.get("pnlnightmode").vw.setWidth((int)((1d * width + 0) - ((0 + 0))));
	views.get("pnlnightmode").vw.setTop(((int)((0 +0)+0)));
	views.get("pnlnightmode").vw.setHeight((int)((1d * height + 0) - ((0 + 0))));
}
}
