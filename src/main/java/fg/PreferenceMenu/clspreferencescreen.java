/*
 * Builds a scrolling settings screen inside a host panel and stacks preference items in it from
 * top to bottom. initialize creates the scroll view and the filler panel and empties the shared
 * mallgemein preference list. designercreateview then places both views in the host and records
 * the host size in mallgemein. Each add method builds one item object and passes its panel and
 * height to addview. addview appends the panel and a one-dip gray separator, then resizes the
 * filler so the content is never shorter than the visible area. refreshlayout removes every item
 * and leaves only the filler.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clspreferencescreen extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize loads it, and
     * later instances reuse it.
     */
    static private HashMap<String, Method> htSubs;
	/**
	 * Creates this instance's BA only once, then always runs class_globals to reset the fields, by
	 * reflection in shell mode and otherwise through a raised event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clspreferencescreen");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clspreferencescreen.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _tag = "";
public Object _owner = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public int _highlightcolor = 0;
public anywheresoftware.b4a.objects.ScrollViewWrapper _themescrollview = null;
public anywheresoftware.b4a.objects.PanelWrapper _themepanel = null;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
/**
 * Builds a clscallactivity from the title, target and dependency and appends its panel at the
 * item's content height; the key is not passed on.
 */
public String  _addcallactivity(String _key,String _title,Object _target,String _dependency,boolean _clickwhenenabled) throws Exception{
fg.PreferenceMenu.clscallactivity _callactivity = null;
_callactivity = new fg.PreferenceMenu.clscallactivity();
_callactivity._initialize(ba,_title,"",_target,_dependency,_clickwhenenabled);
_addview(_callactivity._pnl,_callactivity._getcontentheight());
return "";
}
/**
 * Builds a checkbox item with its on and off summaries and appends it at its content height.
 */
public String  _addcheckbox(String _key,String _title,String _summaryon,String _summaryoff,boolean _defaultvalue,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
fg.PreferenceMenu.clscheckbox _checkbox = null;
_checkbox = new fg.PreferenceMenu.clscheckbox();
_checkbox._initialize(ba,_key,_title,_summaryon,_summaryoff,_defaultvalue,_dependency,_dependencyvalue,_dependencymatch);
_addview(_checkbox._pnl,_checkbox._getcontentheight());
return "";
}
/**
 * Delegates to additemfull with password off.
 */
public String  _additem(String _key,String _title,String _defaultvalue,String _hint,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
// input type 1 is plain text
_additemfull(_key,_title,anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_TEXT,__c.False,_defaultvalue,_hint,_dependency,_dependencyvalue,_dependencymatch);
return "";
}
/**
 * Single builder shared by additem, additemwithinputtype and addpassworditem; the item's full
 * height comes from gettotalheight.
 */
public String  _additemfull(String _key,String _title,int _inputtype,boolean _password,String _defaultvalue,String _hint,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
fg.PreferenceMenu.clsedittext _edittext = null;
_edittext = new fg.PreferenceMenu.clsedittext();
_edittext._initialize(ba,_key,_title,_inputtype,_password,_hint,_defaultvalue,_dependency,_dependencyvalue,_dependencymatch);
_addview(_edittext._panel,_edittext._gettotalheight());
return "";
}
/**
 * Like additem, but with the caller's input type.
 */
public String  _additemwithinputtype(String _key,String _title,int _inputtype,String _defaultvalue,String _hint,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
_additemfull(_key,_title,_inputtype,__c.False,_defaultvalue,_hint,_dependency,_dependencyvalue,_dependencymatch);
return "";
}
/**
 * Appends a view at the bottom of the content, then re-places the filler. Example: visible height
 * 600, inner panel 600 of which the filler is 600. Removing the filler leaves 0, a 120-high item
 * at top 0 gives 120, and a 1-pixel line gives 121. The filler then becomes 600 - 121 = 479 at top
 * 121, and the inner height returns to 600. Once the content exceeds 600, the filler is 0 high and
 * the inner height equals the content height.
 */
