/*
 * Builds a dialog panel whose children stack vertically: title bar, separator, contact area and
 * button bar. Each child is placed at the previous one's top plus height, so the steps must keep
 * this order. Sizes are written in units times scale, and then scaleAll applies the 0.3 rate. Only
 * after that is the outer panel centred on screen, since centring needs its final size. The title
 * image is sized last, after scaling.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmeditnumber {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// The panel width is fixed at 320 units, and every child width below derives from it.
views.get("pnleditnumber").vw.setWidth((int)(320d * scale));
views.get("pnltitel").vw.setTop(0);
views.get("pnltitel").vw.setLeft((int)(0));
views.get("pnltitel").vw.setWidth(views.get("pnleditnumber").vw.getWidth());
views.get("pnlseparator").vw.setTop(views.get("pnltitel").vw.getTop() + views.get("pnltitel").vw.getHeight());
views.get("pnlseparator").vw.setLeft((int)(0));
views.get("pnlseparator").vw.setWidth(views.get("pnleditnumber").vw.getWidth());
views.get("pnlseparator").vw.setHeight((int)(1d * scale));
views.get("pnlcontactinfo").vw.setTop(views.get("pnlseparator").vw.getTop() + views.get("pnlseparator").vw.getHeight());
views.get("pnlcontactinfo").vw.setLeft((int)(0));
views.get("pnlcontactinfo").vw.setWidth(views.get("pnleditnumber").vw.getWidth());
views.get("pnlcontactinfo").vw.setHeight((int)(120d * scale));
// A one-unit gap is left above the buttons, the same height as the separator.
views.get("pnlbuttons").vw.setTop((int)(views.get("pnlcontactinfo").vw.getTop() + views.get("pnlcontactinfo").vw.getHeight() + 1d * scale));
views.get("pnlbuttons").vw.setLeft((int)(0));
views.get("pnlbuttons").vw.setWidth(views.get("pnleditnumber").vw.getWidth());
views.get("pnlbuttons").vw.setHeight((int)(65d * scale));
// The panel height follows its content: the bottom of the button bar plus a 5-unit margin. At
// scale 1 with a 70-high title, the separator is at 70, the contact area at 71 to 191, the buttons
// at 192 to 257, and the panel is 262 high.
views.get("pnleditnumber").vw.setHeight((int)(views.get("pnlbuttons").vw.getTop() + views.get("pnlbuttons").vw.getHeight() + 5d * scale));
views.get("imgtitel").vw.setLeft((int)(20d * scale));
views.get("imgtitel").vw.setTop((int)(15d * scale));
views.get("lblpaneltitel").vw.setTop((int)(15d * scale));
views.get("lblpaneltitel").vw.setHeight((int)(50d * scale));
views.get("lblpaneltitel").vw.setLeft((int)(views.get("imgtitel").vw.getLeft() + views.get("imgtitel").vw.getWidth() + 5d * scale));
// The title label runs from 5 units right of the image to a 20-unit right margin.
views.get("lblpaneltitel").vw.setWidth((int)(views.get("pnleditnumber").vw.getWidth() - 20d * scale - (views.get("imgtitel").vw.getLeft() + views.get("imgtitel").vw.getWidth() + 5d * scale)));
// A top of 10 is raw pixels and is not multiplied by scale.
views.get("lbleditbox").vw.setTop((int)(10));
views.get("lbleditbox").vw.setHeight((int)(30d * scale));
views.get("lbleditbox").vw.setLeft((int)(20d * scale));
views.get("lbleditbox").vw.setWidth((int)(views.get("pnleditnumber").vw.getWidth() - 20d * scale - 20d * scale));
views.get("txteditbox").vw.setTop((int)(views.get("lbleditbox").vw.getTop() + views.get("lbleditbox").vw.getHeight() + 10d * scale));
views.get("txteditbox").vw.setHeight((int)(50d * scale));
views.get("txteditbox").vw.setLeft((int)(20d * scale));
views.get("txteditbox").vw.setWidth((int)(views.get("pnleditnumber").vw.getWidth() - 20d * scale - 20d * scale));
views.get("btnok").vw.setTop((int)(5d * scale));
views.get("btnok").vw.setLeft((int)(20d * scale));
// The OK button takes half the width minus 30 units, and Cancel fills the rest to a 20-unit right
// margin. At scale 1 and width 320, OK is at 20 and 130 wide, and Cancel is at 170 and 130 wide.
views.get("btnok").vw.setWidth((int)(views.get("pnleditnumber").vw.getWidth() / (double)2 - 10d * scale - 20d * scale));
views.get("btncancel").vw.setTop((int)(5d * scale));
views.get("btncancel").vw.setLeft((int)(views.get("btnok").vw.getLeft() + views.get("btnok").vw.getWidth() + 20d * scale));
views.get("btncancel").vw.setWidth((int)(views.get("pnleditnumber").vw.getWidth() - 20d * scale - (views.get("btnok").vw.getLeft() + views.get("btnok").vw.getWidth() + 20d * scale)));
LayoutBuilder.scaleAll(views);
// Centring uses the size after scaleAll: a screen width of 1080 and a panel 700 wide give left
// 190.
views.get("pnleditnumber").vw.setLeft((int)((1d * width - views.get("pnleditnumber").vw.getWidth()) / (double)2));
views.get("pnleditnumber").vw.setTop((int)((1d * height - views.get("pnleditnumber").vw.getHeight()) / (double)2));
// This runs after scaleAll, so the 50-unit image size is not changed by the scale rate.
views.get("imgtitel").vw.setHeight((int)(50d * scale));
views.get("imgtitel").vw.setWidth((int)(50d * scale));
}
}
