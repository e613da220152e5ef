/*
 * Implements an on-screen numeric keyboard that lets the user enter a time (hours, minutes,
 * seconds and optionally hundredths), a km and m pair, or a pair of km/h fields, and reports one
 * long value to the caller. _initialize builds a dimmed full-screen overlay, loads the
 * "frmKeyboard" layout into it and runs reloadLayout. Each showInput(text, mode) call then picks
 * the panels for the mode, stacks and centers them, fills the fields from the text and shows the
 * overlay. Key presses edit whichever field the txtTimer handlers last stored in activeEdit. OK
 * turns the fields into a number and calls eventName_GetResult(mode, value) on eventTarget, while
 * Cancel calls eventName_Cancel. The mode, the active field and the saved panel geometry are
 * shared between these steps, so _initialize must run before anything else.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so that BA can hand events to this instance. The click and focus
 * handlers below are reached by the event prefixes set in the layout and on the overlay.
 */
public class clskeyboard extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method table is loaded by the first instance's innerInitialize and then
     * reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call, so calling _initialize again reuses it. The
     * class_globals step runs on every call and resets all fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clskeyboard");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked directly through reflection. Otherwise it is
        // raised as the "class_globals" event through BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clskeyboard.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
/**
 * Full-screen panel that carries the whole keyboard. Its visibility is what isOverlayVisible
 * reports and what the OK and Cancel handlers switch off.
 */
public anywheresoftware.b4a.objects.PanelWrapper overlay = null;
/**
 * Holds the loaded layout and is resized to _pnlkeyboard, so moving this panel moves the whole
 * keyboard.
 */
public anywheresoftware.b4a.objects.PanelWrapper layoutPanel = null;
/**
 * From here on, the fields named after designer views are bound to the views of "frmKeyboard" each
 * time the layout loads. The wrappers made in _class_globals only fill them until then.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlkeyboard = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhaederholder = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlexit = null;
/**
 * Target of every key press. It is replaced by the txtTimer handlers with the field that was last
 * clicked or changed focus.
 */
public anywheresoftware.b4a.objects.EditTextWrapper activeEdit = null;
/**
 * _btn0 is the size reference: reloadLayout fits the text "C" to it and copies that text size to
 * _btn1 through _btn9 and _btndel.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btn0 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn9 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndel = null;
/**
 * Shown for modes 2 and 5. The result is the value of _txtkm times 1000 plus the value of _txtm.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlforkm = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtkmm = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtm = null;
/**
 * Shown for mode 3. The result is the value of _txtkmh times 100 plus the value of _txtkmm.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlforkmh = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtkm = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtkmh = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblkm = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblkmh = null;
/**
 * The four time fields. _btnok_click parses all four with Double.parseDouble in every mode.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtminute = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtstunde = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsecunde = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txthundredths = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblminute = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstunde = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsecunde = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhundredths = null;
/**
 * Shown for modes 0, 1, 4 and 6. In modes 0 and 6 its header and timer rows are narrowed to hide
 * the hundredths column.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlfortime = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltitelforkm = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltitelforkmh = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltimehaeder = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltimer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlkey = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltimerfromstart = null;
/**
 * Shown together with _pnltimerfromstart in modes 4, 5 and 6. Its state is read through
 * getTimerFromStart.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbxtimerfromstart = null;
/**
 * Together with eventName, this locates the callbacks eventName+"_GetResult" and
 * eventName+"_Cancel" on eventTarget.
 */
public Object eventTarget = null;
public String eventName = "";
public anywheresoftware.b4a.objects.ActivityWrapper activity = null;
/**
 * Widths and lefts of _pnltimehaeder and _pnltimer as loaded from the layout. showInput restores
 * them before narrowing, so shrinking in one call does not carry over to the next.
 */
public int savedHeaderWidth = 0;
public int savedHeaderLeft = 0;
public int savedTimerWidth = 0;
public int savedTimerLeft = 0;
/**
 * Set by showInput and read by _btnok_click. 0 and 6 are time without hundredths, 1 and 4 are time
 * with hundredths, 2 and 5 are km and m, and 3 is km/h. Modes 4, 5 and 6 also show the check box.
 */