public String  _addview(anywheresoftware.b4a.objects.PanelWrapper _view,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _newpanel = null;
// the filler panel is always kept at the bottom; take it out before appending
_themescrollview.getPanel().setHeight((int)(_themescrollview.getPanel().getHeight()-_themepanel.getHeight()));
// The new view starts at the current content bottom and spans the full scroll view width.
_themescrollview.getPanel().AddView((android.view.View)(_view.getObject()),(int) (0),_themescrollview.getPanel().getHeight(),_themescrollview.getWidth(),_height);
_themescrollview.getPanel().setHeight((int)(_themescrollview.getPanel().getHeight()+_view.getHeight()));
// one pixel separator line below the item
_newpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_newpanel.Initialize(ba,"");
_newpanel.setColor(__c.Colors.LightGray);
_themescrollview.getPanel().AddView((android.view.View)(_newpanel.getObject()),(int) (0),_themescrollview.getPanel().getHeight(),_themescrollview.getWidth(),__c.DipToCurrent((int) (1)));
_themescrollview.getPanel().setHeight((int)(_themescrollview.getPanel().getHeight()+_newpanel.getHeight()));
// Font scaling runs after the view is attached, and covers only the item view, not the separator.
_mallgemein._scalefontsforuserscale(ba,_view);
// A positive difference means the content is shorter than the visible area, so the filler pads it
// out; otherwise the filler collapses to zero height.
if (_themescrollview.getHeight()-_themescrollview.getPanel().getHeight()>0) { 
_themepanel.setHeight((int)(_themescrollview.getHeight()-_themescrollview.getPanel().getHeight()));
 }else {
_themepanel.setHeight((int) (0));
 };
_themepanel.setTop(_themescrollview.getPanel().getHeight());
_themescrollview.getPanel().setHeight((int)(_themescrollview.getPanel().getHeight()+_themepanel.getHeight()));
return "";
}
/**
 * Builds a plain label item; only the title and the dependency reach clslabel.
 */
public String  _addlabel(String _key,String _title,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
fg.PreferenceMenu.clslabel _label = null;
_label = new fg.PreferenceMenu.clslabel();
_label._initialize(ba,_title,"",_dependency,_dependencyvalue,_dependencymatch);
_addview(_label._panel,_label._gettotalheight());
return "";
}
/**
 * Builds a list item from the options and appends it at its total height.
 */
public String  _addlist(String _key,String _title,String _summary,String _defaultvalue,String _dependency,String _dependencyvalue,boolean _dependencymatch,anywheresoftware.b4a.objects.collections.List _options) throws Exception{
fg.PreferenceMenu.clslist _list = null;
_list = new fg.PreferenceMenu.clslist();
_list._initialize(ba,_key,_title,_summary,_defaultvalue,_dependency,_dependencyvalue,_dependencymatch,_options);
_addview(_list.panel,_list._gettotalheight());
return "";
}
/**
 * Passes the no-suggestions flag as the input type and sets password to true.
 */
public String  _addpassworditem(String _key,String _title,String _defaultvalue,String _hint,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
_additemfull(_key,_title,android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,__c.True,_defaultvalue,_hint,_dependency,_dependencyvalue,_dependencymatch);
return "";
}
/**
 * Passes the category height less 1 dip; addview then adds a 1-dip separator, so together they
 * take exactly the category's current height.
 */
public String  _addcategory(fg.PreferenceMenu.clspreferencecategory _category) throws Exception{
_addview(_category._getpanel(),(int) (_category._getcurrentheight()-__c.DipToCurrent((int) (1))));
return "";
}
/**
 * Builds the two-column radio group from the options and appends it at the height that group
 * computes.
 */
public String  _addradiobutton(String _key,String _title,String _defaultvalue,String _dependency,String _dependencyvalue,boolean _dependencymatch,anywheresoftware.b4a.objects.collections.List _options) throws Exception{
fg.PreferenceMenu.clsradiobutton _radiobutton = null;
_radiobutton = new fg.PreferenceMenu.clsradiobutton();
_radiobutton._initialize(ba,_key,_title,_defaultvalue,_dependency,_dependencyvalue,_dependencymatch,_options);
_addview(_radiobutton._panel,_radiobutton._getheight());
return "";
}
/**
 * Builds a single-value radio item and appends it at its content height.
 */
