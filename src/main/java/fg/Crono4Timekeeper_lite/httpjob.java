package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP request (GET or POST). httputils2service runs it on a background thread and then raises
 * JobDone(job) on the target on the main thread.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub table is loaded once per process and shared by every job.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String JobName = "";
public boolean Success = false;
public String ErrorMessage = "";
public Object _target = null;
public String _url = "";
// null for a GET; otherwise the request body of a POST
public byte[] _postdata = null;
public String _contenttype = "";
public byte[] _response = null;
public String _class_globals() throws Exception{
JobName = "";
Success = false;
ErrorMessage = "";
_target = null;
_url = "";
_postdata = null;
_contenttype = "";
_response = null;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
JobName = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_url = _link;
// Clearing the body makes a reused job a GET even after an earlier postquery. _contenttype is only
// sent for a POST.
_postdata = null;
// The call returns at once; the outcome comes back later through _setresult.
httputils2service._submitjob(this);
return "";
}
// The query goes as the whole request body, as plain UTF-8 text (it is not a form field).
public String  _postquery(String _link,String _query) throws Exception{
_url = _link;
// _query must not be null.
_postdata = _query.getBytes("UTF8");
_contenttype = "text/plain; charset=UTF-8";
httputils2service._submitjob(this);
return "";
}
public String  GetString() throws Exception{
if (_response == null) {
// There is no body after a failure or after Complete, and both give "".
return "";
}
return new String(_response, "UTF8");
}
// Releases the response once the caller is done with it.
public void  Complete() throws Exception{
_response = null;
}
// Called by httputils2service on the main thread when the request has ended.
public String  _setresult(boolean _success,String _error,byte[] _body) throws Exception{
Success = _success;
ErrorMessage = _error;
// _body is null for a failed request, so GetString gives "".
_response = _body;
BA _targetba = BA.findBA(_target);
if (_targetba != null) {
// The event "jobdone" carries the job as sender and as argument. Without a BA for the target,
// nothing is raised.
_targetba.raiseEvent2(this, true, "jobdone", false, this);
}
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