public int mode = 0;
/**
 * Chooses which time field showInput focuses: 0 hours, 1 minutes, 2 seconds, 3 hundredths (modes 1
 * and 4 only). Any other value focuses hours.
 */
public int focusIndex = 0;
public mallgemein _mallgemein = null;
public testactivity _testactivity = null;
public fg.Crono4Timekeeper_lite.main _main = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _mpreferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _bbl = null;
public fg.Crono4Timekeeper_lite.mstarttable _mstarttable = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _mshowsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _mstarttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _mallg = null;
public fg.Crono4Timekeeper_lite.mhelp _help = null;
public fg.Crono4Timekeeper_lite.msatellites _msatellites = null;
public fg.Crono4Timekeeper_lite.msincronize _msincronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _mtypeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _smatomtime = null;
public fg.Crono4Timekeeper_lite.smusb _usbservice = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;
/**
 * Resets every field to a fresh wrapper, an empty string or zero. Because innerInitialize runs
 * this on each _initialize, earlier view bindings are dropped until LoadLayout binds them again.
 */
public String  _class_globals() throws Exception{
_btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
_btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
overlay = new anywheresoftware.b4a.objects.PanelWrapper();
layoutPanel = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlkeyboard = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlhaederholder = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlexit = new anywheresoftware.b4a.objects.PanelWrapper();
activeEdit = new anywheresoftware.b4a.objects.EditTextWrapper();
_btn0 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn2 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn3 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn4 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn5 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn6 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn7 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn8 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn9 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btndel = new anywheresoftware.b4a.objects.ButtonWrapper();
_pnlforkm = new anywheresoftware.b4a.objects.PanelWrapper();
_txtkmm = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtm = new anywheresoftware.b4a.objects.EditTextWrapper();
_pnlforkmh = new anywheresoftware.b4a.objects.PanelWrapper();
_txtkm = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtkmh = new anywheresoftware.b4a.objects.EditTextWrapper();
_lblkm = new anywheresoftware.b4a.objects.LabelWrapper();
_lblkmh = new anywheresoftware.b4a.objects.LabelWrapper();
_txtminute = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtstunde = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtsecunde = new anywheresoftware.b4a.objects.EditTextWrapper();
_txthundredths = new anywheresoftware.b4a.objects.EditTextWrapper();
_lblminute = new anywheresoftware.b4a.objects.LabelWrapper();
_lblstunde = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsecunde = new anywheresoftware.b4a.objects.LabelWrapper();
_lblhundredths = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlfortime = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlforkm = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlforkmh = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltitelforkm = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltitelforkmh = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltimehaeder = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltimer = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlkey = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltimerfromstart = new anywheresoftware.b4a.objects.PanelWrapper();
_cbxtimerfromstart = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
eventTarget = new Object();
eventName = "";
activity = new anywheresoftware.b4a.objects.ActivityWrapper();
savedHeaderWidth = 0;
savedHeaderLeft = 0;
savedTimerWidth = 0;
savedTimerLeft = 0;
mode = 0;
focusIndex = 0;
return "";
}
/**
 * innerInitialize must come first because its reset would otherwise wipe the arguments stored
 * below. Setting focusIndex to 0 makes hours the default focus. The time format is set on the
 * shared DateTime keyword, so it affects formatting outside this class too.
 */
