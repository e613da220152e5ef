package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Files in a folder the user picks with the storage access framework. The chosen folder stays
 * permitted across runs (persisted permission) and its address is kept in a settings file in
 * DirInternal, from which every storage object of the process takes it up (see readsettings).
 */
public class externalstorage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub table is loaded once per process and shared by every storage object.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.externalstorage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.externalstorage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    //a file or folder inside the chosen tree
    public static class _externalfile{
        public boolean IsInitialized;
        public String Name;
        public Uri DocumentUri;
        public void Initialize() {
            IsInitialized = true;
            Name = "";
            DocumentUri = null;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Holds the tree address as text. It is written by folderresult and read by readsettings.
 */
private static final String _settingsfile = "externalstorage.txt";
public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _callback = null;
public Uri _treeuri = null;
public fg.Crono4Timekeeper_lite.externalstorage._externalfile _root = null;
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_treeuri = null;
_root = new fg.Crono4Timekeeper_lite.externalstorage._externalfile();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
_readsettings();
return "";
}
/**
 * Takes up the folder last chosen through any storage object (each screen has its own), so all
 * screens work in the one folder, in this run and after a restart.
 */
private void  _readsettings() throws Exception{
// Without the file, _treeuri keeps its value, which is null on a new object.
if (anywheresoftware.b4a.objects.streams.File.Exists(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_settingsfile)) { 
// trim removes surrounding whitespace such as a line end, which would otherwise make the parsed
// address differ.
Uri _uri = Uri.parse(anywheresoftware.b4a.objects.streams.File.ReadString(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_settingsfile).trim());
// The root is rebuilt only when the address changed, so the repeated readsettings calls do not
// query the provider every time.
if (!_uri.equals(_treeuri)) { 
_settree(_uri);
 };
 };
}
private ContentResolver  _resolver(){
return ba.context.getContentResolver();
}
private void  _settree(Uri _uri){
_treeuri = _uri;
_root = new fg.Crono4Timekeeper_lite.externalstorage._externalfile();
_root.Initialize();
// The root is addressed through the tree URI, so access goes through the tree's granted
// permission.
_root.DocumentUri = DocumentsContract.buildDocumentUriUsingTree(_uri,DocumentsContract.getTreeDocumentId(_uri));
_root.Name = _queryname(_root.DocumentUri);
// An unreadable name leaves the root with "" rather than null.
if (_root.Name==null) { 
_root.Name = "";
 };
}
/**
 * The document's display name, or null when it cannot be read (gone, or no permission).
 */
private String  _queryname(Uri _doc){
// The cursor is closed by try-with-resources. Any exception from the query gives null, the same as
// a missing row.
try (Cursor _c = _resolver().query(_doc,new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME},null,null,null)) {
if (_c!=null && _c.moveToFirst()) { 
return _c.getString(0);
 };
} catch (Exception e) {
return null;
}
return null;
}
/**
 * True when a folder was chosen, its permission is still held and it still exists.
 */
public boolean  _isavailable() throws Exception{
// The settings are read again first, so a folder chosen through another screen's object counts
// here.
_readsettings();
if (_treeuri==null) { 
if (true) return false;
 };
// Only a persisted grant on exactly this tree, with both read and write, counts.
for (UriPermission _p : _resolver().getPersistedUriPermissions()) {
if (_p.getUri().equals(_treeuri) && _p.isReadPermission() && _p.isWritePermission()) { 
// The grant can outlive the folder; the name query tells whether the folder still exists.
if (true) return _queryname(_root.DocumentUri)!=null;
 };
 }
;
return false;
}
/**
 * Raises ExternalFolderAvailable once a folder is ready: at once when the earlier folder may be
 * used and is available, otherwise after the picker closes. It is raised after a cancel too, so a
 * Wait For on it always goes on; isavailable tells whether a folder is set.
 */
public String  _selectdir(boolean _usepreviouslyselectedifavailable) throws Exception{
Intent _i = null;
// isavailable is evaluated only when reuse is asked for.
if (_usepreviouslyselectedifavailable && _isavailable()) { 
// CallSubDelayed lets the caller reach its Wait For before the event arrives, even on this
// immediate path.
__c.CallSubDelayed(ba,_callback,_eventname+"_ExternalFolderAvailable");
if (true) return "";
 };
_i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
// The persistable flag is needed for the takePersistableUriPermission call in folderresult.
_i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
ba.startActivityForResult(new BA.IOnActivityResult() {
public void ResultArrived(int _resultcode, Intent _data) {
try {
_folderresult(_resultcode,_data);
} catch (Exception e) {
// ResultArrived cannot throw checked exceptions, so they are wrapped.
throw new RuntimeException(e);
}
}
},_i);
return "";
}
private void  _folderresult(int _resultcode,Intent _data) throws Exception{
if (_resultcode==android.app.Activity.RESULT_OK && _data!=null && _data.getData()!=null) { 
// The grant is taken before the address is stored. If taking it throws, nothing is written.
_resolver().takePersistableUriPermission(_data.getData(),Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
// Other storage objects take this address up on their next readsettings.
anywheresoftware.b4a.objects.streams.File.WriteString(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_settingsfile,_data.getData().toString());
_settree(_data.getData());
 };
__c.CallSubDelayed(ba,_callback,_eventname+"_ExternalFolderAvailable");
}
/**
 * The files and folders directly inside the folder, as _externalfile items.
 */
public anywheresoftware.b4a.objects.collections.List  _listfiles(fg.Crono4Timekeeper_lite.externalstorage._externalfile _folder) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = new anywheresoftware.b4a.objects.collections.List();
fg.Crono4Timekeeper_lite.externalstorage._externalfile _f = null;
_lst.Initialize();
// Needs a tree to be set. The folder must belong to the current tree.
Uri _children = DocumentsContract.buildChildDocumentsUriUsingTree(_treeuri,DocumentsContract.getDocumentId(_folder.DocumentUri));
try (Cursor _c = _resolver().query(_children,new String[] {DocumentsContract.Document.COLUMN_DOCUMENT_ID,DocumentsContract.Document.COLUMN_DISPLAY_NAME},null,null,null)) {
// A null cursor gives an empty list.
while (_c!=null && _c.moveToNext()) {
_f = new fg.Crono4Timekeeper_lite.externalstorage._externalfile();
_f.Initialize();
_f.DocumentUri = DocumentsContract.buildDocumentUriUsingTree(_treeuri,_c.getString(0));
_f.Name = _c.getString(1);
_lst.Add((Object)(_f));
 }
}
return _lst;
}
/**
 * The file of that name inside the folder; not initialized when there is none.
 */
