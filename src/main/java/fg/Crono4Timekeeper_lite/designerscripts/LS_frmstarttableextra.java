/*
 * Lays out a start-table screen after auto-scaling: a toolbar sized by screen size and
 * orientation, a clock area below it, a table with a header row and a scroll view, a bottom bar
 * with four buttons, and a full-screen night-mode panel. Each rule reads sizes and positions set
 * by earlier rules, so the statements must keep this order. If a rule moved above a view it reads,
 * it would pick up that view's auto-scaled value instead of the adjusted one. Dip constants are
 * multiplied by scale to get pixels.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmstarttableextra {
	//Scale Rate = 0.3
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		// Auto-scaling runs first so the explicit rules below override it for the views they set;
		// views not named here keep their auto-scaled bounds.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		//START MODIFYING BELOW THIS LINE
		if (LayoutBuilder.getScreenSize() > 6.5){
			//max height for tablet 
			views.get("toolbar1").vw.setHeight((int)((64 * 1.0) * scale));
		}else
		{
			// Phones get a taller toolbar in portrait than in landscape; with scale 2 that is 112
			// versus 96 pixels.
			if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())) ){
				//max height for smartphone portrait
				views.get("toolbar1").vw.setHeight((int)((56 * 1.0) * scale));
			}else
			{ //max height for smartphone landscape
				views.get("toolbar1").vw.setHeight((int)((48 * 1.0) * scale));
			}
		}

		// The clock background starts at the toolbar's bottom edge, so this rule must follow the
		// toolbar height choice above.
		views.get("plnclockbackground").vw.setTop((views.get("toolbar1").vw.getTop() + ((views.get("toolbar1").vw.getHeight()))));
		// The bottom bar is 1.5 toolbar heights and sits flush with the bottom: a 112-pixel
		// toolbar and height 1920 give a bar 168 high starting at 1752.
		views.get("pnlstatusleiste").vw.setHeight((int)((views.get("toolbar1").vw.getHeight() * 1.5)));
		views.get("pnlstatusleiste").vw.setTop((int)((((1.0d * height) - views.get("pnlstatusleiste").vw.getHeight()))));
		// Centres the clock panel vertically within its background, e.g. (200 - 120) / 2 = 40.
		views.get("plnclock").vw.setTop((int)((((views.get("plnclockbackground").vw.getHeight()) - (int)(views.get("plnclock").vw.getHeight())) / 2d)));
		views.get("plnclock").vw.setLeft((int)((((15)) * 1.0) * scale));
		// The clock's left margin is 15 dip and its width brings its right edge to 60 percent of
		// the screen width: width 1080, scale 2 gives 648 - 30 = 618.
		views.get("plnclock").vw.setWidth((int)(((.6 * width) - (((15)) * 1.0) * scale )));
		views.get("imggpsstatus").vw.setTop((int)((((5)) * 1.0) * scale));
		// The GPS image is a square 10 dip shorter than the clock panel, kept 5 dip from the
		// panel's top and right edges; the clock label then fills the space left of it.
		views.get("imggpsstatus").vw.setHeight((int)((((views.get("plnclock").vw.getHeight()) - (((10)) * 1.0) * scale ))));
		views.get("imggpsstatus").vw.setWidth((views.get("imggpsstatus").vw.getHeight()));
		views.get("imggpsstatus").vw.setLeft((int)(((((views.get("plnclock").vw.getWidth()) - (views.get("imggpsstatus").vw.getHeight()))) - (((5)) * 1.0) * scale )));
		views.get("lblclock").vw.setTop((int)(((0) / 0.3)));
		views.get("lblclock").vw.setLeft((int)((((0) - 0) / 0.3)));
		views.get("lblclock").vw.setWidth((int)(((((views.get("imggpsstatus").vw.getLeft()) - 0) - 0) )));
		views.get("lblclock").vw.setHeight((int)((views.get("plnclock").vw.getHeight())));
		views.get("lblstartinterval").vw.setTop((int)((((2)) * 1.0) * scale));
		// The interval label sits 5 dip right of the clock and takes the top third of the
		// background less 2 dip; its width stops 10 dip short of the background's right edge.
		views.get("lblstartinterval").vw.setHeight((int)((((views.get("plnclockbackground").vw.getHeight()) / 3d) - (((2)) * 1.0) * scale )));
		views.get("lblstartinterval").vw.setLeft((int)((((views.get("plnclock").vw.getWidth()) + (((5)) * 1.0) * scale ) + views.get("plnclock").vw.getLeft())));
		views.get("lblstartinterval").vw.setWidth((int)((((((views.get("plnclockbackground").vw.getWidth()) - (((10)) * 1.0) * scale ) - (views.get("plnclock").vw.getWidth())) - views.get("plnclock").vw.getLeft()) - (((5)) * 1.0) * scale )));
		// Both radio buttons fill the strip under the interval label down to 7 dip above the
		// background bottom; rbtn30 runs from the label's left edge to its midpoint.
		views.get("rbtn30").vw.setTop((int)((((views.get("lblstartinterval").vw.getHeight()) + views.get("lblstartinterval").vw.getTop()))));
		views.get("rbtn30").vw.setHeight((int)((((((views.get("plnclockbackground").vw.getHeight()) - (((7)) * 1.0) * scale ) - views.get("lblstartinterval").vw.getTop()) - (views.get("lblstartinterval").vw.getHeight())))));
		views.get("rbtn30").vw.setLeft((int)((((views.get("plnclock").vw.getWidth()) + (((5)) * 1.0) * scale ) + views.get("plnclock").vw.getLeft())));
		views.get("rbtn30").vw.setWidth((int)((((((views.get("lblstartinterval").vw.getLeft()) + (((views.get("lblstartinterval").vw.getWidth()) / 2d ))) - (views.get("plnclock").vw.getWidth())) - views.get("plnclock").vw.getLeft()) - (((5)) * 1.0) * scale )));
		views.get("rbtn60").vw.setTop((int)((((views.get("lblstartinterval").vw.getHeight()) + views.get("lblstartinterval").vw.getTop()))));
		views.get("rbtn60").vw.setHeight((int)((((((views.get("plnclockbackground").vw.getHeight()) - (((7)) * 1.0) * scale ) - views.get("lblstartinterval").vw.getTop()) - (views.get("lblstartinterval").vw.getHeight())))));
		// rbtn60 starts where rbtn30 ends and reaches the interval label's right edge, so the pair
		// spans the label width with no gap.
		views.get("rbtn60").vw.setLeft((int)((((views.get("rbtn30").vw.getWidth()) + views.get("rbtn30").vw.getLeft()))));
		views.get("rbtn60").vw.setWidth((int)((((((views.get("lblstartinterval").vw.getWidth()) + views.get("lblstartinterval").vw.getLeft()) - (views.get("rbtn30").vw.getWidth()))) - views.get("rbtn30").vw.getLeft())));
		views.get("pnltable").vw.setLeft((int)((((0) - 0) / 0.3)));
		// The table panel spans the full width plus one scale unit and fills the space between the
		// clock background and the bottom bar, reaching 1 dip into the bar.
		views.get("pnltable").vw.setWidth((int)(((1.0d * width)) + (1.0d * scale) - 0));
		views.get("pnltable").vw.setTop((int)((((views.get("plnclockbackground").vw.getTop()) + views.get("plnclockbackground").vw.getHeight()))));
		views.get("pnltable").vw.setHeight((int)(((((views.get("pnlstatusleiste").vw.getTop()) + (((1) * 1.0) * scale )) - views.get("plnclockbackground").vw.getTop()) - views.get("plnclockbackground").vw.getHeight())));

		views.get("pnltablehaeder").vw.setTop((int)(((((7) * 1.0)) * scale)));
		views.get("pnltablehaeder").vw.setLeft((int)(((((7) * 1.0)) * scale)));
		views.get("pnltablehaeder").vw.setWidth((int)((views.get("pnltable").vw.getWidth() - (((8) * 1.0)) * scale) - (((7) * 1.0) * scale )));
		// The edit label is made square, and the number label ends at three edit widths: edit 60
		// wide at 0 puts the number label at 60, 120 wide.
		views.get("lbltableedit").vw.setWidth((views.get("lbltableedit").vw.getHeight()));
		views.get("lbltablenr").vw.setLeft((views.get("lbltableedit").vw.getWidth() + views.get("lbltableedit").vw.getLeft()));
		views.get("lbltablenr").vw.setWidth((int)(((((views.get("lbltableedit").vw.getWidth()) * 3d) - (views.get("lbltableedit").vw.getWidth())) - views.get("lbltableedit").vw.getLeft())));
		views.get("lblstarttime").vw.setLeft((views.get("lbltablenr").vw.getWidth() + views.get("lbltablenr").vw.getLeft()));
		// Start and target time labels split the header width left after the number label, a
		// square of the header height and 5 dip into two equal halves.
		views.get("lblstarttime").vw.setWidth((int)(((((((views.get("pnltablehaeder").vw.getWidth()) - views.get("lbltablenr").vw.getWidth()) - views.get("lbltablenr").vw.getLeft()) - views.get("pnltablehaeder").vw.getHeight()) - (((5)) * 1.0) * scale ) / 2d)));
		views.get("lbltargettime").vw.setLeft((views.get("lblstarttime").vw.getWidth() + views.get("lblstarttime").vw.getLeft()));
		views.get("lbltargettime").vw.setWidth((views.get("lblstarttime").vw.getWidth()));
		views.get("scrtable").vw.setLeft((int)(((((7)) * 1.0) * scale)));
		views.get("scrtable").vw.setWidth((int)((views.get("pnltable").vw.getWidth() - (((8) * 1.0)) * scale) - (((7) * 1.0) * scale )));
		// The scroll view starts 1 dip below the header, shares its 7 and 8 dip side insets, and
		// stops 7 dip above the table panel's bottom.
		views.get("scrtable").vw.setTop((int)((((views.get("pnltablehaeder").vw.getTop()) + views.get("pnltablehaeder").vw.getHeight()) + (((1)) * 1.0) * scale )));
		views.get("scrtable").vw.setHeight((int)((((views.get("pnltable").vw.getHeight()) - (int)(views.get("pnltablehaeder").vw.getHeight()) - views.get("pnltablehaeder").vw.getTop() - (((7)) * 1.0) * scale  - (((1)) * 1.0) * scale )))); 
		// The open button is a square of 80 percent of the bar height less 14 dip, 15 dip from the
		// right and centred vertically: bar 168, scale 2 gives (168 - 28) * 0.8 = 112 and top 84 -
		// 56 = 28.
		views.get("btnopen").vw.setWidth((int)(((views.get("pnlstatusleiste").vw.getHeight() - (((14)) * 1.0) * scale ) * 0.8d)));
		views.get("btnopen").vw.setLeft((int)(((((views.get("pnlstatusleiste").vw.getWidth()) - (((15)) * 1.0) * scale ) - (views.get("btnopen").vw.getWidth())))));
		views.get("btnopen").vw.setHeight((views.get("btnopen").vw.getWidth()));
		views.get("btnopen").vw.setTop((int)(((((views.get("pnlstatusleiste").vw.getHeight()) / 2d) - ((views.get("btnopen").vw.getHeight()) / 2)))));
		views.get("btnsave").vw.setWidth((views.get("btnopen").vw.getWidth()));
		views.get("btnsave").vw.setLeft((int)(((((15)) * 1.0) * scale)));
		views.get("btnsave").vw.setHeight((views.get("btnsave").vw.getWidth()));
		views.get("btnsave").vw.setTop((int)(((((views.get("btnopen").vw.getTop()) + ((views.get("btnopen").vw.getHeight()) / 2)) - ((views.get("btnsave").vw.getHeight()) / 2)))));
		
		// height limited by the status bar height
		views.get("btnadduser").vw.setHeight((int)(Double.parseDouble(BA.NumberToString((((views.get("btnopen").vw.getLeft() - views.get("btnsave").vw.getWidth()) - views.get("btnsave").vw.getLeft()) - (((30)) * 1.0) * scale ) / 2d)))); 
		if (views.get("btnadduser").vw.getHeight() >views.get("pnlstatusleiste").vw.getHeight() - (((16)) * 1.0) * scale ){
			views.get("btnadduser").vw.setHeight((int)(views.get("pnlstatusleiste").vw.getHeight() - (((16)) * 1.0) * scale)); 
		}
		// Width is the height plus 10 dip; the button is centred between save's right edge and the
		// bar's horizontal midpoint.
		views.get("btnadduser").vw.setWidth((int)((views.get("btnadduser").vw.getHeight() + (((10)) * 1.0) * scale )));
		views.get("btnadduser").vw.setLeft((int)((((views.get("btnsave").vw.getLeft()) + views.get("btnsave").vw.getWidth())) + (((views.get("pnlstatusleiste").vw.getWidth() / 2d) - (((views.get("btnsave").vw.getLeft()) + (views.get("btnsave").vw.getWidth()))))) / 2d - (views.get("btnadduser").vw.getWidth()) / 2)); 
		views.get("btnadduser").vw.setTop((int)(((((views.get("btnopen").vw.getTop()) + ((views.get("btnopen").vw.getHeight()) / 2)) - ((views.get("btnadduser").vw.getHeight()) / 2)))));
		views.get("btnaddtime").vw.setWidth((views.get("btnadduser").vw.getWidth()));
		views.get("btnaddtime").vw.setHeight((views.get("btnadduser").vw.getHeight()));
		// The add-time button copies that size and is centred between the bar midpoint and open's
		// left edge, mirroring add-user; all four buttons share open's vertical centre.
		views.get("btnaddtime").vw.setLeft((int)(((views.get("btnopen").vw.getLeft()) - (views.get("btnopen").vw.getLeft() - (views.get("pnlstatusleiste").vw.getWidth() / 2d)) / 2) - ((views.get("btnaddtime").vw.getWidth() / 2)))); 
		views.get("btnaddtime").vw.setTop((int)(((((views.get("btnopen").vw.getTop()) + ((views.get("btnopen").vw.getHeight()) / 2)) - ((views.get("btnaddtime").vw.getHeight()) / 2)))));
		// The night-mode panel is given the whole screen area, from 0,0 to width by height.
		views.get("pnlnightmode").vw.setLeft((int)((((0) - 0) / 0.3)));
		views.get("pnlnightmode").vw.setWidth((int)((1.0d * width) - 0));
		views.get("pnlnightmode").vw.setTop((int)(((0) / 0.3)));
		views.get("pnlnightmode").vw.setHeight((int)((1.0d * height) - 0));
		//END OF MODIFYING CODE

	}
}
