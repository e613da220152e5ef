/*
 * Provides three start-mode codes as instance fields, with the values 0, 1 and 2 after
 * _initialize, for callers to compare against. Beyond that setup the class has no behaviour of its
 * own.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsstartmodus extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is created once per instance and the static sub table once per class. Then
     * class_globals runs and sets all three codes to 0.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clsstartmodus");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clsstartmodus.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _modefirst = 0;
public int _modesecond = 0;
public int _modethird = 0;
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
public String  _class_globals() throws Exception{
_modefirst = 0;
_modesecond = 0;
_modethird = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// These are assigned after innerInitialize because class_globals would otherwise leave every code
// at 0, making the three modes indistinguishable.
_modefirst = (int) (0);
_modesecond = (int) (1);
_modethird = (int) (2);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and returns SubNotFound for every name, so callSub dispatches nothing.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