public fg.Crono4Timekeeper_lite.externalstorage._externalfile  _getfile(fg.Crono4Timekeeper_lite.externalstorage._externalfile _folder,String _name) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = _listfiles(_folder);
for (int _i = 0; _i < _lst.getSize(); _i++) {
fg.Crono4Timekeeper_lite.externalstorage._externalfile _f = (fg.Crono4Timekeeper_lite.externalstorage._externalfile)(_lst.Get(_i));
// The match is exact and case-sensitive; the first match wins.
if (_f.Name.equals(_name)) { 
if (true) return _f;
 };
 }
;
// Callers test IsInitialized on the result.
return new fg.Crono4Timekeeper_lite.externalstorage._externalfile();
}
/**
 * Reads the file's lines (UTF-8), like File.ReadList.
 */
public anywheresoftware.b4a.objects.collections.List  _readlist(fg.Crono4Timekeeper_lite.externalstorage._externalfile _file) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = new anywheresoftware.b4a.objects.collections.List();
String _line = null;
_lst.Initialize();
if (!_file.IsInitialized) { 
// A missing file surfaces as FileNotFoundException, as with File.ReadList.
throw new java.io.FileNotFoundException(String.valueOf(_file.Name));
 };
try (java.io.BufferedReader _r = new java.io.BufferedReader(new java.io.InputStreamReader(_resolver().openInputStream(_file.DocumentUri),java.nio.charset.StandardCharsets.UTF_8))) {
// readLine strips the line ends, so a final newline adds no empty item.
while ((_line = _r.readLine())!=null) {
_lst.Add((Object)(_line));
 }
}
return _lst;
}
/**
 * Writes the items, one per line (UTF-8), into the root folder under that name; an existing file
 * of that name is overwritten.
 */
public String  _writelist(String _name,anywheresoftware.b4a.objects.collections.List _lines) throws Exception{
fg.Crono4Timekeeper_lite.externalstorage._externalfile _f = null;
Uri _uri = null;
// The settings are read again, so a folder chosen through another object is the one written to.
_readsettings();
if (_treeuri==null) { 
throw new java.io.FileNotFoundException("No external folder selected.");
 };
_f = _getfile(_root,_name);
// octet-stream makes the provider keep the name as given, extension included.
_uri = _f.IsInitialized ? _f.DocumentUri : DocumentsContract.createDocument(_resolver(),_root.DocumentUri,"application/octet-stream",_name);
// The provider may refuse to create the document and return null.
if (_uri==null) { 
throw new java.io.IOException("Cannot create " + _name);
 };
// "wt" truncates, so a shorter new content leaves no tail of the old file. Every item, the last
// one too, ends with "\n".
try (java.io.Writer _w = new java.io.OutputStreamWriter(_resolver().openOutputStream(_uri,"wt"),java.nio.charset.StandardCharsets.UTF_8)) {
for (int _i = 0; _i < _lines.getSize(); _i++) {
_w.write(BA.ObjectToString(_lines.Get(_i)));
_w.write("\n");
 }
}
return "";
}
public boolean  _deletefile(fg.Crono4Timekeeper_lite.externalstorage._externalfile _file) throws Exception{
try {
// Any failure, such as a missing file or a lost permission, gives false instead of throwing.
if (true) return DocumentsContract.deleteDocument(_resolver(),_file.DocumentUri);
} catch (Exception e) {
if (true) return false;
}
return false;
}
/**
 * Copies the file into DirInternal under its Name.
 */
public String  _copytolocal(fg.Crono4Timekeeper_lite.externalstorage._externalfile _file) throws Exception{
byte[] _buf = new byte[8192];
int _n = 0;
try (java.io.InputStream _in = _resolver().openInputStream(_file.DocumentUri);
java.io.OutputStream _out = new java.io.FileOutputStream(new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirInternal(),_file.Name))) {
while ((_n = _in.read(_buf))>0) {
_out.write(_buf,0,_n);
 }
}
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
