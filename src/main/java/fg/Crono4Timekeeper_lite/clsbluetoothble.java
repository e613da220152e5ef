/*
 * Connects over Bluetooth LE to a device named FSdevice, keeps polling it with short writes, and
 * turns its text messages into calls on the main and starter modules. _initialize wires the
 * managers and timers; _startscan begins an unfiltered scan with a 2-second timeout,
 * _btmanager_devicefound connects, and _btmanager_connected passes the service list to
 * _setconnected. Each DataAvailable pushes bytes into _asynctext, which calls _asynctext_newtext
 * per message. Every write goes to _services at _serviceindex, and _busy and _notifyenabled are
 * reset on each connection change, so the version query and notification setup repeat per
 * connection.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.BA;

// Talks to a BLE sensor ("FSdevice") and forwards its messages to the app modules.
public class clsbluetoothble extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements anywheresoftware.b4a.BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA wrapper only once per instance and loads the sub table only once per class,
     * because htSubs is static and shared; class_globals then runs by reflection in shell mode,
     * otherwise as a raised event.
     */
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clsbluetoothble");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clsbluetoothble.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _bluetoothadmin = null;
/**
 * Index into _services used by every WriteData call; _setconnected sets it to the last entry.
 */
public int _serviceindex = 0;
public boolean _connected = false;
/**
 * Last value from an "s" message; _timerspeed_tick sets it back to 0 once _last_starttime is 1000
 * ms or more in the past.
 */
public double _distance = 0;
public long _last_starttime = 0L;
public anywheresoftware.b4a.objects.Timer _speedtimer = null;
public anywheresoftware.b4a.objects.Timer _scantimeouttimer = null;
public anywheresoftware.b4a.objects.collections.List _services = null;
public String _bluetoothstate = "";
/**
 * Decides what the speed timer writes: "1" writes "1", any other value writes "21"; a "v" reply
 * sets it.
 */
public String _mode = "";
/**
 * Set after the version query is sent, so only the first DataAvailable of a connection sends it.
 */
public boolean _busy = false;
public boolean _notifyenabled = false;
public anywheresoftware.b4a.objects.BleManager2 _blemanager = null;
public fg.Crono4Timekeeper_lite.clsasynctext _asynctext = null;
public String _characteristicuuid = "";
public String _serviceuuid = "";
public Object _eventtarget = null;
public String _eventname = "";
public fg.PreferenceMenu.mallgemein _generalmodule = null;
public fg.PreferenceMenu.testactivity _testactivitymodule = null;
public fg.Crono4Timekeeper_lite.main _mainmodule = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _mpreferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _bblmodule = null;
public fg.Crono4Timekeeper_lite.mstarttable _mstarttabel = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _mshowsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _mstarttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _mallg = null;
public fg.Crono4Timekeeper_lite.mhelp _helpmodul = null;
public fg.Crono4Timekeeper_lite.msatellites _msatellites = null;
public fg.Crono4Timekeeper_lite.msincronize _msincronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _mtypeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _smatomtime = null;
public fg.Crono4Timekeeper_lite.smusb _mdeviceusb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputils2service = null;
/**
 * Example: "f" calls CallFromBluetooth with forward true, "b" with false, both stamped now minus
 * timeOffset plus timeValue; "s12.5" sets _distance to 12.5; "3v2" sets _mode to "2", and since 2
 * > 1 the threshold and sensor quantity are sent.
 */
