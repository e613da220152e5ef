/*
 * Runs each httpjob's request on a new background thread through the static submitjob, then posts
 * the outcome to the main thread, where the job's setresult stores it and raises JobDone. The
 * request path never uses processBA or mostCurrent. The Android lifecycle methods only keep those
 * two fields current and raise service_create, service_start and service_destroy, whose subs here
 * return at once.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.BA;

/**
 * Runs the requests of httpjob. A job is run by the static sub submitjob on its own thread, so the
 * Android service does not need to be started for it.
 */
public class httputils2service extends  android.app.Service{
    static httputils2service mostCurrent;
	public static BA processBA;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is built once per process and reused by every later instance of the service.
        if (processBA == null) {
		processBA = new BA(this, null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.httputils2service");
        processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (httputils2service) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (httputils2service) Start **");
        anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
        iw.setObject(intent);
        processBA.raiseEvent(null, "service_start", iw);
		// START_NOT_STICKY: once killed, the system does not restart the service by itself.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httputils2service) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Every call starts its own thread named after the job, so several jobs run at once and may finish
 * in any order.
 */
public static String  _submitjob(final fg.Crono4Timekeeper_lite.httpjob _job) throws Exception{
new Thread(new Runnable() {
public void run() {
_executejob(_job);
}
}, "httpjob " + _job.JobName).start();
return "";
}
// Runs on the background thread; the outcome is handed to the job on the main thread.
private static void  _executejob(final fg.Crono4Timekeeper_lite.httpjob _job) {
// Any exception, including a 30 s connect or read timeout, ends in the catch branch as a failure
// whose message is the exception's text.
boolean _ok = false;
String _error = "";
byte[] _body = null;
java.net.HttpURLConnection _con = null;
try {
_con = (java.net.HttpURLConnection) new java.net.URL(_job._url).openConnection();
_con.setConnectTimeout(30000);
_con.setReadTimeout(30000);
if (_job._postdata != null) {
_con.setRequestMethod("POST");
_con.setDoOutput(true);
_con.setRequestProperty("Content-Type", _job._contenttype);
// The Content-Length is the body's byte count, e.g. 11 for the UTF-8 query "hello world";
// fixed-length mode sends it without buffering the body.
_con.setFixedLengthStreamingMode(_job._postdata.length);
try (java.io.OutputStream _out = _con.getOutputStream()) {
_out.write(_job._postdata);
}
}
int _code = _con.getResponseCode();
// Only 2xx counts as success: 204 succeeds with an empty body, while 404 or 500 fail.
_ok = _code >= 200 && _code < 300;
// The error stream can be null when the server sent no body; then an empty array stands in, and
// the status line becomes the message.
java.io.InputStream _in = _ok ? _con.getInputStream() : _con.getErrorStream();
_body = _in == null ? new byte[0] : _readall(_in);
if (!_ok) {
// As in B4A, a failed request reports the error body (or the status line) as the message.
_error = _body.length > 0 ? new String(_body, "UTF8") : _code + " " + _con.getResponseMessage();
// A failed job carries no response, so its GetString returns "".
_body = null;
}
} catch (Exception e) {
_ok = false;
_error = String.valueOf(e);
_body = null;
} finally {
// The connection is released on success and on failure alike.
if (_con != null) {
_con.disconnect();
}
}
// Final copies, because the posted Runnable can only capture effectively final locals.
final boolean _success = _ok;
final String _message = _error;
final byte[] _response = _body;
// BA.handler runs the Runnable on the main thread, so setresult and the JobDone event never run on
// the worker thread.
BA.handler.post(new Runnable() {
public void run() {
try {
_job._setresult(_success, _message, _response);
} catch (Exception e) {
// Checked exceptions are wrapped so they can leave run, which cannot throw them.
throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
}
}
});
}
private static byte[] _readall(java.io.InputStream _in) throws java.io.IOException {
// The try-with-resources closes the stream passed in, even when a read fails.
try (java.io.InputStream _s = _in) {
java.io.ByteArrayOutputStream _out = new java.io.ByteArrayOutputStream();
byte[] _buf = new byte[8192];
int _n;
while ((_n = _s.read(_buf)) != -1) {
_out.write(_buf, 0, _n);
}
return _out.toByteArray();
}
}
}
