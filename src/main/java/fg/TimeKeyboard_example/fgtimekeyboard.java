/*
 * A time-of-day picker overlay drawn entirely in code: three non-editable fields for hour, minute
 * and second sit above a keypad with keys 0 to 9 and C, plus OK and Cancel buttons. _initialize
 * stores a caller object and a name prefix, then _initkeyboard builds and hides the views. _show
 * fills the fields from a tick value and reveals the background panel, whose wrapper _asview
 * returns. Each keypad click writes into whichever field last raised a focus change, held in
 * _txttemp. OK rebuilds ticks from the three fields and calls the caller's prefix_GetResult;
 * Cancel calls prefix_Cancel; both hide the overlay.
 */
package fg.TimeKeyboard_example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class fgtimekeyboard extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name to method table shared by every instance; the first instance to initialize loads
     * it, and later instances pass the cached table to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA only once, then runs _class_globals. _initialize calls this before
     * anything else, because _class_globals creates the wrappers that _initkeyboard fills.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "fg.TimeKeyboard_example.fgtimekeyboard");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as an
        // event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.TimeKeyboard_example.fgtimekeyboard.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone _phone1 = null;
public anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrate = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlkeyboardbackgroud = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlkeyboard = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltimer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltimehaeder = null;
/**
 * Eleven keys: indexes 0 to 9 show their own digit, and index 10 is relabelled "C" during layout.
 */
public anywheresoftware.b4a.objects.ButtonWrapper[] _btn = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtminute = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtstunde = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsecunde = null;
/**
 * Not a field of its own once focus moves: _txttemp is re-pointed at the focused hour, minute or
 * second field, and the keypad writes through it.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txttemp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblminute = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstunde = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsecunde = null;
/**
 * Object that receives the callbacks; the sub names called on it are _clsviewname plus "_Cancel"
 * or "_GetResult".
 */
public Object _clsmodul = null;
public String _clsviewname = "";
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _sans_serif = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _sans_serif_bold = null;
/**
 * Returns the outer background panel, which holds the whole keypad, as a generic view wrapper.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnlkeyboardbackgroud.getObject()));
}
/**
 * Hides the overlay first, then calls <prefix>_Cancel only if the caller defines it; a missing sub
 * is skipped without error.
 */
public String  _btncancel_click() throws Exception{
_pnlkeyboardbackgroud.setVisible(__c.False);
if (__c.SubExists(ba,_clsmodul,_clsviewname+"_Cancel")) { 
__c.CallSubNew(ba,_clsmodul,_clsviewname+"_Cancel");
 };
return "";
}
/**
 * Shared click handler for all eleven keys; Sender tells which key was pressed, and its text is
 * the digit or "C".
 */
public String  _btnkeyboard_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn1 = null;
String _digits = "";
_btn1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn1.setObject((android.widget.Button)(__c.Sender(ba)));
// Gives a 20 ms vibration as touch feedback on every key.
_vibrate.Vibrate(ba,(long) (20));
if ((_btn1.getText()).equals("C")) { 
_txttemp.setText(BA.ObjectToCharSequence("00"));
 }else {
 // shift the new digit in and keep the last two digits
if (_txttemp.getText().startsWith("0")) { 
// Example: field "05" and key 7 give "0"+"05"+"7" = "0057", of which the last two characters "57"
// are kept. Hours then fail the Tag check and become "07"; minutes keep "57".
_digits = BA.NumberToString(0)+_txttemp.getText()+_btn1.getText();
_txttemp.setText(BA.ObjectToCharSequence(_digits.substring((int) (_digits.length()-2),_digits.length())));
 }else {
// A field not starting with 0 already holds two entered digits, so the next key starts over: int 0
// joined to the key text gives "03" for key 3.
_txttemp.setText(BA.ObjectToCharSequence(0+_btn1.getText()));
 };
 // the field's maximum value is kept in its Tag
if ((double)(Double.parseDouble(_txttemp.getText()))>(double)(BA.ObjectToNumber(_txttemp.getTag()))) { 
_txttemp.setText(BA.ObjectToCharSequence(0+_btn1.getText()));
 };
 };
