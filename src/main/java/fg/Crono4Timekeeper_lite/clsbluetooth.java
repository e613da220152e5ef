/*
 * Manages a Bluetooth serial link to an HC-06 or HC-07 module that sends start signals, wheel
 * pulses or speed values. Discovery collects matching devices, and connecting prefers the MAC
 * address saved in preferences. Once connected, an AsyncStreams reader feeds bytes into a shared
 * buffer, which is split into commands that update the speed state or call subs in the main and
 * starter modules. A 200 ms timer polls the device and zeroes a stale speed. _initialize must run
 * before anything else, because it creates the BA context and initializes the admin, serial port,
 * timer, buffer and lists.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsbluetooth extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded by reflection for the first instance only
     * and reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clsbluetooth");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as an
        // event. Either way, the fields get their defaults before _initialize sets its own values.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clsbluetooth.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.Serial _serial = null;
/**
 * Holds _nameandmac entries in step with _discoveredkeys, which holds "name:mac" strings used only
 * to reject duplicates.
 */
public anywheresoftware.b4a.objects.collections.List _discovereddevices = null;
public anywheresoftware.b4a.objects.collections.List _discoveredkeys = null;
public fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac _selectedDevice = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _streams = null;
public boolean _connected = false;
public double _speed = 0;
public long _starttime = 0L;
/**
 * Time of the last wheel pulse or speed value; the timer compares it with now to detect
 * standstill.
 */
public long _last_starttime = 0L;
public double _distance = 0;
public int _pulsecount = 0;
/**
 * Number of pulses that make up one speed measurement; _handlecommand adapts it to the last speed.
 */
public int _pulsethreshold = 0;
public anywheresoftware.b4a.objects.Timer _speedtimer = null;
/**
 * Keeps characters across NewData events, so a message split between two reads is completed by the
 * next one.
 */
public anywheresoftware.b4a.keywords.StringBuilderWrapper _buffer = null;
public String _charset = "";
/**
 * "1" selects the one-character protocol; any other value selects length-prefixed messages.
 */
public String _mode = "";
public Object _callbackmodule = null;
/**
 * Prefix for the "_DeviceNotFound" and "_DeviceConnected" subs raised on _callbackmodule.
 */
public String _eventname = "";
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
public fg.Crono4Timekeeper_lite.smusb _smusb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;
/**
 * Name and MAC of one discovered device; IsInitialized becomes true only through Initialize.
 */
