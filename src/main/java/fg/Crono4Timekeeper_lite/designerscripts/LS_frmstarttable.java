/*
 * Lays out the form from top to bottom. First comes toolbar1, then plnclockbackground holding
 * plnclock, which contains lblclock and a square imggpsstatus. Beside plnclock sit
 * lblstartinterval and, under it, rbtn30 and rbtn60. Next is pnltable with a header row and
 * scrtable, followed by pnlstatusleiste, which carries btnsave, btnnew and btnopen. Each position
 * is computed from views placed earlier, so statement order matters. pnlnightmode is last
 * stretched over the whole screen.
 */
package fg.Crono4Timekeeper_lite.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmstarttable {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

// toolbar height depends on screen size and orientation
views.get("toolbar1").vw.setHeight(anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5?(int) ((64.0*scale)):
    BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))?(int) ((56.0*scale)):(int) ((48.0*scale)));
views.get("plnclockbackground").vw.setTop((int) ((views.get("toolbar1").vw.getTop())+(views.get("toolbar1").vw.getHeight())));

// The status bar is 1.5 toolbar heights, so 112 becomes 168.
views.get("pnlstatusleiste").vw.setHeight((int) ((views.get("toolbar1").vw.getHeight())*1.5));
views.get("pnlstatusleiste").vw.setTop((int) (((1)*height-views.get("pnlstatusleiste").vw.getHeight())));
// The top is half the height that plnclockbackground has left after plnclock's height. Heights of
// 200 and 120 give 40.
views.get("plnclock").vw.setTop((int) (((views.get("plnclockbackground").vw.getHeight())-(views.get("plnclock").vw.getHeight()))/2.0));
views.get("plnclock").vw.setLeft((int) ((15.0)*scale));
// Takes 60% of the width minus the 15*scale left inset. A width of 720 at scale 2 gives
// 432-30=402.
views.get("plnclock").vw.setWidth((int) (((1)*width*0.6)-(15.0)*scale));

views.get("imggpsstatus").vw.setTop((int) ((5.0)*scale));
views.get("imggpsstatus").vw.setHeight((int) ((views.get("plnclock").vw.getHeight())-(10.0)*scale));
// Copying the height just set makes the icon square. The next line can therefore use its height as
// its width, leaving a 5*scale gap to plnclock's right edge.
views.get("imggpsstatus").vw.setWidth(views.get("imggpsstatus").vw.getHeight());
views.get("imggpsstatus").vw.setLeft((int) ((views.get("plnclock").vw.getWidth())-(views.get("imggpsstatus").vw.getHeight())-(5.0)*scale));
views.get("lblclock").vw.setTop(0);
views.get("lblclock").vw.setLeft(0);
views.get("lblclock").vw.setWidth((int) ((views.get("imggpsstatus").vw.getLeft())-0));
views.get("lblclock").vw.setHeight(views.get("plnclock").vw.getHeight());
views.get("lblstartinterval").vw.setTop((int) ((2.0)*scale));
// lblstartinterval takes a third of the strip height less 2*scale. A strip of 200 at scale 2 gives
// about 62.
views.get("lblstartinterval").vw.setHeight((int) ((views.get("plnclockbackground").vw.getHeight())/3.0-(2.0)*scale));
views.get("lblstartinterval").vw.setLeft((int) ((views.get("plnclock").vw.getLeft())+(views.get("plnclock").vw.getWidth())+(5.0)*scale));
// It spans from 5*scale right of plnclock to 10*scale short of plnclockbackground's right edge.
views.get("lblstartinterval").vw.setWidth((int) (((views.get("plnclockbackground").vw.getWidth())-(10.0)*scale)-((views.get("plnclock").vw.getLeft())+(views.get("plnclock").vw.getWidth())+(5.0)*scale)));
views.get("rbtn30").vw.setTop((int) ((views.get("lblstartinterval").vw.getTop())+(views.get("lblstartinterval").vw.getHeight())));
// The rbtn views fill from the label's bottom down to 7*scale above the strip's bottom.
views.get("rbtn30").vw.setHeight((int) (((views.get("plnclockbackground").vw.getHeight())-(7.0)*scale)-((views.get("lblstartinterval").vw.getTop())+(views.get("lblstartinterval").vw.getHeight()))));
views.get("rbtn30").vw.setLeft((int) ((views.get("plnclock").vw.getLeft())+(views.get("plnclock").vw.getWidth())+(5.0)*scale));
// rbtn30 ends at the label's horizontal midpoint, and rbtn60 runs from there to the label's right
// edge, so the two split the label's width.
views.get("rbtn30").vw.setWidth((int) (((views.get("lblstartinterval").vw.getLeft())+(views.get("lblstartinterval").vw.getWidth())/2.0)-((views.get("plnclock").vw.getLeft())+(views.get("plnclock").vw.getWidth())+(5.0)*scale)));
views.get("rbtn60").vw.setTop((int) ((views.get("lblstartinterval").vw.getTop())+(views.get("lblstartinterval").vw.getHeight())));
views.get("rbtn60").vw.setHeight((int) (((views.get("plnclockbackground").vw.getHeight())-(7.0)*scale)-((views.get("lblstartinterval").vw.getTop())+(views.get("lblstartinterval").vw.getHeight()))));
views.get("rbtn60").vw.setLeft((int) ((views.get("rbtn30").vw.getLeft())+(views.get("rbtn30").vw.getWidth())));
views.get("rbtn60").vw.setWidth((int) (((views.get("lblstartinterval").vw.getLeft())+(views.get("lblstartinterval").vw.getWidth()))-((views.get("rbtn30").vw.getLeft())+(views.get("rbtn30").vw.getWidth()))));

