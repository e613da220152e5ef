/*
 * Sizes and positions the views of a centred keyboard dialog, which holds a time entry row, a
 * numeric keypad, OK/Cancel buttons and km and km/h entry panels. Views are looked up by name in
 * the map, and design units are multiplied by the scale factor to get pixels. Most positions are
 * computed from views placed earlier, so the statements must run in this order. The outer panel's
 * height is known only once the stacked parts are placed, so it is sized and centred near the end.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmkeyboard {

	/**
	 * Every name looked up must be in the map, or dereferencing vw on the null result throws a
	 * NullPointerException. The width and height parameters are only used to centre pnlkeyboard.
	 */
	public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		// Layout code to automatically scale and adjust your layouts, according to
		// screen size.
		
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		
		// Set first because the widths of the header, timer-from-start, keypad and exit panels are
		// all derived from this width.
		views.get("pnlkeyboard").vw.setWidth((int)(300.0*scale));
		views.get("pnlhaederholder").vw.setLeft((int)(2.0*scale));
		views.get("pnlhaederholder").vw.setTop((int)(2.0*scale));
		// Leaves a 2-unit margin on each side: at scale 2 the keyboard is 600 px wide, so the
		// holder is 596 px wide at left 4.
		views.get("pnlhaederholder").vw.setWidth((int)(views.get("pnlkeyboard").vw.getWidth()-4.0*scale));
		// Reads pnltimer's top and height as they stand now, before pnltimer is moved below the
		// header further down.
		views.get("pnlfortime").vw.setHeight((int)(views.get("pnltimer").vw.getTop() + views.get("pnltimer").vw.getHeight() + 5.0*scale));
		views.get("pnltimer").vw.setWidth((int)(297.0*scale));
		views.get("pnltimer").vw.setTop((int)(views.get("pnltimehaeder").vw.getTop() + views.get("pnltimehaeder").vw.getHeight() + 5.0*scale));
		// Centres the timer horizontally: at scale 2 this is (600 - 594) / 2 = 3.
		views.get("pnltimer").vw.setLeft((int)(((views.get("pnlkeyboard").vw.getWidth()) - (views.get("pnltimer").vw.getWidth()))/2));
		views.get("pnltimerfromstart").vw.setTop((int)(views.get("pnltimer").vw.getTop() + views.get("pnltimer").vw.getHeight() + 5.0*scale));
		views.get("pnltimerfromstart").vw.setLeft((int)(2.0*scale));
		views.get("pnltimerfromstart").vw.setWidth((int)((views.get("pnlkeyboard").vw.getWidth()) - (2.0*scale) - (2.0*scale)));
		views.get("cbxtimerfromstart").vw.setLeft((int)(25.0*scale));
		views.get("cbxtimerfromstart").vw.setWidth((int)((views.get("pnltimerfromstart").vw.getWidth()) - (25.0*scale) - (25.0*scale)));
		views.get("pnltimehaeder").vw.setLeft((int)(views.get("pnltimer").vw.getLeft()));
		views.get("pnltimehaeder").vw.setTop((int)(0));
		views.get("pnltimehaeder").vw.setWidth((int)(views.get("pnltimer").vw.getWidth()));
		// Four 70-unit fields with 3-unit gaps start at 4, giving lefts of 4, 77, 150 and 223; the
		// last ends at 293 units, inside the 297-unit timer.
		views.get("txtstunde").vw.setWidth((int)(70.0*scale));
		views.get("txtstunde").vw.setLeft((int)(4.0*scale));
		views.get("txtminute").vw.setWidth((int)(70.0*scale));
		views.get("txtminute").vw.setLeft((int)(views.get("txtstunde").vw.getLeft() + views.get("txtstunde").vw.getWidth() + (3.0*scale)));
		views.get("txtsecunde").vw.setWidth((int)(70.0*scale));
		views.get("txtsecunde").vw.setLeft((int)(views.get("txtminute").vw.getLeft() + views.get("txtminute").vw.getWidth() + (3.0*scale)));
		views.get("txthundredths").vw.setWidth((int)(70.0*scale));
		views.get("txthundredths").vw.setLeft((int)(views.get("txtsecunde").vw.getLeft() + views.get("txtsecunde").vw.getWidth() + (3.0*scale)));
		views.get("lblstunde").vw.setLeft((int)(0));
		// Each of the four labels takes a quarter of the timer width, and the labels sit edge to
		// edge; integer division truncates, so 594 / 4 gives 148.
		views.get("lblstunde").vw.setWidth((int)(views.get("pnltimer").vw.getWidth()/4));
		views.get("lblminute").vw.setLeft((int)(views.get("lblstunde").vw.getLeft() + views.get("lblstunde").vw.getWidth()));
		views.get("lblminute").vw.setWidth((int)(views.get("lblstunde").vw.getWidth()));
		views.get("lblsecunde").vw.setLeft((int)(views.get("lblminute").vw.getLeft() + views.get("lblminute").vw.getWidth()));
		views.get("lblsecunde").vw.setWidth((int)(views.get("lblstunde").vw.getWidth()));
		views.get("lblhundredths").vw.setLeft((int)(views.get("lblsecunde").vw.getLeft() + views.get("lblsecunde").vw.getWidth()));
		views.get("lblhundredths").vw.setWidth((int)(views.get("lblstunde").vw.getWidth()));
		views.get("pnlkey").vw.setLeft((int)(2.0*scale));
		views.get("pnlkey").vw.setWidth((int)((views.get("pnlkeyboard").vw.getWidth()) - (2.0*scale) - (2.0*scale)));
		// Kept as a string and parsed back to a double wherever it is used; it is the gap between
		// keypad buttons.
		String basespace = anywheresoftware.b4a.BA.NumberToString(5.0*scale);
		// Three columns with two gaps and a 6-unit margin (3 on each side). At scale 2, pnlkey is
		// 592 wide, so (592 - (20 + 12)) / 3 = 186.67, which the casts below truncate to 186.
		String basewidth = anywheresoftware.b4a.BA.NumberToString(((views.get("pnlkey").vw.getWidth()) - (((Double.parseDouble(basespace))*2) + (6.0*scale)))/3);
		// Each row starts 3 units in, and each following button sits at the previous button's left
		// + width + basespace.
		views.get("btn7").vw.setLeft((int)(3.0*scale));
		views.get("btn7").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn7").vw.setTop((int)(4.0*scale));
		views.get("btn8").vw.setLeft((int)(views.get("btn7").vw.getLeft() + views.get("btn7").vw.getWidth() + Double.parseDouble(basespace)));
		views.get("btn8").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn8").vw.setTop(views.get("btn7").vw.getTop());
		views.get("btn9").vw.setLeft((int)(views.get("btn8").vw.getLeft() + views.get("btn8").vw.getWidth() + Double.parseDouble(basespace)));
		views.get("btn9").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn9").vw.setTop(views.get("btn7").vw.getTop());
		views.get("btn4").vw.setLeft((int)(3.0*scale));
		views.get("btn4").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn4").vw.setTop((int)(views.get("btn7").vw.getTop() + views.get("btn7").vw.getHeight() + Double.parseDouble(basespace)));
		views.get("btn5").vw.setLeft((int)(views.get("btn4").vw.getLeft() + views.get("btn4").vw.getWidth() + Double.parseDouble(basespace)));
		views.get("btn5").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn5").vw.setTop((int)(views.get("btn7").vw.getTop() + views.get("btn7").vw.getHeight() + Double.parseDouble(basespace)));
		views.get("btn6").vw.setLeft((int)(views.get("btn5").vw.getLeft() + views.get("btn5").vw.getWidth() + Double.parseDouble(basespace)));
		views.get("btn6").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn6").vw.setTop((int)(views.get("btn7").vw.getTop() + views.get("btn7").vw.getHeight() + Double.parseDouble(basespace)));
		views.get("btn1").vw.setLeft((int)(3.0*scale));
		views.get("btn1").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn1").vw.setTop((int)(views.get("btn4").vw.getTop() + views.get("btn4").vw.getHeight() + Double.parseDouble(basespace)));
		views.get("btn2").vw.setLeft((int)(views.get("btn1").vw.getLeft() + views.get("btn1").vw.getWidth() + Double.parseDouble(basespace)));
		views.get("btn2").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn2").vw.setTop((int)(views.get("btn4").vw.getTop() + views.get("btn4").vw.getHeight() + Double.parseDouble(basespace)));
		views.get("btn3").vw.setLeft((int)(views.get("btn2").vw.getLeft() + views.get("btn2").vw.getWidth() + Double.parseDouble(basespace)));
		views.get("btn3").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btn3").vw.setTop((int)(views.get("btn4").vw.getTop() + views.get("btn4").vw.getHeight() + Double.parseDouble(basespace)));
		// btn0 spans the first two columns, from its own left to btn2's right edge: at scale 2
		// btn2 starts at 6 + 186 + 10 = 202, so btn0 is 388 - 6 = 382 wide.
		views.get("btn0").vw.setLeft((int)(3.0*scale));
		views.get("btn0").vw.setWidth((int)((views.get("btn2").vw.getLeft() + views.get("btn2").vw.getWidth()) - views.get("btn0").vw.getLeft()));
		views.get("btn0").vw.setTop((int)(views.get("btn1").vw.getTop() + views.get("btn1").vw.getHeight() + Double.parseDouble(basespace)));
		// The delete key fills the third column of the bottom row.
		views.get("btndel").vw.setLeft((int)(views.get("btn0").vw.getLeft() + views.get("btn0").vw.getWidth() + Double.parseDouble(basespace)));
		views.get("btndel").vw.setWidth((int)(Double.parseDouble(basewidth)));
		views.get("btndel").vw.setTop((int)(views.get("btn1").vw.getTop() + views.get("btn1").vw.getHeight() + Double.parseDouble(basespace)));
		// The keypad panel goes right below the timer-from-start panel, and its height covers the
		// bottom row plus 2 units; this needs the button tops already set.
		views.get("pnlkey").vw.setTop(views.get("pnltimerfromstart").vw.getTop() + views.get("pnltimerfromstart").vw.getHeight());
		views.get("pnlkey").vw.setHeight((int)(views.get("btn0").vw.getTop() + views.get("btn0").vw.getHeight() + (2.0*scale)));
		views.get("pnlexit").vw.setTop(views.get("pnlkey").vw.getTop() + views.get("pnlkey").vw.getHeight());
		// The expression reduces to pnlexit's current height, so only its top changes here.
		views.get("pnlexit").vw.setHeight((views.get("pnlkey").vw.getTop() + views.get("pnlkey").vw.getHeight() + views.get("pnlexit").vw.getHeight()) - (views.get("pnlkey").vw.getTop() + views.get("pnlkey").vw.getHeight()));
		views.get("pnlexit").vw.setLeft((int)(2.0*scale));
		views.get("pnlexit").vw.setWidth((int)((views.get("pnlkeyboard").vw.getWidth()) - (2.0*scale) - (2.0*scale)));
		views.get("btnok").vw.setLeft((int)(15.0*scale));
		views.get("btnok").vw.setTop((int)(10.0*scale));
		views.get("btncancel").vw.setTop(views.get("btnok").vw.getTop());
		// Right-aligns Cancel 15 units in from pnlexit's right edge, using Cancel's own width,
		// which is not changed in this method.
		views.get("btncancel").vw.setLeft((int)((views.get("pnlexit").vw.getWidth()) - (15.0*scale) - (views.get("btncancel").vw.getWidth())));
		// Computed only now, since it depends on the final top and height of pnlexit.
		views.get("pnlkeyboard").vw.setHeight((int)(views.get("pnlexit").vw.getTop() + views.get("pnlexit").vw.getHeight() + (2.0*scale)));
		// Centres the dialog: for a 1080 px wide area and a 600 px wide dialog, left = 540 - 300 =
		// 240.
		views.get("pnlkeyboard").vw.setLeft((int)(((0.5 * width)) - (views.get("pnlkeyboard").vw.getWidth()/2)));
		views.get("pnlkeyboard").vw.setTop((int)(((0.5 * height)) - (views.get("pnlkeyboard").vw.getHeight()/2)));
		// The time, km and km/h panels are all anchored at the origin; the two km panels are 2
		// units narrower than the keyboard.
		views.get("pnlfortime").vw.setTop((int)(0));
		views.get("pnlfortime").vw.setLeft((int)(0));
		views.get("pnlfortime").vw.setWidth((int)((views.get("pnlkeyboard").vw.getWidth()) - (0)));
		views.get("pnlforkmh").vw.setTop((int)(0));
		views.get("pnlforkmh").vw.setLeft((int)(0));
		views.get("pnlforkmh").vw.setWidth((int)((views.get("pnlkeyboard").vw.getWidth()) - (2.0*scale) - (0)));
		views.get("pnlforkm").vw.setTop((int)(0));
		views.get("pnlforkm").vw.setLeft((int)(0));
		views.get("pnlforkm").vw.setWidth((int)((views.get("pnlkeyboard").vw.getWidth()) - (2.0*scale) - (0)));
		views.get("lblkm").vw.setLeft((int)(2.0*scale));
		views.get("lblkm").vw.setWidth((int)((views.get("pnlforkm").vw.getWidth()) - (2.0*scale) - (2.0*scale)));
		views.get("txtkm").vw.setLeft((int)(5.0*scale));
		views.get("txtkm").vw.setWidth((int)(80.0*scale));
		// The km row places txtkm, lbldigit and txtm edge to edge, and panel2 then wraps them with
		// a 5-unit right margin and is centred in pnlforkm.
		views.get("lbldigit").vw.setLeft((int)(views.get("txtkm").vw.getLeft() + views.get("txtkm").vw.getWidth()));
		views.get("lbldigit").vw.setWidth((int)(15.0*scale));
		views.get("txtm").vw.setLeft((int)(views.get("lbldigit").vw.getLeft() + views.get("lbldigit").vw.getWidth()));
		views.get("txtm").vw.setWidth((int)(80.0*scale));
		views.get("panel2").vw.setWidth((int)(views.get("txtm").vw.getLeft() + views.get("txtm").vw.getWidth() + (5.0*scale)));
		views.get("panel2").vw.setLeft((int)(((views.get("pnlforkm").vw.getWidth()) - (views.get("panel2").vw.getWidth()))/2));
		views.get("lblkmh").vw.setLeft((int)(2.0*scale));
		views.get("lblkmh").vw.setWidth((int)((views.get("pnlforkmh").vw.getWidth()) - (2.0*scale) - (2.0*scale)));
		views.get("txtkmh").vw.setLeft((int)(5.0*scale));
		views.get("txtkmh").vw.setWidth((int)(80.0*scale));
		// Takes its left from txtkm, which has the same left and width as txtkmh, so the row lines
		// up with the km/h field either way.
		views.get("label3").vw.setLeft((int)(views.get("txtkm").vw.getLeft() + views.get("txtkm").vw.getWidth()));
		views.get("label3").vw.setWidth((int)(15.0*scale));
		views.get("txtkmm").vw.setLeft((int)(views.get("label3").vw.getLeft() + views.get("label3").vw.getWidth()));
		views.get("txtkmm").vw.setWidth((int)(65.0*scale));
		// At scale 2, txtkmm ends at 200 + 130 = 330, so panel4 is 340 wide and is centred at (596
		// - 340) / 2 = 128.
		views.get("panel4").vw.setWidth((int)(views.get("txtkmm").vw.getLeft() + views.get("txtkmm").vw.getWidth() + (5.0*scale)));
		views.get("panel4").vw.setLeft((int)(((views.get("pnlforkmh").vw.getWidth()) - (views.get("panel4").vw.getWidth()))/2));
	}
}
