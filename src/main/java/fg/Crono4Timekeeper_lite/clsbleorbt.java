/*
 * Coordinates one Bluetooth link that can run over either a classic helper (`clsbluetooth`) or a
 * BLE helper (`clsbluetoothble`). `_initialize` sets up the adapter and both helpers, and records
 * whether the adapter was already on. `_connectdevice` either enables the adapter or starts
 * searching at once. Searching prefers a BLE scan and falls back to classic discovery when BLE is
 * unsupported or finds no device. Status, level, pause and resume calls go to whichever helper is
 * connected, classic first. `_shutdown` disconnects and switches the adapter off only if it was
 * off at start-up.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsbleorbt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so it is shared by all instances; the first instance to initialize fills it by
	 * reflection, and later ones reuse it.
	 */
	private static HashMap<String, Method> htSubs;
    /**
     * The BA is created only once per instance, but the globals are reset on every call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clsbleorbt");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end up running `_class_globals`, which creates `_admin` and both helpers,
        // so this must run before anything touches them.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", clsbleorbt.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
/**
 * Set true only when the adapter was on during `_initialize`; `_shutdown` reads it so it can leave
 * the adapter as it found it.
 */
public boolean _wasenabled = false;
public fg.Crono4Timekeeper_lite.clsbluetooth _bluetooth = null;
public fg.Crono4Timekeeper_lite.clsbluetoothble _bluetoothle = null;
public mallgemein _mallgemein = null;
public testactivity _testactivity = null;
public fg.Crono4Timekeeper_lite.main _main = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _mpreferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _mbbl = null;
public fg.Crono4Timekeeper_lite.mstarttable _mstarttable = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _mshowsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _mstarttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _mallg = null;
public fg.Crono4Timekeeper_lite.mhelp _helpmodule = null;
public fg.Crono4Timekeeper_lite.msatellites _msatellites = null;
public fg.Crono4Timekeeper_lite.msincronize _msincronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _mtypeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _smatomtime = null;
public fg.Crono4Timekeeper_lite.smusb _usb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;
/**
 * Handles adapter events raised under the "admin" prefix; only the new state is checked, so any
 * change other than to ON does nothing.
 */
public String  _admin_statechanged(int _newstate,int _oldstate) throws Exception{
if (_newstate==_admin.STATE_ON) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothIsEnabled")),anywheresoftware.b4a.keywords.Common.False);
 // Prefer a BLE scan, otherwise use classic discovery
if (_islesupported()) { 
_bluetoothle._startscan();
 }else {
_bluetooth._startdiscovery();
 };
 };
return "";
}
public String  _ble_deviceconnected() throws Exception{
// All four device events pass an empty message and False to main's `ShowProgressDialog`.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_main.getObject(),"ShowProgressDialog","",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _ble_devicenotfound() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_main.getObject(),"ShowProgressDialog","",anywheresoftware.b4a.keywords.Common.False);
 // No BLE device found: fall back to classic discovery
_bluetooth._startdiscovery();
return "";
}
public String  _bt_deviceconnected() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_main.getObject(),"ShowProgressDialog","",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Unlike the BLE case there is no further fallback, so the search ends here with a toast.
 */
public String  _bt_devicenotfound() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothNoFound")),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_main.getObject(),"ShowProgressDialog","",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _class_globals() throws Exception{
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_wasenabled = false;
_bluetooth = new fg.Crono4Timekeeper_lite.clsbluetooth();
_bluetoothle = new fg.Crono4Timekeeper_lite.clsbluetoothble();
return "";
}
public String  _connectdevice() throws Exception{
// When the adapter is off, `Enable` only reports whether the request was accepted; the search
// starts later when `admin_statechanged` reports STATE_ON.
try { if (_admin.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
if (_admin.Enable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothErrorEnabling")),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothEnabling")),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
 // Adapter is already on: start searching right away
_admin_statechanged(_admin.STATE_ON,(int) (0));
 };
 } 
       catch (Exception e16) {
			// Errors are logged and not rethrown, so the caller gets "" whether or not enabling
			// worked.
			ba.setLastException(e16); anywheresoftware.b4a.keywords.Common.LogImpl("228573709","ConnectDevice-ERROR:"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _shutdown() throws Exception{
// The classic helper is checked first; if both report connected, only the classic one is
// disconnected here.
if (_bluetooth._connected) { 
_bluetooth._disconnect();
 }else if(_bluetoothle._connected) { 
_bluetoothle._disconnect();
 };
if (_admin.IsInitialized()) { 
 // Only switch the adapter off if it was off before
if (anywheresoftware.b4a.keywords.Common.Not(_wasenabled)) { 
_admin.Disable();};
 };
return "";
}
/**
 * Returns speed from the classic helper or distance from the BLE helper, for example 0.0 when
 * neither is connected.
 */
public double  _getlevel() throws Exception{
if (_bluetooth._connected) { 
return _bluetooth._getspeed();
 }else if(_bluetoothle._connected) { 
return _bluetoothle._getdistance();
 }else {
return (double) (0);
 }
}
public String  _getstatustext() throws Exception{
if (_bluetooth._connected) { 
return _bluetooth._getmode();
 }else if(_bluetoothle._connected) { 
return _bluetoothle._getmode();
 }else {
return "";
 }
}
public boolean  _hasfeature(String _featurestring) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Walks context → `getPackageManager()` → `hasSystemFeature(featurestring)` through reflection.
_r.Target = _r.GetContext(ba);
_r.Target = _r.RunMethod("getPackageManager");
return BA.ObjectToBoolean(_r.RunMethod2("hasSystemFeature",_featurestring,"java.lang.String"));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// `innerInitialize` must come first because `_admin` is only created inside `_class_globals`.
_admin.Initialize(ba,"admin");
// Without the Bluetooth feature, the helpers are never initialized and only a toast is shown.
if (_hasfeature("android.hardware.bluetooth")) { 
try { if (_admin.IsEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
 // Remember the adapter state so shutdown can restore it
_wasenabled = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e10) {
			ba.setLastException(e10); anywheresoftware.b4a.keywords.Common.LogImpl("228442634","Bluetooth-Initialize ERRROR: "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
// The "bt" and "ble" prefixes route helper events to the `_bt_*` and `_ble_*` handlers above.
_bluetooth._initialize(ba,this,"bt");
_bluetoothle._initialize(ba,this,"ble");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothNotPresent")),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public boolean  _islesupported() throws Exception{
// Any state string other than "UNSUPPORTED" counts as BLE support.
return (_bluetoothle._getbluetoothstate().equals("UNSUPPORTED") == false);
}
public boolean  _isbusy() throws Exception{
return _bluetooth._connected || _bluetoothle._connected;
}
public String  _pause() throws Exception{
// Classic sends its header and BLE sends text data, again checking classic first.
if (_bluetooth._connected) { 
_bluetooth._sendheader();
 }else if(_bluetoothle._connected) { 
_bluetoothle._sendtextdata();
 };
return "";
}
public String  _resume() throws Exception{
// Both helpers resend their sensor quantity on resume.
if (_bluetooth._connected) { 
_bluetooth._sendsensorquantity();
 }else if(_bluetoothle._connected) { 
_bluetoothle._sendsensorquantity();
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
