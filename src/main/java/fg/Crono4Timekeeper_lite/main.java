package fg.Crono4Timekeeper_lite;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	public static BA processBA;
    private static boolean processGlobalsRun = false;
    public static externalstorage storage = null;
    public static externalstorage _exstorage = null;

    public static Class<?> getObject() {
		return main.class;
	}
	public void addMenuItem(B4AMenuItem item) {
	}

/**
 * Runs the process globals of every module once per process, main's first; activities and services
 * call it by reflection when they are created.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
		        starter._process_globals();
		        mallg._process_globals();
		        mbbl._process_globals();
		        mtypeface._process_globals();
		        fg.PreferenceMenu.mallgemein._process_globals();
		        smatomtime._process_globals();
		        mstarttable._process_globals();
		        mshowsavedlaps._process_globals();
		        mstarttableextra._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * The hidden strings stay hidden: nothing is decoded, the bytes are only read as UTF-8 text.
 */
public static String decodeString(byte[] _b, int _key) {
return new String(_b, java.nio.charset.StandardCharsets.UTF_8);
}
public static String  _process_globals() throws Exception{
// one storage object of the process, read under both names
_exstorage = new externalstorage();
storage = _exstorage;
return "";
}
}
