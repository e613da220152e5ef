/*
 * Shares a text message, optionally with one file attached, by firing an ACTION_SEND intent so the
 * user can pick an app. _initialize fixes the app's safe external folder as _shareddir.
 * _prepareandsend copies the attachment there when needed and hands off to _sendintent, which
 * turns that copy into a content URI through _getfileuri so the receiving app can read it.
 * _sourcepath and _attachmentname are shared state: _prepareandsend sets them and _sendintent
 * reads them later.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clssendmail extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is built once per instance and the sub table once per class; class_globals
     * then blanks every field, including _shareddir.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.clssendmail");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clssendmail.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
public String _shareddir = "";
public String _sourcepath = "";
public String _attachmentname = "";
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
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_shareddir = "";
_sourcepath = "";
_attachmentname = "";
return "";
}
public Object  _getfileuri(String _dir,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _fileprovider = null;
anywheresoftware.b4j.object.JavaObject _ctx = null;
anywheresoftware.b4j.object.JavaObject _file = null;
_fileprovider = new anywheresoftware.b4j.object.JavaObject();
_ctx = new anywheresoftware.b4j.object.JavaObject();
_file = new anywheresoftware.b4j.object.JavaObject();
_ctx.InitializeContext(ba);
// Builds a content URI through FileProvider, using the package name plus ".provider" as the
// authority; getUriForFile throws if no provider with that authority covers the directory.
_fileprovider.InitializeStatic("androidx.core.content.FileProvider");
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dir),(Object)(_filename)});
return _fileprovider.RunMethod("getUriForFile",new Object[]{_ctx.getObject(),(Object)(__c.Application.getPackageName()+".provider"),_file.getObject()});
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// This must follow innerInitialize, because class_globals resets _shareddir to an empty string.
_shareddir = _permissions.GetSafeDirDefaultExternal("");
return "";
}
public String  _prepareandsend(String _theattachfilename,String _message,String _subject,String _theattachname) throws Exception{
String _tellandroidaboutthefile = "";
_sourcepath = _theattachfilename;
_attachmentname = _theattachname;
// _theattachfilename is used as a folder: the file named _theattachname is copied from it into
// _shareddir. The copy is skipped when no name is given or when the folder already is _shareddir,
// compared case-insensitively.
if ((_attachmentname).equals("") == false && __c.Not((_sourcepath).equalsIgnoreCase(_shareddir))) { 
__c.File.Copy(_sourcepath,_attachmentname,_shareddir,_attachmentname);
 };
if ((_attachmentname).equals("") == false) { 
// This combined path only signals that an attachment exists; _sendintent tests it for emptiness
// and builds the URI from _shareddir and _attachmentname instead.
_tellandroidaboutthefile = __c.File.Combine(_sourcepath,_attachmentname);};
_sendintent("",_message,_subject,_tellandroidaboutthefile);
return "";
}
public String  _sendintent(String _recipient,String _message,String _subject,String _filetoattach) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
// The recipient string becomes the intent's data; _prepareandsend always passes an empty one.
_intent1.Initialize("android.intent.action.SEND",_recipient);
_intent1.PutExtra("android.intent.extra.SUBJECT",(Object)(_subject));
_intent1.PutExtra("android.intent.extra.TEXT",(Object)(_message));
_intent1.SetType("text/plain");
// Lets the chosen app read the attached content URI; setFlags replaces any flags already present.
_intent1.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
if ((_filetoattach).equals("") == false) { 
_intent1.PutExtra("android.intent.extra.STREAM",(Object)(_getfileuri(_shareddir,_attachmentname)));};
__c.StartActivity(ba,(Object)(_intent1.getObject()));
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
