/*
 * Checks whether a newer version of the app has been published online. Initialization records the
 * installed version code and downloads a test page under a job named after the check tag. When
 * that job finishes, JobDone posts a query for the online version. The answer comes back as a
 * second job, which JobDone parses. If the online version is higher, it waits until the main
 * activity is not paused and then calls ShowMessageNewVersion on it. The fields for tag, installed
 * version and online version carry state between these steps.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clschecknewversion extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once and fills the static sub table on the first instance only. It then
     * runs class_globals, by reflection in shell mode or through raiseEvent2 otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clschecknewversion");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clschecknewversion.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    // Test download whose job name is the tag; on completion JobDone starts the version query.
    public String _checkconnection(int i) throws Exception{
// The job name is the tag as text, "1" by default, which JobDone matches to tell this job from the
// version query.
httpjob httpjob1 = new httpjob();
httpjob1._initialize(ba,BA.NumberToString(i),this);
httpjob1._download("https://www.google.com");
return "";
    }
public Common __c = null;
public String _statsurl = "";
public int _onlineversion = 0;
public int _installedversion = 0;
/**
 * Serves both as the name of the connection test job and as the selector accepted by
 * queryonlineversion.
 */
public int _checkjobtag = 0;
public fg.PreferenceMenu.mallgemein _allgemein = null;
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
 * State machine for JobDone: each case sets the next state, and a Sleep returns and later resumes
 * at state 29.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(fg.Crono4Timekeeper_lite.clschecknewversion parent,fg.Crono4Timekeeper_lite.httpjob _job) {
this.parent = parent;
this._job = _job;
}
fg.Crono4Timekeeper_lite.clschecknewversion parent;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
String _res = "";
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.Map _mp = null;
fg.Crono4Timekeeper_lite.httpjob _job;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_res = "";
if (true) break;

case 1:
this.state = 28;
// A failed job goes through states 27 and 28, which only complete it, so no version is read.
if (_job.Success) { 
this.state = 3;
}else {
this.state = 27;
}if (true) break;

case 3:
this.state = 4;
_res = _job.GetString();
if (true) break;

case 4:
this.state = 25;
// Yields 0 for the tag text, which starts the version query, and 1 for "CheckOnlineVersion", which
// parses the answer; any other name skips to state 25.
switch (BA.switchObjectToInt(_job.JobName,BA.NumberToString(parent._checkjobtag),"CheckOnlineVersion")) {
case 0: {
this.state = 6;
if (true) break;
}
case 1: {
this.state = 8;
if (true) break;
}
}
if (true) break;

case 6:
this.state = 25;
parent._queryonlineversion(parent._checkjobtag);
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 24;
// Only a body wrapped in square brackets is parsed; anything else skips straight to completion.
if (_res.startsWith("[") && _res.endsWith("]")) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
_parser.Initialize(_res);
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = _parser.NextArray();
if (true) break;

case 12:
this.state = 23;
if (_lst.getSize()>0) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_mp = new anywheresoftware.b4a.objects.collections.Map();
// Reads the first array element as a map, so a body of [{"onlinversion":12}] sets onlineversion to
// 12.
_mp = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_lst.Get((int) (0))));
parent._onlineversion = (int)(BA.ObjectToNumber(_mp.Get((Object)("onlinversion"))));
if (true) break;

case 15:
this.state = 22;
// For example, installed 10 and online 12 leads to the message, while 12 against 12 does nothing.
if (parent._onlineversion>parent._installedversion) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
// wait until the main activity is no longer paused
this.state = 21;
if (parent.__c.IsPaused(ba,parent._main.getObject())) {
this.state = 20;
}
if (true) break;

case 20:
this.state = 18;
// Pauses for 500 ms and resumes at state 29, which loops back to state 18 to check the pause
// again.
parent.__c.Sleep(parent.getActivityBA(),this,500);
this.state = 29;
return;
case 29:
this.state = 18;
;
 if (true) break;

case 21:
this.state = 22;
parent.__c.CallSubNew(ba,parent._main.getObject(),"ShowMessageNewVersion");
if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = 24;
;
 if (true) break;

case 24:
this.state = 25;
;
 if (true) break;

case 25:
this.state = 28;
;
if (true) break;

case 27:
this.state = 28;
;
if (true) break;

case 28:
this.state = -1;
;
// Every path ends here, so each job is completed whatever its outcome.
_job.Complete();
if (true) break;
}
}
}
}
   @Override
   public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No subs are dispatched by name through this class.
return BA.SubDelegator.SubNotFound;
}
public void  _jobdone(fg.Crono4Timekeeper_lite.httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(this,_job);
rsub.resume(ba, null);
}
public String  _queryonlineversion(int i) throws Exception{
httpjob httpjob1 = new httpjob();
// Only an argument equal to checkjobtag posts the query; any other value leaves the job
// uninitialized and sends nothing.
switch (BA.switchObjectToInt(i,_checkjobtag)) {
case 0: {
httpjob1._initialize(ba,"CheckOnlineVersion",this);
_httpjob1_postquery:
httpjob1._postquery(_statsurl+"?select=true","SELECT onlinversion FROM AppVersion WHERE package='"+__c.Application.getPackageName()+"'");
break; }
}
;
return "";
}
public String  _class_globals() throws Exception{
_statsurl = "https://stats.example/statistik/datei.php";
_onlineversion = 0;
_installedversion = 0;
_checkjobtag = (int) (1);
return "";
}
/**
 * innerInitialize must run first so that class_globals sets checkjobtag to 1 before the connection
 * test uses it.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_installedversion = __c.Application.getVersionCode();
_checkconnection(_checkjobtag);
return "";
}
}
