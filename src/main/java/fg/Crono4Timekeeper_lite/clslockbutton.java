/*
 * A custom lock button is built inside a designer base view. It holds a bordered transparent panel
 * containing a text label and a lock-icon label. A click on the text label raises EventName_Click
 * on the event target. A click on the icon flips the locked state and raises EventName_Lock with
 * the new value. Initialize must run before DesignerCreateView, which reads the properties
 * LockedColor, UnLockedColor, TextColor, LockVisible and Locked and lays out both labels from the
 * base view's width.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clslockbutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first innerInitialize loads it from the class
     * and later instances pass the loaded map to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is created only once per instance, so a repeated Initialize keeps the existing one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clslockbutton");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run the class_globals sub, which resets the fields below to their
        // defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clslockbutton.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String  _eventname = "";
public Object _eventtarget = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _b = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Keeps the tag the base view had before DesignerCreateView replaced it with this instance.
 */
public Object _ktag = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinternal = null;
public anywheresoftware.b4a.objects.LabelWrapper _lockicon = null;
public boolean _mlocked = false;
/**
 * Both colours stay 0 until DesignerCreateView reads the properties, and 0 as an ARGB int is fully
 * transparent, so an icon coloured before then is invisible.
 */
public int _mlockedcolor = 0;
public int _munlockedcolor = 0;
/**
 * Child panel that fills the base view, carries the border and hosts both labels.
 */
public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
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
public fg.Crono4Timekeeper_lite.smusb _usbservice = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;

/**
 * The argument is the border colour; the panel itself stays transparent.
 */
public String  _setbordercolor(int _cnbordecolor) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _bsh = null;
_bsh = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Wraps the panel as a B4XView, because SetColorAndBorder is reached through that wrapper.
_bsh = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_mpanel.getObject())));
// 1dip border with 5dip rounded corners
_bsh.SetColorAndBorder(__c.Colors.Transparent,__c.DipToCurrent((int) (1)),_cnbordecolor,__c.DipToCurrent((int) (5)));
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_eventtarget = new Object();
_b = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_ktag = new Object();
_lblinternal = new anywheresoftware.b4a.objects.LabelWrapper();
_lockicon = new anywheresoftware.b4a.objects.LabelWrapper();
_mlocked = __c.False;
_mlockedcolor = 0;
_munlockedcolor = 0;
_mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Requires _initialize first, because ba is used to initialize the views. For example, with a base
 * 200 px wide at density 1, the text label spans 0 to 168 px and the icon spans 168 to 200 px.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _lblview = null;
