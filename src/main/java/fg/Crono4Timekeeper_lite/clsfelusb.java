/*
 * Drives a USB serial link to a sensor device. A resumable connect routine picks the first
 * attached USB device, waits for permission, then opens it at 9600 baud and starts reading.
 * Incoming chunks reach _serial_dataavailable, which joins them with any leftover fragment, sends
 * a one-time "2v" query, and splits the text into length-prefixed packets for _handlecommand.
 * Commands forward the current time or a travelled distance to other modules, answer "+" with
 * threshold and sensor-count settings, or drop the link on a mismatched "v" reply. A 200 ms timer
 * polls the device with "21" and clears a stale distance.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsfelusb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context on first use and loads the method table once into the static htSubs
     * shared by every instance. It then runs _class_globals, by reflection in shell mode or as a
     * raised event otherwise, which recreates the USB, serial and timer objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clsfelusb");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsfelusb.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper _usbmanager = null;
public anywheresoftware.b4a.objects.usb.felUsbSerial _serial = null;
public boolean _connected = false;
public double _traveldistance = 0;
/**
 * Tick time of the last distance packet; the timer zeroes _traveldistance once this is a second
 * old.
 */
public long _last_starttime = 0L;
public anywheresoftware.b4a.objects.Timer _t_speed = null;
public String _received = "";
/**
 * Unfinished packet text carried from one received chunk to the next.
 */
public String _pending = "";
public String _sensormode = "";
/**
 * Whether the "2v" query has been sent since the last initialize or disconnect.
 */
public boolean _init = false;
public fg.PreferenceMenu.mallgemein _m_allgemein = null;
public fg.PreferenceMenu.testactivity _m_testactivity = null;
public fg.Crono4Timekeeper_lite.main _m_main = null;
public fg.Crono4Timekeeper_lite.starter _m_starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _mpreferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _mbbl = null;
public fg.Crono4Timekeeper_lite.mstarttable _m_starttable = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _m_showsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _m_starttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _m_allg = null;
public fg.Crono4Timekeeper_lite.mhelp _m_helpmodule = null;
public fg.Crono4Timekeeper_lite.msatellites _m_satellites = null;
public fg.Crono4Timekeeper_lite.msincronize _m_msincronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _m_mtypeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _m_smatomtime = null;
public fg.Crono4Timekeeper_lite.smusb _m_usbservice = null;
public fg.Crono4Timekeeper_lite.httputils2service _m_httputils2service = null;
public String  _class_globals() throws Exception{
_usbmanager = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper();
_serial = new anywheresoftware.b4a.objects.usb.felUsbSerial();
_connected = false;
_traveldistance = 0;
_last_starttime = 0L;
_t_speed = new anywheresoftware.b4a.objects.Timer();
_received = "";
_pending = "";
_sensormode = "";
_init = false;
return "";
}
/**
 * Each call starts a fresh resumable run that returns at its first Sleep, so the caller does not
 * wait for the connection to finish.
 */
public void  _connectusbbutton() throws Exception{
ResumableSub_ConnectUsbButton rsub = new ResumableSub_ConnectUsbButton(this);
rsub.resume(ba, null);
}
/**
 * Each case sets the next state and breaks back into the loop; state -1 ends the run, and Sleep
 * re-enters resume with the saved state.
 */