public String  _addradiobutton2(String _key,String _title,int _value,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
fg.PreferenceMenu.clsradiobutton2 _radiobutton = null;
_radiobutton = new fg.PreferenceMenu.clsradiobutton2();
_radiobutton._initialize(ba,_key,_title,_value,_dependency,_dependencyvalue,_dependencymatch);
_addview(_radiobutton.panel,_radiobutton.getContentHeight());
return "";
}
/**
 * Builds a scroll view item from the options and appends it at its total height.
 */
public String  _addscrollview(String _key,String _title,String _summary,String _defaultvalue,String _dependency,String _dependencyvalue,boolean _dependencymatch,anywheresoftware.b4a.objects.collections.List _options) throws Exception{
fg.PreferenceMenu.clsscrollview _scrollview = null;
_scrollview = new fg.PreferenceMenu.clsscrollview();
_scrollview._initialize(ba,_key,_title,_summary,_defaultvalue,_dependency,_dependencyvalue,_dependencymatch,_options);
_addview(_scrollview._panel,_scrollview._gettotalheight());
return "";
}
/**
 * Builds a seek bar item limited to min and max and appends it at its total height.
 */
public String  _addseekbar(String _key,String _title,String _summary,String _defaultvalue,int _min,int _max,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
fg.PreferenceMenu.clsseekbar _seekbar = null;
_seekbar = new fg.PreferenceMenu.clsseekbar();
_seekbar._initialize(ba,_key,_title,_summary,_defaultvalue,_min,_max,_dependency,_dependencyvalue,_dependencymatch);
_addview(_seekbar._panel,_seekbar._gettotalheight());
return "";
}
/**
 * Gives every field a fresh object; the views are only created here and are initialized later in
 * initialize.
 */
public String  _class_globals() throws Exception{
_tag = "";
_owner = new Object();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_highlightcolor = (int) (0xfff0f8ff);
_themescrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_themepanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Clears items and separators, then re-adds only the filler at host size, so the next addview
 * starts again at top 0.
 */
public String  _refreshlayout() throws Exception{
_themescrollview.getPanel().RemoveAllViews();
_themescrollview.getPanel().AddView((android.view.View)(_themepanel.getObject()),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
_themescrollview.getPanel().setHeight(_panel.getHeight());
return "";
}
/**
 * Adds the scroll view to the host panel at the host's full size, with the filler filling the
 * inner panel; initialize must have run first so both views exist.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _panel1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_panel = _panel1;
_panel1.AddView((android.view.View)(_themescrollview.getObject()),(int) (0),(int) (0),_panel1.getWidth(),_panel1.getHeight());
_themescrollview.getPanel().AddView((android.view.View)(_themepanel.getObject()),(int) (0),(int) (0),_panel1.getWidth(),_panel1.getHeight());
_themescrollview.getPanel().setHeight(_panel1.getHeight());
// The designer's Color property is applied to both the scroll view and the filler, so the empty
// area below the items matches.
_themescrollview.setColor((int)(BA.ObjectToNumber(_props.Get((Object)("Color")))));
_themepanel.setColor((int)(BA.ObjectToNumber(_props.Get((Object)("Color")))));
// The host panel's width and height are written into the shared _contentwidth and _contentheight
// fields, which other items read when laying themselves out.
_mallgemein._contentwidth = _panel1.getWidth();
_mallgemein._contentheight = _panel1.getHeight();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
/**
 * The returned height includes the filler, so it is at least the visible height.
 */
public int  _getscrollviewtotalheight() throws Exception{
return _themescrollview.getPanel().getHeight();
}
/**
 * Must run before designercreateview and the add methods, because it creates the views they place
 * and fill.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _owner1,String _tag1) throws Exception{
innerInitialize(_ba);
_tag = _tag1;
_owner = _owner1;
// 100 is the initial height of the scroll view's inner panel.
_themescrollview.Initialize(ba,(int) (100));
_themepanel.Initialize(ba,"");
// a manager the host has already opened (the app's own settings) is used as it is
if (_mallgemein._preferencemanager.IsInitialized() == false) _mallgemein._preferencemanager._initialize(ba);
// Initialize followed by Clear leaves the shared dependents list empty, so registrations made by
// items of an earlier screen are dropped.
_mallgemein._preferences.Initialize();
_mallgemein._preferences.Clear();
return "";
}
/**
 * Stores the sender, but no sub is reachable by name, so every call returns SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