_b = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_base)));
// keep the designer tag and register this instance as the view's tag
_ktag = _b.getTag();
_b.setTag(this);
_lblview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblview = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lbl.getObject())));
// Given an empty event name, so the panel itself raises no events.
_mpanel.Initialize(ba,"");
// Both colours must be read before _setlocked runs below, because it applies them to the icon.
_mlockedcolor = (int)(BA.ObjectToNumber(_props.Get((Object)("LockedColor"))));
_munlockedcolor = (int)(BA.ObjectToNumber(_props.Get((Object)("UnLockedColor"))));
// These event names route clicks to _lbllock_click and _lbllockbutton_click.
_lockicon.Initialize(ba,"lblLock");
_lblinternal.Initialize(ba,"lblLockButton");
// Typeface and size come from the designer label, but the text colour comes from the TextColor
// property instead.
_lblinternal.setTypeface(_lbl.getTypeface());
_lblinternal.setTextSize(_lblview.getTextSize());
_lblinternal.setTextColor((int)(BA.ObjectToNumber(_props.Get((Object)("TextColor")))));
_lblinternal.setColor(__c.Colors.Transparent);
_lblinternal.setText(BA.ObjectToCharSequence(_lbl.getText()));
_lblinternal.setGravity(__c.Gravity.CENTER);
_lblinternal.setSingleLine(__c.True);
_lblinternal.setEllipsize("END");
_lockicon.setGravity(__c.Gravity.CENTER);
_lockicon.setTextSize((float) (24));
_lockicon.setTypeface(__c.Typeface.getMATERIALICONS());
_b.setColor(__c.Colors.Transparent);
// The panel is sized once, from the base view's size at this moment.
_b.AddView((android.view.View)(_mpanel.getObject()),(int) (0),(int) (0),_b.getWidth(),_b.getHeight());
// button label on the left, 32dip lock icon on the right
_mpanel.AddView((android.view.View)(_lblinternal.getObject()),(int) (0),(int) (0),(int) (_b.getWidth()-__c.DipToCurrent((int) (32))),_b.getHeight());
_mpanel.AddView((android.view.View)(_lockicon.getObject()),(int) (_b.getWidth()-__c.DipToCurrent((int) (32))),(int) (0),__c.DipToCurrent((int) (32)),_b.getHeight());
// Visibility is set first, then the lock state. The final call draws the border and enables the
// label.
_setlockvisible(BA.ObjectToBoolean(_props.Get((Object)("LockVisible"))));
_setlocked(BA.ObjectToBoolean(_props.Get((Object)("Locked"))));
_setbuttonenabled(__c.True);
return "";
}
public anywheresoftware.b4a.objects.LabelWrapper  _getlabelbutton() throws Exception{
return _lblinternal;
}
public boolean  _getbuttonenabled() throws Exception{
return _lblinternal.getEnabled();
}
public boolean  _getlockiconvisible() throws Exception{
return _lockicon.getVisible();
}
public String  _getbuttontext() throws Exception{
return _lblinternal.getText();
}
public int  _getbuttontextsize() throws Exception{
return (int) (_lblinternal.getTextSize());
}
public boolean  _getpanelvisible() throws Exception{
return _mpanel.getVisible();
}
/**
 * The event target and name are stored after BA setup; the name becomes the prefix of the raised
 * subs.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventtarg,String _eventn) throws Exception{
innerInitialize(_ba);
_eventname = _eventn;
_eventtarget = _eventtarg;
return "";
}
public boolean  _islocked() throws Exception{
return _mlocked;
}
public String  _lbllock_click() throws Exception{
// toggle the lock state and raise <EventName>_Lock with the new state
_setlocked(__c.Not(_mlocked));
// The value passed is the state after toggling, so an unlocked button sends true.
__c.CallSubNew2(ba,_eventtarget,_eventname+"_Lock",(Object)(_mlocked));
return "";
}
public String  _lbllockbutton_click() throws Exception{
// The click is forwarded whatever the lock state is; being locked does not block it.
__c.CallSubNew(ba,_eventtarget,_eventname+"_Click");
return "";
}
/**
 * Only the icon and its colour change, and no event is raised, so a call from code does not fire
 * EventName_Lock.
 */
public String  _setlocked(boolean _blocked) throws Exception{
_mlocked = _blocked;
// Material Icons glyphs for the locked / unlocked icon
if (_mlocked) { 
_lockicon.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xe899))));
_lockicon.setTextColor(_mlockedcolor);
 }else {
_lockicon.setText(BA.ObjectToCharSequence(__c.Chr((int) (0xe898))));
_lockicon.setTextColor(_munlockedcolor);
 };
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getbaseparent() throws Exception{
// Gives the parent of the base view, not of the inner panel.
return _b.getParent();
}
/**
 * Enabling draws a dark border and disabling a light one; the panel fill stays transparent, and
 * only the label's enabled flag changes.
 */
public String  _setbuttonenabled(boolean _benableb) throws Exception{
if (_benableb) { 
_setbordercolor((int) (0xff696969));
 }else {
_setbordercolor((int) (0xffc0c0c0));
 };
_lblinternal.setEnabled(_benableb);
return "";
}
/**
 * Widths come from the base view's current width. This is called from DesignerCreateView after the
 * panel is added.
 */
public String  _setlockvisible(boolean _blockvisi) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _lblview = null;
_lblview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblview = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lblinternal.getObject())));
_lockicon.setVisible(_blockvisi);
// the label takes the full width when the lock icon is hidden
if (_blockvisi) { 
// A duration of 0 applies the new frame immediately, with no animation. With the icon shown, the
// label leaves 32 dip for it on the right.
_lblview.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_b.getWidth()-__c.DipToCurrent((int) (32))),_b.getHeight());
 }else {
_lblview.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_b.getWidth(),_b.getHeight());
 };
return "";
}
public String  _setbuttontext(String _textoboton) throws Exception{
_lblinternal.setText(BA.ObjectToCharSequence(_textoboton));
return "";
}
public String  _setbuttontextsize(int _size) throws Exception{
_lblinternal.setTextSize((float) (_size));
return "";
}
public String  _setpanelvisible(boolean _visible) throws Exception{
_mpanel.setVisible(_visible);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
// The sender is recorded, and SubNotFound is returned for every method name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
