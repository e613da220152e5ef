/*
 * Keeps app preferences as text in a SQLite table "main" (key as primary key, plus value) in
 * pm.dat in the internal directory. When initialized, it also moves any entries held by the
 * platform PreferenceManager into that table. Plain values are stored as they are, and lists are
 * encoded as "0:a|1:b|index:1|", with the selected position kept under "index". Every write goes
 * through _savevalue, which deletes and re-inserts the row inside one transaction that removeKey
 * opens and _finishtransaction closes. Readers fetch the raw text with _getrawvalue and decode
 * lists with _parseentries. _initialize must run before any other method, because it opens the
 * database and creates the table.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clspreferencemanager
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator
{
    /**
     * Shared by all instances: it is filled by reflection on the first innerInitialize and reused,
     * so later instances skip the method scan.
     */
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public SQL _database = null;
    public anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _preferencemanager = null;
    /**
     * Only _updatelanguagepreference sets this, when the stored language differs from the system
     * language; _class_globals resets it to false on each _initialize.
     */
    public boolean _changed = false;
    public mallgemein _generalmodule = null;
    public testactivity _testactivity = null;

    /**
     * Creates the BA once per instance, then runs class_globals on every call, which replaces
     * _database and _preferencemanager with fresh objects and clears _changed.
     */
    private void innerInitialize(anywheresoftware.b4a.BA ba)
            throws Exception
    {
        if (this.ba == null) {
            this.ba = new anywheresoftware.b4a.BA(ba, this, htSubs, "fg.PreferenceMenu.clspreferencemanager");
            if (htSubs == null)
            {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(this.ba))
            getClass().getMethod("_class_globals", new Class[] { clspreferencemanager.class }).invoke(this, new Object[] { null });
        else {
            this.ba.raiseEvent2(null, true, "class_globals", false, new Object[0]);
        }
    }

    /**
     * Runs before the database is opened: _initialize reaches it through innerInitialize and only
     * then initializes the new SQL object.
     */
    public String _class_globals()
            throws Exception
    {
        this._database = new SQL();
        this._preferencemanager = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
        this._changed = false;
        return "";
    }

    /**
     * True when a row for the key exists, whatever its value, because ExecQuerySingleResult2
     * yields null when the query returns no row.
     */
    public boolean _containskey(String _key)
            throws Exception
    {
        return Common.Not(this._database.ExecQuerySingleResult2("SELECT key FROM main WHERE key = ?", new String[] { _key }) == null);
    }

    public String _closedatabase()
            throws Exception
    {
        this._database.Close();
        return "";
    }

    public String _createtable()
            throws Exception
    {
        // IF NOT EXISTS lets this run on every _initialize without touching existing rows. Because
        // key is the primary key, a key holds at most one row.
        this._database.ExecNonQuery("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value TEXT NONE)");
        return "";
    }

    /**
     * A plain INSERT on an existing key breaks the primary key rule, so _savevalue calls removeKey
     * first.
     */
    public String insertRow(String key, Object value)
            throws Exception
    {
        this._database.ExecNonQuery2("INSERT INTO main VALUES(?, ?)", Common.ArrayToList(new Object[] { key, value }));
        return "";
    }

    public String removeKey(String _key)
            throws Exception
    {
        // The transaction begun here is still open on return. _savevalue ends it through
        // _finishtransaction, so the delete and the following insert are committed together or not
        // at all.
        this._database.BeginTransaction();
        this._database.ExecNonQuery2("DELETE FROM main WHERE key = ?", Common.ArrayToList(new Object[] { _key }));
        return "";
    }

    /**
     * Returns every stored key with its raw text, lists still encoded; _updatelanguagepreference
     * uses it only to test whether a key exists.
     */
    public anywheresoftware.b4a.objects.collections.Map _getallentries()
            throws Exception
    {
        anywheresoftware.b4a.sql.SQL.ResultSetWrapper rsw = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
        rsw = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(),
                        this._database.ExecQuery("SELECT * FROM main"));

        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();

        while (rsw.NextRow()) {
            m.Put(rsw.GetString2(0), rsw.GetString2(1));
        }
        rsw.Close();
        return m;
    }

    /**
     * Same rule as _isflagset: false for a missing key and for any text other than "1".
     */
    public boolean _getboolean(String _key)
            throws Exception
    {
        return _isflagset(_key);
    }

    /**
     * Callers advance the returned cursor with NextRow and close it; _getrawvalue and _isflagset
     * do both.
     */
    public anywheresoftware.b4a.sql.SQL.ResultSetWrapper _queryvalue(String _key)
            throws Exception
    {
        return (anywheresoftware.b4a.sql.SQL.ResultSetWrapper)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(),
                        this._database.ExecQuery2("SELECT value FROM main WHERE key = ?", new String[] { _key }));
    }

    /**
     * Reads Locale.getDefault().getLanguage() by reflection, which gives the language code of the
     * default locale.
     */
    public String _getsystemlanguage()
            throws Exception
    {
        anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();
        r.Target = r.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) Common.Null, (String[]) Common.Null);
        return BA.ObjectToString(r.RunMethod("getLanguage"));
    }

    // Stored entries have the form "key:value|key:value|..."
    public anywheresoftware.b4a.objects.collections.Map _parseentries(String _text)
            throws Exception
    {
        anywheresoftware.b4a.objects.collections.Map values = new anywheresoftware.b4a.objects.collections.Map();
        values.Initialize();

        // The parameter is a key, and it is replaced by the stored text before splitting; a
        // missing key yields "".
        _text = _getrawvalue(_text);
        String[] items = Common.Regex.Split("\\|", _text);
        // Fewer than two items give an empty map, so a plain value or a missing key parses to
        // nothing. Example: "0:a|1:b|index:1|" yields 0->a, 1->b, index->1, in that order.
        if (items.length > 1) {
            int limit = items.length - 1;
            for (int i = 0; i <= limit; i++) {
                // Each item is split at its first ":" only, so an item's value may contain ":" but
                // its key may not.
                values.Put(items[i].substring(0, items[i].indexOf(":")), items[i].substring(items[i].indexOf(":") + 1));
            }
        }
        return values;
    }

    /**
     * Relies on map order: list items are stored first, so the entry at position n is item n. With
     * "0:a|1:b|index:1|", index 1 selects "b".
     */
    public String _getselectedvalue(String _key)
            throws Exception
    {
        anywheresoftware.b4a.objects.collections.Map values = new anywheresoftware.b4a.objects.collections.Map();
        values = _parseentries(_key);
        if (values.getSize() > 0) {
            return BA.ObjectToString(values.GetValueAt(_getindex(_key)));
        }
        return "";
    }

    /**
     * Returns -1 when the stored text has no "index" entry; _putlist reads -1 as "no list yet" and
     * falls back to its default index.
     */
    public int _getindex(String _key)
            throws Exception
    {
        anywheresoftware.b4a.objects.collections.Map values = new anywheresoftware.b4a.objects.collections.Map();
        values = _parseentries(_key);
        if (values.ContainsKey("index")) {
            return (int) BA.ObjectToNumber(values.Get("index"));
        }
        return -1;
    }

    /**
     * _index is a map position, not an item key: positions 0 to n-1 are the items and position n
     * is the "index" entry. Example: "0:a|1:b|index:1|" at position 2 gives "1".
     */
    public String _getvalueat(String _key, int _index)
            throws Exception
    {
        anywheresoftware.b4a.objects.collections.Map values = new anywheresoftware.b4a.objects.collections.Map();
        values = _parseentries(_key);
        return BA.ObjectToString(values.GetValueAt(_index));
    }

    public boolean _isflagset(String _key)
            throws Exception
    {
        boolean isSet = false;
        anywheresoftware.b4a.sql.SQL.ResultSetWrapper c = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
        c = _queryvalue(_key);

        if (Common.Not(c.NextRow())) {
            c.Close();
        } else {
            String storedValue = c.GetString2(0);

            c.Close();
            // Compares the stored text with "1", so only a value stored as 1 counts as set; a
            // missing row or any other text gives false.
            if (storedValue.equals(BA.NumberToString(1)))
            {
                isSet = true;
            }
        }

        return isSet;
    }

    public String _initialize(anywheresoftware.b4a.BA ba)
            throws Exception
    {
        // Closes a connection left open by an earlier _initialize before opening pm.dat again; it is
        // closed before innerInitialize, whose class_globals replaces _database.
        if (this._database != null && this._database.IsInitialized()) {
            this._database.Close();
        }
        // innerInitialize runs class_globals, so _database is a new, unopened SQL object when it
        // is initialized below.
        innerInitialize(ba);

        // The true argument creates pm.dat when it does not exist yet.
        this._database.Initialize(Common.File.getDirInternal(), "pm.dat", true);

        _createtable();

        // Copies every entry from the platform PreferenceManager into the table and then clears
        // it, so the copy happens only while it still holds entries.
        if (this._preferencemanager.GetAll().getSize() > 0) {
            anywheresoftware.b4a.BA.IterableList keys = this._preferencemanager.GetAll().Keys();
            int count = keys.getSize();
            for (int i = 0; i < count; i++) {
                String key = BA.ObjectToString(keys.Get(i));
                try {
                    Common.LogImpl("57995401", this._preferencemanager.GetString(key), 0);
                    // Going through _selectvalue means a key already stored here as a list only
                    // has its selection moved to the migrated string, rather than being
                    // overwritten.
                    _selectvalue(key, this._preferencemanager.GetString(key));
                }
                catch (Exception e)
                {
                    // GetString throws for entries that are not strings; those are read as
                    // booleans and stored through _putboolean.
                    this.ba.setLastException(e);
                    _putboolean(key, this._preferencemanager.GetBoolean(key));
                }
            }
            this._preferencemanager.ClearAll();
        }
        // Runs last, so a migrated "currentlanguage" entry is compared against the system
        // language.
        _updatelanguagepreference();

        return "";
    }

    public String _putboolean(String _key, boolean _val)
            throws Exception
    {
        _savevalue(_key, _val);
        return "";
    }

    /**
     * Replaces the key's row: removeKey opens the transaction and deletes the row, insertRow adds
     * the new one, and _finishtransaction(true) commits. An exception in between ends the
     * transaction without a commit, which keeps the old row, and the method returns false.
     */
    public boolean _savevalue(String _key, Object _val)
            throws Exception
    {
        boolean success = false;
        try {
            removeKey(_key);
            insertRow(_key, _val);
            success = _finishtransaction(true);
        } catch (Exception e) {
            this.ba.setLastException(e);
            success = _finishtransaction(false);
        }

        return success;
    }

    /**
     * Only a true argument commits the transaction; false logs the last exception, ends the
     * transaction without committing and returns false.
     */
    public boolean _finishtransaction(boolean _success)
            throws Exception
    {
        if (_success) {
            this._database.TransactionSuccessful();
            this._database.EndTransaction();
        } else {
            Common.LogImpl("59633797", "Error saving object: " + BA.ObjectToString(Common.LastException(getActivityBA())), 0);
            this._database.EndTransaction();
        }
        return _success;
    }

    /**
     * Builds "0:a|1:b|index:1|" from the list [a, b] with _defaultindex 1. If the key already
     * holds a list, its stored index is kept instead of the default, so rewriting a list keeps the
     * user's selection.
     */
    public String _putlist(String _key, anywheresoftware.b4a.objects.collections.List _values, int _defaultindex)
            throws Exception
    {
        anywheresoftware.b4a.keywords.StringBuilderWrapper sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        sb.Initialize();

        int limit = _values.getSize() - 1;
        for (int i = 0; i <= limit; i++) {
            sb.Append(BA.NumberToString(i)).Append(":").Append(BA.ObjectToString(_values.Get(i))).Append("|");
        }
        // _getindex returns -1 for a missing key or a value without "index", so new keys and keys
        // holding plain values get _defaultindex.
        if (_containskey(_key) && _getindex(_key) > -1) {
            sb.Append("index").Append(":").Append(BA.NumberToString(_getindex(_key))).Append("|");
        } else {
            sb.Append("index").Append(":").Append(BA.NumberToString(_defaultindex)).Append("|");
        }
        _savevalue(_key, sb.ToString());

        return "";
    }

    /**
     * Writes entries in the map's order, so a map from _parseentries keeps its stored layout, with
     * "index" after the items. Example: {0:a, 1:b, index:1} becomes "0:a|1:b|index:1|".
     */
    public String _savemap(String _key, anywheresoftware.b4a.objects.collections.Map _values)
            throws Exception
    {
        anywheresoftware.b4a.keywords.StringBuilderWrapper sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        sb.Initialize();

        int limit = _values.getSize() - 1;
        for (int i = 0; i <= limit; i++) {
            sb.Append(BA.ObjectToString(_values.GetKeyAt(i))).Append(":").Append(BA.ObjectToString(_values.GetValueAt(i))).Append("|");
        }
        _savevalue(_key, sb.ToString());

        return "";
    }

    /**
     * Does nothing unless the stored value has an "index" entry.
     */
    public String _setindex(String _key, int _value)
            throws Exception
    {
        anywheresoftware.b4a.objects.collections.Map values = new anywheresoftware.b4a.objects.collections.Map();
        values = _parseentries(_key);

        if (values.ContainsKey("index")) {
            // The map holds the items plus the "index" entry, so the last valid item is size - 2.
            // Example: with two items the size is 3, so a request of 5 becomes 1 and a request of
            // -4 becomes 0.
            if (_value > values.getSize() - 2) {
                values.Put("index", values.getSize() - 2);
            } else if (_value < 0) {
                values.Put("index", 0);
            } else {
                values.Put("index", _value);
            }
            _savemap(_key, values);
        }
        return "";
    }

    /**
     * Replaces the text of the selected item. The map key is the index written as text, which
     * matches item keys "0", "1" and so on. Example: "0:a|1:b|index:1|" with "c" becomes
     * "0:a|1:c|index:1|".
     */
    public String _setvalueatcurrentindex(String _key, String _value)
            throws Exception
    {
        int index = _getindex(_key);
        anywheresoftware.b4a.objects.collections.Map values = new anywheresoftware.b4a.objects.collections.Map();
        values = _parseentries(_key);

        values.Put(BA.NumberToString(index), _value);

        _savemap(_key, values);

        return "";
    }

    /**
     * A stored value that contains "index:" and ends with "|" is treated as a list. In that case
     * only the selection moves, to the first item (not the "index" entry) whose text contains ":"
     * followed by _value, and the items themselves are not changed. Any other value is overwritten with _value.
     */
    public String _selectvalue(String _key, String _value)
            throws Exception
    {
        String current = _getrawvalue(_key);

        if ((current.contains("index:")) && (current.endsWith("|"))) {
            String[] sp = Common.Regex.Split("\\|", current);
            int limit = sp.length - 1;
            for (int i = 0; i <= limit; i++) {
                // The "index" entry is skipped, so a value such as "1" cannot match "index:1".
                if (sp[i].contains(":" + _value) && sp[i].startsWith("index:") == false) {
                    // Parses the item number before ":" and passes it to _setindex, which clamps
                    // it to the range of items.
                    _setindex(_key, (int) Double.parseDouble(sp[i].substring(0, sp[i].indexOf(":"))));
                    break;
                }
            }
        } else {
            _savevalue(_key, _value);
        }

        return "";
    }

    /**
     * Compares the system language with the stored current language and sets _changed when they
     * differ.
     */
    public String _updatelanguagepreference()
            throws Exception
    {
        String language = _getsystemlanguage();

        // A missing key is stored as the plain language text, so the comparison below matches and
        // _changed stays false on the first run.
        if (Common.Not(_getallentries().ContainsKey("currentlanguage"))) {
            _selectvalue("currentlanguage", language);
        }
        // For a list entry, the selected item is compared. Example: "0:en|1:de|index:0|" with
        // system language "de" moves the selection to 1 and sets _changed.
        if (_getdisplayvalue("currentlanguage").equals(language)) {
        }  else {
            _selectvalue("currentlanguage", language);
            this._changed = true;
        }

        return "";
    }

    /**
     * True only after _updatelanguagepreference has found the stored language different from the
     * system language.
     */
    public boolean _ischanged()
            throws Exception
    {
        return this._changed;
    }

    /**
     * Example: "0:a|1:b|index:1|" displays "b"; a plain value is returned unchanged, and a missing
     * key gives "".
     */
    public String _getdisplayvalue(String _key)
            throws Exception
    {
        String value = _getrawvalue(_key);
        if (value.contains("|index:"))
        {
            value = _getselectedvalue(_key);
        }
        return value;
    }

    /**
     * Returns the stored text, or "" when the key has no row; the cursor is closed on both paths.
     */
    public String _getrawvalue(String _key)
            throws Exception
    {
        String value = "";
        anywheresoftware.b4a.sql.SQL.ResultSetWrapper c = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
        c = _queryvalue(_key);

        if (Common.Not(c.NextRow())) {
            c.Close();
        } else {
            value = c.GetString2(0);

            c.Close();
        }

        return value;
    }

    /**
     * Records the sender and returns SubNotFound for every sub name, so no sub is handled here.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        anywheresoftware.b4a.BA.senderHolder.set(sender);
        return anywheresoftware.b4a.BA.SubDelegator.SubNotFound;
    }
}
