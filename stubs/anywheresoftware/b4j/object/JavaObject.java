// Stand-in for the JavaObject library (written from its callers in this project): calls methods and
// constructors by name, choosing the overload by argument count and boxing-compatible types.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Wraps an object, or a Class for static calls (after InitializeStatic). */
public class JavaObject extends AbsObjectWrapper<Object> {

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context);
        return this;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] params) throws Exception {
        Object[] args = params == null ? new Object[0] : params;
        Constructor<?> c = (Constructor<?>) pick(Class.forName(className).getConstructors(), null, args);
        try {
            setObject(c.newInstance(convert(c, args)));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
        return this;
    }

    public Object RunMethod(String method, Object[] params) throws Exception {
        Object target = getObject();
        Object[] args = params == null ? new Object[0] : params;
        boolean isStatic = target instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
        Method m = (Method) pick(cls.getMethods(), method, args);
        try {
            m.setAccessible(true); // public methods of non-public classes
        } catch (RuntimeException e) {
            // keep the normal access check
        }
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, convert(m, args));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable t = e.getCause();
        return t instanceof Exception ? (Exception) t : new RuntimeException(t);
    }

    /** Prefers an exact (boxing) match, then one where numbers need converting. */
    private static Executable pick(Executable[] candidates, String name, Object[] args) throws NoSuchMethodException {
        for (int pass = 0; pass < 2; pass++) {
            for (Executable e : candidates) {
                if ((name == null || e.getName().equals(name)) && e.getParameterCount() == args.length
                        && fits(e.getParameterTypes(), args, pass == 1))
                    return e;
            }
        }
        throw new NoSuchMethodException((name == null ? "constructor" : name) + " with " + args.length + " matching parameters");
    }

    private static boolean fits(Class<?>[] types, Object[] args, boolean convertNumbers) {
        for (int i = 0; i < types.length; i++) {
            Class<?> t = box(types[i]);
            Object a = args[i];
            if (a == null ? types[i].isPrimitive() : !t.isInstance(a)
                    && !(convertNumbers && a instanceof Number && Number.class.isAssignableFrom(t)))
                return false;
        }
        return true;
    }

    private static Object[] convert(Executable e, Object[] args) {
        Class<?>[] types = e.getParameterTypes();
        Object[] out = args.clone();
        for (int i = 0; i < out.length; i++) {
            Class<?> t = box(types[i]);
            if (out[i] instanceof Number && !t.isInstance(out[i])) {
                Number n = (Number) out[i];
                if (t == Integer.class) out[i] = n.intValue();
                else if (t == Long.class) out[i] = n.longValue();
                else if (t == Float.class) out[i] = n.floatValue();
                else if (t == Double.class) out[i] = n.doubleValue();
                else if (t == Short.class) out[i] = n.shortValue();
                else if (t == Byte.class) out[i] = n.byteValue();
            }
        }
        return out;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == boolean.class) return Boolean.class;
        if (t == char.class) return Character.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Void.class;
    }
}