public static class _nameandmac{
public boolean IsInitialized;
public String Name;
public String Mac;
public void Initialize() {
IsInitialized = true;
Name = "";
Mac = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _admin_devicefound(String _name,String _mac) throws Exception{
fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac _nam = null;
_nam = new fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac();
_nam.Name = _name;
_nam.Mac = _mac;
// Only new HC-06/HC-07 devices are kept, and the first such device cancels the running discovery.
if ((_name.startsWith("HC-06") || _name.startsWith("HC-07")) && _discoveredkeys.IndexOf(_name+":"+_mac)==-1) { 
_discoveredkeys.Add((Object)(_name+":"+_mac));
_discovereddevices.Add((Object)(_nam));
_btadmin.CancelDiscovery();
 };
return "";
}
public String  _admin_discoveryfinished() throws Exception{
fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac _foundnam = null;
fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac _preferrednam = null;
anywheresoftware.b4a.objects.collections.List _selectlist = null;
int _i = 0;
// The search dialog is closed first, whether or not a device was found.
__c.CallSubNew3(ba,(Object)(_main.getObject()),"ShowProgressDialog",(Object)(""),(Object)(__c.False));
if (_discovereddevices.getSize()!=0) { 
// The placeholder's empty Name marks "no preferred device found"; a matching entry replaces it.
_foundnam = new fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac();
_foundnam.Initialize();
_foundnam.Name = "";
_preferrednam = new fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac();
_selectlist = new anywheresoftware.b4a.objects.collections.List();
_selectlist.Initialize();
{
final int step20 = 1;
final int limit20 = (int) (_discovereddevices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
_preferrednam = (fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac)(_discovereddevices.Get(_i));
_selectlist.Add((Object)(_preferrednam.Name));
// prefer the device that was connected last time
if (_starter.preferences._getdisplayvalue("BtMacAddress").equals(_preferrednam.Mac)) { 
_foundnam = _preferrednam;
if (true) break;
 };
 }
};
if ((_foundnam.Name).equals("") == false) { 
_connecttodevice(_foundnam);
 }else {
// Without a saved match, the first discovered device is used.
if (_discovereddevices.getSize()>0) { 
_connecttodevice((fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac)(_discovereddevices.Get((int) (0))));
 };
 };
 }else {
// DeviceNotFound is raised only while the starter's bluetooth instance is not busy.
if (__c.Not(_starter.bluetooth._isbusy())) { 
__c.CallSubNew(ba,_callbackmodule,_eventname+"_DeviceNotFound");
 };
 };
return "";
}
public String  _astream_error() throws Exception{
__c.LogImpl("224576001","****************************",0);
__c.LogImpl("224576002","AStream_Error: "+__c.LastException(getActivityBA()).getMessage(),0);
__c.LogImpl("224576003","****************************",0);
// Any stream error closes both the stream and the serial port before the user is told.
_disconnect();
__c.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothConnectionIsBroken")),__c.True);
__c.CallSubNew(ba,(Object)(_main.getObject()),"ShowBluetoothInfo");
return "";
}
public String  _astream_newdata(byte[] _data) throws Exception{
int _start = 0;
String _cmd = "";
// _start is the buffer length before the append, so the loop below runs once per new character.
// Each pass handles at most one message or drops one character from the buffer's head, and
// anything left waits for the next event.
_start = _buffer.getLength();
_buffer.Append(__c.BytesToString(_data,(int) (0),_data.length,_charset));
_cmd = _buffer.ToString();
// the first character of a message gives its length, the second the command
{
final int step3 = 1;
final int limit3 = (int) (_cmd.length()-1);
int _i = _start ;
for (;_i <= limit3 ;_i = _i + step3 ) {
char _b = _cmd.charAt((int) (0));
// In mode "1", a leading "0" or "+" is a whole command, and the rest of the buffer is discarded
// with it.
if ("0+".contains(BA.ObjectToString(_b)) && (_mode).equals(BA.NumberToString(1))) { 
if ((_mode).equals(BA.NumberToString(1))) { 
_handlecommand(_cmd.substring((int) (0),(int) (1)),"");
_buffer.Remove((int) (0),_cmd.length());
if (true) return "";
 };
 }else if(_b==BA.ObjectToChar("2") && _cmd.length()>1 && _cmd.charAt((int) (1))==BA.ObjectToChar("0")) { 
if (_cmd.length()>=2) { 
_handlecommand(_cmd.substring((int) (1),(int) (2)),_cmd.substring((int) (0),(int) (2)));
_buffer.Remove((int) (0),(int) (2));
_cmd = _buffer.ToString();
if (_cmd.length()==0) return "";
 };
 }else if(_b==BA.ObjectToChar("3") && _cmd.length()>1 && _cmd.charAt((int) (1))==BA.ObjectToChar("v")) { 
// A "3v" message needs its third character (the mode) before it is handled, for example "3v2".
if (_cmd.length()>=3) { 
_handlecommand(_cmd.substring((int) (1),(int) (2)),_cmd.substring((int) (0),(int) (3)));
_buffer.Remove((int) (0),(int) (3));
_cmd = _buffer.ToString();
if (_cmd.length()==0) return "";
 };
 }else if("456789".contains(BA.ObjectToString(_b)) && _cmd.length()>1 && _cmd.charAt((int) (1))==BA.ObjectToChar("*")) { 
// The leading digit is the full message length, so "5*123" passes command "*" with text "5*123",
// and five characters are removed.
int _msglength = (int) (Double.parseDouble(_cmd.substring((int) (0),(int) (1))));
if (_cmd.length()>=_msglength) { 
_handlecommand(_cmd.substring((int) (1),(int) (2)),_cmd.substring((int) (0),_msglength));
_buffer.Remove((int) (0),_msglength);
_cmd = _buffer.ToString();
if (_cmd.length()<2) return "";
 };
 }else if(_cmd.indexOf("*")>-1 || _cmd.length()>1 || "23456789".contains(BA.ObjectToString(_b))==false) { 
// skip a character that starts no message; a lone length digit waits for the rest
_buffer.Remove((int) (0),(int) (1));
_cmd = _buffer.ToString();
if (_cmd.length()==0) return "";
 };
 }
};
return "";
}
/**
 * Termination is handled exactly like a stream error.
 */
public String  _astream_terminated() throws Exception{
__c.LogImpl("224641537","AStream_Terminated",0);
_astream_error();
return "";
}
public String  _class_globals() throws Exception{
// Defaults only; _initialize overwrites the mode, the threshold and the other counters afterwards.
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_serial = new anywheresoftware.b4a.objects.Serial();
_discovereddevices = new anywheresoftware.b4a.objects.collections.List();
_discoveredkeys = new anywheresoftware.b4a.objects.collections.List();
_selectedDevice = new fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac();
_streams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_connected = false;
_speed = 0;
_starttime = 0L;
_last_starttime = 0L;
_distance = 0;
_pulsecount = 0;
_pulsethreshold = 0;
_speedtimer = new anywheresoftware.b4a.objects.Timer();
_buffer = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_charset = "UTF8";
_mode = "";
_callbackmodule = new Object();
_eventname = "";
return "";
}
public String  _connecttodevice(fg.Crono4Timekeeper_lite.clsbluetooth._nameandmac _nam) throws Exception{
try { _selectedDevice = _nam;
__c.CallSubNew3(ba,(Object)(_main.getObject()),"ShowProgressDialog",(Object)(_starter.language._gettext("strBluetoothConnect")+" "+_nam.Name+" ("+_nam.Mac+")"),(Object)(__c.True));
// Connect returns at once; the result arrives in _serial1_connected, because the port was
// initialized with the prefix "serial1". A thrown exception is only logged, and the progress
// dialog stays open.
_serial.Connect(ba,_nam.Mac);
 } 
       catch (Exception e11) {
			ba.setLastException(e11); __c.LogImpl("224051718","ConnectToKnownDevice: "+__c.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _disconnect() throws Exception{
// Stops polling before the stream closes, so the timer never writes to a closed stream.
_connected = __c.False;
_speedtimer.setEnabled(__c.False);
if (_streams.IsInitialized()) { 
_streams.Close();
 };
if (_serial.IsInitialized()) { 
_serial.Disconnect();
 };
return "";
}
public String  _handlecommand(String _cmd,String _txt) throws Exception{
// "0": start signal, "+": wheel pulse, "*": speed value, "v": sensor mode
switch (BA.switchObjectToInt(_cmd,"0","+","*","v")) {
case 0: {
// The start time passed on is the device time corrected by the starter's offset and value.
__c.CallSubNew3(ba,(Object)(_main.getObject()),"CallFromBluetooth",(Object)((__c.DateTime.getNow()-_starter.timeOffset+_starter.timeValue)),(Object)(__c.False));
 break; }
case 1: {
// Each pulse calls SetDistanceTraveled before the pulse is counted.
__c.CallSubNew(ba,(Object)(_starter.getObject()),"SetDistanceTraveled");
_pulsecount = (int) (_pulsecount+1);
// The first pulse only starts the clock. It is still counted, so a threshold of 4 spans 3 wheel
// turns between 4 pulses.
if (_pulsecount==1) { 
_starttime = __c.DateTime.getNow();
 }else if(_pulsecount>=_pulsethreshold) { 
// Speed is distance divided by elapsed milliseconds, times 3600. For example, 4 pulses with a
// threshold of 2 give 3 turns, 6; over 1000 ms that is 6/1000*3600 = 21.6.
_distance = (_pulsecount-1)*_starter.threshold;
_speed = _distance/(double)(__c.DateTime.getNow()-_starttime)*3600;
// Resetting to 0 makes the next pulse count 1 again, which restarts the clock for the next
// measurement.
_pulsecount = (int) (0);
// count more pulses per measurement at higher speeds
if (_speed<25) { 
_pulsethreshold = (int) (4);
 }else if(_speed<50) { 
_pulsethreshold = (int) (7);
 }else if(_speed<75) { 
_pulsethreshold = (int) (10);
 }else if(_speed<100) { 
_pulsethreshold = (int) (14);
 }else if(_speed<125) { 
_pulsethreshold = (int) (18);
 }else if(_speed<150) { 
_pulsethreshold = (int) (22);
 }else if(_speed<175) { 
_pulsethreshold = (int) (26);
 }else {
_pulsethreshold = (int) (30);
 };
 };
// Updated on every pulse, including the first, so the timer keeps the speed while pulses arrive.
_last_starttime = __c.DateTime.getNow();
 break; }
case 2: {
__c.CallSubNew(ba,(Object)(_starter.getObject()),"SetDistanceTraveled");
// The text after the two header characters is the value, for example "123" from "5*123". A
// non-numeric value leaves the speed unchanged, but SetDistanceTraveled has already been called.
if (__c.IsNumber(_txt.substring((int) (2)))) { 
_speed = (double)(Double.parseDouble(_txt.substring((int) (2))));
_last_starttime = __c.DateTime.getNow();
 };
 break; }
case 3: {
// The mode is the character after "3v"; a non-numeric value makes parseDouble throw.
_mode = _txt.substring((int) (2));
if (Double.parseDouble(_mode)>1) { 
_sendsensorquantity();
 };
 break; }
}
;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,String _name) throws Exception{
// Must come first: it creates ba, which the Initialize calls below need.
innerInitialize(_ba);
_callbackmodule = _module;
_eventname = _name;
_connected = __c.False;
_distance = 0;
_speed = 0;
_last_starttime = (long) (0);
_pulsecount = (int) (0);
_pulsethreshold = (int) (4);
// Starts with the one-character protocol until the device reports another mode.
_mode = "1";
_btadmin.Initialize(ba,"admin");
_serial.Initialize("serial1");
// Ticks every 200 ms but only runs once _serial1_connected enables it.
_speedtimer.Initialize(ba,"timerSpeed",(long) (200));
_buffer.Initialize();
_discoveredkeys.Initialize();
_discovereddevices.Initialize();
return "";
}
public double  _getspeed() throws Exception{
return _speed;
}
public String  _getmode() throws Exception{
return _mode;
}
public String  _sendheader() throws Exception{
String _s = "";
// "<" and the threshold, at most 7 characters, prefixed with the message length
_s = "<"+BA.NumberToString(_starter.threshold);
// The 7-character cap keeps the length prefix a single digit: for example, "<2.5" is sent as
// "5<2.5".
_s = _s.substring((int) (0),(int) (__c.Min(_s.length(),7)));
_s = BA.NumberToString(_s.length()+1)+_s;
_streams.Write(_s.getBytes(_charset));
return "";
}
public String  _sendsensorquantity() throws Exception{
String _s = "";
// The length prefix includes itself, so "s3" is sent as "3s3".
_s = "s"+_starter.preferences._getdisplayvalue("txtSensorQuantity");
_s = BA.NumberToString(_s.length()+1)+_s;
_streams.Write(_s.getBytes(_charset));
return "";
}
public String  _sendversionrequest() throws Exception{
// A two-character request; the answer comes back as a "3v" message that sets _mode.
_streams.Write("2v".getBytes(_charset));
return "";
}
public String  _serial1_connected(boolean _success) throws Exception{
__c.CallSubNew3(ba,(Object)(_main.getObject()),"ShowProgressDialog",(Object)(""),(Object)(__c.False));
// On failure the saved MAC is cleared, so the next discovery prefers no device.
if (__c.Not(_success)) { 
__c.LogImpl("224182788",__c.LastException(getActivityBA()).getMessage(),0);
_connected = __c.False;
if (_starter.preferences._getdisplayvalue("BtMacAddress").equals("") == false) { 
_starter.preferences._selectvalue("BtMacAddress","");
 };
 }else {
// A previous stream is closed before a new one is bound to this socket with the prefix "AStream",
// which routes data to the _astream_ subs.
try { if (_streams.IsInitialized()) { 
_streams.Close();
 };
_streams.Initialize(ba,_serial.getInputStream(),_serial.getOutputStream(),"AStream");
_starter.preferences._selectvalue("BtMacAddress",_selectedDevice.Mac);
_connected = __c.True;
__c.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothButtonConnected")),__c.True);
 } 
       catch (Exception e26) {
			ba.setLastException(e26); __c.LogImpl("224182808","clsBluetooth: LastException="+__c.LastException(getActivityBA()).getMessage(),0);
 };
 };
// The header and version request are sent only after the stream exists; DeviceConnected below is
// raised on success and on failure alike.
if (_connected) { 
_sendheader();
_sendversionrequest();
 };
__c.CallSubNew(ba,_callbackmodule,_eventname+"_DeviceConnected");
_speedtimer.setEnabled(_connected);
__c.CallSubNew(ba,(Object)(_main.getObject()),"ShowBluetoothInfo");
return "";
}
public String  _startdiscovery() throws Exception{
boolean _discovery = false;
// Clearing both lists stops results from an earlier search from blocking rediscovery as
// duplicates.
_discoveredkeys.Clear();
_discovereddevices.Clear();
_discovery = _btadmin.StartDiscovery();
if (__c.Not(_discovery)) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothErrorProcess")),__c.True);
 }else {
__c.CallSubNew3(ba,(Object)(_main.getObject()),"ShowProgressDialog",(Object)(_starter.language._gettext("strBluetoothSearch")),(Object)(__c.True));
 };
return "";
}
public String  _timerspeed_tick() throws Exception{
// no pulse for a second means standstill
if (__c.DateTime.getNow()-_last_starttime>=1000) { 
_speed = 0;
 };
if (_connected) { 
// Polls the device each tick: a bare "1" in mode "1", otherwise the length-prefixed "21".
if ((_mode).equals("1")) { 
_streams.Write("1".getBytes(_charset));
 }else {
_streams.Write("21".getBytes(_charset));
 };
 };
return "";
}
}
