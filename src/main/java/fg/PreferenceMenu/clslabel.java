/*
 * A non-editable preference row that shows a title and an optional subtitle on a panel, enabled or
 * disabled by another preference. _initialize builds the labels through _menu, registers the row
 * in _menu._preferences and applies any dependency at once. _statuschanged, callable by name
 * through callSub, later reevaluates that dependency from _menu._preferencemanager. _menu has to
 * be set before _initialize.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clslabel  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; the first instance fills it once from its class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clslabel");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals, which resets the wrappers and dependency settings on every call.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.PreferenceMenu.clslabel.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * "STATUSCHANGED" is the only sub reachable by name; other names return SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "STATUSCHANGED"))
            return _statuschanged();
        return BA.SubDelegator.SubNotFound;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _subtitlelabel = null;
public String _dependencykey = "";
public String _dependencyvalue = "";
public boolean _dependencymatch = false;
public fg.PreferenceMenu.mallgemein _menu = null;
public fg.PreferenceMenu.testactivity _activity = null;
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_subtitlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_dependencykey = "";
_dependencyvalue = "";
_dependencymatch = false;
return "";
}
/**
 * Adds the title height and 5dip, plus the subtitle when present. For example, 48 + 30 + 5 = 83 at
 * density 1.
 */
public int  _gettotalheight() throws Exception{
if (_subtitlelabel.IsInitialized()==__c.True) { 
if (true) return (int) (_titlelabel.getHeight()+_subtitlelabel.getHeight()+__c.DipToCurrent((int) (5)));
 }else {
if (true) return (int) (_titlelabel.getHeight()+__c.DipToCurrent((int) (5)));
 };
return 0;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _title,String _subtitle,String _dipendency,String _dipendencyvalue,boolean _dependencymatch) throws Exception{
// Runs before anything else because it resets the fields through _class_globals.
innerInitialize(_ba);
fg.PreferenceMenu.mallgemein._preference _p = null;
// Unlike the edit row, the panel gets an empty event name, and this class has no click handler.
_panel.Initialize(ba,"");
_titlelabel = _menu._createsubtitlelabel(ba,_title,"");
// An empty subtitle leaves the wrapper uninitialized, so the IsInitialized checks below skip it.
if (_subtitle.length()>0) { 
_subtitlelabel = _menu._createtextlabel(ba,_subtitle);
 };
_dependencykey = _dipendency;
_dependencyvalue = _dipendencyvalue;
this._dependencymatch = _dependencymatch;
// register this item so dependency changes reach it through statusChanged
_p = new fg.PreferenceMenu.mallgemein._preference();
_p.Initialize();
_p.cls = this;
_p.DipendencyKey = _dependencykey;
_menu._preferences.Add((Object)(_p));
// Both labels span the content width minus 10dip, since there is no icon column; the subtitle
// starts at the title's height.
_panel.AddView((android.view.View)(_titlelabel.getObject()),__c.DipToCurrent((int) (10)),(int) (0),(int) (_menu._contentwidth-__c.DipToCurrent((int) (10))),_menu._iconsize);
if (_subtitlelabel.IsInitialized()) { 
_panel.AddView((android.view.View)(_subtitlelabel.getObject()),__c.DipToCurrent((int) (10)),_titlelabel.getHeight(),(int) (_menu._contentwidth-__c.DipToCurrent((int) (10))),_menu._smalliconsize);};
_updatetextcolors();
// Only rows with a dependency key are evaluated now; other rows keep the panel's initial enabled
// state.
if ((_dipendency).equals("") == false) { 
_statuschanged();};
if (_subtitlelabel.IsInitialized()) { 
// The subtitle is resized after it has been added at _smalliconsize. _gettotalheight reads this
// measured height.
_subtitlelabel.setHeight(_menu._measurelabelheight(ba,_subtitlelabel,_subtitlelabel.getText()));};
return "";
}
/**
 * Changes only the enabled flag; the colors follow it the next time _updatetextcolors runs.
 */
public String  _setenabled(boolean _enabled) throws Exception{
_panel.setEnabled(_enabled);
return "";
}
public String  _statuschanged() throws Exception{
// without a dependency value the dependency key's enabled state decides
if ((_dependencyvalue).equals("")) { 
_panel.setEnabled(_menu._preferencemanager._isflagset(_dependencykey));
 }else {
// The panel is enabled exactly when the result of the value match equals _dependencymatch.
if (((_dependencyvalue).equals(_menu._preferencemanager._getdisplayvalue(_dependencykey))) == _dependencymatch) { 
_panel.setEnabled(__c.True);
 }else {
_panel.setEnabled(__c.False);
 };
 };
_updatetextcolors();
return "";
}
public String  _updatetextcolors() throws Exception{
int _c = 0;
// Passes the title's current color, as set by earlier calls, and the panel's enabled state to
// _colorwithalpha, then gives the result to both labels.
_c = _menu._colorwithalpha(ba,_titlelabel.getTextColor(),_panel.getEnabled());
_titlelabel.setTextColor(_c);
if (_subtitlelabel.IsInitialized()) { 
_subtitlelabel.setTextColor(_c);};
return "";
}
}
