/*
 * Shows one setting as a subtitle over radio buttons laid out two per row. initialize copies the
 * option texts as strings, builds one button per option and registers itself in
 * mallgemein._preferences under the key it depends on. It then checks the button for the stored
 * value, falling back to the default and then to the first button. Checking a button saves its
 * text through the preference manager and notifies dependents. callSub routes STATUSCHANGED to
 * statuschanged, which recomputes the enabled state from the setting this item depends on.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsradiobutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance and loaded by the first one.
     */
    static private HashMap<String, Method> htSubs;
	/**
	 * Creates BA once per instance, then resets the fields through class_globals.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clsradiobutton");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsradiobutton.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _title = null;
public anywheresoftware.b4a.objects.collections.List _options = null;
public String _settingarraykey = "";
public String _settingrequire = "";
public String _settingrequirevalue = "";
public boolean _dependencymatch = false;
public int _offsety = 0;
/**
 * Holds one button per option; the array is re-created in initialize at the options' size.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper[] _rbtn = null;
public String _txt = "";
/**
 * Height of one button row, 45 dip.
 */
public int _rowhight = 0;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
public String  _class_globals() throws Exception{
int _i = 0;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_options = new anywheresoftware.b4a.objects.collections.List();
_settingarraykey = "";
_settingrequire = "";
_settingrequirevalue = "";
_dependencymatch = false;
_offsety = 0;
// A zero-length array, so the loop below creates no buttons.
_rbtn = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper[(int) (0)];
{
int _length = _rbtn.length;
for (;_i < _length;_i++) {
_rbtn[_i] = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
}
}
;
_txt = "";
_rowhight = __c.DipToCurrent((int) (45));
return "";
}
/**
 * Returns a new list with each element converted to a string, so the IndexOf lookup on the string
 * value in initialize can match; an empty input gives an empty list.
 */
public anywheresoftware.b4a.objects.collections.List  _arr_copy(anywheresoftware.b4a.objects.collections.List _arr) throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
int _i = 0;
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_arr.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_res.Add((Object)(BA.ObjectToString(_arr.Get(_i))));
 }
};
return _res;
}
public int  _getheight() throws Exception{
// Example: with 5 options there are 3 rows, so offsety is 2 × 45 dip and the height is title + 90
// + 45 + 5 dip. A single row still reserves one rowhight.
return (int) (_title.getHeight()+_offsety+_rowhight+__c.DipToCurrent((int) (5)));
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _setting,String _txt1,String _defaultvalue,String _setting_require,String _setting_require_value,boolean _dependencymatch,anywheresoftware.b4a.objects.collections.List _options_) throws Exception{
innerInitialize(_ba);
int _i = 0;
int _add = 0;
fg.PreferenceMenu.mallgemein._preference _targets = null;
_panel.Initialize(ba,"");
_options.Initialize();
_rbtn = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper[_options_.getSize()];
{
int _length = _rbtn.length;
for (_i = 0;_i < _length;_i++) {
_rbtn[_i] = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
}
}
;
_options = _arr_copy(_options_);
_settingarraykey = _setting;
_title = _mallgemein._createsubtitlelabel(ba,_txt1,"");
_settingrequire = _setting_require;
_settingrequirevalue = _setting_require_value;
this._dependencymatch = _dependencymatch;
// register so this item is told when the setting it depends on changes
_targets = new fg.PreferenceMenu.mallgemein._preference();
_targets.Initialize();
_targets.cls = this;
_targets.DipendencyKey = _setting_require;
_mallgemein._preferences.Add((Object)(_targets));
// The stored display value overrides the default; if both are empty, txt keeps the empty string
// set by class_globals.
if ((_defaultvalue).equals("") == false) { 
_txt = _defaultvalue;
 };
if ((_mallgemein._preferencemanager._getdisplayvalue(_setting)).equals("") == false) {
_txt = _mallgemein._preferencemanager._getdisplayvalue(_setting);
 };
// The title is as wide as contentwidth less 50 dip and as tall as iconsize.
_panel.AddView((android.view.View)(_title.getObject()),__c.DipToCurrent((int) (10)),(int) (0),(int) (_mallgemein._contentwidth-__c.DipToCurrent((int) (50))),_mallgemein._iconsize);
{
final int step11 = 1;
final int limit11 = (int) (_options.getSize()-1);
for (_i = (int) (0); (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11))) {
_rbtn[_i].Initialize(ba,"rbtn");
_rbtn[_i].setText(BA.ObjectToCharSequence(_options.Get(_i)));
_rbtn[_i].setSingleLine(__c.True);
_rbtn[_i].setEllipsize("END");
// two buttons per row
_add = (int) (_i%2);
if (_i>0 && _add==0) { 
_offsety = (int) (_offsety+_rowhight);
 };
// Each column starts half of contentwidth apart and is 10 dip narrower than half of it.
_panel.AddView((android.view.View)(_rbtn[_i].getObject()),(int) (__c.DipToCurrent((int) (10))+(_mallgemein._contentwidth*_add)/(double)2),(int) (_title.getHeight()+_offsety),(int) ((_mallgemein._contentwidth/(double)2)-__c.DipToCurrent((int) (10))),_rowhight);
 }
};
// Applies the panel's current enabled state before any dependency is checked.
_updateenabled();
// Only items that depend on another setting evaluate it at creation.
if ((_setting_require).equals("") == false) { 
_statuschanged();
 };
