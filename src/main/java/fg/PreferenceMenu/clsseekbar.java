/*
 * Builds one seek-bar preference row: a panel holding a title label, an optional description
 * label, a value label and a seek bar, sized and laid out from mallgemein values. _initialize
 * fills the row from the stored display value for its key, registers itself in
 * mallgemein._preferences and, if it has a dependency key, sets its enabled state at once. Moving
 * the bar runs _seekbar_valuechanged, which writes the value through the preference manager and
 * notifies dependents. _statuschanged, also reachable by name through callSub, enables or disables
 * the row from another key's stored value. A negative low value turns on an offset mode in which
 * positions are shifted by that value's magnitude.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsseekbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Shared by all instances and loaded from the class only once, by the first instance whose BA
	 * is created.
	 */
	private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Runs once per instance; later calls keep the existing BA.
        if (ba == null) { 
           ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clsseekbar"); 
           if (htSubs == null) { 
               ba.loadHtSubs(this.getClass());
               htSubs = ba.htSubs;
           } 
        }
        // In shell mode _class_globals is called by reflection; otherwise the class_globals event
        // is raised through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", clsseekbar.class).invoke(this, new Object[] {null});
            }else {
			ba.raiseEvent2(null, true, "class_globals", false);
        }
 }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _descriptionlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _valuelabel = null;
public String _preferencekey = "";
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar = null;
public int _threshold = 0;
public String _dependencykey = "";
public String _dependencyvalue = "";
public boolean _dependencymatch = false;
public boolean _hasoffset = false;
public int _minvalue = 0;
public int _maxvalue = 0;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _activity = null;
/**
 * _descriptionlabel is left as a fresh, uninitialized wrapper, so the IsInitialized checks
 * elsewhere tell whether a description was given.
 */
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_descriptionlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_valuelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_preferencekey = "";
_seekbar = new anywheresoftware.b4a.objects.SeekBarWrapper();
_threshold = 0;
_dependencykey = "";
_dependencyvalue = "";
_dependencymatch = false;
_hasoffset = false;
_minvalue = 0;
_maxvalue = 0;
return "";
}
/**
 * Sums the label heights plus 5 dip; the description counts only when it was created.
 */
