/*
 * Builds one settings row for choosing a value from a list of strings. The row shows a title, an
 * optional subtitle, the current value and an icon; tapping it opens a modal dialog with one 50dip
 * row per item. Picking a row and pressing OK stores the value through the preference manager and
 * notifies dependent rows. Each instance registers itself in the shared preference list with its
 * dependency key, and statuschanged enables or greys out the row from another setting. _initialize
 * must run first, because it sets up ba and every view that the other methods use.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsscrollview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and shared by all later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
    /**
     * Creates this instance's BA only once, then runs _class_globals, by reflection in shell mode
     * and otherwise as a raised event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clsscrollview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fg.PreferenceMenu.clsscrollview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _title = null;
public anywheresoftware.b4a.objects.LabelWrapper _subtitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _value = null;
public anywheresoftware.b4a.objects.collections.List _items = null;
public anywheresoftware.b4a.objects.LabelWrapper _icon = null;
public String _preferencekey = "";
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public int _selectedindex = 0;
public String _depkey = "";
public String _enabledvalue = "";
public boolean _enableifmatch = false;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
/**
 * Leaves every wrapper uninitialized; _subtitle stays that way unless _initialize gets a non-empty
 * subtext, which is what the IsInitialized checks test.
 */
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_subtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_value = new anywheresoftware.b4a.objects.LabelWrapper();
_items = new anywheresoftware.b4a.objects.collections.List();
_icon = new anywheresoftware.b4a.objects.LabelWrapper();
_preferencekey = "";
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_selectedindex = 0;
_depkey = "";
_enabledvalue = "";
_enableifmatch = false;
return "";
}
public anywheresoftware.b4a.objects.collections.List  _copylisttostrings(anywheresoftware.b4a.objects.collections.List _inputlist) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
int _i = 0;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
// copies the list, converting every item to a string
{
final int step3 = 1;
// An empty input list gives a limit of -1, so the loop does not run and the result is empty.
final int limit3 = (int) (_inputlist.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_result.Add(BA.ObjectToString(_inputlist.Get(_i)));
 }
};
return _result;
}
/**
 * Adds 5dip padding to the label heights, e.g. title 48 + subtitle 20 + value 30 + 5 at density 1
 * gives 103 pixels.
 */