public static class ResumableSub_ConnectUsbButton extends BA.ResumableSub {
public ResumableSub_ConnectUsbButton(fg.Crono4Timekeeper_lite.clsfelusb parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.clsfelusb parent;
int _indexusbdevice = 0;
anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _device = null;
int _timeout = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_indexusbdevice = parent._findusbdeviceindex();
if (true) break;

case 1:
this.state = 25;
if (_indexusbdevice==-1) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 25;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence(parent._m_starter.language._gettext("USBNotConnected")),parent.__c.True);
parent._connected = parent.__c.False;
 if (true) break;

case 5:
this.state = 6;
_device = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper();
// Replaces the wrapper built on the previous line with the device at the found index.
_device = parent._usbmanager.GetDevices()[_indexusbdevice];
 if (true) break;

case 6:
this.state = 24;
if (parent._usbmanager.HasPermission((android.hardware.usb.UsbDevice)(_device.getObject()))==parent.__c.False) { 
this.state = 8;
}else {
this.state = 17;
}if (true) break;

case 8:
this.state = 9;
parent._usbmanager.RequestPermission((android.hardware.usb.UsbDevice)(_device.getObject()));
_timeout = 0;
 if (true) break;

case 9:
// Wait up to 30 seconds for the user to grant the USB permission
this.state = 12;
if (parent.__c.Not(parent._usbmanager.HasPermission((android.hardware.usb.UsbDevice)(_device.getObject()))) && _timeout<30) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 9;
// Control returns here; on resume, state 26 adds one to _timeout and goes back to state 9, so
// after 30 one-second sleeps the wait ends even without permission.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (1000));
this.state = 26;
return;

case 12:
this.state = 15;
if (parent._usbmanager.HasPermission((android.hardware.usb.UsbDevice)(_device.getObject()))==parent.__c.True) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
// A granted permission starts a new run that takes the open-port branch; this run still ends in
// state 25 with _connected unchanged, so ShowUSBInfo is called by both runs.
parent._connectusbbutton();
 if (true) break;

case 15:
this.state = 24;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = 23;
if (parent._serial.IsInitialized()) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
// An open port is closed before Initialize reuses the same felUsbSerial object.
parent._serial.Close();
 if (true) break;

case 23:
this.state = 24;
parent._serial.Initialize("serial",(android.hardware.usb.UsbDevice)(_device.getObject()),(int) (-1));
parent._serial.setBaudRate((int) (9600));
parent._serial.setDataBits(parent._serial.DATABITS_8);
// Incoming data is raised as serial_DataAvailable because of the "serial" event prefix given to
// Initialize.
parent._serial.StartReading(ba);
parent._connected = parent.__c.True;
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = -1;
// State 25 is reached on every path, so the polling timer runs only while connected and the main
// activity is always told the outcome.
parent._t_speed.setEnabled(parent._connected);
parent.__c.CallSubNew(ba,(Object)(parent._m_main.getObject()),"ShowUSBInfo");
if (true) break;

case 26:
this.state = 9;
_timeout = (int) (_timeout+1);
 if (true) break;
}
}
}
}
/**
 * Clearing _init makes the first chunk after a reconnect send the "2v" query again.
 */
public String  _disconnect() throws Exception{
_connected = __c.False;
_t_speed.setEnabled(_connected);
_init = __c.False;
if (_serial.IsInitialized()) { 
_serial.Close();
 };
return "";
}
public String  _handlecommand(String _cmd,String _data) throws Exception{
// Index 0 to 3 matches "0", "*", "+" and "v"; any other command character falls to default and is
// ignored.
switch (BA.switchObjectToInt(_cmd,"0","*","+","v")) {
case 0: {
// Forward the current synchronized time to the main activity
__c.CallSubNew3(ba,(Object)(_m_main.getObject()),"CallFromBluetooth",(Object)(__c.DateTime.getNow()-_m_starter.timeOffset+_m_starter.timeValue),(Object)(__c.False));
 break; }
case 1: {
__c.CallSubNew(ba,(Object)(_m_starter.getObject()),"SetDistanceTraveled");
// For a "*" packet such as "5*123", the text after the two-character header is the distance;
// non-numeric payloads leave the previous distance unchanged.
if (__c.IsNumber(_data.substring((int) (2)))) { 
_traveldistance = (double)(Double.parseDouble(_data.substring((int) (2))));
_last_starttime = __c.DateTime.getNow();
 };
 break; }
case 2: {
_send_distance_setting();
_send_sensor_quantity();
 break; }
case 3: {
// A "v" reply whose payload differs from _sensormode ("2" after initialize) is treated as an unknown
// device and the connection is dropped.
if ((_sensormode).equals(_data.substring((int) (2))) == false) { 
_disconnectandnotify();
__c.ToastMessageShow(BA.ObjectToCharSequence(_m_starter.language._gettext("USBConnectedUnknown")),__c.True);
 };
 break; }
default: {
 break; }
}
;
return "";
}
public double _gettraveldistance() throws Exception{
return _traveldistance;
}
public String _getsensormode() throws Exception{
return _sensormode;
}
/**
 * Picks the first attached device whatever its type, or -1 when none is attached.
 */
public int  _findusbdeviceindex() throws Exception{
if (_usbmanager.GetDevices().length>0) { 
return 0;}
else {
return -1;}
}
public String  _sendinitcommand() throws Exception{
// "2v" follows the packet format itself: length digit 2, then command 'v'.
_serial.Write("2v".getBytes("UTF8"));
return "";
}
/**
 * innerInitialize must come first because _class_globals replaces the manager and timer objects
 * that are initialized below. The timer raises timerSpeed_Tick every 200 ms but stays disabled
 * until a connect succeeds.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_connected = __c.False;
_traveldistance = 0;
_last_starttime = 0L;
// _sensormode is compared as text in the "v" reply and parsed as a number in data handling, so it
// must stay numeric.
_sensormode = "2";
_init = __c.False;
_usbmanager.Initialize();
_t_speed.Initialize(ba,"timerSpeed",(long) (200));
return "";
}
/**
 * Consumes complete packets from the front of _data and returns the unconsumed tail for _pending.
 * For "5*1233v2", "5*123" sets the distance to 123, then "3v2" checks the mode, and "" is
 * returned; for "5*12", 4 is less than 5, so "5*12" comes back unchanged.
 */
