/*
 * Shared helpers and process-wide state for a preference menu. _process_globals computes layout
 * and text sizes once and creates the preference manager and the list of preference records; the
 * label factories and _notifydependents read these statics, so they hold zero or null until that
 * method has run. Preference records pair an object with the key of the preference it depends on,
 * and _notifydependents calls StatusChanged on each record whose key matches the caller. The other
 * helpers build styled labels, checkboxes, radio buttons, seek bars and icon bitmaps, split and
 * re-alpha ARGB colours, and give a checkbox a state list of scaled images as its button.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class mallgemein
{
	private static mallgemein mostCurrent = new mallgemein();

	public static Object getObject() {
		// Always throws a RuntimeException, so the module is reached through its static members
		// rather than through an instance object.
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * Reset to 0 by _process_globals; no code in this file assigns it any other value.
	 */
	public static int _contentwidth;
	public static int _contentheight;
	/**
	 * Side of a full-size icon in pixels: 32 dip converted by DipToCurrent.
	 */
	public static int _iconsize;
	public static int _smalliconsize;
	/**
	 * Sum of a full icon, a small icon and 10 dip of padding; at a scale of one pixel per dip this
	 * is 32 + 24 + 10 = 66 px.
	 */
	public static int _rowheight;
	/**
	 * Text size that _createtitlelabel applies, while _createsubtitlelabel uses _titletextsize and
	 * _createtextlabel uses _subtitletextsize.
	 */
	public static int _captiontextsize;
	public static int _titletextsize;
	public static int _subtitletextsize;
	public static clspreferencemanager _preferencemanager;
	/**
	 * Holds _preference records that _notifydependents casts entry by entry, so an entry of any
	 * other type makes that scan throw a ClassCastException.
	 */
	public static List _preferences;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public fg.PreferenceMenu.testactivity _testactivity = null;
	/**
	 * Record that links an object to receive StatusChanged calls with the key of the preference it
	 * depends on.
	 */
	public static class _preference {
		public boolean IsInitialized;

		/**
		 * A freshly initialized record has a bare Object and an empty key, so _notifydependents
		 * never matches it until both are set.
		 */
		public void Initialize() {
			IsInitialized = true;
			cls = new Object();
			DipendencyKey = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		// Receives the "StatusChanged" call when the preference it depends on changes.
		public Object cls;
		/**
		 * Key of the preference this record depends on. An empty key means no dependency, because
		 * _notifydependents skips empty keys.
		 */
		public String DipendencyKey;
	}
	/**
	 * Scans the whole list in order and calls StatusChanged once for every record whose key equals
	 * _caller. Duplicate keys each get their own call, and an empty _caller notifies nobody.
	 * Always returns an empty string.
	 */
	public static String  _notifydependents(BA _ba,String _caller) throws Exception{
 int _i = 0;
fg.PreferenceMenu.mallgemein._preference _pref = null;
{
final int step2 = 1;
// With an empty list the limit is -1, so the loop body never runs.
final int limit2 = (int) (_preferences.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_pref = (fg.PreferenceMenu.mallgemein._preference)(_preferences.Get(_i));
if (_caller.equals("") == false && _pref.DipendencyKey.equals("") == false && _caller.equals(_pref.DipendencyKey)) { 
// Uses the process BA when the given BA has one, otherwise the given BA, to call the record's
// StatusChanged sub by name.
anywheresoftware.b4a.keywords.Common.CallSubNew(_ba.processBA==null ? _ba : _ba.processBA,_pref.cls,"StatusChanged");
 };
 }
};
return "";
}
/**
 * Returns {alpha, red, green, blue}, each from 0 to 255. For example, 0x80FF4020 gives {128, 255,
 * 64, 32}.
 */
public static int[]  _splitargb(BA _ba,int _color) throws Exception{
int[] _c = null;
_c = new int[(int) (4)];
;
// The unsigned shift matters because masking a colour whose alpha is 0x80 or more gives a negative
// int; a signed shift would keep the sign bits.
_c[(int) (0)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_color,(int) (0xff000000)),(int) (24));
_c[(int) (1)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_color,(int) (0xff0000)),(int) (16));
_c[(int) (2)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_color,(int) (0xff00)),(int) (8));
_c[(int) (3)] = anywheresoftware.b4a.keywords.Common.Bit.And(_color,(int) (0xff));
return _c;
}
/**
 * Returns the height the text needs at the label's current width and font, but never less than the
 * label's present height. The label itself is not resized.
 */