public String  _asynctext_newtext(String _text) throws Exception{
boolean _forward = _text.startsWith("f");
// "b" and "f" messages report a passage; everything else is a distance or a "v" reply
if (_text.startsWith("b") || _forward) { 
__c.CallSubNew3(ba,(Object)(_mainmodule.getObject()),"CallFromBluetooth",__c.DateTime.getNow()-_starter.timeOffset+_starter.timeValue,_forward);
 }else if ((_text.startsWith("s"))) { 
// Called before the number check, so an "s" with a non-numeric tail still triggers it but leaves
// _distance unchanged.
__c.CallSubNew(ba,(Object)(_starter.getObject()),"SetDistanceTraveled");
if (__c.IsNumber(_text.substring((int) (1)))) { 
_distance = (double)(Double.parseDouble(_text.substring((int) (1))));
_last_starttime = __c.DateTime.getNow();
 };
 }else if(_text.contains("v")) { 
_mode = _text.substring((int) (_text.indexOf("v")+1));
// A non-numeric text after "v" makes parseDouble throw.
if ((double)(Double.parseDouble(_mode))>1) { 
_sendtextdata();
_sendsensorquantity();
 };
 };
return "";
}
/**
 * An empty service list is ignored, leaving the connection state as it was.
 */
public String  _btmanager_connected(anywheresoftware.b4a.objects.collections.List _services) throws Exception{
if (_services.getSize()>0) { 
this._services = _services;
_setconnected(__c.True);
 };
return "";
}
public void  _btmanager_dataavailable(String _service,anywheresoftware.b4a.objects.collections.Map _characteristics) throws Exception{
ResumableSub_btManager_DataAvailable rsub = new ResumableSub_btManager_DataAvailable(this,_service,_characteristics);
rsub.resume(ba, null);
}
// Passes received bytes on; the first time it sends the version query and, after a pause, enables notifications.
public static class ResumableSub_btManager_DataAvailable extends BA.ResumableSub {
public ResumableSub_btManager_DataAvailable(fg.Crono4Timekeeper_lite.clsbluetoothble parent,String _service,anywheresoftware.b4a.objects.collections.Map _characteristics) {
this.parent = parent;
this._service = _service;
this._characteristics = _characteristics;
}
fg.Crono4Timekeeper_lite.clsbluetoothble parent;
String _service;
anywheresoftware.b4a.objects.collections.Map _characteristics;
byte[] _value = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Bytes of the watched characteristic go to _asynctext, which splits them into messages.
case 0:
this.state = 1;
_value = new byte[(int) (0)];
_value = (byte[])(_characteristics.Get((Object)(parent._characteristicuuid)));
parent._asynctext._addbytes(_value);
break;

case 1:
this.state = 4;
// Goes to state 3 only while _busy is false, so the query is sent once per connection.
if (parent.__c.Not(parent._busy)) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._sendversionquery();
parent._busy = parent.__c.True;
break;

case 4:
this.state = 7;
// Notifications are set up once per connection; when already enabled the sub ends at state 7.
if (parent._notifyenabled==parent.__c.False) { 
this.state = 6;
}else {
this.state = 7;
}
break;

case 6:
this.state = 7;
// Sleep returns at once; resume is called again after 1000 ms and continues at state 8.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (1000));
this.state = 8;
return;
case 8:
this.state = 7;
// The service is the entry at _serviceindex, the last entry of _services as set by
// _setconnected.
parent._blemanager.SetNotify(BA.ObjectToString(parent._services.Get(parent._serviceindex)),parent._characteristicuuid,parent.__c.True);
parent._notifyenabled = parent.__c.True;
// The poll timer starts only if the link is still up after the pause.
parent._speedtimer.setEnabled(parent._connected);
break;

case 7:
this.state = -1;
break;

            }
        }
    }
}
public String  _btmanager_devicefound(String _name,String _id,anywheresoftware.b4a.objects.collections.Map _advertisingdata,double _rssi) throws Exception{
// Other devices are passed over and the scan goes on, so only the sensor or the timeout ends it.
if (_name.trim().equals("FSdevice") == false) return "";
// Stopped before StopScan so the timeout tick cannot report DeviceNotFound after the sensor was
// found.
_scantimeouttimer.setEnabled(__c.False);
_blemanager.StopScan();
if ((_name.trim().equals("FSdevice"))) { 
_blemanager.Connect2(_id,__c.False);
_bluetoothadmin.CancelDiscovery();
 }else {
__c.CallSubNew(ba,_eventtarget,_eventname+"_DeviceNotFound");
 };
return "";
}
/**
 * _setconnected(False) still raises the _DeviceConnected event, so its handler sees disconnects
 * too.
 */
