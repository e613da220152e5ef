/*
 * A preference row that shows a title, an optional subtitle, the current value and an icon on one
 * panel, and lets the user edit the value in an input dialog. _initialize builds the views through
 * the shared _menu helper, registers the row in _menu._preferences and loads any stored value from
 * _menu._preferencemanager. A confirmed edit is written back to the preference manager and then
 * passed to _notifydependents. _statuschanged, called directly or by name through callSub,
 * recomputes the enabled state from another key. _menu must be assigned before _initialize, since
 * every step dereferences it.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsedittext  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method lookup table shared by all instances; the first instance fills it from its class and
     * later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.PreferenceMenu.clsedittext");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, so each call resets the view wrappers and settings to
        // their defaults.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.PreferenceMenu.clsedittext.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Only "STATUSCHANGED" is dispatched by name; any other sub name yields SubNotFound.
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
public anywheresoftware.b4a.objects.LabelWrapper _valuelabel = null;
public int _input_type = 0;
public anywheresoftware.b4a.objects.LabelWrapper _iconlabel = null;
public String _prefkey = "";
public boolean _passwordmode = false;
public String _dependencykey = "";
public String _dependencyvalue = "";
public boolean _dependencymatch = false;
public fg.PreferenceMenu.mallgemein _menu = null;
public fg.PreferenceMenu.testactivity _activity = null;
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_subtitlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_valuelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_input_type = 0;
_iconlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_prefkey = "";
_passwordmode = false;
_dependencykey = "";
_dependencyvalue = "";
_dependencymatch = false;
return "";
}
/**
 * The panel is initialized with the event prefix "EditText", so its click arrives here. The dialog
 * is prefilled with the shown value, and cancelling changes nothing.
 */
public String  _edittext_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_id.setInput(_valuelabel.getText());
_id.setInputType(_input_type);
_id.setPasswordMode(_passwordmode);
if (_id.Show("",_titlelabel.getText(),"OK","Cancel","",ba,(android.graphics.Bitmap)(__c.Null))==__c.DialogResponse.POSITIVE) { 
_valuelabel.setText(BA.ObjectToCharSequence(_id.getInput()));
// The value is saved before dependents are notified, so any dependent that rereads the manager
// sees the new value.
_menu._preferencemanager._selectvalue(_prefkey,_valuelabel.getText());
_menu._notifydependents(ba,_prefkey);
 };
return "";
}
/**
 * Sums the label heights plus 5dip of padding, and counts the subtitle only when it was created.
 * For example, a title of 48 and a value of 24 at density 1 give 48 + 24 + 5 = 77.
 */
public int  _gettotalheight() throws Exception{
if (_subtitlelabel.IsInitialized()==__c.True) { 
if (true) return (int) (_titlelabel.getHeight()+_subtitlelabel.getHeight()+_valuelabel.getHeight()+__c.DipToCurrent((int) (5)));
 }else {
if (true) return (int) (_titlelabel.getHeight()+_valuelabel.getHeight()+__c.DipToCurrent((int) (5)));
 };
return 0;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _key,String _title,int _input_type1,boolean _passwordmode1,String _subtitle,String _defaultvalue,String _dipendency,String _dipendencyvalue,boolean _dependencymatch) throws Exception{
// This must run first: it resets the fields through _class_globals, so anything set before it
// would be lost.
innerInitialize(_ba);
fg.PreferenceMenu.mallgemein._preference _p = null;
_panel.Initialize(ba,"EditText");
_iconlabel.Initialize(ba,"");
_iconlabel.setGravity(__c.Gravity.CENTER);
_iconlabel.setTypeface(__c.Typeface.getFONTAWESOME());
_iconlabel.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xf040))));
_iconlabel.setTextSize((float) (32));
_titlelabel = _menu._createsubtitlelabel(ba,_title,"");
// With an empty subtitle, the wrapper from _class_globals stays uninitialized, and the later
// IsInitialized checks skip it in layout, coloring and height.
if (_subtitle.length()>0) { 
_subtitlelabel = _menu._createtextlabel(ba,_subtitle);
 };
_valuelabel = _menu._createtextlabel(ba,_defaultvalue);
_input_type = _input_type1;
_prefkey = _key;
_passwordmode = _passwordmode1;
_dependencykey = _dipendency;
_dependencyvalue = _dipendencyvalue;
this._dependencymatch = _dependencymatch;
// register this item so dependency changes reach it through statusChanged
_p = new fg.PreferenceMenu.mallgemein._preference();
_p.Initialize();
_p.cls = this;
_p.DipendencyKey = _dependencykey;
_menu._preferences.Add((Object)(_p));
// The label is hidden in password mode, but _gettotalheight still counts its height.
_valuelabel.setVisible(__c.Not(_passwordmode));
if ((_defaultvalue).equals("") == false) { 
_valuelabel.setText(BA.ObjectToCharSequence(_defaultvalue));
 };
// a stored value overrides the default
if ((_menu._preferencemanager._getdisplayvalue(_key)).equals("") == false) { 
_valuelabel.setText(BA.ObjectToCharSequence(_menu._preferencemanager._getdisplayvalue(_key)));
 };
// Title and value span the content width minus 50dip, which leaves that strip for the icon. The
// icon's top is (_rowheight - 42dip) / 2, so a 72dip row places it at 15dip.
_panel.AddView((android.view.View)(_titlelabel.getObject()),__c.DipToCurrent((int) (10)),(int) (0),(int) (_menu._contentwidth-__c.DipToCurrent((int) (50))),_menu._iconsize);
if (_subtitlelabel.IsInitialized()) { 
_panel.AddView((android.view.View)(_subtitlelabel.getObject()),__c.DipToCurrent((int) (10)),_titlelabel.getHeight(),(int) (_menu._contentwidth-__c.DipToCurrent((int) (55))),_menu._smalliconsize);};
_panel.AddView((android.view.View)(_valuelabel.getObject()),__c.DipToCurrent((int) (10)),_titlelabel.getHeight(),(int) (_menu._contentwidth-__c.DipToCurrent((int) (50))),_menu._smalliconsize);
// icon on the right, vertically centered in the item
_panel.AddView((android.view.View)(_iconlabel.getObject()),(int) (_menu._contentwidth-__c.DipToCurrent((int) (50))),(int) ((_menu._rowheight-__c.DipToCurrent((int) (42)))/(double)2),__c.DipToCurrent((int) (42)),__c.DipToCurrent((int) (42)));
if (_subtitlelabel.IsInitialized()) { 
_subtitlelabel.setHeight(_menu._measurelabelheight(ba,_subtitlelabel,_subtitlelabel.getText()));
// The value label's top follows the measured subtitle height, not the fixed _smalliconsize used
// when it was added.
_valuelabel.setTop((int) (_titlelabel.getHeight()+_subtitlelabel.getHeight()));
 };
// Colors are first set from the panel's initial state; when a dependency exists, _statuschanged
// recomputes them after changing that state.
_updatetextcolors();
if ((_dipendency).equals("") == false) { 
_statuschanged();};
return "";
}
/**
 * Only the enabled flag changes here; the text colors keep their previous alpha until
 * _updatetextcolors runs again.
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
// The input is the title's current color, which earlier calls of this method have already set; one
// result goes to every label and the icon.
_c = _menu._colorwithalpha(ba,_titlelabel.getTextColor(),_panel.getEnabled());
_titlelabel.setTextColor(_c);
_valuelabel.setTextColor(_c);
if (_subtitlelabel.IsInitialized()) { 
_subtitlelabel.setTextColor(_c);};
_iconlabel.setTextColor(_c);
return "";
}
}