return "";
}
public String  _btnok_click() throws Exception{
int _uhr = 0;
int _min = 0;
int _sec = 0;
long _ticks = 0L;
// The fields must hold numeric text, as _show and the keypad leave them; the empty text they start
// with would make parseDouble throw.
_uhr = (int) (Double.parseDouble(_txtstunde.getText()));
_min = (int) (Double.parseDouble(_txtminute.getText()));
_sec = (int) (Double.parseDouble(_txtsecunde.getText()));
 // selected time of day on today's date
_ticks = (long) (_uhr*__c.DateTime.TicksPerHour+_min*__c.DateTime.TicksPerMinute+_sec*__c.DateTime.TicksPerSecond+__c.DateTime.DateParse(__c.DateTime.Date(__c.DateTime.getNow())));
_pnlkeyboardbackgroud.setVisible(__c.False);
__c.Log("Zeit beim OK="+BA.NumberToString(__c.DateTime.getNow()));
// The result goes out as a boxed long and only if the caller defines <prefix>_GetResult; the
// overlay is already hidden at that point.
if (__c.SubExists(ba,_clsmodul,_clsviewname+"_GetResult")) { 
__c.CallSubNew2(ba,_clsmodul,_clsviewname+"_GetResult",(Object)(_ticks));
 };
return "";
}
/**
 * Creates empty wrappers for every view field; the real views are created later in _initkeyboard,
 * so those fields hold no view before _initialize runs.
 */
public String  _class_globals() throws Exception{
_phone1 = new anywheresoftware.b4a.phone.Phone();
_vibrate = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
_btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
_pnlkeyboardbackgroud = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlkeyboard = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltimer = new anywheresoftware.b4a.objects.PanelWrapper();
_pnltimehaeder = new anywheresoftware.b4a.objects.PanelWrapper();
_btn = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (11)];
{
int d0 = _btn.length;
for (int i0 = 0;i0 < d0;i0++) {
_btn[i0] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
_txtminute = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtstunde = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtsecunde = new anywheresoftware.b4a.objects.EditTextWrapper();
_txttemp = new anywheresoftware.b4a.objects.EditTextWrapper();
_lblminute = new anywheresoftware.b4a.objects.LabelWrapper();
_lblstunde = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsecunde = new anywheresoftware.b4a.objects.LabelWrapper();
_clsmodul = new Object();
_clsviewname = "";
_sans_serif = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
// Regular and bold sans-serif faces; the keys, fields and labels all use the regular one.
_sans_serif.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.SANS_SERIF,anywheresoftware.b4a.keywords.constants.TypefaceWrapper.STYLE_NORMAL)));
_sans_serif_bold = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_sans_serif_bold.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.SANS_SERIF,anywheresoftware.b4a.keywords.constants.TypefaceWrapper.STYLE_BOLD)));
return "";
}
/**
 * Treats _ticks as a duration and not as a date, with no time-zone shift. For example, 47109000 gives
 * 13, 5 and 9, which format as "13:05:09". Hours wrap at 24.
 */