public String  _initialize(BA _ba,Object eventTarget,anywheresoftware.b4a.objects.ActivityWrapper activityWrapper,String eventName) throws Exception{
innerInitialize(_ba);
this.eventTarget = eventTarget;
this.eventName = eventName;
this.activity = activityWrapper;
this.focusIndex = (int) (0);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
// semi-transparent full-screen background behind the keyboard
this.overlay.Initialize(ba,"pnlKeyboardBackgroud");
// An alpha of 60 out of 255 gives black at about 24% opacity.
this.overlay.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (60),(int) (0),(int) (0),(int) (0)));
// Sized to the activity at creation time. Later changes to the activity size are not followed
// here.
activity.AddView((android.view.View)(overlay.getObject()),(int) (0),(int) (0),activity.getWidth(),activity.getHeight());
this.overlay.setVisible(anywheresoftware.b4a.keywords.Common.False);
this.layoutPanel.Initialize(ba,"");
// 300 x 300 dip is only an initial size. The next line resizes the panel to _pnlkeyboard once the
// layout has loaded.
this.overlay.AddView((android.view.View)(layoutPanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
this.layoutPanel.LoadLayout("frmKeyboard",ba);
// Centers the panel using the loaded _pnlkeyboard size. For example, an activity 1080 px wide and
// a keyboard 900 px wide give a left of 90.
this.layoutPanel.SetLayoutAnimated((int) (0),(int) (((activity.getWidth()-_pnlkeyboard.getWidth())/(double)2)),(int) (((activity.getHeight()-_pnlkeyboard.getHeight())/(double)2)),_pnlkeyboard.getWidth(),_pnlkeyboard.getHeight());
// reloadLayout empties the panel and loads "frmKeyboard" again. It also captures the header and
// timer geometry that showInput restores on every call.
this.reloadLayout();
return "";
}
/**
 * Wraps the overlay's view in a new ConcreteViewWrapper on each call, so callers can position or
 * query the same view.
 */
public ConcreteViewWrapper  getOverlayView() throws Exception{
return (ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(overlay.getObject()));
}
/**
 * Public, so it can be called again after _initialize. It restores the layout to its designer
 * state and re-captures the geometry that showInput depends on.
 */
public String  reloadLayout() throws Exception{
// Clearing the panel first keeps a second LoadLayout from stacking another copy of the views in
// it.
this.layoutPanel.RemoveAllViews();
this.layoutPanel.LoadLayout("frmKeyboard",ba);
this.layoutPanel.setWidth(_pnlkeyboard.getWidth());
this.layoutPanel.setHeight(_pnlkeyboard.getHeight());
// center the keyboard on the screen
this.layoutPanel.setTop((int) (((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-layoutPanel.getHeight())/(double)2)));
this.layoutPanel.setLeft((int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-layoutPanel.getWidth())/(double)2)));
// After every reload the check box shows "Text", is unchecked and is enabled. Callers must call
// setTimerFromStartText again, and getTimerFromStart returns false until the user checks the box.
this._cbxtimerfromstart.setText(BA.ObjectToCharSequence("Text"));
this._cbxtimerfromstart.setChecked(anywheresoftware.b4a.keywords.Common.False);
this._cbxtimerfromstart.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// renderGlyph divides the icon size by the user's font scale so the glyph keeps the same size when
// the system font is enlarged. For example, 24 at a scale of 1.5 gives 16. A scale of 0 would
// divide by zero.
this.applyCheckIcons((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_cbxtimerfromstart.getObject()))),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf096))),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf046))),(int) (24),anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// Only _btn0 is measured, so the other keys take its size whatever their own heights are.
this._fitbuttontext(_btn0,"C");
this._btn1.setTextSize(_btn0.getTextSize());
this._btn2.setTextSize(_btn0.getTextSize());
this._btn3.setTextSize(_btn0.getTextSize());
this._btn4.setTextSize(_btn0.getTextSize());
this._btn5.setTextSize(_btn0.getTextSize());
this._btn6.setTextSize(_btn0.getTextSize());
this._btn7.setTextSize(_btn0.getTextSize());
this._btn8.setTextSize(_btn0.getTextSize());
this._btn9.setTextSize(_btn0.getTextSize());
this._btndel.setTextSize(_btn0.getTextSize());
// remember the layout values so showInput can restore them
this.savedHeaderWidth = _pnltimehaeder.getWidth();
this.savedHeaderLeft = _pnltimehaeder.getLeft();
this.savedTimerWidth = _pnltimer.getWidth();
this.savedTimerLeft = _pnltimer.getLeft();
return "";
}
/**
 * Shared handler for the digit keys. The field's width is the length of its tag string, and its
 * tag value is the largest value allowed. A field that begins with "0" shifts left: with tag "59"
 * and text "05", pressing 7 builds "0057" and keeps the last two characters, "57". A field that
 * does not begin with "0" restarts as "0" plus the pressed digit: with "57", pressing 3 gives
 * "03".
 */
