// Stand-in for the B4A runtime's BA (written from its callers in this project): finds the
// `_lowercase` subs of a module by reflection and raises events on them, resumes the resumable subs
// that wait for an event, and holds the value conversions that generated code calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Context context;
    public Activity activity;
    public Service service;
    public final BALayout vg;
    public HashMap<String, Method> htSubs;
    public BA processBA;
    public SharedProcessBA sharedProcessBA;
    public final Object eventsTarget;
    public final String className;
    private boolean activityPaused;
    private Exception lastException;
    /** Delayed calls that reached this activity while it was paused; they run once it resumes. */
    private final ArrayList<Runnable> messagesDuringPause = new ArrayList<Runnable>();

    /** Resumable subs that wait for an event, in the order they started waiting. */
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
    private static final HashMap<Integer, IOnActivityResult> resultCallbacks = new HashMap<Integer, IOnActivityResult>();
    private static int nextRequestCode = 1;

    /** The BA of a class instance, sharing the process of otherBA. */
    public BA(BA otherBA, Object eventTarget, HashMap<String, Method> subs, String className) {
        this.context = otherBA.context;
        this.activity = otherBA.activity;
        this.vg = otherBA.vg;
        this.processBA = otherBA.processBA == null ? otherBA : otherBA.processBA;
        this.sharedProcessBA = otherBA.sharedProcessBA;
        this.eventsTarget = eventTarget;
        this.htSubs = subs;
        this.className = className;
    }

    /** The BA of an activity or service module; processBA is null for the process BA itself. */
    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        if (context != null) {
            applicationContext = (Application) context.getApplicationContext();
            packageName = applicationContext.getPackageName();
        }
        this.context = context;
        if (context instanceof Activity)
            this.activity = (Activity) context;
        this.vg = vg;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (processBA != null)
            this.htSubs = processBA.htSubs;
        this.eventsTarget = null;
        this.className = className;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && !m.isSynthetic()) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        String ev = event.toLowerCase(cul);
        if (resumeWaiter(this, ev, sender, params))
            return null;
        if (!allowDuringPause && isActivityPaused()) {
            LogInfo("ignoring event: " + ev);
            return null;
        }
        Method m = htSubs == null ? null : htSubs.get(ev);
        if (m == null) {
            if (throwErrorIfMissing)
                throw new RuntimeException("Sub " + ev + " was not found.");
            return null;
        }
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
            return m.invoke(target, convertArgs(m, params));
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(old);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            boolean convertException, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, false, params);
            }
        });
        return null;
    }

    /** The project has no inline hooks, so no hook ever handles the call. */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
        if (!paused) {
            for (Runnable r : messagesDuringPause)
                handler.post(r);
            messagesDuringPause.clear();
        }
    }

    public void addMessageToPausedMessageQueue(Runnable message) {
        root().messagesDuringPause.add(message);
    }

    public boolean isActivityPaused() {
        return (processBA == null ? this : processBA).activityPaused;
    }

    public void setLastException(Exception e) {
        lastException = e;
        if (processBA != null)
            processBA.lastException = e;
    }

    public Exception getLastException() {
        Exception e = lastException;
        return e == null && processBA != null ? processBA.lastException : e;
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent intent);
    }

    /** The activity now showing in this BA's process, else the one this BA was made for. */
    public Activity currentActivity() {
        BA current = sharedProcessBA == null || sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        Activity a = current != null && current.activity != null ? current.activity : activity;
        if (a == null)
            throw new RuntimeException("No activity is showing.");
        return a;
    }

    /** Starts an activity whose result comes back through onActivityResult to the callback. */
    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        int code = nextRequestCode++;
        resultCallbacks.put(code, callback);
        currentActivity().startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult c = resultCallbacks.remove(requestCode);
        if (c != null)
            c.ResultArrived(resultCode, data);
    }

    /**
     * What a modal dialog waits with: runs the main thread's messages until done says true, so the
     * dialog's own clicks still arrive while the caller waits for the answer.
     */
    public static void waitModal(java.util.function.BooleanSupplier done) {
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (!done.getAsBoolean()) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    return;
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- resumable subs ----

    private static class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object senderFilter;

        Waiter(String event, BA ba, ResumableSub rs, Object senderFilter) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.senderFilter = senderFilter;
        }
    }

    /** Registers rs to be resumed by the next event of that name (from that sender, if one is given). */
    public static void waitFor(String event, BA ba, ResumableSub rs, Object senderFilter) {
        if (senderFilter instanceof ObjectWrapper)
            senderFilter = ((ObjectWrapper<?>) senderFilter).getObject();
        synchronized (waiters) {
            waiters.add(new Waiter(event.toLowerCase(cul), ba, rs, senderFilter));
        }
    }

    private static boolean resumeWaiter(BA raising, String ev, Object sender, Object[] params) {
        Waiter found = null;
        Object s = sender instanceof ObjectWrapper ? ((ObjectWrapper<?>) sender).getObject() : sender;
        synchronized (waiters) {
            // A sender filter decides alone; otherwise a waiter on the raising BA goes before one
            // elsewhere in the same process.
            for (int pass = 0; pass < 2 && found == null; pass++) {
                for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                    Waiter w = it.next();
                    if (!w.event.equals(ev))
                        continue;
                    boolean match = w.senderFilter != null ? w.senderFilter == s || w.senderFilter == sender
                            : raising != null && (pass == 0 ? w.ba == raising : w.ba.root() == raising.root());
                    if (match) {
                        it.remove();
                        found = w;
                        break;
                    }
                }
            }
        }
        if (found == null)
            return false;
        resume(found.ba, found.rs, params);
        return true;
    }

    private BA root() {
        return processBA == null ? this : processBA;
    }

    /** Raises an event that only waiting resumable subs can receive. */
    public static boolean raiseToWaiters(BA ba, String event, Object sender, Object... params) {
        return resumeWaiter(ba, event.toLowerCase(cul), sender, params);
    }

    public static void resume(BA ba, ResumableSub rs, Object[] result) {
        Object old = senderHolder.get();
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        } finally {
            senderHolder.set(old);
        }
    }

    // ---- calling subs of other modules ----

    /** The BA that raises the subs of a module class or of a class instance; null when not running. */
    public static BA findBA(Object component) {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA();
        if (component instanceof Class) {
            try {
                Field f = ((Class<?>) component).getField("processBA");
                return (BA) f.get(null);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static Object[] convertArgs(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        if (params == null)
            params = new Object[0];
        if (params.length != types.length)
            throw new RuntimeException("Sub " + m.getName() + " takes " + types.length + " parameters, not " + params.length + ".");
        Object[] out = params.clone();
        for (int i = 0; i < types.length; i++) {
            Object o = out[i];
            Class<?> t = types[i];
            if (o instanceof Number && t.isPrimitive()) {
                Number n = (Number) o;
                if (t == int.class) out[i] = n.intValue();
                else if (t == long.class) out[i] = n.longValue();
                else if (t == double.class) out[i] = n.doubleValue();
                else if (t == float.class) out[i] = n.floatValue();
                else if (t == short.class) out[i] = n.shortValue();
                else if (t == byte.class) out[i] = n.byteValue();
            } else if (o != null && t == String.class && !(o instanceof String)) {
                out[i] = ObjectToString(o);
            } else if (o != null && ObjectWrapper.class.isAssignableFrom(t) && !t.isInstance(o)) {
                try {
                    @SuppressWarnings("unchecked")
                    ObjectWrapper<Object> w = (ObjectWrapper<Object>) t.getDeclaredConstructor().newInstance();
                    w.setObject(o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObject() : o);
                    out[i] = w;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return out;
    }

    // ---- conversions ----

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static void LogError(String msg) {
        Log.e("B4A", msg);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
            return String.valueOf((long) value);
        String s = String.valueOf(value);
        return s.contains("E") ? new java.math.BigDecimal(value).stripTrailingZeros().toPlainString() : s;
    }

    public static String NumberToString(Number value) {
        return NumberToString(value.doubleValue());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        String s = String.valueOf(o);
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Number && !(o instanceof java.math.BigDecimal))
            return o instanceof Double || o instanceof Float ? NumberToString(((Number) o).doubleValue())
                    : String.valueOf(((Number) o).longValue());
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Boolean)
            throw new RuntimeException("Cannot parse: " + o + " as number");
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    /** Shows a B4A Type as "[field=value, ...]" from its `_`-less public fields. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (!first)
                sb.append(", ");
            first = false;
            String name = f.getName();
            sb.append(name.startsWith("_") ? name.substring(1) : name).append("=");
            try {
                sb.append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                sb.append("?");
            }
        }
        return sb.append("]").toString();
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /**
     * Always false in this stub, which has no debugger shell; B4A's runtime answers true when the
     * app runs in its debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** Index of the first value equal to o (numbers by value, characters as strings), or -1. */
    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (o instanceof Number && v instanceof Number) {
                if (((Number) o).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (String.valueOf(o).equals(String.valueOf(v))) {
                return i;
            }
        }
        return -1;
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    /** A sub that can pause (Sleep, Wait For) and go on later from its saved state. */
    public abstract static class ResumableSub {
        public int state;
        public boolean completed;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }
}