public String  _getconvertticktohhmmss(long _ticks) throws Exception{
double _hour = 0;
int _min = 0;
double _sec = 0;
// Dividing as double keeps fractions; the modulo takes place before truncation, so hours wrap at
// 24 and minutes and seconds at 60.
_hour = (_ticks/(double)__c.DateTime.TicksPerHour)%24;
_min = (int) ((_ticks/(double)__c.DateTime.TicksPerMinute)%60);
_sec = (_ticks/(double)__c.DateTime.TicksPerSecond)%60;
// NumberFormat pads to at least two integer digits with no decimals, and the int casts truncate,
// so 13.99 hours shows as "13".
return __c.NumberFormat((int) (_hour),(int) (2),(int) (0))+":"+__c.NumberFormat(_min,(int) (2),(int) (0))+":"+__c.NumberFormat((int) (_sec),(int) (2),(int) (0));
}
public boolean  _getvisible() throws Exception{
return _pnlkeyboardbackgroud.getVisible();
}
/**
 * Views only exist after this call, so _show, the setters and _asview depend on it running first.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callobj,String _callsubname) throws Exception{
innerInitialize(_ba);
_clsmodul = _callobj;
_clsviewname = _callsubname;
_initkeyboard();
// Changes the global DateTime time format, which affects every DateTime.Time call in the app and
// not only this picker.
__c.DateTime.setTimeFormat("HH:mm:ss");
return "";
}
public String  _initkeyboard() throws Exception{
int _fontsize1 = 0;
int _btnwidth = 0;
int _i = 0;
// Only the background panel and the OK and Cancel buttons get event names; the three inner panels
// raise no events.
_pnltimer.Initialize(ba,"");
_pnlkeyboard.Initialize(ba,"");
_pnltimehaeder.Initialize(ba,"");
_pnlkeyboardbackgroud.Initialize(ba,"pnlKeyboardBackgroud");
_btnok.Initialize(ba,"btnOK");
_btncancel.Initialize(ba,"btnCancel");
 // keyboard panel centered on the screen
_pnlkeyboardbackgroud.AddView((android.view.View)(_pnlkeyboard.getObject()),(int) ((__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (320)))/(double)2),(int) ((__c.PerYToCurrent((float) (100),ba)-__c.DipToCurrent((int) (415)))/(double)2),__c.DipToCurrent((int) (320)),__c.DipToCurrent((int) (415)));
_pnlkeyboard.AddView((android.view.View)(_pnltimehaeder.getObject()),(int) (0),(int) (0),_pnlkeyboard.getWidth(),__c.DipToCurrent((int) (40)));
// The 230 dip field strip is centered under the 40 dip header: (320-230)/2 = 45 dip from the left.
_pnlkeyboard.AddView((android.view.View)(_pnltimer.getObject()),(int) ((_pnlkeyboard.getWidth()-__c.DipToCurrent((int) (230)))/(double)2),__c.DipToCurrent((int) (40)),__c.DipToCurrent((int) (230)),__c.DipToCurrent((int) (65)));
_lblstunde = _newhaederlabel("Hour");
_lblminute = _newhaederlabel("Minute");
_lblsecunde = _newhaederlabel("Second");
// The labels start at the field strip's left edge and are each a third of 230 dip wide, so they
// stand roughly above the three 70 dip fields.
_pnltimehaeder.AddView((android.view.View)(_lblstunde.getObject()),_pnltimer.getLeft(),(int) (0),(int) (__c.DipToCurrent((int) (230))/(double)3),__c.DipToCurrent((int) (40)));
_pnltimehaeder.AddView((android.view.View)(_lblminute.getObject()),(int) (_lblstunde.getLeft()+_lblstunde.getWidth()),(int) (0),(int) (__c.DipToCurrent((int) (230))/(double)3),__c.DipToCurrent((int) (40)));
_pnltimehaeder.AddView((android.view.View)(_lblsecunde.getObject()),(int) (_lblminute.getLeft()+_lblminute.getWidth()),(int) (0),(int) (__c.DipToCurrent((int) (230))/(double)3),__c.DipToCurrent((int) (40)));
_txttemp.Initialize(ba,"");
 // each field keeps its maximum value in the Tag
_txtstunde = _newedittext("txtTimer");
_txtstunde.setTag((Object)(23));
_txtminute = _newedittext("txtTimer");
_txtminute.setTag((Object)(59));
_txtsecunde = _newedittext("txtTimer");
_txtsecunde.setTag((Object)(59));
_pnltimer.AddView((android.view.View)(_txtstunde.getObject()),__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (70)),__c.DipToCurrent((int) (60)));
_pnltimer.AddView((android.view.View)(_txtminute.getObject()),__c.DipToCurrent((int) (79)),__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (70)),__c.DipToCurrent((int) (60)));
_pnltimer.AddView((android.view.View)(_txtsecunde.getObject()),__c.DipToCurrent((int) (154)),__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (70)),__c.DipToCurrent((int) (60)));
// OK and Cancel are added at 0,0 and are only moved into place once the keypad rows are laid out.
_pnlkeyboard.AddView((android.view.View)(_btnok.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (130)),__c.DipToCurrent((int) (50)));
_pnlkeyboard.AddView((android.view.View)(_btncancel.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (130)),__c.DipToCurrent((int) (50)));
_pnlkeyboard.setBackground(_phone1.GetResourceDrawable(android.R.drawable.dialog_frame));
_pnltimehaeder.setBackground(_phone1.GetResourceDrawable(android.R.drawable.title_bar));
_fontsize1 = (int) (30);
// Key width is 270/3 = 90 dip; starting 25 dip from the left, three columns end at 295 dip,
// leaving 25 dip inside the 320 dip panel.
_btnwidth = (int) (__c.DipToCurrent((int) (270))/(double)3);
{
final int step27 = 1;
final int limit27 = (int) (_btn.length-1);
// Index runs from 0 to the last index inclusive, which covers all eleven keys.
for (_i = (int) (0); (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27)) ) {
// Every key shares the event name "btnKeyboard", so every click goes to _btnkeyboard_click.
_btn[_i].Initialize(ba,"btnKeyboard");
_btn[_i].setTypeface((android.graphics.Typeface)(_sans_serif.getObject()));
_btn[_i].setText(BA.ObjectToCharSequence(_i));
_btn[_i].setTextSize((float) (_fontsize1));
_btn[_i].setTextColor(__c.Colors.White);
// A missing drawable is caught per key: a toast is shown, that key keeps its default background,
// and the loop goes on.
try { _setninepatchbutton(_btn[_i],"btn_keyboard_key_normal","btn_keyboard_key_pressed");
 } 
       catch (Exception e) {
			ba.setLastException(e); __c.ToastMessageShow(BA.ObjectToCharSequence("Resource 'btn_keyboard_key_normal.png' not found!"),BA.ObjectToBoolean("ERROR"));
 };
_pnlkeyboard.AddView((android.view.View)(_btn[_i].getObject()),(int) (0),(int) (0),_btnwidth,__c.DipToCurrent((int) (50)));
 }
};
 // keypad rows: 7 8 9 / 4 5 6 / 1 2 3 / 0 (wide) C
_btn[(int) (7)].setLeft(__c.DipToCurrent((int) (25)));
_btn[(int) (7)].setWidth(_btnwidth);
_btn[(int) (7)].setTop((int) (_pnltimer.getTop()+_pnltimer.getHeight()+__c.DipToCurrent((int) (5))));
_btn[(int) (8)].setLeft((int) (_btn[(int) (7)].getLeft()+_btnwidth));
_btn[(int) (8)].setWidth(_btnwidth);
_btn[(int) (8)].setTop(_btn[(int) (7)].getTop());
_btn[(int) (9)].setLeft((int) (_btn[(int) (8)].getLeft()+_btnwidth));
_btn[(int) (9)].setWidth(_btnwidth);
_btn[(int) (9)].setTop(_btn[(int) (7)].getTop());
_btn[(int) (4)].setLeft(__c.DipToCurrent((int) (25)));
_btn[(int) (4)].setWidth(_btnwidth);
// Rows stack at the height of the row above, 50 dip each, giving tops of 110, 160, 210 and 260
// dip.
_btn[(int) (4)].setTop((int) (_btn[(int) (7)].getTop()+_btn[(int) (7)].getHeight()));
_btn[(int) (5)].setLeft((int) (_btn[(int) (4)].getLeft()+_btnwidth));
_btn[(int) (5)].setWidth(_btnwidth);
_btn[(int) (5)].setTop((int) (_btn[(int) (7)].getTop()+_btn[(int) (7)].getHeight()));
_btn[(int) (6)].setLeft((int) (_btn[(int) (5)].getLeft()+_btnwidth));
_btn[(int) (6)].setWidth(_btnwidth);
_btn[(int) (6)].setTop((int) (_btn[(int) (7)].getTop()+_btn[(int) (7)].getHeight()));
_btn[(int) (1)].setLeft(__c.DipToCurrent((int) (25)));
_btn[(int) (1)].setWidth(_btnwidth);
_btn[(int) (1)].setTop((int) (_btn[(int) (4)].getTop()+_btn[(int) (4)].getHeight()));
_btn[(int) (2)].setLeft((int) (_btn[(int) (1)].getLeft()+_btnwidth));
_btn[(int) (2)].setWidth(_btnwidth);
_btn[(int) (2)].setTop((int) (_btn[(int) (4)].getTop()+_btn[(int) (4)].getHeight()));
_btn[(int) (3)].setLeft((int) (_btn[(int) (2)].getLeft()+_btnwidth));
_btn[(int) (3)].setWidth(_btnwidth);
_btn[(int) (3)].setTop((int) (_btn[(int) (4)].getTop()+_btn[(int) (4)].getHeight()));
_btn[(int) (0)].setLeft(__c.DipToCurrent((int) (25)));
// The 0 key spans two columns: from 25 dip to the right edge of key 2 (115 + 90 = 205 dip), so it
// is 180 dip wide.
_btn[(int) (0)].setWidth((int) (_btn[(int) (2)].getLeft()+_btnwidth-_btn[(int) (0)].getLeft()));
_btn[(int) (0)].setTop((int) (_btn[(int) (1)].getTop()+_btn[(int) (1)].getHeight()));
_btn[(int) (10)].setLeft((int) (_btn[(int) (0)].getLeft()+_btn[(int) (0)].getWidth()));
_btn[(int) (10)].setWidth(_btnwidth);
_btn[(int) (10)].setTop((int) (_btn[(int) (1)].getTop()+_btn[(int) (1)].getHeight()));
_btn[(int) (10)].setText(BA.ObjectToCharSequence("C"));
_btnok.setLeft(__c.DipToCurrent((int) (23)));
// OK sits 15 dip below the last row, at 260 + 50 + 15 = 325 dip.
_btnok.setTop((int) (_btn[(int) (10)].getTop()+_btn[(int) (10)].getHeight()+__c.DipToCurrent((int) (15))));
_btnok.setText(BA.ObjectToCharSequence("OK"));
_btncancel.setTop(_btnok.getTop());
// Cancel is right-aligned 23 dip from the edge: 320 - 130 - 23 = 167 dip.
_btncancel.setLeft((int) (_pnlkeyboard.getWidth()-_btncancel.getWidth()-__c.DipToCurrent((int) (23))));
_btncancel.setText(BA.ObjectToCharSequence("Cancel"));
// The height becomes 325 + 50 + 20 = 395 dip; the vertical centering above was worked out from 415
// dip.
_pnlkeyboard.setHeight((int) (_btncancel.getTop()+_btncancel.getHeight()+__c.DipToCurrent((int) (20))));
// The overlay stays hidden until _show is called with non-negative ticks.
_pnlkeyboardbackgroud.setVisible(__c.False);
return "";
}
/**
 * The parameter is used as the event name and not as a Tag. With input type none, text enters only
 * through the keypad, and through setText calls.
 */