public String  _btnkeyboard_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _pressed = null;
_pressed = new anywheresoftware.b4a.objects.ButtonWrapper();
_pressed = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// the tag of the active field holds its maximum value; its length is the field width
int _textlength = (int) (BA.ObjectToString(activeEdit.getTag()).length());
// "C" writes as many zeros as the field is wide, taken from "000".
if ((_pressed.getText()).equals("C")) { 
activeEdit.setText(BA.ObjectToCharSequence(("000").substring((int) (0),(int) (_textlength))));
 }else {
if (this.activeEdit.getText().startsWith("0")) { 
activeEdit.setText(BA.ObjectToCharSequence((("0"+activeEdit.getText())+_pressed.getText()).substring((("0"+activeEdit.getText())+_pressed.getText()).length()-_textlength,(("0"+activeEdit.getText())+_pressed.getText()).length())));
 }else {
activeEdit.setText(BA.ObjectToCharSequence(("0"+_pressed.getText())));
 };
// restart with the typed digit when the maximum is exceeded
if ((double)(Double.parseDouble(activeEdit.getText()))>BA.ObjectToNumber(activeEdit.getTag())) { 
activeEdit.setText(BA.ObjectToCharSequence(("0"+_pressed.getText())));
 };
 };
return "";
}
/**
 * Sets the text size to 6, then raises it by 1 until the measured height of the text exceeds the
 * button height minus 14 dip. Then it sets the size 2 below the one that overflowed, which is one
 * step below the last size that fit. For example, if 21 overflows, the button gets 19. If the text
 * is already too tall at 6, or the button height is 0, the loop never runs and the size stays 6.
 */
public String  _fitbuttontext(anywheresoftware.b4a.objects.ButtonWrapper _btn,String _t) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int _viewh = 0;
int _th = 0;
int _maxtextheight = 0;
float _pxtemp = 0f;
_su = new anywheresoftware.b4a.objects.StringUtils();
_viewh = _btn.getHeight();
_maxtextheight = (int) (_viewh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)));
_btn.setTextSize((float) (6));
_pxtemp = _btn.getTextSize();
_th = _su.MeasureMultilineTextHeight(_btn.getObject(),BA.ObjectToCharSequence(_t));
// grow the text size until the text no longer fits, then step back
while (_th<=_maxtextheight) {
_pxtemp = (float) (_pxtemp+1);
_btn.setTextSize(_pxtemp);
_th = _su.MeasureMultilineTextHeight(_btn.getObject(),BA.ObjectToCharSequence(_t));
if (_th>_maxtextheight) { 
_btn.setTextSize((float) (_pxtemp-2));
if (true) break;
 };
 }
;
return "";
}
/**
 * Does nothing. It exists only so that clicks on the overlay have a handler.
 */
public String  _pnlkeyboardbackgroud_click() throws Exception{
return "";
}
/**
 * Returns the user's font scale from the Accessibility library. renderGlyph divides by it.
 */
public float  getFontScale() throws Exception{
anywheresoftware.b4a.objects.Accessibility.Accessibility2 _a11y = null;
_a11y = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
if (true) return _a11y.GetUserFontScale();
return 0f;
}
/**
 * Reports the check box state. It is false after each reloadLayout until the user checks the box.
 */
public boolean  getTimerFromStart() throws Exception{
if (true) return _cbxtimerfromstart.getChecked();
return false;
}
public boolean  isOverlayVisible() throws Exception{
if (true) return overlay.getVisible();
return false;
}
/**
 * Hides the keyboard without computing a value. eventName_Cancel is called only if eventTarget
 * defines it.
 */
public String  _btncancel_click() throws Exception{
overlay.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,eventTarget,eventName+"_Cancel")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,eventTarget,eventName+"_Cancel");
 };
return "";
}
/**
 * Lets the caller confirm the input from code. It takes the same path as tapping OK, including the
 * callback.
 */
