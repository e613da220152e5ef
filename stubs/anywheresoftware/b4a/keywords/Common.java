// Stand-in for the B4A runtime's Common keywords (written from its callers in this project).
// Every member is static: generated code reaches them through a null `__c` field.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";

    // The sub-objects are null: their members are static.
    public static final B4AApplication Application = null;
    public static final Bit Bit = null;
    public static final Colors Colors = null;
    public static final DateTime DateTime = null;
    public static final DialogResponse DialogResponse = null;
    public static final File File = null;
    public static final Gravity Gravity = null;
    public static final Regex Regex = null;
    public static final TypefaceWrapper Typeface = null;

    /** The display scale (1 = 160 dpi). */
    public static float Density = Resources.getSystem().getDisplayMetrics().density;

    private static final Random random = new Random();

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void Log(String message) {
        BA.LogInfo(message);
    }

    public static void LogImpl(String line, String message, int color) {
        // The line and color are ignored in this stub, unlike B4A, which sends both to the IDE log
        // so that LogColor text shows in its color.
        BA.LogInfo(message);
    }

    /** The object whose event is being handled. */
    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba == null ? null : ba.getLastException());
        return e;
    }

    // ---- calling subs of other modules ----

    public static Object CallSubNew(BA mine, Object component, String sub) {
        return callSub(mine, component, sub);
    }

    public static Object CallSubNew2(BA mine, Object component, String sub, Object arg1) {
        return callSub(mine, component, sub, arg1);
    }

    public static Object CallSubNew3(BA mine, Object component, String sub, Object arg1, Object arg2) {
        return callSub(mine, component, sub, arg1, arg2);
    }

    /** Runs the sub now, unless its module is not running or is a paused activity; a calling class object is its Sender. */
    private static Object callSub(BA mine, Object component, String sub, Object... args) {
        BA target = BA.findBA(component);
        if (target == null || target.isActivityPaused())
            return null;
        return target.raiseEvent2(mine == null ? null : mine.eventsTarget, true, sub, false, args);
    }

    /** Runs the sub once the current event is over, when its module is running then. */
    public static void CallSubDelayed(BA mine, final Object component, final String sub) {
        BA.handler.post(new Runnable() {
            public void run() {
                // A module that is not running drops the call in this stub, unlike B4A, which
                // starts a stopped service or activity and waits for a paused activity to resume.
                BA target = BA.findBA(component);
                if (target != null)
                    target.raiseEvent2(null, true, sub, false);
            }
        });
    }

    /** Runs the sub with two arguments once the current event is over; a paused activity gets it when it resumes. */
    public static void CallSubDelayed3(BA mine, final Object component, final String sub, final Object arg1, final Object arg2) {
        BA.handler.post(new Runnable() {
            public void run() {
                // A module that is not running drops the call here, unlike B4A's CallSubDelayed3,
                // which starts the target module first.
                BA target = BA.findBA(component);
                if (target != null && target.isActivityPaused())
                    target.addMessageToPausedMessageQueue(this);
                else if (target != null)
                    target.raiseEvent2(null, true, sub, false, arg1, arg2);
            }
        });
    }

    public static boolean SubExists(BA mine, Object component, String sub) {
        BA target = BA.findBA(component);
        return target != null && target.subExists(sub);
    }

    public static boolean IsPaused(BA mine, Object component) {
        BA target = BA.findBA(component);
        return target == null || target.isActivityPaused();
    }

    // ---- resumable subs ----

    /** Goes on with the resumable sub after the given time, from the message loop. */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resume(ba, rs, null);
            }
        }, Math.max(0, milliseconds));
    }

    /** Goes on with the resumable sub when the event is raised (by that sender, if one is given). */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.waitFor(event, ba, rs, senderFilter);
    }

    /** Ends a resumable sub: raises its Complete event, which a Wait For on it receives. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object returnValue) {
        rs.completed = true;
        BA.handler.post(new Runnable() {
            public void run() {
                BA.raiseToWaiters(null, "complete", rs, returnValue);
            }
        });
    }

    /** What a resumable sub returns to its caller: a value to Wait For. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
        public boolean getCompleted() {
            return getObject().completed;
        }
    }

    // ---- numbers and strings ----

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static int Abs(int value) {
        return Math.abs(value);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    /** A random integer from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return (int) (min + (long) (random.nextDouble() * ((long) max - min)));
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String GetType(Object o) {
        return o.getClass().getName();
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws IOException {
        return new String(data, start, length, charset);
    }

    /** The number in the device locale, with grouping. */
    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
            boolean groupingUsed) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static List ArrayToList(Object[] items) {
        List list = new List();
        list.Initialize();
        for (Object o : items)
            list.Add(o);
        return list;
    }

    // ---- screen sizes ----

    private static DisplayMetrics metrics() {
        return (BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /** Dip to pixels at the display density. */
    public static int DipToCurrent(int length) {
        return (int) (length * metrics().density);
    }

    /** Percent of the activity's width (of the screen's before the first layout). */
    public static int PerXToCurrent(float percent, BA ba) {
        BALayout vg = layout(ba);
        int width = vg != null && vg.getWidth() > 0 ? vg.getWidth() : metrics().widthPixels;
        return (int) (percent / 100f * width);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        BALayout vg = layout(ba);
        int height = vg != null && vg.getHeight() > 0 ? vg.getHeight() : metrics().heightPixels;
        return (int) (percent / 100f * height);
    }

    private static BALayout layout(BA ba) {
        if (ba.vg != null)
            return ba.vg;
        BA current = currentActivityBA(ba);
        return current == null ? null : current.vg;
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = (ba.context != null ? ba.context.getResources().getDisplayMetrics() : metrics());
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
        bmp.Initialize(dir, fileName);
        return bmp;
    }

    // ---- activities and services ----

    private static BA currentActivityBA(BA ba) {
        BA.SharedProcessBA shared = ba.sharedProcessBA;
        return shared == null || shared.activityBA == null ? null : shared.activityBA.get();
    }

    /** Starts a module (its Class), an IntentWrapper or an Intent. */
    public static void StartActivity(BA ba, Object o) {
        BA current = currentActivityBA(ba);
        Context context = ba.activity != null ? ba.activity
                : current != null && current.activity != null ? current.activity : ba.context;
        Intent intent;
        if (o instanceof Class)
            intent = new Intent(context, (Class<?>) o);
        else if (o instanceof IntentWrapper)
            intent = ((IntentWrapper) o).getObject();
        else
            intent = (Intent) o;
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts a service module, given its Class. */
    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }

    /** Stops a service module, given its Class. */
    public static void StopService(BA ba, Object service) {
        ba.context.stopService(new Intent(ba.context, (Class<?>) service));
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // ---- dialogs ----

    /** Raises the answer of a dialog when it closes: the button or item chosen, else CANCEL. */
    private static class Answer implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        private final BA ba;
        private final String event;
        private int result = DialogResponse.CANCEL;
        private AlertDialog dialog;

        Answer(BA ba, String event) {
            this.ba = ba;
            this.event = event;
        }

        public void onClick(DialogInterface d, int which) {
            result = which;
            if (which >= 0) // a list item; the buttons close the dialog themselves
                d.dismiss();
        }

        public void onDismiss(DialogInterface d) {
            ba.raiseEvent2(dialog, true, event, false, result);
        }

        AlertDialog show(AlertDialog.Builder builder) {
            builder.setOnDismissListener(this);
            dialog = builder.create();
            Msgbox.show(dialog);
            return dialog;
        }
    }

    /** Shows a message with up to three buttons (empty text: no button); raises msgbox_result. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        Activity activity = ba.currentActivity();
        Answer answer = new Answer(ba, "msgbox_result");
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage(message).setTitle(title).setCancelable(cancelable);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new BitmapDrawable(activity.getResources(), icon.getObject()));
        if (!TextUtils.isEmpty(positive))
            b.setPositiveButton(positive, answer);
        if (!TextUtils.isEmpty(cancel))
            b.setNeutralButton(cancel, answer);
        if (!TextUtils.isEmpty(negative))
            b.setNegativeButton(negative, answer);
        return answer.show(b);
    }

    private static android.app.ProgressDialog progressDialog;

    /** Shows a spinning progress dialog with the text; one at a time, a new one replaces the old. */
    @SuppressWarnings("deprecation")
    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new android.app.ProgressDialog(ba.currentActivity());
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    /** Shows the items to choose one (checked: the one marked, or -1); raises inputlist_result. */
    public static Object InputListAsync(List items, CharSequence title, int checked, BA ba, boolean cancelable) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        Answer answer = new Answer(ba, "inputlist_result");
        AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setCancelable(cancelable)
                .setSingleChoiceItems(texts, checked, answer);
        return answer.show(b);
    }
}
