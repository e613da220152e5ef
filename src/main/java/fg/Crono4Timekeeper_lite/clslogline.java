/*
 * Holds the state of one log line (text, timing values, colour, index) and drives an LED image
 * that shows green when on and grey when off. Callers run _initialize, then _initview to bind the
 * ImageView, then read or change the LED and the text through the getter and setter pairs. Only
 * _ledon and _logtext have accessors; the other fields are read and written directly.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clslogline extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is built once per instance and the sub lookup table is loaded once per class
     * into the static htSubs. Then class_globals resets every field, by reflection in shell mode
     * or by raised event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clslogline");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clslogline.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _logtextvalue = "";
public long _stamp = 0L;
public long _offset = 0L;
public long _interval = 0L;
public int _color = 0;
public long _starttime = 0L;
public long _endtime = 0L;
public int _index = 0;
public boolean _ledon = false;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgactiv = null;
public String _logtext = "";
public fg.PreferenceMenu.mallgemein _general = null;
public fg.PreferenceMenu.testactivity _activity = null;
public fg.Crono4Timekeeper_lite.main _main = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _preferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _bbl = null;
public fg.Crono4Timekeeper_lite.mstarttable _starttable = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _savedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _starttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _allg = null;
public fg.Crono4Timekeeper_lite.mhelp _help = null;
public fg.Crono4Timekeeper_lite.msatellites _satellites = null;
public fg.Crono4Timekeeper_lite.msincronize _synchronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _typeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _atomtime = null;
public fg.Crono4Timekeeper_lite.smusb _usb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httpservice = null;
public String _class_globals() throws Exception{
_logtextvalue = "";
_stamp = 0L;
_offset = 0L;
_interval = 0L;
_color = 0;
_starttime = 0L;
_endtime = 0L;
_index = 0;
_ledon = false;
// This is a fresh, unbound wrapper, so _setledon cannot draw until _initview replaces it with one
// around a real ImageView.
_imgactiv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_logtext = "";
return "";
}
public boolean  _getledon() throws Exception{
return _ledon;
}
public String  _getlogtext() throws Exception{
return _logtext;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _initview(anywheresoftware.b4a.objects.B4XViewWrapper _b4xview) throws Exception{
// Unwraps the cross-platform view and rewraps it as an ImageView; the cast fails if the underlying
// view is not an ImageView.
_imgactiv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_b4xview.getObject()));
// Every newly bound LED starts in the off (grey) state.
_setledon(__c.False);
return "";
}
public String  _setledon(boolean _on) throws Exception{
_ledon = _on;
// The bitmap is reloaded from the assets on each call, so a repeated call with the same value
// still redraws the image.
if (_ledon) { 
_imgactiv.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"led_circle_green.png").getObject()));
 }else {
_imgactiv.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"led_circle_grey.png").getObject()));
 };
return "";
}
public String  _setlogtext(String _text) throws Exception{
_logtext = _text;
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports SubNotFound for any name, so no sub of this class is dispatched
// through this path.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