public anywheresoftware.b4a.objects.EditTextWrapper  _newedittext(String _tag) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _edt = null;
_edt = new anywheresoftware.b4a.objects.EditTextWrapper();
_edt.Initialize(ba,_tag);
_edt.setTypeface((android.graphics.Typeface)(_sans_serif.getObject()));
_edt.setText(BA.ObjectToCharSequence(""));
_edt.setTextColor(__c.Colors.White);
_edt.setTextSize((float) (34));
_edt.setInputType(_edt.INPUT_TYPE_NONE);
_edt.setGravity(__c.Gravity.CENTER);
return _edt;
}
public anywheresoftware.b4a.objects.LabelWrapper  _newhaederlabel(String _text) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setTypeface((android.graphics.Typeface)(_sans_serif.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(__c.Colors.White);
_lbl.setTextSize((float) (16));
// Bottom and horizontal centering place each caption just above its field.
_lbl.setGravity(__c.Gravity.CENTER_HORIZONTAL+__c.Gravity.BOTTOM);
return _lbl;
}
/**
 * An empty handler, present only to match the background panel's "pnlKeyboardBackgroud" event
 * name.
 */
public String  _pnlkeyboardbackgroud_click() throws Exception{
return "";
}
/**
 * Confirms from code: parses the fields, hides the overlay and calls <prefix>_GetResult just as a
 * tap on OK would.
 */
public String  _sendresult() throws Exception{
_btnok_click();
return "";
}
/**
 * The setters only relabel views that _initkeyboard created.
 */
public String  _setbuttoncanceltext(String _text) throws Exception{
_btncancel.setText(BA.ObjectToCharSequence(_text));
return "";
}
public String  _setbuttonoktext(String _text) throws Exception{
_btnok.setText(BA.ObjectToCharSequence(_text));
return "";
}
public String  _setlabelhourtext(String _text) throws Exception{
_lblstunde.setText(BA.ObjectToCharSequence(_text));
return "";
}
public String  _setlabelminutetext(String _text) throws Exception{
_lblminute.setText(BA.ObjectToCharSequence(_text));
return "";
}
public String  _setlabelsecondtext(String _text) throws Exception{
_lblsecunde.setText(BA.ObjectToCharSequence(_text));
return "";
}
/**
 * Builds a two-state background: the drawable named _dn when pressed, the one named _up otherwise.
 * Exceptions from the lookups are not caught here, and _initkeyboard catches them.
 */
public String  _setninepatchbutton(anywheresoftware.b4a.objects.ButtonWrapper _b,String _up,String _dn) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
String _pkgname = "";
int _upres = 0;
int _dnres = 0;
anywheresoftware.b4a.objects.drawable.StateListDrawable _slst = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
 // drawable ids are looked up by name in the app's R class
_pkgname = BA.ObjectToString(_ref.GetStaticField("anywheresoftware.b4a.BA","packageName"));
_upres = (int)(BA.ObjectToNumber(_ref.GetStaticField(_pkgname+".R$drawable",_up)));
_dnres = (int)(BA.ObjectToNumber(_ref.GetStaticField(_pkgname+".R$drawable",_dn)));
// Target is first the context and then its Resources, on which getDrawable(int) is called with
// each id.
_ref.Target = (Object)(_ref.GetContext(ba));
_ref.Target = _ref.RunMethod("getResources");
_slst = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_slst.Initialize();
// The pressed state is added before the catch-all, because a StateListDrawable uses the first
// state that matches.
_slst.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_ref.RunMethod2("getDrawable",BA.NumberToString(_dnres),"java.lang.int")));
_slst.AddCatchAllState((android.graphics.drawable.Drawable)(_ref.RunMethod2("getDrawable",BA.NumberToString(_upres),"java.lang.int")));
_b.setBackground(_slst.getObject());
return "";
}
public String  _setvisible(boolean _isvisible) throws Exception{
_pnlkeyboardbackgroud.setVisible(_isvisible);
return "";
}
/**
 * Negative ticks are ignored: the fields and visibility stay as they are. Hour, minute and second
 * come from DateTime in the device time zone, so a value from GetResult fills the fields back in
 * with the same time.
 */