public int  _gettotalheight() throws Exception{
int _h = 0;
if (_subtitle.IsInitialized()==__c.True) { 
_h = (int) (_title.getHeight()+_subtitle.getHeight()+_value.getHeight()+__c.DipToCurrent(5));
 }else {
_h = (int) (_title.getHeight()+_value.getHeight()+__c.DipToCurrent(5));
 };
return _h;
}
/**
 * Order matters: _items must be filled before the value label takes item 0, and _title must exist
 * before its height places the subtitle and value.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _key,String _name,String _subtext,String _valuetext,String _dk,String _enabledval,boolean _enabledifmatch,anywheresoftware.b4a.objects.collections.List _ls) throws Exception{
innerInitialize(_ba);
fg.PreferenceMenu.mallgemein._preference _pc = null;
// The "List" event prefix routes taps on this panel to _list_click.
_panel.Initialize(ba,"List");
_items.Initialize();
_icon.Initialize(ba,"");
_icon.setGravity(__c.Gravity.CENTER);
_icon.setTypeface(__c.Typeface.getFONTAWESOME());
_icon.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xf01a))));
_icon.setTextSize((float) (32));
_items = _copylisttostrings(_ls);
_preferencekey = _key;
_title = _mallgemein._createsubtitlelabel(ba,_name,"");
if (_subtext.length()>0) { 
_subtitle = _mallgemein._createtextlabel(ba,_subtext);
 };
_value = _mallgemein._createtextlabel(ba,BA.ObjectToString(_items.Get((int) (0))));
_depkey = _dk;
_enabledvalue = _enabledval;
_enableifmatch = _enabledifmatch;
_pc = new fg.PreferenceMenu.mallgemein._preference();
_pc.Initialize();
_pc.cls = this;
_pc.DipendencyKey = _dk;
// Adds this row, with its dependency key, to the list that _mallgemein keeps of all preferences.
_mallgemein._preferences.Add((Object)(_pc));
// The scroll view is created once and reused, and _list_click clears it each time the dialog
// opens.
_sv.Initialize(ba,(int) (100));
if ((_valuetext).equals("") == false) { 
_value.setText(BA.ObjectToCharSequence(_valuetext));
 };
// a stored setting overrides the initial value text
if ((_mallgemein._preferencemanager._getdisplayvalue(_key)).equals("") == false) { 
_value.setText(BA.ObjectToCharSequence(_mallgemein._preferencemanager._getdisplayvalue(_key)));
 };
// Index is -1 when the shown text is not one of the items; the dialog then checks no button and OK
// without a pick leaves the value as it is.
_selectedindex = _items.IndexOf(_value.getText());
// The title is 50dip narrower than the content, which leaves room for the icon placed at
// contentwidth-50dip.
_panel.AddView((android.view.View)(_title.getObject()),__c.DipToCurrent((int) (10)),(int) (0),(int) (_mallgemein._contentwidth-__c.DipToCurrent((int) (50))),_mallgemein._iconsize);
if (_subtitle.IsInitialized()) { 
_panel.AddView((android.view.View)(_subtitle.getObject()),__c.DipToCurrent((int) (10)),_title.getHeight(),(int) (_mallgemein._contentwidth-__c.DipToCurrent((int) (5))),_mallgemein._smalliconsize);
 };
_panel.AddView((android.view.View)(_value.getObject()),__c.DipToCurrent((int) (10)),_title.getHeight(),(int) (_mallgemein._contentwidth-__c.DipToCurrent((int) (5))),_mallgemein._smalliconsize);
// Centres the 42dip icon vertically in the row, e.g. a 72dip row gives a top of (72-42)/2 = 15dip.
_panel.AddView((android.view.View)(_icon.getObject()),(int) (_mallgemein._contentwidth-__c.DipToCurrent((int) (50))),(int) ((_mallgemein._rowheight-__c.DipToCurrent((int) (42)))/(double)2),__c.DipToCurrent((int) (42)),__c.DipToCurrent((int) (42)));
// The subtitle and value were both placed just under the title, so the subtitle is fitted to its
// text and the value is moved below it.
if (_subtitle.IsInitialized()==__c.True) { 
_subtitle.setHeight(_mallgemein._measurelabelheight(ba,_subtitle,_subtitle.getText()));
_value.setTop((int) (_title.getHeight()+_subtitle.getHeight()));
 };
_refreshcolors();
// Rows with no dependency key skip this check and keep their enabled state.
if ((_dk).equals("") == false) { 
_statuschanged();};
return "";
}
/**
 * Tapping a row's text checks its radio button, which raises rb_checkedchange and updates
 * _selectedindex.
 */
public String  _lbl_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(__c.Sender(ba)));
// the label's tag holds the radio button of its row
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton)(_l.getTag()));
_rb.setChecked(__c.True);
return "";
}
public String  _list_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _d = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _contentwidth = 0;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
anywheresoftware.b4a.objects.PanelWrapper _line = null;
int _result = 0;
_d = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
// In portrait (taller than wide) the dialog is 85% of the screen width; otherwise it is 60% minus
// 5dip.
if (_mallgemein._contentheight>_mallgemein._contentwidth) { 
_contentwidth = __c.PerXToCurrent((float) (85),ba);
 }else {
_contentwidth = (int) (__c.PerXToCurrent((float) (60),ba)-__c.DipToCurrent((int) (5)));
 };
_sv.getPanel().RemoveAllViews();
_sv.getPanel().setHeight((int) (0));
{
final int step17 = 1;
final int limit17 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;(step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17) ;_i = ((int)(0 + _i + step17))  ) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = _mallgemein._createsubtitlelabel(ba,BA.ObjectToString(_items.Get(_i)),"lbl");
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb = _mallgemein._createradiobutton(ba,"rb");
// separator line below each row
_line = new anywheresoftware.b4a.objects.PanelWrapper();
_line.Initialize(ba,"");
_line.setColor(__c.Colors.LightGray);
// The tag is set before the possible setChecked below, so the change event it raises reads the
// right row index.
_rb.setTag((Object)(_i));
// Only items containing an em dash get a radio button beside a narrower label; other rows show a
// centred full-width label, and their unplaced button is still reached through the label's tag.
if (_lbl.getText().contains("—")) { 
_lbl.setTextSize((float) (18));
_p.AddView((android.view.View)(_lbl.getObject()),__c.DipToCurrent((int) (5)),(int) (_i*__c.DipToCurrent((int) (50))),(int) (_contentwidth-__c.DipToCurrent((int) (55))),__c.DipToCurrent((int) (50)));
_p.AddView((android.view.View)(_rb.getObject()),(int) (_contentwidth-__c.DipToCurrent((int) (50))),(int) (_i*__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (50)));
 }else {
_p.AddView((android.view.View)(_lbl.getObject()),__c.DipToCurrent((int) (5)),(int) (_i*__c.DipToCurrent((int) (50))),_contentwidth,__c.DipToCurrent((int) (50)));
_lbl.setGravity(__c.Gravity.CENTER);
 };
