/*
 * Builds a preference row holding a check box bound to a boolean key in mallgemein's shared
 * preference manager. _initialize reads the stored value, lays out the title, subtitle and box,
 * and registers the row with its dependency key. Tapping the panel flips the box, and the change
 * handler saves the new value, updates the subtitle text and notifies the rows that depend on this
 * key. _statuschanged enables or disables the row from another key, either as a boolean or by
 * comparing its display value. _refreshtextcolor then carries that state to the labels and the
 * box.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clscheckbox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clscheckbox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", clscheckbox.class).invoke(this, new Object [] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public Common __c = null;
public PanelWrapper _pnl = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblsubtitle = null;
public CompoundButtonWrapper.CheckBoxWrapper _cb = null;
/**
 * _ctext is shown as the subtitle while the box is checked, and _notctext while it is unchecked.
 */
public String _ctext = "";
public String _notctext = "";
public String _keyval = "";
public String _dependencykey = "";
/**
 * _dependencyvalue and _dependencymatch matter only when _dependencyvalue is non-empty.
 */
public String _dependencyvalue = "";
public boolean _dependencymatch = false;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;

public String  _checkbox_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_lblsubtitle.setText(BA.ObjectToCharSequence(_ctext));
 }else {
_lblsubtitle.setText(BA.ObjectToCharSequence(_notctext));
 };
// The value is saved before notifying, so any dependent that reads this key from the preference
// manager sees the new value.
_mallgemein._preferencemanager._putboolean(_keyval,_checked);
_mallgemein._notifydependents(ba,_keyval);
return "";
}
public String  _class_globals() throws Exception{
_pnl = new PanelWrapper();
_lbltitle = new LabelWrapper();
_lblsubtitle = new LabelWrapper();
_cb = new CompoundButtonWrapper.CheckBoxWrapper();
_ctext = "";
_notctext = "";
_keyval = "";
_dependencykey = "";
_dependencyvalue = "";
_dependencymatch = false;
return "";
}
public int  _getcontentheight() throws Exception{
// Unlike the call-activity row, this row always creates the subtitle, so its height is always
// counted.
return (int) (_lbltitle.getHeight()+_lblsubtitle.getHeight()+__c.DipToCurrent((int) (5)));
}
public String  _initialize(BA _ba,String _keyvalue,String _title,String _ctext,String _nctext,boolean _defaultvalue,String _dependency,String _dependencyvalue,boolean _dependencymatch) throws Exception{
innerInitialize(_ba);
fg.PreferenceMenu.mallgemein._preference _pref = null;
_pnl.Initialize(ba,"pnl");
_lbltitle = _mallgemein._createsubtitlelabel(ba,_title,"");
_lblsubtitle = _mallgemein._createtextlabel(ba,"");
_cb = _mallgemein._createcheckbox(ba,"CheckBox");
_cb.setTypeface(__c.Typeface.getFONTAWESOME());
_keyval = _keyvalue;
this._ctext = _ctext;
_notctext = _nctext;
// The box starts from the stored value, and the subtitle text below is chosen from that same
// state.
_cb.setChecked(_mallgemein._preferencemanager._getboolean(_keyvalue));
_dependencykey = _dependency;
this._dependencyvalue = _dependencyvalue;
this._dependencymatch = _dependencymatch;
_pref = new fg.PreferenceMenu.mallgemein._preference();
_pref.Initialize();
_pref.cls = this;
_pref.DipendencyKey = _dependency;
_mallgemein._preferences.Add((Object)(_pref));
if (_cb.getChecked()) { 
_lblsubtitle.setText(BA.ObjectToCharSequence(_ctext));
 }else {
_lblsubtitle.setText(BA.ObjectToCharSequence(_nctext));
 };
// The labels stop 50 dip before the content's right edge, leaving room for the 48 dip check box.
_pnl.AddView((android.view.View)(_lbltitle.getObject()),__c.DipToCurrent((int) (10)),(int) (0),_mallgemein._contentwidth-__c.DipToCurrent((int) (50)),_mallgemein._iconsize);
_pnl.AddView((android.view.View)(_lblsubtitle.getObject()),__c.DipToCurrent((int) (10)),_lbltitle.getHeight(),_mallgemein._contentwidth-__c.DipToCurrent((int) (50)),_mallgemein._smalliconsize);
// The check box is vertically centred in the row.
_pnl.AddView((android.view.View)(_cb.getObject()),_mallgemein._contentwidth-__c.DipToCurrent((int) (50)),(int) ((_mallgemein._rowheight-__c.DipToCurrent((int) (48)))/(double)2),__c.DipToCurrent((int) (48)),__c.DipToCurrent((int) (48)));
_refreshtextcolor();
// With no dependency, the panel keeps its initial enabled state.
if ((_dependency).equals("") == false) { 
_statuschanged();};
// The subtitle is sized for the longer of the two texts.
if (_ctext.length()>_notctext.length()) { 
// When the two texts are the same length, _notctext is the one measured.
_lblsubtitle.setHeight(_mallgemein._measurelabelheight(ba,_lblsubtitle,_ctext));
 }else {
_lblsubtitle.setHeight(_mallgemein._measurelabelheight(ba,_lblsubtitle,_notctext));
 };
return "";
}
public String  _pnl_click() throws Exception{
// Only the box is flipped here. Saving and notifying happen in _checkbox_checkedchange, the
// handler for the CheckBox event name given in _initialize.
_cb.setChecked(__c.Not(_cb.getChecked()));
return "";
}
public String  _refreshtextcolor() throws Exception{
int _c = 0;
_c = _mallgemein._colorwithalpha(ba,_lbltitle.getTextColor(),_pnl.getEnabled());
_lbltitle.setTextColor(_c);
_lblsubtitle.setTextColor(_c);
// The box is disabled together with the row.
_cb.setEnabled(_pnl.getEnabled());
return "";
}
public String  _statuschanged() throws Exception{
// With an empty _dependencyvalue the dependency is treated as a boolean; otherwise its string value is
// compared.
if ((_dependencyvalue).equals("")) { 
if (_mallgemein._preferencemanager._getboolean(_dependencykey)) { 
_pnl.setEnabled(__c.True);
 }else {
_pnl.setEnabled(__c.False);
 };
 }else 
{ // Enabled when the match of the dependency's value against _dependencyvalue equals _dependencymatch.
// For example, with the value "on" and _dependencymatch true, the row is enabled only while the
// dependency shows "on"; with _dependencymatch false, it is enabled for every other value.
if ((_dependencyvalue).equals(_mallgemein._preferencemanager._getdisplayvalue(_dependencykey))==_dependencymatch) { 
_pnl.setEnabled(__c.True);
 }else {
_pnl.setEnabled(__c.False);
 }}
;
_refreshtextcolor();
return "";
}
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.fastSubCompare(sub, "STATUSCHANGED") ? _statuschanged() : BA.SubDelegator.SubNotFound;
    }
}