// No match between the saved text and any option selects the first button.
if (_options.IndexOf((Object)(_txt))>-1) { 
_rbtn[_options.IndexOf((Object)(_txt))].setChecked(__c.True);
 }else {
_rbtn[(int) (0)].setChecked(__c.True);
 };
return "";
}
/**
 * Event for every button, fired for both checking and unchecking. Only the checked button saves
 * its text and notifies dependents.
 */
public String  _rbtn_checkedchange(boolean checked) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb = null;
_rb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
// The button that fired is taken from Sender, because every button raises the same event.
_rb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_rb,(android.widget.RadioButton)(__c.Sender(ba)));
if (checked) { 
_mallgemein._preferencemanager._selectvalue(_settingarraykey,_rb.getText());
_mallgemein._notifydependents(ba,_settingarraykey);
 };
return "";
}
/**
 * Fades or restores the title color through colorwithalpha from the panel's enabled state, and
 * gives every button the same enabled state.
 */
public String  _updateenabled() throws Exception{
int _c = 0;
int _i = 0;
_c = _title.getTextColor();
_c = _mallgemein._colorwithalpha(ba,_c,_panel.getEnabled());
_title.setTextColor(_c);
{
final int step2 = 1;
final int limit2 = (int) (_rbtn.length-1);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
_rbtn[_i].setEnabled(_panel.getEnabled());
 }
};
return "";
}
/**
 * With no required value, the item is enabled exactly when the boolean setting it depends on is
 * true. Otherwise it is enabled when "setting equals required value" is the same as dependencymatch. With
 * dependencymatch false the item is therefore enabled only when the values differ.
 */
public String  _statuschanged() throws Exception{
if ((_settingrequirevalue).equals("")) { 
if (_mallgemein._preferencemanager._isflagset(_settingrequire)) { 
_panel.setEnabled(__c.True);
 }else {
_panel.setEnabled(__c.False);
 };
 }else {
if ((_settingrequirevalue).equals(_mallgemein._preferencemanager._getdisplayvalue(_settingrequire)) == _dependencymatch) { 
_panel.setEnabled(__c.True);
 }else {
_panel.setEnabled(__c.False);
 };
 };
// Passes the new panel state on to the title and the buttons.
_updateenabled();
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
// STATUSCHANGED runs statuschanged; any other name returns SubNotFound.
return BA.fastSubCompare(_sub, "STATUSCHANGED") ? _statuschanged() : BA.SubDelegator.SubNotFound;
}
}