public String  _btmanager_disconnected() throws Exception{
__c.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothConnectionIsBroken")),__c.True);
_setconnected(__c.False);
return "";
}
public String  _btmanager_statechanged(int _state) throws Exception{
// Maps the state to index 0, 1 or 2; any other state leaves _bluetoothstate unchanged.
switch (BA.switchObjectToInt((Integer)(_state),_blemanager.STATE_POWERED_OFF,_blemanager.STATE_POWERED_ON,_blemanager.STATE_UNSUPPORTED)) {
case 0:
_bluetoothstate = "POWERED OFF";
 break;
case 1:
_bluetoothstate = "POWERED ON";
 break;
case 2:
_bluetoothstate = "UNSUPPORTED";
 break;
}
return "";
}
/**
 * Defaults for a new instance; _initialize then overwrites several of them and sets _mode to "1".
 */
public String  _class_globals() throws Exception{
_bluetoothadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_serviceindex = 0;
_connected = false;
_distance = 0;
_last_starttime = 0L;
_speedtimer = new anywheresoftware.b4a.objects.Timer();
_scantimeouttimer = new anywheresoftware.b4a.objects.Timer();
_services = new anywheresoftware.b4a.objects.collections.List();
_bluetoothstate = "";
_mode = "";
_busy = false;
_notifyenabled = false;
_blemanager = new anywheresoftware.b4a.objects.BleManager2();
_asynctext = new fg.Crono4Timekeeper_lite.clsasynctext();
_characteristicuuid = "0000ffe1-0000-1000-8000-00805f9b34fb";
_serviceuuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
_eventtarget = new Object();
_eventname = "";
return "";
}
public String  _handlestatus(int _errorCode) throws Exception{
return "";
}
/**
 * The timer is stopped first so no tick writes to the link while it closes.
 */
public String  _disconnect() throws Exception{
_speedtimer.setEnabled(__c.False);
_connected = __c.False;
_blemanager.Disconnect();
return "";
}
/**
 * The device answers with a "v" message handled in _asynctext_newtext.
 */
public String  _sendversionquery() throws Exception{
_blemanager.WriteData(BA.ObjectToString(_services.Get(_serviceindex)),_characteristicuuid,("3v").getBytes("UTF8"));
return "";
}
public String  _getbluetoothstate() throws Exception{
return _bluetoothstate;
}
public double  _getdistance() throws Exception{
return _distance;
}
public String  _getmode() throws Exception{
return _mode;
}
/**
 * Must run before any other member; the event prefixes "btManager", "timerSpeed", "scantimeout"
 * and "asynctext" route callbacks to the subs whose names start with them.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _totarget,String _event) throws Exception{
innerInitialize(_ba);
_eventtarget = _totarget;
_eventname = _event;
_connected = __c.False;
_distance = 0;
_last_starttime = 0L;
_mode = "1";
_busy = __c.False;
_notifyenabled = __c.False;
_bluetoothadmin.Initialize(ba,"admin");
_blemanager.Initialize(ba,"btManager");
_speedtimer.Initialize(ba,"timerSpeed",(long) (200));
_scantimeouttimer.Initialize(ba,"scantimeout",(long) (2000));
_services.Initialize();
_asynctext._initialize(ba,this,"asynctext");
return "";
}
/**
 * Fires 2000 ms after a scan starts when no FSdevice was found.
 */
