/*
 * Builds a custom toolbar view: a colored panel with a navigation indicator label at the left, a
 * title and subtitle beside it, icon buttons packed from the right edge and a thin underline strip
 * at the bottom. A caller first calls _initialize with a callback object and event name, then
 * _designercreateview with the base view and a property map to build and color the child views.
 * Adding buttons or changing title text reruns _layouttitles, which recenters the labels and sizes
 * their fonts through _fittext using the shared measuring canvas and the _maxtext fields. Clicks
 * are forwarded to the callback as the event name plus _ToolBarClick with the pressed button, or
 * plus _NavigationItemClick for the indicator.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds one toolbar instance; its public fields are the state that every method reads and updates,
 * so methods that depend on layout, such as adding buttons or setting titles, only make sense
 * after _designercreateview has placed the child views.
 */
public class clstoolbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the name-to-method table built by reflection for the first instance is reused by
     * every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only once per instance, then runs _class_globals, which resets every
     * field to its default; anything set before this call is lost.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clstoolbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals routine is called directly by reflection; otherwise it is
        // raised as the "class_globals" event through the BA context.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clstoolbar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    //icon text and font kind of a toolbar button, stored per button tag
    public static class _bttype{
        /**
         * Set by Initialize; a bare new _bttype reports false until then.
         */
        public boolean IsInitialized;
        /**
         * The icon string passed to _addbutton, kept so the icon can be redrawn later in another
         * color.
         */
        public String text;
        /**
         * Stored as given and passed negated to mallg.createIconDrawable, both when the button is
         * added and when it is refreshed.
         */
        public boolean IsFontAwesome;
        public void Initialize() {
            IsInitialized = true;
            text = "";
            IsFontAwesome = false;
        }
        @Override
		public String toString() {
			// Formats the fields through the runtime's generic type printer.
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix of the callback sub names; "tb" would make clicks call tb_ToolBarClick and
 * tb_NavigationItemClick.
 */
public String _eventname = "";
public Object _callbackmodule = null;
/**
 * Outer view given to _designercreateview; its width and height drive every position computed
 * here, and its height is also the width of one button slot.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _baseview = null;
public int _toolbarcolor = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.PanelWrapper _toolbarpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _upindicatorlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _subtitlelabel = null;
/**
 * Number of buttons added since the last clear; it sets the next button's slot and the width
 * reserved on the right so the titles stay clear of the buttons.
 */
public int _buttoncount = 0;
/**
 * Maps each button tag to its _bttype. Putting the same tag twice replaces the earlier entry,
 * while both buttons stay on the panel.
 */
public anywheresoftware.b4a.objects.collections.Map _buttontypes = null;
public anywheresoftware.b4a.objects.PanelWrapper _underlinepanel = null;
/**
 * Height in pixels of the bottom strip, converted from the dip value in the "Underlinesize"
 * property; the toolbar panel gets the remaining height.
 */
public int _underlinesize = 0;
/**
 * The bitmap and the canvas exist only so the fit routines can measure string widths.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
/**
 * Current size tried by the fit loops; shared working state, not a setting.
 */
public float _textsize = 0f;
public int _textheight = 0;
/**
 * Limits written by _fittext right before it calls a fit routine; calling _fitlabeltext or
 * _fitbuttontext on its own uses whatever limits the previous call left behind.
 */
public int _maxtextheight = 0;
public int _textwidth = 0;
public int _maxtextwidth = 0;
public mallgemein _mallgemein = null;
public testactivity _testactivity = null;
public fg.Crono4Timekeeper_lite.main _main = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _mpreferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _mbbl = null;
public fg.Crono4Timekeeper_lite.mstarttable _mstarttable = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _mshowsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _mstarttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _mallg = null;
public fg.Crono4Timekeeper_lite.mhelp _mhelp = null;
public fg.Crono4Timekeeper_lite.msatellites _msatellites = null;
public fg.Crono4Timekeeper_lite.msincronize _msincronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _mtypeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _smatomtime = null;
public fg.Crono4Timekeeper_lite.smusb _smusb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;
/**
 * Creates a button that raises "ToolBar" events, so its click goes through _toolbar_click, and
 * draws its icon in the indicator label's current text color. The tag is set on the view and is
 * also the key in _buttontypes, so it identifies the button both for _refreshbuttonbackgrounds and
 * for the callback's click handler.
 */
public String  _addbutton(String _icon,Object _tag,boolean _isfontawesome) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
fg.Crono4Timekeeper_lite.clstoolbar._bttype _bt = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(ba,"ToolBar");
_b.setBackground((android.graphics.drawable.Drawable)(mallg.createIconDrawable(ba,_icon,__c.Not(_isfontawesome),(float) (20),_upindicatorlabel.getTextColor()).getObject()));
_bt = new fg.Crono4Timekeeper_lite.clstoolbar._bttype();
_bt.Initialize();
_bt.text = _icon;
_bt.IsFontAwesome = _isfontawesome;
_buttontypes.Put(_tag,(Object)(_bt));
_b.setTag(_tag);
// Incremented before the position is computed, so the first slot already sits one height in from
// the right edge: with a base view 360 px wide and 56 px high the first button starts at 304 and
// the second at 248, each a square of 56 px minus 10 dip, 5 dip from the top.
_buttoncount = (int) (_buttoncount+1);
//buttons are placed from the right edge, one square slot per button
_toolbarpanel.AddView((android.view.View)(_b.getObject()),(int) (_baseview.getWidth()-1*(_baseview.getHeight()*_buttoncount)),__c.DipToCurrent((int) (5)),(int) (_baseview.getHeight()-__c.DipToCurrent((int) (10))),(int) (_baseview.getHeight()-__c.DipToCurrent((int) (10))));
// Reruns the title layout because the new button narrows the space the titles may use.
_layouttitles();
return "";
}
/**
 * Adds any view to the toolbar panel at the given position; _buttoncount is not changed, so the
 * titles reserve no room for it, and _cleartoolbar removes it together with the buttons.
 */
public String  _addview(Object _view,int _left,int _top,int _width,int _height) throws Exception{
_toolbarpanel.AddView((android.view.View)(_view),_left,_top,_width,_height);
return "";
}
/**
 * Returns the same view as _gettoolbarview.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _getbaseview() throws Exception{
if (true) return _baseview;
return null;
}
/**
 * Redraws the icon of every view on the toolbar panel whose tag equals the given tag, using the
 * icon text and font kind saved by _addbutton with the new text color; views with other tags are
 * untouched.
 */
public String  _refreshbuttonbackgrounds(Object _tag,int _textcolor) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList _l = null;
int _i = 0;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
fg.Crono4Timekeeper_lite.clstoolbar._bttype _bt = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Recursive, so buttons nested inside views added with _addview are found as well.
_l = _toolbarpanel.GetAllViewsRecursive();
{
final int step3 = 1;
final int limit3 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_l.Get(_i))));
// The lookup key for the icon data is the argument tag, the same key _addbutton stored.
if ((_v.getTag()).equals(_tag)) { 
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_v.getObject())));
_bt = (fg.Crono4Timekeeper_lite.clstoolbar._bttype)(_buttontypes.Get(_tag));
_b.setBackground((android.graphics.drawable.Drawable)(mallg.createIconDrawable(ba,_bt.text,__c.Not(_bt.IsFontAwesome),(float) (20),_textcolor).getObject()));
 };
 }
};
return "";
}
/**
 * Resets every field to a fresh, uninitialized object or zero; the map created here is only
 * initialized later in _initialize.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_callbackmodule = new Object();
_baseview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_toolbarcolor = (int) (0xfff0f8ff);
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_toolbarpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_upindicatorlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_subtitlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_buttoncount = 0;
_buttontypes = new anywheresoftware.b4a.objects.collections.Map();
_underlinepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_underlinesize = 0;
_bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_textsize = 0f;
_textheight = 0;
_maxtextheight = 0;
_textwidth = 0;
_maxtextwidth = 0;
return "";
}
/**
 * Removes the buttons and any views added with _addview, but not the indicator, title and subtitle
 * labels, which sit on the base view rather than the toolbar panel. Reading the view count right
 * after the removal sets the button counter back to zero. The titles are not laid out again here,
 * so they keep their narrowed width until the next title or button change.
 */
