/*
 * Sizes a button's or label's text so that it fills the view's height and width. _initialize must
 * run first: it sets up the class globals and a tiny 2x2 bitmap-backed canvas whose only job is
 * measuring string widths. _resizetext checks the view, chooses height and width bounds by view
 * type and stores them in the shared fields _maxheight and _maxwidth. It then calls a fit routine
 * that starts at text size 6, grows the size one step at a time until the measured text passes a
 * bound, and then backs off. All measurement fields are instance state, so each call overwrites
 * the values left by the previous one.
 */
package fg.Crono4Timekeeper_lite;

import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clstextresizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    
/**
 * Static, so it is shared by every instance and filled only once, by the first instance to
 * initialize.
 */
private static HashMap<String, Method> htSubs;
    public Common __c = null;
    
	public CanvasWrapper.BitmapWrapper _bitmap = null;
public CanvasWrapper _canvas = null;
public StringUtils _stringutils = null;
public float _textsize = 0f;
public int _textheight = 0;
public int _maxheight = 0;
public int _textwidth = 0;
public int _maxwidth = 0;
public mallgemein _allgemein = null;
public testactivity _testactivity = null;
public main _main = null;
public starter _starter = null;
public mpreferencemenu _preferencemenu = null;
public mbbl _bbl = null;
public mstarttable _starttable = null;
public mshowsavedlaps _showsavedlaps = null;
public mstarttableextra _starttableextra = null;
public mallg _allg = null;
public mhelp _help = null;
public msatellites _satellites = null;
public msincronize _synchronize = null;
public mtypeface _typeface = null;
public smatomtime _smatomtime = null;
public smusb _usb = null;
public httputils2service _httputils2service = null;

private void innerInitialize(BA _ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clstextresizer");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// In shell mode _class_globals is called through reflection; otherwise it runs through the
// class_globals event.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", clstextresizer.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _class_globals() throws Exception{
_bitmap = new CanvasWrapper.BitmapWrapper();
_canvas = new CanvasWrapper();
_stringutils = new StringUtils();
_textsize = 0f;
_textheight = 0;
_maxheight = 0;
_textwidth = 0;
_maxwidth = 0;
return "";
}
/**
 * Must be called before any fit method, because those methods measure with _canvas.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// small canvas used only to measure string widths
_bitmap.InitializeMutable(2,2);
_canvas.Initialize2((android.graphics.Bitmap)(_bitmap.getObject()));
return "";
}
public String  _fitbuttontextsize(ButtonWrapper _aview,String _text) throws Exception{
_aview.setTextSize((float) (6));
_textsize = (float) (_aview.getTextSize());
_textheight = _stringutils.MeasureMultilineTextHeight(_aview.getObject(),(java.lang.CharSequence)(BA.ObjectToCharSequence(_text)));
_textwidth = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_aview.getTypeface()),_textsize));
// grow the text size until it no longer fits, then step back
while ((_textheight<=_maxheight)) {
_textsize = (float) (_textsize+1);
_aview.setTextSize(_textsize);
_textheight = _stringutils.MeasureMultilineTextHeight(_aview.getObject(),(java.lang.CharSequence)(BA.ObjectToCharSequence(_text)));
_textwidth = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_aview.getTypeface()),_textsize));
// Width uses >= and the size steps back by 2. Example: 20 fits, 21 is too tall, so the button ends
// at 19, one below the last size that fit.
if ((_textwidth>=_maxwidth) || (_textheight>_maxheight)) { 
_aview.setTextSize((float) (_textsize-2));
if (true) return "";
 }
 }
return "";
}
public String  _fitlabeltextsize(LabelWrapper _aview,String _text) throws Exception{
String[] _asb = null;
String _sb = "";
int _imaxsize = 0;
int _ii = 0;
int _ij = 0;
// Splits on line breaks so that width can be judged by the widest line rather than by the joined
// text.
_asb = __c.Regex.Split(__c.CRLF,_text);
if (_asb.length>1) { 
// find the longest line
_ii = (int) (_asb.length-1);
_sb = _text;
{
final int step15 = 1;
final int limit15 = _ii;
_ij = (int) (0) ;
// Keeps the first line with the most characters; a later line of equal length does not replace it.
for (;_ij <= limit15 ;_ij = _ij + step15 ) {
if (_imaxsize<_asb[_ij].length()) { 
_imaxsize = _asb[_ij].length();
_sb = _asb[_ij];
 }
 }
}
 }else {
_sb = _text;
 }
_aview.setTextSize((float) (6));
_textsize = (float) (_aview.getTextSize());
// Height is always measured on the full text, so every line counts toward the height bound.
_textheight = _stringutils.MeasureMultilineTextHeight(_aview.getObject(),(java.lang.CharSequence)(BA.ObjectToCharSequence(_text)));
_textwidth = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_aview.getTypeface()),_textsize));
// grow the text size until it no longer fits, then step back
while ((_textheight<=_maxheight)) {
_textsize = (float) (_textsize+1);
_aview.setTextSize(_textsize);
_textheight = _stringutils.MeasureMultilineTextHeight(_aview.getObject(),(java.lang.CharSequence)(BA.ObjectToCharSequence(_text)));
// Width in the loop uses the longest line _sb, not the whole multi-line text.
_textwidth = (int) (_canvas.MeasureStringWidth(_sb,(android.graphics.Typeface)(_aview.getTypeface()),_textsize));
// A strict > and a step back of 1 leave the label at the last size that fit. Example: 20 fits, 21
// overflows, so the label ends at 20.
if ((_textwidth>_maxwidth) || (_textheight>_maxheight)) { 
_aview.setTextSize((float) (_textsize-1));
if (true) return "";
 }
 }
return "";
}
/**
 * Same loop as _fitlabeltextsize, but it measures the width of the full text without splitting it
 * into lines.
 */