public String  triggerOk() throws Exception{
this._btnok_click();
return "";
}
public String  setCancelText(String _s) throws Exception{
_btncancel.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  setOkText(String _s) throws Exception{
_btnok.setText(BA.ObjectToCharSequence(_s));
return "";
}
/**
 * Example for modes 0 and 6: 01:02:03 gives 3*1000 + 2*60000 + 1*3600000 = 3723000. Modes 1 and 4
 * add hundredths*10, so 45 hundredths give 3723450. Mode 2 or 5 with 12 km and 345 m gives 12345.
 * Mode 3 with 12 and 34 gives 1234. A mode outside 0 to 6 matches no case, and 0 is reported.
 */
public String  _btnok_click() throws Exception{
int _hour = 0;
int _min = 0;
int _sec = 0;
int _hun = 0;
long _ret = 0L;
// All four time fields are parsed before the mode is checked, so each must hold a number, even in
// the km modes.
_hour = (int) ((double)(Double.parseDouble(_txtstunde.getText())));
_min = (int) ((double)(Double.parseDouble(_txtminute.getText())));
_sec = (int) ((double)(Double.parseDouble(_txtsecunde.getText())));
_hun = (int) ((double)(Double.parseDouble(_txthundredths.getText())));
// time modes give milliseconds, km mode gives meters, km/h mode gives hundredths
switch (BA.switchObjectToInt(mode,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),6)) {
case 0:
case 6:
_ret = (long) (_sec*1000+_min*60000+_hour*3600000);
if (true) break;
case 1:
case 4:
_ret = (long) (_hun*10+_sec*1000+_min*60000+_hour*3600000);
if (true) break;
case 2:
case 5:
_ret = (long) (Double.parseDouble(_txtkm.getText())*1000+Double.parseDouble(_txtm.getText()));
if (true) break;
case 3:
_ret = (long) (Double.parseDouble(_txtkmh.getText())*100+Double.parseDouble(_txtkmm.getText()));
}
;
overlay.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,eventTarget,eventName+"_GetResult")) { 
// The mode is passed along with the value, so a single handler can tell a time result from a
// distance result.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,eventTarget,eventName+"_GetResult",mode,(Object)(_ret));
 };
return "";
}
/**
 * This and the following setters change views bound to the current layout. Because reloadLayout
 * loads the layout again, callers must reapply the texts after a reload.
 */
public String  setHourLabelText(String _s) throws Exception{
_lblstunde.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  setMinuteLabelText(String _s) throws Exception{
_lblminute.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  setSecondLabelText(String _s) throws Exception{
_lblsecunde.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  setTimerFromStartText(String _s) throws Exception{
_cbxtimerfromstart.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  setKmhLabelText(String _s) throws Exception{
_lblkmh.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  setKmLabelText(String _s) throws Exception{
_lblkm.setText(BA.ObjectToCharSequence(_s));
return "";
}
/**
 * Shows or hides the overlay directly. Unlike showInput, it changes no layout, mode or field text,
 * and it raises no callback.
 */
public String  setOverlayVisible(boolean _vis) throws Exception{
overlay.setVisible(_vis);
return "";
}
/**
 * Read only by the next showInput. The value stays in effect until it is set again or _initialize
 * resets it to 0.
 */
public String  setFocusIndex(int _idx) throws Exception{
this.focusIndex = _idx;
return "";
}
/**
 * Draws one glyph centered on a canvas over a new 32 x 32 dip panel and returns the canvas bitmap.
 * The canvas is released only after CreateBitmap has run. _usematerial chooses Material Icons;
 * otherwise FontAwesome is used.
 */
public B4XViewWrapper.B4XBitmapWrapper  renderGlyph(String _gly,boolean _usematerial,float _sizepx,int _color) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.PanelWrapper _host = null;
anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _f = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rr = null;
int _baseline = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b = null;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_host = new anywheresoftware.b4a.objects.PanelWrapper();
_host = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_xui.CreatePanel(ba,"").getObject()));
_host.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_cvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _host.getObject())));
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
if (_usematerial) { 
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getMATERIALICONS()));
}else {
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME()));
 };
_f = _xui.CreateFont(_tf.getObject(),(float) (_sizepx/(double)getFontScale()));
_rr = _cvs.MeasureText(_gly,_f);
// vertically centered baseline
_baseline = (int) ((_cvs.getTargetRect().getCenterY()-_rr.getHeight()/(double)2-_rr.getTop()));
_cvs.DrawText(ba,_gly,_cvs.getTargetRect().getCenterX(),_baseline,_f,_color,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_b = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_b = _cvs.CreateBitmap();
_cvs.Release();
if (true) return _b;
return null;
}
/**
 * Builds a StateListDrawable from two FontAwesome glyph bitmaps: the checked state shows
 * _glycheck, the negated checked attribute shows _glyuncheck, and the catch-all state also shows
 * _glyuncheck. It then installs the drawable on _cb by calling setButtonDrawable through
 * JavaObject, so _cb must wrap a view that has that method.
 */
