package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * SNTP client (RFC 4330). requesttime sends one request on a background thread and completes with
 * True when a valid answer came back; getsntpticks then gives the server time.
 */
public class sntp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.sntp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.sntp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _timeserver = "";
public int _port = 0;
public int _timeout = 0;
// Server time (ms) at the moment the answer arrived, corrected by half the round trip; -1 if none.
public long _servertime = 0L;
// System.nanoTime() at that moment, so the server time can be carried forward to "now".
public long _answernanos = 0L;
// Seconds from 1900-01-01 (NTP era 0) to 1970-01-01.
private static final long OFFSET_1900_TO_1970 = 2208988800L;
public String _class_globals() throws Exception{
_timeserver = "";
_port = (int) (123);
_timeout = (int) (4000);
_servertime = (long) (-1);
_answernanos = 0L;
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// A "host:port" form is accepted too (a single colon only, so IPv6 literals stay whole).
public String  _settimeserver(String _host) throws Exception{
int _colon = _host.indexOf(":");
// A leading colon fails this test, so ":123" is taken whole as the host. A non-numeric port makes
// parseInt throw, and so does an empty one as in "host:".
if (_colon > 0 && _colon == _host.lastIndexOf(":")) {
_timeserver = _host.substring(0, _colon);
_port = Integer.parseInt(_host.substring(_colon + 1).trim());
}else {
_timeserver = _host;
_port = (int) (123);
}
return "";
}
public long  _getsntpticks() throws Exception{
if (_servertime < 0) {
return (long) (-1);
}
// Carries the answer forward on the monotonic clock, e.g. a server time of 1000 read 250 ms after
// the answer gives 1250.
return _servertime + (System.nanoTime() - _answernanos) / 1000000L;
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _requesttime() throws Exception{
ResumableSub_RequestTime rsub = new ResumableSub_RequestTime(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_RequestTime extends BA.ResumableSub {
public ResumableSub_RequestTime(fg.Crono4Timekeeper_lite.sntp parent) {
this.parent = parent;
}
fg.Crono4Timekeeper_lite.sntp parent;
long[] _answer = null;

@Override
public void resume(final BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Cleared first so getsntpticks gives -1 while a request is pending and after one that failed.
parent._servertime = (long) (-1);
final ResumableSub_RequestTime rs = this;
// Copied now, so changing the server or timeout during a request does not affect it.
final String _host = parent._timeserver;
final int _hostport = parent._port;
final int _wait = parent._timeout;
// The exchange runs on its own thread; its outcome resumes this sub on the main thread.
new Thread(new Runnable() {
public void run() {
final long[] _a = _query(_host, _hostport, _wait);
BA.handler.post(new Runnable() {
public void run() {
BA.resume(ba, rs, new Object[] {_a});
}
});
}
}, "sntp").start();
// Leaves in state 1; the worker's BA.resume call re-enters with the answer in result[0].
return;

case 1:
this.state = -1;
_answer = (long[]) result[0];
if (_answer != null) {
parent._servertime = _answer[0];
parent._answernanos = _answer[1];
}
// Completes with True only if the query returned an answer.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_answer != null));
return;
}
}
}
}
/** One request/answer exchange; returns {server time ms, nanoTime of the answer} or null. */
private static long[] _query(String _host, int _hostport, int _wait) {
try (java.net.DatagramSocket _socket = new java.net.DatagramSocket()) {
// A silent server makes receive throw after this many ms; the catch below turns that into null.
_socket.setSoTimeout(_wait);
java.net.InetAddress _address = java.net.InetAddress.getByName(_host);
byte[] _request = new byte[48];
// LI 0, version 4, mode 3 (client)
_request[0] = 0x23;
_writetimestamp(_request, 40, System.currentTimeMillis());
long _sent = System.nanoTime();
_socket.send(new java.net.DatagramPacket(_request, _request.length, _address, _hostport));
// Room beyond the 48-byte header for optional fields; anything shorter than 48 bytes is rejected
// below.
byte[] _buffer = new byte[68];
java.net.DatagramPacket _packet = new java.net.DatagramPacket(_buffer, _buffer.length);
_socket.receive(_packet);
long _received = System.nanoTime();
if (_packet.getLength() < 48) {
return null;
}
int _leap = (_buffer[0] >> 6) & 3;
int _mode = _buffer[0] & 7;
int _stratum = _buffer[1] & 0xff;
// An unsynchronised server, a kiss-o'-death (stratum 0) or a reply to another request is unusable.
if (_leap == 3 || (_mode != 4 && _mode != 5) || _stratum < 1 || _stratum > 15) {
return null;
}
for (int i = 0; i < 8; i++) {
// The server echoes our transmit timestamp (offset 40) as its originate timestamp (offset 24).
if (_buffer[24 + i] != _request[40 + i]) {
return null;
}
}
long _t2 = _readtimestamp(_buffer, 32);
long _t3 = _readtimestamp(_buffer, 40);
if (_t3 == 0) {
return null;
}
// The round trip is the local elapsed time minus the time the server held the request.
long _roundtrip = Math.max(0, (_received - _sent) / 1000000L - (_t3 - _t2));
return new long[] {_t3 + _roundtrip / 2, _received};
} catch (Exception e) {
BA.LogInfo("sntp: " + e);
return null;
}
}
private static void _writetimestamp(byte[] _b, int _offset, long _ms) {
// Masked to 32 bits; from 2036 on the value wraps, which the era rule in _readtimestamp undoes.
long _seconds = (_ms / 1000L + OFFSET_1900_TO_1970) & 0xffffffffL;
// Example: 500 ms gives 0x80000000, half of 2^32.
long _fraction = (_ms % 1000L) * 0x100000000L / 1000L;
for (int i = 0; i < 4; i++) {
_b[_offset + i] = (byte) (_seconds >> (24 - 8 * i));
_b[_offset + 4 + i] = (byte) (_fraction >> (24 - 8 * i));
}
}
/** An NTP timestamp in Unix ms; 0 for an empty timestamp. */
private static long _readtimestamp(byte[] _b, int _offset) {
long _seconds = 0L;
long _fraction = 0L;
for (int i = 0; i < 4; i++) {
// The mask stops Java's signed bytes from sign-extending into the higher bits.
_seconds = (_seconds << 8) | (_b[_offset + i] & 0xff);
_fraction = (_fraction << 8) | (_b[_offset + 4 + i] & 0xff);
}
if (_seconds == 0 && _fraction == 0) {
return 0L;
}
// RFC 4330 section 3: with the top bit clear the time is in era 1, from 2036 on.
if ((_seconds & 0x80000000L) == 0) {
_seconds += 0x100000000L;
}
// Example: a fraction of 0x80000000 adds 500 ms.
return (_seconds - OFFSET_1900_TO_1970) * 1000L + _fraction * 1000L / 0x100000000L;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