public static int  _measurelabelheight(BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,String _txt) throws Exception{
anywheresoftware.b4a.objects.StringUtils _strutil = null;
int _requiredheight = 0;
_strutil = new anywheresoftware.b4a.objects.StringUtils();
_requiredheight = (int) (_strutil.MeasureMultilineTextHeight(_lbl.getObject(),anywheresoftware.b4a.BA.ObjectToCharSequence(_txt)));
return (int) (anywheresoftware.b4a.keywords.Common.Max(_lbl.getHeight(),_requiredheight));
}
/**
 * Keeps red, green and blue and replaces the original alpha. Enabled gives 0xFF, disabled gives
 * 0x50 (80 of 255). For example, 0x80336699 disabled becomes 0x50336699.
 */
public static int  _colorwithalpha(BA _ba,int _color,boolean _enabled) throws Exception{
int[] _c = null;
_c = _splitargb(_ba,_color);
if (_enabled) { 
return anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0xff),_c[(int) (1)],_c[(int) (2)],_c[(int) (3)]);
 }else {
return anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0x50),_c[(int) (1)],_c[(int) (2)],_c[(int) (3)]);
 }
}
/**
 * The event name set at Initialize decides which subs receive this view's events. The view is
 * returned without a parent, so the caller must add it to a layout.
 */