public String  _parse_bytearray(String _data) throws Exception{
// Each packet starts with a single digit holding the packet's total length
while (_data.length()>0) {
// A single-character "0" or "+" command after a packet is taken as at the start of a read: acted on
// only while the sensor mode is at most 1, and dropped otherwise.
if ("0+".contains(_data.substring((int) (0),(int) (1)))) { 
if (Double.parseDouble(_sensormode)<=1) _handlecommand(_data.substring((int) (0),(int) (1)),"");
_data = _data.substring((int) (1));
continue;
 };
// A length digit of 1 yields a one-character packet, and charAt(1) below then throws; lengths are
// expected to be 2 to 9.
int _datalength = (int)(Double.parseDouble(_data.substring((int) (0),(int) (1))));
if (_data.length()<_datalength) { 
break;};
String _this_data = _data.substring((int) (0),_datalength);
_data = _data.substring(_datalength);
_handlecommand(BA.ObjectToString(_this_data.charAt((int) (1))),_this_data);
 }
;
return _data;
}
public String  _send_distance_setting() throws Exception{
String _cmd = "";
// With a threshold of 150, "<150" has length 4 and is sent as "5<150"; cutting to 7 characters
// keeps the length prefix a single digit.
_cmd = "<"+BA.NumberToString(_m_starter.threshold);
_cmd = _cmd.substring((int) (0),(int) (__c.Min(_cmd.length(),7)));
_cmd = BA.NumberToString(_cmd.length()+1)+_cmd;
_serial.Write(_cmd.getBytes("UTF8"));
return "";
}
public String  _send_sensor_quantity() throws Exception{
String _cmd = "";
_cmd = "s"+_m_starter.preferences._getdisplayvalue("txtSensorQuantity");
// A display value of "3" gives "s3", sent as "3s3".
_cmd = BA.NumberToString(_cmd.length()+1)+_cmd;
_serial.Write(_cmd.getBytes("UTF8"));
return "";
}
public String  _serial_dataavailable(byte[] _buffer) throws Exception{
// Re-attaches the kept fragment so a packet split across USB reads is parsed whole.
_received = _pending+__c.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
if (__c.Not(_init)) { 
_sendinitcommand();
_init = __c.True;
 };
if (_received.length()==0) { 
return "";};
switch (BA.switchObjectToInt(_received.charAt((int) (0)),BA.ObjectToChar("0"),BA.ObjectToChar("+"),BA.ObjectToChar("2"),BA.ObjectToChar("3"),BA.ObjectToChar("4"),BA.ObjectToChar("5"),BA.ObjectToChar("6"),BA.ObjectToChar("7"),BA.ObjectToChar("8"),BA.ObjectToChar("9"))) {
case 0:
case 1: {
// Single-character "0" and "+" commands are acted on only while the sensor mode is at most 1;
// otherwise they are ignored and any pending fragment is kept.
if (Double.parseDouble(_sensormode)>1) { 
 break;}
// Only the leading character is dispatched, with an empty payload, and the kept fragment is then
// discarded.
_handlecommand(_received.substring((int) (0),(int) (1)),"");
_pending = "";
 break; }
case 2:
case 3:
case 4:
case 5:
case 6:
case 7:
case 8:
case 9: {
int _datalength = (int)(Double.parseDouble(_received.substring((int) (0),(int) (1))));
// Incomplete packet: keep it until more data arrives
if (_received.length()<_datalength) { 
_pending = _received;
 break;
 };
// Reached only when the length check above did not break, so the whole text goes to the packet
// parser.
if (_received.length()>=_datalength) { 
_pending = _parse_bytearray(_received);
 };
 break; }
default: {
 break; }
}
;
return "";
}
public String  _disconnectandnotify() throws Exception{
_disconnect();
__c.CallSubNew(ba,(Object)(_m_main.getObject()),"ShowUSBInfo");
return "";
}
public String  _timerspeed_tick() throws Exception{
// Ticks are milliseconds, so with the timer at 200 ms the distance is zeroed on the first tick at
// least 1000 ms after the last "*" packet.
if (__c.DateTime.getNow()-_last_starttime>=__c.DateTime.TicksPerSecond) { 
_traveldistance = 0;};

if (_connected) { 
_serial.Write("21".getBytes("UTF8"));};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the callee, then returns SubNotFound, so no sub is dispatched through this
// delegator itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