public String  _show(long _ticks) throws Exception{
if (_ticks>=0) { 
_txtminute.setText(BA.ObjectToCharSequence(__c.NumberFormat(__c.DateTime.GetMinute(_ticks),(int) (2),(int) (0))));
_txtsecunde.setText(BA.ObjectToCharSequence(__c.NumberFormat(__c.DateTime.GetSecond(_ticks),(int) (2),(int) (0))));
_txtstunde.setText(BA.ObjectToCharSequence(__c.NumberFormat(__c.DateTime.GetHour(_ticks),(int) (2),(int) (0))));
_pnlkeyboardbackgroud.setVisible(__c.True);
// Elevation and BringToFront keep the overlay drawn above sibling views.
_pnlkeyboardbackgroud.setElevation(__c.DipToCurrent((int) (10)));
_pnlkeyboardbackgroud.BringToFront();
// Focus goes to the hour field, so hours are the field the user edits first.
_txtstunde.RequestFocus();
 };
return "";
}
public String  _txttimer_focuschanged(boolean _hasfocus) throws Exception{
 // the keypad writes into the field that raised the event
_txttemp.setObject((android.widget.EditText)(__c.Sender(ba)));
return "";
}
public String  _txttimer_textchanged(String _old,String _new) throws Exception{
 // Enter restores the old text and confirms
if (_new.contains(BA.ObjectToString(__c.Chr((int) (10))))) { 
_txttemp.setText(BA.ObjectToCharSequence(_old));
_btnok_click();
 };
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender in BA.senderHolder and reports every sub as not found by this delegator.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