public String  _cleartoolbar() throws Exception{
_toolbarpanel.RemoveAllViews();
_buttoncount = _toolbarpanel.getNumberOfViews();
_buttontypes.Clear();
return "";
}
/**
 * Builds the child views inside the given base view from the property map, reading the keys
 * Underlinesize, Color, MenuColor, TitelColor, SubtitelColor and UpIndicator. It has to follow
 * _initialize, since the reset done there would otherwise discard what is built here.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbltitle,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_baseview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
_toolbarpanel.Initialize(ba,"");
// The indicator is the only label created with an event name, so taps on it reach
// _upindicator_click.
_upindicatorlabel = _createeventlabel("",(int) (26),anywheresoftware.b4a.keywords.Common.Colors.White,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME(),(int) (26)))),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,"UpIndicator");
_titlelabel = _createlabel("",(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_subtitlelabel = _createlabel("",(int) (12),(int) (0xffd3d3d3),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT)),anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_underlinepanel.Initialize(ba,"");
_underlinesize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (BA.ObjectToNumber(_props.Get((Object)("Underlinesize")))));
// The toolbar panel fills everything above the underline strip; with a 56 px base and a 2 px
// underline it is 54 px high and the strip starts at top 54.
_baseview.AddView((android.view.View)(_toolbarpanel.getObject()),(int) (0),(int) (0),_baseview.getWidth(),(int) (_baseview.getHeight()-_underlinesize));
_baseview.AddView((android.view.View)(_underlinepanel.getObject()),(int) (0),(int) (_baseview.getHeight()-_underlinesize),_baseview.getWidth(),_underlinesize);
// The indicator is a square as high as the toolbar panel at the left edge, and the titles start
// right after it.
_baseview.AddView((android.view.View)(_upindicatorlabel.getObject()),(int) (0),(int) (0),_toolbarpanel.getHeight(),_toolbarpanel.getHeight());
// Title and subtitle share the panel height minus 4 dip in a 60 to 40 split; with a 54 px panel
// and 4 dip equal to 4 px that gives 30 px and 20 px. The subtitle's top is the title's height, so
// it starts right below it.
_baseview.AddView((android.view.View)(_titlelabel.getObject()),_toolbarpanel.getHeight(),(int) (0),(int) (_toolbarpanel.getWidth()-_toolbarpanel.getHeight()),(int) ((_toolbarpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)))*0.6));
_baseview.AddView((android.view.View)(_subtitlelabel.getObject()),_toolbarpanel.getHeight(),(int) (_titlelabel.getHeight()),(int) (_toolbarpanel.getWidth()-_toolbarpanel.getHeight()),(int) ((_toolbarpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)))*0.4));
// The base view and the panel get the same background color, so only the underline strip differs.
_baseview.setColor((int) (BA.ObjectToNumber(_props.Get((Object)("Color")))));
_toolbarpanel.setColor((int) (BA.ObjectToNumber(_props.Get((Object)("Color")))));
_upindicatorlabel.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("MenuColor")))));
_titlelabel.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("TitelColor")))));
_subtitlelabel.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("SubtitelColor")))));
_underlinepanel.setColor((int) (0x32000000));
// The indicator name is converted to its number first, so an unknown name ends up in the none
// case.
_setindicator(_getindicator(BA.ObjectToString(_props.Get((Object)("UpIndicator")))));
return "";
}
/**
 * The base view, not the inner panel, is what callers receive.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _gettoolbarview() throws Exception{
if (true) return _baseview;
return null;
}
/**
 * Maps "Menu" to the menu number and "Back" to the back number; any other string gives the none
 * number.
 */