public String  _scantimeout_tick() throws Exception{
__c.CallSubNew(ba,_eventtarget,_eventname+"_DeviceNotFound");
_scantimeouttimer.setEnabled(__c.False);
_blemanager.StopScan();
return "";
}
public String  _startscan() throws Exception{
__c.CallSubNew3(ba,(Object)(_mainmodule.getObject()),"ShowProgressDialog",_starter.language._gettext("strBluetoothSearch"),__c.True);
// When the adapter is not powered on, only a log line is written and no timeout is started, so
// DeviceNotFound is not raised.
if (_blemanager.getState()!=_blemanager.STATE_POWERED_ON) { 
__c.LogImpl("229556739","Not powered on.",0);
 }else {
// scan without a service filter
_blemanager.Scan2((anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(__c.Null)),__c.False);
_scantimeouttimer.setEnabled(__c.True);
_speedtimer.setEnabled(__c.False);
// Polling returns to "1" until a new "v" reply sets another mode.
_mode = "1";
 };
return "";
}
public String  _sendtextdata() throws Exception{
String _command = "<"+BA.NumberToString(_starter.threshold);
// Example: with a threshold formatted as "25", _command is "<25", three characters, and _value
// becomes "4<25"; anything over seven characters is cut to seven, giving prefix "8".
String _value = _command.substring((int) (0),(int) (__c.Min(_command.length(),7)));
// length prefix counts the prefix digit itself
_value = BA.NumberToString(_value.length()+1)+_value;
_blemanager.WriteData(BA.ObjectToString(_services.Get(_serviceindex)),_characteristicuuid,_value.getBytes("UTF8"));
return "";
}
public String  _sendsensorquantity() throws Exception{
// Example: a display value of "2" gives "s2", sent as "3s2", using the same length-prefix rule as
// _sendtextdata.
String _command = "s"+_starter.preferences._getdisplayvalue("txtSensorQuantity");
String _value = BA.NumberToString(_command.length()+1)+_command;
_blemanager.WriteData(BA.ObjectToString(_services.Get(_serviceindex)),_characteristicuuid,_value.getBytes("UTF8"));
return "";
}
/**
 * On connect, ReadData is issued for each listed service equal to _serviceuuid; both paths then
 * show the info, clear _busy and _notifyenabled, and raise _DeviceConnected.
 */
public String  _setconnected(boolean _isconnected) throws Exception{
_connected = _isconnected;
if (_connected) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_starter.language._gettext("strBluetoothButtonConnected")),__c.True);
{
final int step6 = 1;
final int limit6 = (int) (_services.getSize()-1);
for (int i = (int) (0) ;(step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6) ;i = ((int)(0 + i + step6))) {
String _uuid = BA.ObjectToString(_services.Get(i));
if (_uuid.equals(_serviceuuid)) { 
_blemanager.ReadData(_uuid);};
 }
};
 };
__c.CallSubNew(ba,(Object)(_mainmodule.getObject()),"ShowBluetoothInfo");
_busy = __c.False;
if (_services.getSize()>0) { 
// Example: three services give index 2; an empty list keeps the earlier index.
_serviceindex = (int) (_services.getSize()-1);};
_notifyenabled = __c.False;
__c.CallSubNew(ba,_eventtarget,_eventname+"_DeviceConnected");
return "";
}
public String  _timerspeed_tick() throws Exception{
// distance expires one second after the last report
if (__c.DateTime.getNow()-_last_starttime>=1000) { 
_distance = 0;
 };
// A failing write is logged and calls _disconnect, which also stops this timer.
if (_connected) { 
try {
if (_mode.equals("1")) { 
_blemanager.WriteData(BA.ObjectToString(_services.Get(_serviceindex)),_characteristicuuid,("1").getBytes("UTF8"));
 }else {
_blemanager.WriteData(BA.ObjectToString(_services.Get(_serviceindex)),_characteristicuuid,("21").getBytes("UTF8"));
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("230670864",__c.LastException(getActivityBA()).getMessage(),0);
_disconnect();
 };
 };
return "";
}
/**
 * Records the sender and returns SubNotFound for every name, so no sub is dispatched here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
