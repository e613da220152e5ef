/*
 * Lays out an item: a number label on top, then two header rows and two rows of time labels below
 * them. The lower header starts halfway down the height left under the upper one. A shared column
 * width, a third of the width less 10 dip, sizes the upper columns. In each row the last column
 * stretches to the row's right edge, so it takes up any rounding remainder. Later rules read the
 * header panels' positions, so the header tops are set first.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layitemextra {
	//Scale Rate = 0.3
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		
		//START MODIFYING BELOW THIS LINE
		views.get("pnlhaeder1").vw.setTop((views.get("lblnumber").vw.getHeight() + views.get("lblnumber").vw.getTop()));
		// Example: header 1 at 100 in an item 400 high puts header 2 at 100 + 150 = 250.
		views.get("pnlhaeder2").vw.setTop((int)((views.get("pnlhaeder1").vw.getTop() + ((((1.0d * height) - views.get("pnlhaeder1").vw.getTop()) / 2d)))));
		// Width 1080, scale 2: (1080 - 20) / 3 = 353.33, kept as text and cut to 353 at each use.
		String spaltenbreite = BA.NumberToString(((1.0d * width) - (((10)) * 1.0) * scale ) / 3d); 
		views.get("lblcol1").vw.setLeft((int)(((0) - 0) / 0.3));
		views.get("lblcol1").vw.setWidth((int)(Double.parseDouble(spaltenbreite) ) );
		views.get("lblcol2").vw.setLeft((views.get("lblcol1").vw.getWidth() + views.get("lblcol1").vw.getLeft()));
		views.get("lblcol2").vw.setWidth((int)(Double.parseDouble(spaltenbreite) ) );
		views.get("lblcol3").vw.setLeft((views.get("lblcol2").vw.getWidth() + views.get("lblcol2").vw.getLeft()));
		// The third column runs to header 1's right edge; if header 1 spans 1080 from 0, it gets
		// 1080 - 706 = 374.
		views.get("lblcol3").vw.setWidth((views.get("pnlhaeder1").vw.getWidth() - (views.get("lblcol2").vw.getWidth() + views.get("lblcol2").vw.getLeft()) ));
		views.get("lblcol4").vw.setLeft((int)(((0) - 0) / 0.3));
		// Header 2 is split in half, and the second half takes the extra pixel when the width is
		// odd.
		views.get("lblcol4").vw.setWidth((int)(((views.get("pnlhaeder2").vw.getWidth() / 2d) - 0)));
		views.get("lblcol5").vw.setLeft((views.get("lblcol4").vw.getWidth() + views.get("lblcol4").vw.getLeft()));
		views.get("lblcol5").vw.setWidth((views.get("pnlhaeder2").vw.getWidth() - (views.get("lblcol4").vw.getWidth() + views.get("lblcol4").vw.getLeft() ) ));
		//damit die Sektornummer immer angezeigt wird, wenn die Uhrzeit notwendig ist, ist sie oben rechts angeordnet
		views.get("lblnumber").vw.setLeft((views.get("lblsektor").vw.getWidth() + views.get("lblsektor").vw.getLeft()));
		views.get("lblnumber").vw.setWidth((int)((1.0d * width) - (views.get("lblsektor").vw.getWidth() + views.get("lblsektor").vw.getLeft()) - (views.get("lblsektor").vw.getWidth() + views.get("lblsektor").vw.getLeft()) ));
		// Start, target and ideal time labels form the row under header 1, each reaching down to 5
		// dip above header 2.
		views.get("lblstarttime").vw.setLeft(views.get("pnlhaeder1").vw.getLeft());
		views.get("lblstarttime").vw.setWidth((int)Double.parseDouble(spaltenbreite));
		views.get("lblstarttime").vw.setTop((views.get("pnlhaeder1").vw.getHeight() + views.get("pnlhaeder1").vw.getTop()));
		views.get("lblstarttime").vw.setHeight((int)((((views.get("pnlhaeder2").vw.getTop()) - (((5) * 1.0) * scale )) - views.get("pnlhaeder1").vw.getTop()) - views.get("pnlhaeder1").vw.getHeight()));
		views.get("lbltargettime").vw.setLeft((int)((views.get("lblstarttime").vw.getWidth() + views.get("lblstarttime").vw.getLeft() - (((1)) * 1.0) * scale)));
		//das minus 1 bedeutet, dass die rechte Begrenzung des Feldes zusammenfällt mit dem linken Rand des nächsten Feldes
		views.get("lbltargettime").vw.setWidth((int)((Double.parseDouble(spaltenbreite) + (((1)) * 1.0) * scale)));
		views.get("lbltargettime").vw.setTop((views.get("pnlhaeder1").vw.getHeight() + views.get("pnlhaeder1").vw.getTop()));
		views.get("lbltargettime").vw.setHeight((int)((((views.get("pnlhaeder2").vw.getTop()) - (((5) * 1.0) * scale )) - views.get("pnlhaeder1").vw.getTop()) - views.get("pnlhaeder1").vw.getHeight()));
		views.get("lblidealtime").vw.setLeft((int)((views.get("lbltargettime").vw.getWidth() + views.get("lbltargettime").vw.getLeft() - (((1)) * 1.0) * scale)));
		// The ideal time label runs to header 1's right edge, so the row spans the header however
		// the column widths round.
		views.get("lblidealtime").vw.setWidth((int)((views.get("pnlhaeder1").vw.getWidth() + views.get("pnlhaeder1").vw.getLeft()) - (views.get("lbltargettime").vw.getWidth() + views.get("lbltargettime").vw.getLeft() - (((1)) * 1.0) * scale)));
		views.get("lblidealtime").vw.setTop((views.get("pnlhaeder1").vw.getHeight() + views.get("pnlhaeder1").vw.getTop()));
		views.get("lblidealtime").vw.setHeight((int)((((views.get("pnlhaeder2").vw.getTop()) - (((5) * 1.0) * scale )) - views.get("pnlhaeder1").vw.getTop()) - views.get("pnlhaeder1").vw.getHeight()));
		
		
		// The row under header 2 splits at the middle of the width: stop time on the left,
		// difference on the right, both ending 5 dip above the bottom.
		views.get("lblstoptime").vw.setLeft(views.get("lblstarttime").vw.getLeft());
		views.get("lblstoptime").vw.setWidth((int)((((0.5 * width) - views.get("lblstarttime").vw.getLeft()) )));
		views.get("lblstoptime").vw.setTop((views.get("pnlhaeder2").vw.getHeight() + views.get("pnlhaeder2").vw.getTop()));
		views.get("lblstoptime").vw.setHeight((int)(((((1.0d * height) - (((5)) * 1.0) * scale ) - views.get("pnlhaeder2").vw.getTop()) - views.get("pnlhaeder2").vw.getHeight())));
		
		
		views.get("lbldifference").vw.setLeft((views.get("lblcol5").vw.getLeft()));
		// The difference label starts 1 dip inside the stop label's right edge and runs to header
		// 2's right edge.
		views.get("lbldifference").vw.setLeft((int)((views.get("lblstoptime").vw.getWidth() + views.get("lblstoptime").vw.getLeft() - (((1)) * 1.0) * scale)));
		views.get("lbldifference").vw.setWidth((int)((views.get("pnlhaeder2").vw.getWidth() + views.get("pnlhaeder2").vw.getLeft()) - (views.get("lblstoptime").vw.getWidth() + views.get("lblstoptime").vw.getLeft() - (((1)) * 1.0) * scale)));
		views.get("lbldifference").vw.setTop((views.get("pnlhaeder2").vw.getHeight() + views.get("pnlhaeder2").vw.getTop()));
		views.get("lbldifference").vw.setHeight((int)(((((1.0d * height) - (((5)) * 1.0) * scale ) - views.get("pnlhaeder2").vw.getTop()) - views.get("pnlhaeder2").vw.getHeight())));
		//END OF MODIFYING CODE

	}
}