_p.AddView((android.view.View)(_line.getObject()),__c.DipToCurrent((int) (5)),(int) ((_i+1)*__c.DipToCurrent((int) (50))),(int) (_contentwidth-__c.DipToCurrent((int) (5))),__c.DipToCurrent((int) (1)));
if (_i==_selectedindex) { 
_rb.setChecked(__c.True);};
_lbl.setTag((Object)(_rb.getObject()));
 }
};
// After the loop _i equals the item count, so the height is count*50dip, e.g. 6 items give 300dip.
_sv.getPanel().AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),_panel.getWidth(),(int) (_i*__c.DipToCurrent((int) (50))));
_sv.getPanel().setHeight(_p.getHeight());
new anywheresoftware.b4a.objects.IME().HideKeyboard(ba);
_sv.FullScroll(__c.True);
// Scrolls by 50dip per row, the separator lying on the next row's top, so index 4 starts at 200dip.
_sv.setScrollPosition((int) (_selectedindex*__c.DipToCurrent((int) (50))));
_d.AddView((android.view.View)(_sv.getObject()),_contentwidth,__c.PerYToCurrent((float) (55),ba));
// Shows a modal dialog with only an OK button; closing it any other way returns something other
// than POSITIVE.
_result = _d.Show(_title.getText(),"OK","","",ba,(android.graphics.Bitmap)(__c.Null));
// Both a confirmed dialog and a real pick are needed before the value is stored.
if (_result==__c.DialogResponse.POSITIVE && _selectedindex>-1) { 
_value.setText(BA.ObjectToCharSequence(_items.Get(_selectedindex)));
_mallgemein._preferencemanager._selectvalue(_preferencekey,_value.getText());
// Other rows that depend on this key are told to re-run their enabled check.
_mallgemein._notifydependents(ba,_preferencekey);
 };
return "";
}
public String  _refreshcolors() throws Exception{
int _c = 0;
// The shared colour is derived from the title's current colour and the panel's enabled flag, then
// applied to every label and the icon.
_c = _mallgemein._colorwithalpha(ba,_title.getTextColor(),_panel.getEnabled());
_title.setTextColor(_c);
if (_subtitle.IsInitialized()) { 
_subtitle.setTextColor(_c);};
_value.setTextColor(_c);
_icon.setTextColor(_c);
return "";
}
public String  _rb_checkedchange(boolean _checked) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_rb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton)(__c.Sender(ba)));
// Unchecking is ignored, so only the most recently checked button sets the index.
if (_checked==__c.True) { 
_selectedindex = (int) (BA.ObjectToNumber(_rb.getTag()));
 };
return "";
}
public String  _statuschanged() throws Exception{
// without an expected value the dependency setting is read as a boolean
if ((_enabledvalue).equals("")) { 
if (_mallgemein._preferencemanager._isflagset(_depkey)==__c.True) { 
_panel.setEnabled(__c.True);}
else {
_panel.setEnabled(__c.False);};
 }else {
// The row is enabled when the match result equals _enableifmatch: with "A" expected and "A"
// stored, true enables it; with "B" stored, false enables it.
if ((_enabledvalue).equals(_mallgemein._preferencemanager._getdisplayvalue(_depkey))==_enableifmatch) { 
_panel.setEnabled(__c.True);}
else {
_panel.setEnabled(__c.False);};
 };
_refreshcolors();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "STATUSCHANGED"))
	return _statuschanged();
return BA.SubDelegator.SubNotFound;
}
}
