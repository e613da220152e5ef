package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Collects received bytes into text lines and raises <eventName>_NewText(line) on the target for each
 * complete line. A line ends at LF; a CR before it is dropped.
 */
public class clsasynctext extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub table is loaded once per process and shared by every instance of this class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clsasynctext");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clsasynctext.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public Object _target = null;
public String _eventname = "";
// The bytes of the incomplete last line. Kept as bytes so a UTF-8 character split between two
// chunks is decoded whole.
public java.io.ByteArrayOutputStream _pending = null;
public String _class_globals() throws Exception{
_target = null;
_eventname = "";
_pending = new java.io.ByteArrayOutputStream();
return "";
}
public String  _initialize(BA _ba,Object _totarget,String _event) throws Exception{
innerInitialize(_ba);
_target = _totarget;
_eventname = _event;
return "";
}
public String  _addbytes(byte[] _data) throws Exception{
if (_data == null) {
return "";
}
// Lines are split only at LF. Bytes after the last LF stay in _pending for the next call. For
// example, "ab\r\ncd" raises "ab" and keeps "cd" waiting.
for (byte _b : _data) {
if (_b == '\n') {
byte[] _line = _pending.toByteArray();
// The buffer is emptied before the event is raised, so a handler that feeds more bytes starts on
// an empty line.
_pending.reset();
int _length = _line.length;
if (_length > 0 && _line[_length - 1] == '\r') {
_length = _length - 1;
}
// A bare "\n" or "\r\n" raises an empty string. A CR anywhere else in the line is kept.
_newtext(new String(_line, 0, _length, "UTF8"));
}else {
_pending.write(_b);
}
}
return "";
}
private void  _newtext(String _text) throws Exception{
// When no BA is found for the target, the line is dropped without an event.
BA _targetba = BA.findBA(_target);
if (_targetba != null) {
_targetba.raiseEvent2(this, true, _eventname + "_NewText", false, _text);
}
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