public String  applyCheckIcons(anywheresoftware.b4a.objects.ConcreteViewWrapper _cb,String _glyuncheck,String _glycheck,int _sizepx,int _color) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _sl = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpunchecked = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpchecked = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _drawoff = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _drawon = null;
_sl = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sl.Initialize();
_bmpunchecked = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpchecked = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_drawoff = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_drawon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmpunchecked.Initialize3(renderGlyph(_glyuncheck,anywheresoftware.b4a.keywords.Common.False,(float) (_sizepx),_color).getObject());
_bmpchecked.Initialize3(renderGlyph(_glycheck,anywheresoftware.b4a.keywords.Common.False,(float) (_sizepx),_color).getObject());
_drawoff.Initialize(_bmpunchecked.getObject());
_drawon.Initialize(_bmpchecked.getObject());
// The checked state is added first so that a checked box selects it before the later entries are
// considered.
_sl.AddState(android.R.attr.state_checked,(android.graphics.drawable.Drawable)(_drawon.getObject()));
_sl.AddState(-android.R.attr.state_checked,(android.graphics.drawable.Drawable)(_drawoff.getObject()));
_sl.AddCatchAllState((android.graphics.drawable.Drawable)(_drawoff.getObject()));
// replace the check box's button image with the glyph drawables
((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _cb.getObject())).RunMethod("setButtonDrawable",new Object[]{_sl.getObject()});
return "";
}
/**
 * Makes the tapped field the one that key presses edit.
 */
public String  _txttimer_click() throws Exception{
activeEdit = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
return "";
}
/**
 * Reassigns activeEdit whether _hasfocus is true or false, so a field that is losing focus also
 * becomes active for that moment.
 */
public String  _txttimer_focuschanged(boolean _hasfocus) throws Exception{
activeEdit = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
return "";
}
/**
 * Order matters: the input panels are hidden and the narrowed rows are restored, then the mode's
 * panels are shown, the key and exit panels are stacked below them, the layout panel is centered
 * and shown, and finally the text is split into the fields.
 */
