// Stand-in for the B4A JSON library's JSONParser (written from its callers in this project).
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

/** Parses JSON text into B4A Lists and Maps (nested values become java.util.List and Map.MyMap). */
public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    public List NextArray() throws JSONException {
        Object v = tokener.nextValue();
        if (!(v instanceof JSONArray))
            throw new JSONException("Not a JSON array: " + v);
        List l = new List();
        l.setObject(toList((JSONArray) v));
        return l;
    }

    private static java.util.List<Object> toList(JSONArray a) throws JSONException {
        java.util.List<Object> out = new ArrayList<Object>(a.length());
        for (int i = 0; i < a.length(); i++)
            out.add(convert(a.get(i)));
        return out;
    }

    private static Object convert(Object v) throws JSONException {
        if (v instanceof JSONArray)
            return toList((JSONArray) v);
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map.MyMap m = new Map.MyMap();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, convert(o.get(k)));
            }
            return m;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