public int  _gettotalheight() throws Exception{
int _result = 0;
if (_descriptionlabel.IsInitialized()) { 
_result = (int) (_titlelabel.getHeight()+_descriptionlabel.getHeight()+_valuelabel.getHeight()+__c.DipToCurrent((int) (5)));
 }else {
_result = (int) (_titlelabel.getHeight()+_valuelabel.getHeight()+__c.DipToCurrent((int) (5)));
 };
return _result;
}
/**
 * Must run before the other methods, since it creates the BA and every view. The value shown,
 * either the stored display value or _singlevalue, must parse as a number, or Double.parseDouble
 * throws.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _key,String _labeltext,String _descriptiontext,String _singlevalue,int _lowvalue,int _highvalue,String _dkey,String _dvalue,boolean _dependencymatch) throws Exception{
innerInitialize(_ba);
fg.PreferenceMenu.mallgemein._preference _p = null;
_panel.Initialize(ba,"");
// Only magnitudes are kept; the sign of _lowvalue alone selects offset mode below.
_minvalue = (int) (__c.Abs(_lowvalue));
_maxvalue = (int) (__c.Abs(_highvalue));
_titlelabel = _mallgemein._createsubtitlelabel(ba,_labeltext,"");
if (_descriptiontext.length()>0) { 
_descriptionlabel = _mallgemein._createtextlabel(ba,_descriptiontext);
 };
_valuelabel = _mallgemein._createtextlabel(ba,_singlevalue);
_seekbar = _mallgemein._createseekbar(ba,"SeekBar");
// Offset mode: the bar runs from 0 to |low|+|high|. For example, low -10 and high 20 give max 30,
// and a stored 5 is shown and placed as 15.
if (_lowvalue<0) { 
_seekbar.setMax((int) ((_minvalue+_maxvalue)));
_threshold = _lowvalue;
_valuelabel.setText(BA.ObjectToCharSequence(Double.parseDouble(_singlevalue)+_minvalue));
_hasoffset = __c.True;
 }else {
// Here the bar runs from 0 to _highvalue, and positions below _lowvalue are replaced in
// _seekbar_valuechanged.
_seekbar.setMax(_highvalue);
_threshold = _lowvalue;
_hasoffset = __c.False;
 };
_titlelabel.setText(BA.ObjectToCharSequence(_labeltext));
_preferencekey = _key;
_dependencykey = _dkey;
_dependencyvalue = _dvalue;
this._dependencymatch = _dependencymatch;
_p = new fg.PreferenceMenu.mallgemein._preference();
_p.Initialize();
_p.cls = this;
_p.DipendencyKey = _dkey;
// The preference is registered so mallgemein can later dispatch status changes to this
// instance.
_mallgemein._preferences.Add((Object)(_p));
// A non-empty stored display value overrides _singlevalue; in offset mode it is shifted up by
// _minvalue.
if ((_mallgemein._preferencemanager._getdisplayvalue(_key).equals("")) == false) { 
_valuelabel.setText(BA.ObjectToCharSequence(_mallgemein._preferencemanager._getdisplayvalue(_key)));
if (_hasoffset) { 
_valuelabel.setText(BA.ObjectToCharSequence(Double.parseDouble(_mallgemein._preferencemanager._getdisplayvalue(_key))+_minvalue));
 };
 };
// The bar position is read back from the label text, so it matches whichever value was chosen
// above.
_seekbar.setValue((int) (Double.parseDouble(_valuelabel.getText())));
// The title spans the content width at the top; the value label takes the left third under it, and
// the bar starts a third of the way across, 7 dip higher.
_panel.AddView((android.view.View)(_titlelabel.getObject()),__c.DipToCurrent((int) (10)),(int) (0),_mallgemein._contentwidth,_mallgemein._iconsize);
if (_descriptionlabel.IsInitialized()) { 
_panel.AddView((android.view.View)(_descriptionlabel.getObject()),__c.DipToCurrent((int) (10)),_titlelabel.getHeight(),(int) (_mallgemein._contentwidth-__c.DipToCurrent((int) (5))),_mallgemein._smalliconsize);
 };
_panel.AddView((android.view.View)(_valuelabel.getObject()),__c.DipToCurrent((int) (10)),_titlelabel.getHeight(),(int) (_mallgemein._contentwidth/(double)3),_mallgemein._smalliconsize);
_panel.AddView((android.view.View)(_seekbar.getObject()),(int) (_mallgemein._contentwidth/(double)3),_titlelabel.getHeight()-__c.DipToCurrent((int) (7)),(int) (_mallgemein._contentwidth-_valuelabel.getWidth()-__c.DipToCurrent((int) (10))),(int) (_mallgemein._smalliconsize+__c.DipToCurrent((int) (8))));
// With a description, its real height is measured after adding, and the value label and bar are
// moved below it, the bar 5 dip above the label's top.
if (_descriptionlabel.IsInitialized()) { 
_descriptionlabel.setHeight(_mallgemein._measurelabelheight(ba,_descriptionlabel,_descriptionlabel.getText()));
_valuelabel.setTop((int) (_titlelabel.getHeight()+_descriptionlabel.getHeight()));
_seekbar.setTop((int) (_valuelabel.getTop()-__c.DipToCurrent((int) (5))));
 };
// Colors are first set for the panel's current state; with a dependency key, _statuschanged then
// sets the enabled state and recolors.
_updatetextcolors();
if ((_dependencykey.equals("")) == false) { 
_statuschanged();
 };
return "";
}
public String  _seekbar_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_hasoffset) { 
// In offset mode the label shows the position, as it does at initialize, and the value minus the
// minimum is stored. For example, 8 with minimum 5 is stored as "3".
_valuelabel.setText(BA.ObjectToCharSequence(_value));
_mallgemein._preferencemanager._selectvalue(_preferencekey,BA.NumberToString(_value-_minvalue));
if (_value<_threshold) { 
_seekbar_valuechanged(_threshold,__c.False);};
 }else {
_valuelabel.setText(BA.ObjectToCharSequence(_value));
_mallgemein._preferencemanager._selectvalue(_preferencekey,BA.NumberToString(_value));
// A position below the low value is replaced: the recursive call shows and stores _threshold, so
// dependents are notified by both calls.
if (_value<_threshold) { 
_seekbar_valuechanged(_threshold,__c.False);};
 };
_mallgemein._notifydependents(ba,_preferencekey);
return "";
}
public String  _updatetextcolors() throws Exception{
int _newcolor = 0;
// The new color comes from the title's current color and whether the panel is enabled, and the
// bar's enabled state follows the panel as well.
_newcolor = _mallgemein._colorwithalpha(ba,_titlelabel.getTextColor(),_panel.getEnabled());
_titlelabel.setTextColor(_newcolor);
_valuelabel.setTextColor(_newcolor);
if (_descriptionlabel.IsInitialized()) { 
_descriptionlabel.setTextColor(_newcolor);
 };
_seekbar.setEnabled(_panel.getEnabled());
return "";
}
public String  _statuschanged() throws Exception{
// With no dependency value, the row is enabled exactly when the dependency key's flag is set.
if ((_dependencyvalue.equals(""))) { 
if (_mallgemein._preferencemanager._isflagset(_dependencykey)) { 
_panel.setEnabled(__c.True);
 }else {
_panel.setEnabled(__c.False);
 };
 }else {
// The panel is enabled only when (stored value equals the dependency value) matches the dependencymatch
// flag. With dependencymatch false, it is enabled when the values differ.
if ((_dependencyvalue.equals(_mallgemein._preferencemanager._getdisplayvalue(_dependencykey)))==_dependencymatch) { 
_panel.setEnabled(__c.True);
 }else {
_panel.setEnabled(__c.False);
 };
 };
_updatetextcolors();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded before dispatching, for the called sub to read.
BA.senderHolder.set(sender);
// only statusChanged can be dispatched by name
return BA.fastSubCompare(sub, "STATUSCHANGED") ? _statuschanged() : BA.SubDelegator.SubNotFound;
}
}
