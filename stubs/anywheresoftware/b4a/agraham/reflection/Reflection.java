// Stand-in for agraham's Reflection library (written from its callers in this project); uses
// java.lang.reflect on Target. Parameter types are given as names such as "java.lang.String" or
// "java.lang.int" (a primitive).
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Context GetContext(BA ba) {
        return ba.context;
    }

    public Object GetField(String field) throws Exception {
        Field f = findField(Target.getClass(), field);
        return f.get(Target);
    }

    public Object GetStaticField(String className, String field) throws Exception {
        Field f = findField(Class.forName(className), field);
        return f.get(null);
    }

    public Object RunMethod(String method) throws Exception {
        return invoke(Target.getClass(), Target, method, new Object[0], new String[0]);
    }

    /** One argument given as a string and converted to the named type. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        return invoke(Target.getClass(), Target, method, new Object[] {arg}, new String[] {type});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return invoke(Target.getClass(), Target, method, args, types);
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return invoke(Class.forName(className), null, method, args, types);
    }

    private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                accessible(f);
                return f;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        return c.getField(name); // interface constants, or the error
    }

    private static Object invoke(Class<?> c, Object target, String name, Object[] args, String[] types) throws Exception {
        if (args == null)
            args = new Object[0];
        if (types == null)
            types = new String[0];
        Class<?>[] pt = new Class<?>[types.length];
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            pt[i] = typeOf(types[i]);
            values[i] = convert(args[i], pt[i]);
        }
        Method m = findMethod(c, name, pt);
        try {
            return m.invoke(target, values);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
    }

    private static Method findMethod(Class<?> c, String name, Class<?>[] pt) throws NoSuchMethodException {
        try {
            Method m = c.getMethod(name, pt);
            accessible(m);
            return m;
        } catch (NoSuchMethodException e) {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                try {
                    Method m = k.getDeclaredMethod(name, pt);
                    accessible(m);
                    return m;
                } catch (NoSuchMethodException e2) {
                    // try the superclass
                }
            }
            throw e;
        }
    }

    /** Public members of non-public classes need this; members of JDK internals may refuse it. */
    private static void accessible(java.lang.reflect.AccessibleObject o) {
        try {
            o.setAccessible(true);
        } catch (RuntimeException e) {
            // keep the normal access check
        }
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        String n = name.startsWith("java.lang.") ? name.substring("java.lang.".length()) : name;
        switch (n) {
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            case "boolean": return boolean.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(name);
        }
    }

    /** Strings and numbers given for a primitive parameter are converted to it. */
    private static Object convert(Object v, Class<?> t) {
        if (v == null || !t.isPrimitive())
            return v;
        if (t == boolean.class)
            return BA.ObjectToBoolean(v);
        if (t == char.class)
            return BA.ObjectToChar(v);
        double d = BA.ObjectToNumber(v);
        if (t == int.class) return (int) d;
        if (t == long.class) return v instanceof Long ? v : (Object) BA.ObjectToLongNumber(v);
        if (t == float.class) return (float) d;
        if (t == double.class) return d;
        if (t == short.class) return (short) d;
        return (byte) d;
    }
}