views.get("pnltable").vw.setLeft(0);
// pnltable is 1*scale wider than width and, as set below, reaches 1*scale past the status bar's
// top.
views.get("pnltable").vw.setWidth((int) (((1)*width+(1.0)*scale)-0));
views.get("pnltable").vw.setTop((int) ((views.get("plnclockbackground").vw.getTop())+(views.get("plnclockbackground").vw.getHeight())));
views.get("pnltable").vw.setHeight((int) (((views.get("pnlstatusleiste").vw.getTop())+(1.0)*scale)-((views.get("plnclockbackground").vw.getTop())+(views.get("plnclockbackground").vw.getHeight()))));
views.get("pnltablehaeder").vw.setTop((int) ((7.0)*scale));
views.get("pnltablehaeder").vw.setLeft((int) ((7.0)*scale));
// The header is inset 7*scale on the left and top and 8*scale on the right. scrtable reuses the
// same horizontal insets.
views.get("pnltablehaeder").vw.setWidth((int) ((views.get("pnltable").vw.getWidth())-(8.0)*scale-(7.0)*scale));
views.get("lbltableedit").vw.setLeft((int) ((2.0)*scale));
// The +2 and -2 cancel, so lbltableedit is exactly as wide as the header is high.
views.get("lbltableedit").vw.setWidth((int) ((views.get("pnltablehaeder").vw.getHeight())+(2.0)*scale-(2.0)*scale));
views.get("lbltablenr").vw.setLeft((int) ((views.get("lbltableedit").vw.getLeft())+(views.get("lbltableedit").vw.getWidth())+(2.0)*scale));
// lbltablenr's right edge sits at 34% of the width.
views.get("lbltablenr").vw.setWidth((int) (((1)*width*0.34)-((views.get("lbltableedit").vw.getLeft())+(views.get("lbltableedit").vw.getWidth())+(2.0)*scale)));
views.get("lblstarttime").vw.setLeft((int) ((views.get("lbltablenr").vw.getLeft())+(views.get("lbltablenr").vw.getWidth())));
views.get("lblstarttime").vw.setWidth((int) ((views.get("pnltablehaeder").vw.getWidth())-(45.0)*scale-((views.get("lbltablenr").vw.getLeft())+(views.get("lbltablenr").vw.getWidth()))));
views.get("scrtable").vw.setLeft((int) ((7.0)*scale));
views.get("scrtable").vw.setWidth((int) ((views.get("pnltable").vw.getWidth())-(8.0)*scale-(7.0)*scale));
views.get("scrtable").vw.setTop((int) ((views.get("pnltablehaeder").vw.getTop())+(views.get("pnltablehaeder").vw.getHeight())+(1.0)*scale));
// scrtable starts 1*scale under the header and ends 7*scale above pnltable's bottom.
views.get("scrtable").vw.setHeight((int) (((views.get("pnltable").vw.getHeight())-(7.0)*scale)-((views.get("pnltablehaeder").vw.getTop())+(views.get("pnltablehaeder").vw.getHeight())+(1.0)*scale)));

views.get("btnnew").vw.setTop((int) ((7.0)*scale));
views.get("btnnew").vw.setHeight((int) ((views.get("pnlstatusleiste").vw.getHeight())-(7.0)*scale-(7.0)*scale));
// btnnew is 1.8 times as wide as it is high, and the next line centres it. A bar of 168, scale 2
// and width 720 give height 140, width 252 and left 234.
views.get("btnnew").vw.setWidth((int) ((views.get("btnnew").vw.getHeight())*1.8));
views.get("btnnew").vw.setLeft((int) (((1)*width*0.5)-(views.get("btnnew").vw.getWidth())/2));
// open button width is capped by the space left of btnnew
views.get("btnopen").vw.setWidth((int) (Math.min((views.get("btnnew").vw.getHeight())*0.8,Double.parseDouble(BA.NumberToString((views.get("btnnew").vw.getLeft())-(20.0)*scale)))));
// The width set above is the smaller of 0.8 times btnnew's height and btnnew's left less 20*scale:
// min(112, 194)=112. btnopen is centred midway between btnnew's right edge and the bar's right
// edge, shifted 10*scale right. A 720-wide bar gives 486+117+20-56=567.
views.get("btnopen").vw.setLeft((int) ((views.get("btnnew").vw.getLeft())+(views.get("btnnew").vw.getWidth())+((views.get("pnlstatusleiste").vw.getWidth())-((views.get("btnnew").vw.getLeft())+(views.get("btnnew").vw.getWidth())))/2.0+(10.0)*scale-(views.get("btnopen").vw.getWidth())/2));
views.get("btnopen").vw.setHeight(views.get("btnopen").vw.getWidth());
views.get("btnopen").vw.setTop((int) ((views.get("btnnew").vw.getTop())+(views.get("btnnew").vw.getHeight())/2-(views.get("btnopen").vw.getHeight())/2));
views.get("btnsave").vw.setWidth(views.get("btnopen").vw.getWidth());
// btnsave copies btnopen's size and is centred at half of btnnew's left, shifted 10*scale left:
// 117-20-56=41.
views.get("btnsave").vw.setLeft((int) ((views.get("btnnew").vw.getLeft())/2.0-(10.0)*scale-(views.get("btnsave").vw.getWidth())/2));
views.get("btnsave").vw.setHeight(views.get("btnsave").vw.getWidth());
views.get("btnsave").vw.setTop((int) ((views.get("btnnew").vw.getTop())+(views.get("btnnew").vw.getHeight())/2-(views.get("btnsave").vw.getHeight())/2));
views.get("pnlnightmode").vw.setLeft(0);
views.get("pnlnightmode").vw.setWidth((int) (((1)*width)-0));
views.get("pnlnightmode").vw.setTop(0);
views.get("pnlnightmode").vw.setHeight((int) (((1)*height)-0));

}
}