public int  _getindicator(String _indname) throws Exception{
switch (BA.switchObjectToInt(_indname,"Menu","Back")) {
case 0:
if (true) return _getindicator_menu();
 break;
case 1:
if (true) return _getindicator_back();
 break;
default:
if (true) return _getindicator_none();
 break;
}
;
return 0;
}
/**
 * Indicator numbers are 0 for none, 1 for menu and 2 for back; _setindicator compares against
 * these methods, not against literals.
 */
public int  _getindicator_back() throws Exception{
if (true) return (int) (2);
return 0;
}
public int  _getindicator_menu() throws Exception{
if (true) return (int) (1);
return 0;
}
public int  _getindicator_none() throws Exception{
if (true) return (int) (0);
return 0;
}
/**
 * Read from the label, so it reflects the last text set.
 */
public String  _getsubtitle() throws Exception{
if (true) return _subtitlelabel.getText();
return "";
}
public String  _gettitle() throws Exception{
if (true) return _titlelabel.getText();
return "";
}
/**
 * Entry point for a new toolbar; innerInitialize resets all fields first, so the event name,
 * callback and map initialization must come after it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_callbackmodule = _callback;
_buttontypes.Initialize();
//small bitmap that only backs the canvas used to measure text widths
_bitmap.InitializeMutable((int) (2),(int) (2));
_canvas.Initialize2((android.graphics.Bitmap)(_bitmap.getObject()));
return "";
}
/**
 * Builds a plain single-line label with no event name; text that does not fit is cut with an
 * ellipsis at the end.
 */
public anywheresoftware.b4a.objects.LabelWrapper  _createlabel(String _txt,int _textsize1,int _color,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,int _alignment) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setTypeface(_tf.getObject());
_lbl.setGravity(_alignment);
_lbl.setTextSize((float) (_textsize1));
_lbl.setText(BA.ObjectToCharSequence(_txt));
_lbl.setTextColor(_color);
_lbl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbl.setEllipsize("END");
if (true) return _lbl;
return null;
}
/**
 * Same as _createlabel, except the label raises events under the given name and does not
 * ellipsize.
 */
