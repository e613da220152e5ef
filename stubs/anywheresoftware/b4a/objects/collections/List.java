// Stand-in for the B4A runtime's List (written from its callers in this project).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

/** A list wrapping a java.util.List. */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List list) {
        getObject().addAll(list.getObject());
    }

    public void Clear() {
        getObject().clear();
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object value) {
        getObject().set(index, value);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public int getSize() {
        return getObject().size();
    }

    /** Sorts numbers by value and everything else by its string form. */
    public void Sort(boolean ascending) {
        // B4A's List.Sort expects the items to be all numbers or all strings. This stub also takes
        // mixed items: two numbers compare by value, two Comparables of the same class compare
        // directly, and any other pair compares by string form.
        Comparator<Object> c = List::compareValues;
        getObject().sort(ascending ? c : c.reversed());
    }

    /** Sorts items of a B4A Type by the value of the named field. */
    public void SortType(final String fieldName, boolean ascending) {
        Comparator<Object> c = (a, b) -> compareValues(fieldValue(a, fieldName), fieldValue(b, fieldName));
        getObject().sort(ascending ? c : c.reversed());
    }

    private static Object fieldValue(Object o, String name) {
        try {
            Field f;
            try {
                f = o.getClass().getField(name);
            } catch (NoSuchFieldException e) {
                f = null;
                for (Field g : o.getClass().getFields())
                    if (g.getName().equalsIgnoreCase(name))
                        f = g;
                if (f == null)
                    throw e;
            }
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass())
            return ((Comparable) a).compareTo(b);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