public static anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper  _createcheckbox(BA _ba,String _eventname) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cb.Initialize(_ba,_eventname);
return _cb;
}
public static anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper  _createradiobutton(BA _ba,String _eventname) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb.Initialize(_ba,_eventname);
return _rb;
}
public static anywheresoftware.b4a.objects.SeekBarWrapper  _createseekbar(BA _ba,String _eventname) throws Exception{
anywheresoftware.b4a.objects.SeekBarWrapper _sb = null;
_sb = new anywheresoftware.b4a.objects.SeekBarWrapper();
_sb.Initialize(_ba,_eventname);
return _sb;
}
/**
 * Builds a label with no event name, light gray background and dark gray text at _captiontextsize.
 * One space is prepended to the text, so "Sound" is shown as " Sound".
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _createtitlelabel(BA _ba,String _txt) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
_lbl.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_lbl.setTextSize((float) (mallgemein._captiontextsize));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_lbl.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(" "+_txt));
return _lbl;
}
/**
 * Unlike the other labels this one takes an event name. It shows a single line cut with an
 * ellipsis at the end, at _titletextsize.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _createsubtitlelabel(BA _ba,String _txt,String _eventname) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblsubtitle = null;
_lblsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsubtitle.Initialize(_ba,_eventname);
_lblsubtitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_lblsubtitle.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblsubtitle.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lblsubtitle.setEllipsize("END");
_lblsubtitle.setTextSize((float) (mallgemein._titletextsize));
_lblsubtitle.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(_txt));
return _lblsubtitle;
}
/**
 * Builds a label with no event name and no single-line setting, left and vertically centred, at
 * _subtitletextsize.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _createtextlabel(BA _ba,String _txt) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblsubtitle = null;
_lblsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsubtitle.Initialize(_ba,"");
_lblsubtitle.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lblsubtitle.setTextSize((float) (mallgemein._subtitletextsize));
_lblsubtitle.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(_txt));
return _lblsubtitle;
}
// Scales each passed image (asset file name, Bitmap or BitmapDrawable) to the checkbox height
// and sets a state list built from them as the checkbox's button drawable.
public static String  _setcheckboxdrawable(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _checkbox,int _check_offset,Object[] _arg_image) throws Exception{
// Slots of _drawables: 0 unchecked, 1 checked, 2 disabled, 3 disabled and checked, matching the
// states added to the state list below.
anywheresoftware.b4j.object.JavaObject _jo = null;
int _z = 0;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable[] _drawables = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _mrect = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mutablebmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _newdrawable = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _newimg = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _mcanvas = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_z = 0;
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_drawables = new anywheresoftware.b4a.objects.drawable.BitmapDrawable[(int) (4)];
{
final int step4 = 1;
final int limit4 = (int) (_drawables.length-1);
_z = (int) (0) ;
for (;_z <= limit4 ;_z = _z + step4 ) {
_drawables[_z] = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 }
};
// A static Bitmap handle, used only to call createScaledBitmap for each image.
_jo.InitializeStatic("android.graphics.Bitmap");
// More than four images, or fewer than two, only logs a message and returns. The checkbox keeps
// its current button drawable.
if (_arg_image.length>_drawables.length) { 
anywheresoftware.b4a.keywords.Common.LogImpl("56422536","Oops can't have this many passed states either Unselected, Selected, Disable or Unselected, Selected",0);
 }else if(_arg_image.length<2) { 
anywheresoftware.b4a.keywords.Common.LogImpl("56422541","Oops Not enough passed states either Unselected, Selected, Disable or Unselected, Selected",0);
 }else {
_img = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_jo.InitializeStatic("android.graphics.Bitmap");
{
final int step25 = 1;
final int limit25 = (int) (_arg_image.length-1);
_z = (int) (0) ;
for (;_z <= limit25 ;_z = _z + step25 ) {
// Asset names are loaded from the assets folder, while Bitmaps and BitmapDrawables are wrapped
// directly. Any other type logs and returns at once, even after earlier images were processed, and
// the checkbox keeps its old button.
if (_arg_image[_z] instanceof String) { 
_img = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_arg_image[_z]));
 }else if(_arg_image[_z] instanceof android.graphics.Bitmap) { 
_img = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_arg_image[_z]));
 }else if(_arg_image[_z] instanceof android.graphics.drawable.BitmapDrawable) { 
_img.Initialize3(((anywheresoftware.b4a.objects.drawable.BitmapDrawable) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (android.graphics.drawable.BitmapDrawable)(_arg_image[_z]))).getBitmap());
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("56422565","Oops what are you passing",0);
return "";
 };
_newdrawable = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_mutablebmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_newimg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_mcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// Scales the image to a square whose side is the checkbox height, with filtering on.
_newimg.Initialize3((android.graphics.Bitmap)(_jo.RunMethod("createScaledBitmap",new Object[]{_img.getObject(),_checkbox.getHeight(),_checkbox.getHeight(),anywheresoftware.b4a.keywords.Common.True})));
// The canvas bitmap is the checkbox height plus _check_offset wide. The image fills only the left
// square, leaving an empty strip of _check_offset pixels on the right. For example, height 48 and
// offset 10 give a 58×48 bitmap with the image in x 0 to 48.
_mutablebmp.InitializeMutable((int) ((_checkbox.getHeight())+_check_offset),_checkbox.getHeight());
_mrect.Initialize((int) (0),(int) (0),_checkbox.getHeight(),_checkbox.getHeight());
_mcanvas.Initialize2(_mutablebmp.getObject());
// Source and destination are the same rectangle, so the already scaled image is copied without
// further scaling.
_mcanvas.DrawBitmap((android.graphics.Bitmap)(_newimg.getObject()),(android.graphics.Rect)(_mrect.getObject()),(android.graphics.Rect)(_mrect.getObject()));
_newdrawable.Initialize((android.graphics.Bitmap)(_mutablebmp.getObject()));
_drawables[_z] = _newdrawable;
 }
};
// With only two images, the disabled state reuses the unchecked image.
if (_arg_image.length==2) { 
_drawables[(int) (2)] = _drawables[(int) (0)];
 };
// Without an image of its own, disabled and checked shows the checked image (two images) or the
// disabled one (three).
if (_arg_image.length<4) { 
_drawables[(int) (3)] = _drawables[(int) (_arg_image.length==2 ? 1 : 2)];
 };
// A state list uses the first entry whose states all match, so the more specific
// disabled-and-checked entry must come before plain disabled. For example, an enabled, unchecked
// box fails the first three entries and matches -checked, showing slot 0.
_sld.Initialize();
_sld.AddState2(new int[]{-android.R.attr.state_enabled,android.R.attr.state_checked},(android.graphics.drawable.Drawable)(_drawables[(int) (3)].getObject()));
_sld.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_drawables[(int) (2)].getObject()));
_sld.AddState(android.R.attr.state_checked,(android.graphics.drawable.Drawable)(_drawables[(int) (1)].getObject()));
_sld.AddState(-android.R.attr.state_checked,(android.graphics.drawable.Drawable)(_drawables[(int) (0)].getObject()));
_sld.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_drawables[(int) (0)].getObject()));
_sld.AddCatchAllState((android.graphics.drawable.Drawable)(_drawables[(int) (1)].getObject()));
((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _checkbox.getObject())).RunMethod("setButtonDrawable",new Object[]{_sld.getObject()});
 };
return "";
}
/**
 * Converts icon sizes from dip to pixels, while the three text sizes are plain numbers. It creates
 * a new manager and list each time, so running it again drops every record added to the old list.
 */