public anywheresoftware.b4a.objects.LabelWrapper  _createeventlabel(String _txt,int _textsize1,int _color,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,int _alignment,String _name) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,_name);
_lbl.setTypeface(_tf.getObject());
_lbl.setGravity(_alignment);
_lbl.setTextSize((float) (_textsize1));
_lbl.setText(BA.ObjectToCharSequence(_txt));
_lbl.setTextColor(_color);
_lbl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
if (true) return _lbl;
return null;
}
/**
 * Needs the limits set by _fittext. The loop stops at the first size whose width reaches the limit
 * or whose height exceeds it and sets the size two steps below that; if 15 is the first failing
 * size the button ends at 13. If size 6 is already too tall the loop never runs and the size stays
 * 6.
 */
public String  _fitbuttontext(anywheresoftware.b4a.objects.ButtonWrapper _buttontoformat,String _txt) throws Exception{
//grows the text size from 6 until it no longer fits, then steps back
_buttontoformat.setTextSize((float) (6));
// Read back from the button, then used both for the canvas width measurement and as the start of
// the increments.
_textsize = _buttontoformat.getTextSize();
_textheight = (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_buttontoformat.getObject()),BA.ObjectToCharSequence(_txt)));
_textwidth = (int) (_canvas.MeasureStringWidth(_txt,_buttontoformat.getTypeface(),_textsize));
while (_textheight<=_maxtextheight) {
_textsize = (float) (_textsize+1);
_buttontoformat.setTextSize(_textsize);
_textheight = (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_buttontoformat.getObject()),BA.ObjectToCharSequence(_txt)));
_textwidth = (int) (_canvas.MeasureStringWidth(_txt,_buttontoformat.getTypeface(),_textsize));
if (_textwidth>=_maxtextwidth || _textheight>_maxtextheight) { 
_buttontoformat.setTextSize((float) (_textsize-2));
if (true) break;
 };
 }
;
return "";
}
/**
 * Only the strip's color changes; its height stays as set from the properties.
 */
public String  _setunderlinecolor(int _color) throws Exception{
_underlinepanel.setColor(_color);
return "";
}
/**
 * Same search as _fitbuttontext with two differences: a width equal to the limit still counts as
 * fitting, and on failure the size steps back by one, so if 15 is the first failing size the label
 * ends at 14.
 */
public String  _fitlabeltext(anywheresoftware.b4a.objects.LabelWrapper _labeltoformat,String _txt) throws Exception{
//grows the text size from 6 until it no longer fits, then steps back
_labeltoformat.setTextSize((float) (6));
_textsize = _labeltoformat.getTextSize();
_textheight = (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_labeltoformat.getObject()),BA.ObjectToCharSequence(_txt)));
_textwidth = (int) (_canvas.MeasureStringWidth(_txt,_labeltoformat.getTypeface(),_textsize));
while (_textheight<=_maxtextheight) {
_textsize = (float) (_textsize+1);
_labeltoformat.setTextSize(_textsize);
_textheight = (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_labeltoformat.getObject()),BA.ObjectToCharSequence(_txt)));
_textwidth = (int) (_canvas.MeasureStringWidth(_txt,_labeltoformat.getTypeface(),_textsize));
if (_textwidth>_maxtextwidth || _textheight>_maxtextheight) { 
_labeltoformat.setTextSize((float) (_textsize-1));
if (true) break;
 };
 }
;
return "";
}
/**
 * Calls setSingleLine on the underlying view through reflection, so it works for any view that has
 * that method, not only labels.
 */
public String  _setsingleline(anywheresoftware.b4a.objects.ConcreteViewWrapper _cv,boolean _b) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object)(_cv.getObject())));
_jo.RunMethod("setSingleLine",new Object[]{(Object)(_b)});
return "";
}
/**
 * Sets the text and lays out again, which switches between the one-label and two-label centering
 * depending on whether the text is empty.
 */
public String  _setsubtitle(String _title) throws Exception{
_subtitlelabel.setText(BA.ObjectToCharSequence(_title));
_layouttitles();
return "";
}
/**
 * Chooses the fit limits by view type and runs the matching fit loop. Buttons get their height
 * minus 14 dip and width minus 10 dip and ignore the ratio; other views are treated as text views
 * with height scaled by the ratio and width minus 5 dip, so a label 30 px high and 200 px wide
 * with ratio 1 at 1 px per dip gets limits 30 and 195.
 */