public String  showInput(String _text,int _mode) throws Exception{
_pnlfortime.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlforkm.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnlforkmh.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnltimerfromstart.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pnltimehaeder.setWidth(savedHeaderWidth);
_pnltimehaeder.setLeft(savedHeaderLeft);
_pnltimer.setWidth(savedTimerWidth);
_pnltimer.setLeft(savedTimerLeft);
this.mode = _mode;
switch (BA.switchObjectToInt(mode,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),6)) {
case 0:
case 6:
// no hundredths: shrink the time rows to end before the hundredths field
_pnltimehaeder.setWidth(_lblhundredths.getLeft());
_pnltimehaeder.setLeft((int) (((_pnlfortime.getWidth()-_pnltimehaeder.getWidth())/(double)2)));
_pnltimer.setWidth(_txthundredths.getLeft());
_pnltimer.setLeft((int) (((_pnlfortime.getWidth()-_pnltimer.getWidth())/(double)2)));
_pnlfortime.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (mode==6) { 
_pnltimerfromstart.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (true) break;
case 1:
_pnlfortime.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;
case 2:
_pnlforkm.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;
case 4:
_pnltimerfromstart.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnlfortime.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;
case 5:
_pnltimerfromstart.setVisible(anywheresoftware.b4a.keywords.Common.True);
_pnlforkm.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;
case 3:
_pnlforkmh.setVisible(anywheresoftware.b4a.keywords.Common.True);
}
;
_pnlkey.BringToFront();
// With the check box showing, the stack is the time panel, the check box row, the keys and the
// exit panel. Without it, the keys go below the height of _pnlforkm. Either way the stack uses the
// layout heights of _pnlfortime or _pnlforkm, whichever input panel is visible, and the keyboard
// gets 2 dip of extra height.
if (_pnltimerfromstart.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_pnlkey.setTop(_pnlfortime.getHeight()+_pnltimerfromstart.getHeight());
_pnlkeyboard.setHeight(_pnlfortime.getHeight()+_pnlkey.getHeight()+_pnltimerfromstart.getHeight()+_pnlexit.getHeight());
_pnlexit.setTop(_pnlkeyboard.getHeight()-_pnlexit.getHeight());
_pnlkeyboard.setHeight((int) (_pnlkeyboard.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 }else {
_pnlkey.setTop(_pnlforkm.getHeight());
_pnlexit.setTop(_pnlforkm.getHeight()+_pnlkey.getHeight());
_pnlkeyboard.setHeight((int) (_pnlforkm.getHeight()+_pnlkey.getHeight()+_pnlexit.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 };
// landscape and too tall: move the OK/Cancel panel to the right of the keys
if (activity.getWidth()>activity.getHeight() && _pnlkeyboard.getHeight()>activity.getHeight()) { 
_pnlexit.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (298)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_btnok.getWidth(),(int) (_pnlkeyboard.getHeight()-_pnlexit.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// OK goes to the bottom of the column, and Cancel goes 5 dip above it.
_btnok.SetLayout((int) (0),(int) (_pnlexit.getHeight()-_btnok.getHeight()),_btnok.getWidth(),_btnok.getHeight());
_btncancel.SetLayout((int) (0),(int) (_btnok.getTop()-_btncancel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_btncancel.getWidth(),_btncancel.getHeight());
_pnlkeyboard.setWidth((int) (_pnlexit.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (298))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_pnlkeyboard.setHeight((int) (_pnlexit.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
 };
// Centers the final keyboard size on the activity.
layoutPanel.SetLayout((int) (((activity.getWidth()-_pnlkeyboard.getWidth())/(double)2)),(int) (((activity.getHeight()-_pnlkeyboard.getHeight())/(double)2)),_pnlkeyboard.getWidth(),_pnlkeyboard.getHeight());
overlay.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The 10 dip elevation and BringToFront keep the overlay drawn above views that were added after
// it.
overlay.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
overlay.BringToFront();
// split the given text into the input fields
try {
switch (BA.switchObjectToInt(mode,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),6)) {
case 0:
case 6:
_txtstunde.setText(BA.ObjectToCharSequence(_text.substring((int) (0),(int) (2))));
_txtminute.setText(BA.ObjectToCharSequence(_text.substring((int) (3),(int) (5))));
_txtsecunde.setText(BA.ObjectToCharSequence(_text.substring((int) (6),(int) (8))));
switch (BA.switchObjectToInt(focusIndex,(int) (0),(int) (1),(int) (2))) {
case 0:
_txtstunde.RequestFocus();
 break;
case 1:
_txtminute.RequestFocus();
 break;
case 2:
_txtsecunde.RequestFocus();
 break;
default:
_txtstunde.RequestFocus();
 break;
}
;
if (true) break;
case 1:
case 4:
_txtstunde.setText(BA.ObjectToCharSequence(_text.substring((int) (0),(int) (2))));
_txtminute.setText(BA.ObjectToCharSequence(_text.substring((int) (3),(int) (5))));
_txtsecunde.setText(BA.ObjectToCharSequence(_text.substring((int) (6),(int) (8))));
_txthundredths.setText(BA.ObjectToCharSequence(_text.substring((int) (9),(int) (11))));
switch (BA.switchObjectToInt(focusIndex,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0:
_txtstunde.RequestFocus();
 break;
case 1:
_txtminute.RequestFocus();
 break;
case 2:
_txtsecunde.RequestFocus();
 break;
case 3:
_txthundredths.RequestFocus();
 break;
default:
_txtstunde.RequestFocus();
 break;
}
;
if (true) break;
case 2:
case 5:
_txtkm.setText(BA.ObjectToCharSequence(_text.substring((int) (0),_text.indexOf("."))));
_txtm.setText(BA.ObjectToCharSequence(_text.substring((int) (_text.indexOf("."))+1)));
_txtkm.RequestFocus();
if (true) break;
case 3:
_txtkmh.setText(BA.ObjectToCharSequence(_text.substring((int) (0),_text.indexOf("."))));
_txtkmm.setText(BA.ObjectToCharSequence(_text.substring((int) (_text.indexOf("."))+1)));
_txtkmh.RequestFocus();
}
;
 } 
       catch (Exception e) {
			// Stores the exception as the BA's last exception, then shows a long toast instead of
			// letting the error propagate.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Incorrect input format!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Stores the sender in BA.senderHolder, the holder that Sender(ba) in the handlers reads. It
 * returns SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
