/*
 * Loads a bundled SQLite translation table, lists its language columns, picks the one that matches
 * the device locale, and looks up translated text by key. _initialize must run before anything
 * else. It copies language.dbx into internal storage and opens it there. It then fills
 * _availablelanguages from the table's column names, sets en_US as the default and selects a
 * language from the device locale. After that, _gettext reads the column named by _currentlanguage
 * for each key it is asked for.
 */
package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clslanguage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public anywheresoftware.b4a.sql.SQL _database = null;
/**
 * Holds a column name of the language table, and _gettext pastes it straight into its SELECT, so
 * it must always be one of the listed columns or the default.
 */
public String _currentlanguage = "";
public String _defaultlanguage = "";
/**
 * Column names of the language table from the third column on, kept in table order, which is the
 * order _selectlanguage searches them.
 */
public anywheresoftware.b4a.objects.collections.List _availablelanguages = null;
public fg.PreferenceMenu.mallgemein _general = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
public fg.Crono4Timekeeper_lite.main _main = null;
public fg.Crono4Timekeeper_lite.starter _starter = null;
public fg.Crono4Timekeeper_lite.mpreferencemenu _preferencemenu = null;
public fg.Crono4Timekeeper_lite.mbbl _bbl = null;
public fg.Crono4Timekeeper_lite.mstarttable _starttable = null;
public fg.Crono4Timekeeper_lite.mshowsavedlaps _showsavedlaps = null;
public fg.Crono4Timekeeper_lite.mstarttableextra _starttableextra = null;
public fg.Crono4Timekeeper_lite.mallg _allg = null;
public fg.Crono4Timekeeper_lite.mhelp _help = null;
public fg.Crono4Timekeeper_lite.msatellites _satellites = null;
public fg.Crono4Timekeeper_lite.msincronize _synchronize = null;
public fg.Crono4Timekeeper_lite.mtypeface _typeface = null;
public fg.Crono4Timekeeper_lite.smatomtime _atomtime = null;
public fg.Crono4Timekeeper_lite.smusb _usb = null;
public fg.Crono4Timekeeper_lite.httputils2service _httputilsservice = null;
/**
 * Takes the first listed column that starts with the given code, after any "-" in it becomes "_".
 * For example "de" matches "de_DE". A call that matches nothing keeps any earlier choice, and only
 * falls back to the default when no language was chosen before.
 */
public String  _selectlanguage(String _language) throws Exception{
int _i = 0;
String _s = "";
{
final int step3 = 1;
final int limit3 = (int) (_availablelanguages.getSize()-1);
// On an empty list the limit is -1, so the loop body never runs.
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))  ) {
_s = BA.ObjectToString(_availablelanguages.Get(_i));
if (_s.startsWith(_language.replace("-","_"))) {
_currentlanguage = _s;
if (true) break;
 };
 }
};
// fall back to the default language when nothing matched
if (_currentlanguage.equals("")) { 
_currentlanguage = _defaultlanguage;};
return "";
}
public String  _class_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_currentlanguage = "";
_defaultlanguage = "";
_availablelanguages = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _getcurrentlanguage() throws Exception{
return _currentlanguage;
}
public String  _getdevicelanguage() throws Exception{
return _readdevicelanguage();
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The database is opened from internal storage because Android assets can only be read as streams,
// not opened as files.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"language.dbx",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"language.dbx");
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"language.dbx",anywheresoftware.b4a.keywords.Common.False);
_availablelanguages.Initialize();
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database.ExecQuery("PRAGMA table_info(language)"));
// the first two columns of the table are not languages
{
final int step4 = 1;
final int limit4 = (int) (_cur.getRowCount()-1);
// Starts at index 2. A table with two or fewer columns adds nothing, and the selection then falls
// back to en_US.
for (int _i = (int) (2); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))  ) {
_cur.setPosition(_i);
_availablelanguages.Add((Object)(_cur.GetString("name")));
 }
};
_cur.Close();
// Must be set before _selectlanguage runs so that its fallback has a value to use.
_defaultlanguage = "en_US";
_selectlanguage(_readdevicelanguage());
return "";
}
/**
 * Logs each row's text column with its position, ordered by id, for checking the table's contents.
 */
public String  _logLanguages() throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject((android.database.Cursor)(_database.ExecQuery("SELECT text FROM Language ORDER BY id")));
{
final int step2 = 1;
final int limit2 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
_cur.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("232571397",BA.NumberToString(_i)+"="+_cur.GetString2((int) (0)),0);
 }
};
_cur.Close();
return "";
}
/**
 * Calls Locale.getDefault().getLanguage() through reflection and returns only the language part,
 * such as "en", without a region.
 */
public String  _readdevicelanguage() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
return BA.ObjectToString(_r.RunMethod("getLanguage"));
}
/**
 * The column name can't be a bound parameter, so it is concatenated into the SQL, while the key is
 * bound. A null result comes back as the key plus a marker, such as "title = Null-String".
 */
public String  _gettext(String _key) throws Exception{
String _s = "";
_s = _database.ExecQuerySingleResult2("SELECT "+_currentlanguage+" FROM Language WHERE key=?", new String[] {_key});
return (_s==null?_key+" = Null-String":(_s));
}

/**
 * Static, so the first instance loads the sub table and later instances reuse it.
 */
private static HashMap<String, Method> htSubs;
/**
 * Builds the BA holder only once per instance, then runs _class_globals to create the SQL and List
 * objects that _initialize needs.
 */
private void innerInitialize(BA refBA) throws Exception {
    if (ba == null) {
        ba = new BA(refBA, this, htSubs, "fg.Crono4Timekeeper_lite.clslanguage");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
   
    }
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.clslanguage.class).invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