public String  _setlabeltextsize_old(LabelWrapper _aview,String _text) throws Exception{
_aview.setTextSize((float) (6));
_textsize = (float) (_aview.getTextSize());
_textheight = _stringutils.MeasureMultilineTextHeight(_aview.getObject(),(java.lang.CharSequence)(BA.ObjectToCharSequence(_text)));
_textwidth = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_aview.getTypeface()),_textsize));
while ((_textheight<=_maxheight)) {
_textsize = (float) (_textsize+1);
_aview.setTextSize(_textsize);
_textheight = _stringutils.MeasureMultilineTextHeight(_aview.getObject(),(java.lang.CharSequence)(BA.ObjectToCharSequence(_text)));
_textwidth = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_aview.getTypeface()),_textsize));
if ((_textwidth>_maxwidth) || (_textheight>_maxheight)) { 
_aview.setTextSize((float) (_textsize-1));
if (true) return "";
 }
 }
return "";
}
public String  _setsingleline(ConcreteViewWrapper _aview,boolean _atype) throws Exception{
JavaObject _objab = null;
_objab = new JavaObject();
// The call is made by reflection, so the wrapped view must have a setSingleLine(boolean) method.
_objab = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _aview.getObject()));
_objab.RunMethod("setSingleLine",new Object[]{(Object)(_atype)});
return "";
}
public String  _resizetext(ConcreteViewWrapper _aview,String _text,float _sizemultipler,boolean _singleline) throws Exception{
LabelWrapper _lb = null;
ButtonWrapper _bt = null;
// Uninitialized views and views narrower than 30 dip are left unchanged.
if (__c.Not(_aview.IsInitialized()) || _aview.getWidth()<__c.DipToCurrent((int) (30))) { 
if (true) return "";
 }
// Line mode is set before measuring, because the wrapping it controls changes the measured height.
_setsingleline(_aview,_singleline);
if (_aview.getObjectOrNull() instanceof Button) { 
_bt = new ButtonWrapper();
_bt = (ButtonWrapper) (AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(_aview.getObject())));
// Buttons get fixed margins of 14 dip in height and 10 dip in width, and _sizemultipler is ignored
// for them.
_maxheight = (int) (_bt.getHeight()-__c.DipToCurrent((int) (14)));
_maxwidth = (int) (_bt.getWidth()-__c.DipToCurrent((int) (10)));
_fitbuttontextsize(_bt,_text);
 }else {
_lb = new LabelWrapper();
// Any view that is not a Button is cast to TextView.
_lb = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_aview.getObject())));
// The label's height bound scales with the multiplier. Example: a height of 100 px with 0.8 gives
// _maxheight 80.
_maxheight = (int) (_lb.getHeight()*_sizemultipler);
_maxwidth = (int) (_lb.getWidth()-__c.DipToCurrent((int) (5)));
_fitlabeltextsize(_lb,_text);
 }
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