public static String  _process_globals() throws Exception{
_contentwidth = 0;
_contentheight = 0;
_iconsize = 0;
_smalliconsize = 0;
_rowheight = 0;
_captiontextsize = 0;
_titletextsize = 0;
_subtitletextsize = 0;
_iconsize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
_smalliconsize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24));
_rowheight = (int) (_iconsize+_smalliconsize+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_preferencemanager = new fg.PreferenceMenu.clspreferencemanager();
_captiontextsize = (int) (14);
_titletextsize = (int) (20);
_subtitletextsize = (int) (12);
_preferences = new anywheresoftware.b4a.objects.collections.List();
return "";
}
// Divides the text size of every label and button in the panel by the user's font scale.
public static String  _scalefontsforuserscale(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _activitypanel) throws Exception{
double _scalefactor = 0.0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList _hv = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_scalefactor = anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale();
// Only a font scale above 1 shrinks text; at 1 or below nothing is changed.
if (_scalefactor>1) { 
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_hv = _activitypanel.GetAllViewsRecursive();
{
final int step4 = 1;
final int limit4 = (int) (_hv.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// GetAllViewsRecursive includes views nested inside child panels, not only direct children.
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_hv.Get(_i)));
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()));
// NumberFormat2 with no fraction digits and no grouping rounds to a whole number before parsing.
// For example, size 18 at scale 1.3 gives 13.85, which becomes 14.
_lbl.setTextSize((float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_lbl.getTextSize()/(double)_scalefactor,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False))));
 }else if(_v.getObjectOrNull() instanceof android.widget.Button) { 
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_v.getObject()));
_btn.setTextSize((float) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_btn.getTextSize()/(double)_scalefactor,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False))));
 };
 }
};
 };
return "";
}
/**
 * Draws one glyph from the Material Icons font (when the flag is true) or FontAwesome, at the
 * given size and colour, onto a new bitmap. The bitmap side is fixed at 32 dip whatever _iconsize
 * is; only the text size varies.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createiconbitmap(BA _ba,String _icon,boolean _materiadesign,float _iconsize,int _iconcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _iconfont = null;
double _textheight = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2(_bmp.getObject());
_iconfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
if (_materiadesign==anywheresoftware.b4a.keywords.Common.True) { 
_iconfont = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS()));
 }else {
_iconfont = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME()));
 };
_textheight = _cvs.MeasureStringHeight(_icon,(android.graphics.Typeface)(_iconfont.getObject()),_iconsize);
// The baseline is set half the text height below the centre so the glyph sits vertically centred.
// For example, a 64 px bitmap with text 40 px high puts the baseline at y 52.
_cvs.DrawText(_ba,_icon,(float) (_bmp.getWidth()/2.0),(float) ((_bmp.getHeight()/2.0)+(_textheight/2.0)),(android.graphics.Typeface)(_iconfont.getObject()),_iconsize,_iconcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return _bmp;
}
}