public String  _fittext(anywheresoftware.b4a.objects.ConcreteViewWrapper _viewtoformat,String _txt,float _heightratio,boolean _singleline) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
//uninitialized or very narrow views are left as they are
if (anywheresoftware.b4a.keywords.Common.Not(_viewtoformat.IsInitialized()) || (_viewtoformat.getWidth()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)))) { 
if (true) return "";
 };
// Single-line mode is set before measuring so the measured height matches how the text will be
// drawn.
_setsingleline(_viewtoformat,_singleline);
if (_viewtoformat.getObjectOrNull() instanceof android.widget.Button) { 
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_viewtoformat.getObject())));
_maxtextheight = (int) (_b.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14)));
_maxtextwidth = (int) (_b.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_fitbuttontext(_b,_txt);
 }else {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_viewtoformat.getObject())));
_maxtextheight = (int) (_lbl.getHeight()*_heightratio);
_maxtextwidth = (int) (_lbl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_fitlabeltext(_lbl,_txt);
 };
return "";
}
/**
 * Sets the text and lays out again so the title is recentered and its font refitted.
 */
public String  _settitle(String _title) throws Exception{
_titlelabel.setText(BA.ObjectToCharSequence(_title));
_layouttitles();
return "";
}
/**
 * For menu and back it switches the indicator to an icon font and shows one glyph from it; for any
 * other value the indicator text is emptied and both titles are moved to 10 dip from the left,
 * over the empty indicator area.
 */
public String  _setindicator(int _indicatortype) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _lblxui = null;
String _txt = "";
_lblxui = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblxui = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.widget.TextView)(_upindicatorlabel.getObject())));
_txt = "";
if (_indicatortype==_getindicator_menu()) { 
_lblxui.setFont(_xui.CreateFontAwesome((float) (28)));
_txt = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf0c9)));
 }else if(_indicatortype==_getindicator_back()) { 
_lblxui.setFont(_xui.CreateMaterialIcons((float) (28)));
_txt = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe5c4)));
 }else {
_titlelabel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_subtitlelabel.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
 };
_upindicatorlabel.setText(BA.ObjectToCharSequence(_txt));
return "";
}
/**
 * Handles clicks from every button made by _addbutton, since they share the "ToolBar" event name;
 * the pressed button is passed on so the callback can read its tag.
 */
public String  _toolbar_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,_eventname+"_ToolBarClick",anywheresoftware.b4a.keywords.Common.Sender(ba));
return "";
}
/**
 * Recenters the titles vertically, narrows them to clear the buttons and refits both fonts. With a
 * 54 px panel, a 30 px title and a 20 px subtitle, the title top is (54-50)/2 = 2 and the subtitle
 * top 32; without a subtitle the title top is (54-30)/2 = 12.
 */
public String  _layouttitles() throws Exception{
// Writes the title back to itself through _gettitle, so the text is unchanged.
_titlelabel.setText(BA.ObjectToCharSequence(_gettitle()));
//with a subtitle both labels are centered together, otherwise the title alone
if ((_subtitlelabel.getText()).equals("") == false) { 
_titlelabel.setTop((int) ((_toolbarpanel.getHeight()-(_titlelabel.getHeight()+_subtitlelabel.getHeight()))/(double)2));
_subtitlelabel.setTop((int) (_titlelabel.getTop()+_titlelabel.getHeight()));
_subtitlelabel.setText(BA.ObjectToCharSequence(_getsubtitle()));
 }else {
_titlelabel.setTop((int) ((_toolbarpanel.getHeight()-_titlelabel.getHeight())/(double)2));
 };
// Width left of the buttons: with a 360 px base 56 px high, titles starting at 54 and two buttons,
// 360 - 54 - 112 = 194.
_titlelabel.setWidth((int) (_baseview.getWidth()-_titlelabel.getLeft()-_baseview.getHeight()*_buttoncount));
_subtitlelabel.setWidth(_titlelabel.getWidth());
// Fonts are fitted to the sample string "XyZ" rather than the real text, so the size depends on
// the label's size and not on what it says; longer titles are cut by the ellipsis instead.
_fittext((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_titlelabel.getObject()))),"XyZ",(float) (1),anywheresoftware.b4a.keywords.Common.True);
_fittext((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_subtitlelabel.getObject()))),"XyZ",(float) (1),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Reached through the "UpIndicator" event of the indicator label; no argument is passed on to the
 * callback.
 */
public String  _upindicator_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callbackmodule,_eventname+"_NavigationItemClick");
return "";
}
/**
 * Only records the sender and reports that no sub is handled here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
