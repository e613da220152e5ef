/*
 * Builds a preference row that starts another activity when tapped. _initialize lays out a title
 * and an optional subtitle on a panel, then registers the row in mallgemein's preference list
 * under its dependency key. _statuschanged reads that key as a boolean from the shared preference
 * manager and enables or disables the panel, and _refreshtextcolor recolours the text to match.
 * _initialize must run first, since it creates the BA and the views the other methods use.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clscallactivity extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This table is shared by all instances and filled from the first instance's BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance, but class_globals runs on every call and
        // resets each field before _initialize fills it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clscallactivity");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", clscallactivity.class).invoke(this, new Object [] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public Common __c = null;
public PanelWrapper _pnl = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblsubtitle = null;
/**
 * An empty key means the row depends on nothing, and _initialize then skips _statuschanged.
 */
public String _dependencykey = "";
public boolean _clickwhenenabled = false;
public Object _targetactivity = null;
public boolean _initializing = false;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;

public String  _class_globals() throws Exception{
_pnl = new PanelWrapper();
_lbltitle = new LabelWrapper();
_lblsubtitle = new LabelWrapper();
_dependencykey = "";
_clickwhenenabled = false;
_targetactivity = new Object();
_initializing = false;
return "";
}
public int  _getcontentheight() throws Exception{
// The subtitle label is initialized only when a non-empty subtitle was given, so a title-only row
// gets just the title height plus 5 dip.
if (_lblsubtitle.IsInitialized()) { 
return (int) (_lbltitle.getHeight()+_lblsubtitle.getHeight()+__c.DipToCurrent((int) (5)));
 }else {
return (int) (_lbltitle.getHeight()+__c.DipToCurrent((int) (5)));
 }
}
public String  _initialize(BA _ba,String _title,String _subtitle,Object _target,String _dependencykey,boolean _clickwhenenabled) throws Exception{
innerInitialize(_ba);
fg.PreferenceMenu.mallgemein._preference _pref = null;
_pnl.Initialize(ba,"pnl");
_targetactivity = _target;
_lbltitle = _mallgemein._createsubtitlelabel(ba,_title,"");
// With an empty subtitle, _lblsubtitle stays the uninitialized wrapper from class_globals, which
// the IsInitialized checks rely on.
if (_subtitle.length()>0) { 
_lblsubtitle = _mallgemein._createtextlabel(ba,_subtitle);};
this._dependencykey = _dependencykey;
this._clickwhenenabled = _clickwhenenabled;
_pref = new fg.PreferenceMenu.mallgemein._preference();
_pref.Initialize();
_pref.cls = this;
_pref.DipendencyKey = _dependencykey;
_mallgemein._preferences.Add((Object)(_pref));
// The width is the content width less the 10 dip left offset, so the label ends at the same
// right edge.
_pnl.AddView((android.view.View)(_lbltitle.getObject()),__c.DipToCurrent((int) (10)),(int) (0),_mallgemein._contentwidth-__c.DipToCurrent((int) (10)),_mallgemein._iconsize);
if (_lblsubtitle.IsInitialized()) { 
_pnl.AddView((android.view.View)(_lblsubtitle.getObject()),__c.DipToCurrent((int) (10)),_lbltitle.getHeight(),_mallgemein._contentwidth-__c.DipToCurrent((int) (10)),_mallgemein._smalliconsize);
_lblsubtitle.setHeight(_mallgemein._measurelabelheight(ba,_lblsubtitle,_lblsubtitle.getText()));};
_refreshtextcolor();
// Prevents the automatic click while the initial state is applied.
_initializing = __c.True;
if ((_dependencykey).equals("") == false) { 
_statuschanged();};
_initializing = __c.False;
return "";
}
public String  _pnl_click() throws Exception{
__c.StartActivity(ba,_targetactivity);
return "";
}
public String  _setpanelenabled(boolean _enable) throws Exception{
_pnl.setEnabled(_enable);
return "";
}
public String  _refreshtextcolor() throws Exception{
int _c = 0;
// One colour, derived from the title's current colour and the panel's enabled flag, is applied to
// both labels.
_c = _mallgemein._colorwithalpha(ba,_lbltitle.getTextColor(),_pnl.getEnabled());
_lbltitle.setTextColor(_c);
if (_lblsubtitle.IsInitialized()) { 
_lblsubtitle.setTextColor(_c);};
return "";
}
public String  _statuschanged() throws Exception{
// Both branches enable the panel exactly when the boolean is true. With _clickwhenenabled set,
// enabling also opens the target activity at once, except during _initialize.
if (_clickwhenenabled) { 
if (_mallgemein._preferencemanager._getboolean(_dependencykey)) { 
_pnl.setEnabled(__c.True);
if (__c.Not(_initializing)) { 
_pnl_click();};
 }else {
_pnl.setEnabled(__c.False);
 };
 }else {
if (_mallgemein._preferencemanager._getboolean(_dependencykey)) { 
_pnl.setEnabled(__c.True);
 }else {
_pnl.setEnabled(__c.False);
 };
 };
_refreshtextcolor();
return "";
}
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only STATUSCHANGED can be called by name; any other name returns SubNotFound.
        return BA.fastSubCompare(sub, "STATUSCHANGED") ? _statuschanged() : BA.SubDelegator.SubNotFound;
    }
}
