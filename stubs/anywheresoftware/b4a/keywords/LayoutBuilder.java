// Stand-in for the B4A runtime's LayoutBuilder (written from its callers in this project).
//
// Layout files. B4A's binary .bal files are not read; each layout is a plain JSON asset instead.
// LoadLayout("frmStartTable") reads the asset "frmstarttable.json": the name lower-cased, a ".bal"
// ending dropped, ".json" appended. The file holds
//   { "color": "#FF202020",                                  optional: colours the activity it is loaded into
//     "variant": {"width": 320, "height": 480, "scale": 1},  optional: LS_320x480_1 then runs after LS_general
//     "views": [ {...}, {...} ] }                            parents before their children, in child order
// Keys of a view (only "name" and "type" are required):
//   name          designer name; the view is stored in the loading module's field "_" + lower-cased name
//   type          Panel, Label, Button, EditText, ImageView, CheckBox, RadioButton, ToggleButton, SeekBar,
//                 ScrollView, WebView or CustomView
//   parent        name of an earlier Panel, ScrollView or CustomView; default: the panel/activity loaded into
//   left, top, width, height   in dip
//   hAnchor       "LEFT" (default), "RIGHT" or "BOTH", with "right": dip from the parent's right edge
//   vAnchor       "TOP" (default), "BOTTOM" or "BOTH", with "bottom": dip from the parent's bottom edge
//   text, textSize (sp), textColor, color (background), gravity (an int or names such as "LEFT|CENTER_VERTICAL"),
//   typeface      DEFAULT, DEFAULT_BOLD, MONOSPACE, SANS_SERIF, SERIF, FONTAWESOME or MATERIALICONS
//   inputType     EditText only: an android.text.InputType value (0 = no keyboard)
//   tag, visible, enabled
//   eventName     default: the name; events go to the module's subs _<eventname>_<event>
//   customType    CustomView only: the class, e.g. "fg.Crono4Timekeeper_lite.clstoolbar"
//   customProperties  CustomView only: the Map given to its DesignerCreateView
// Colours are ints or "#RRGGBB"/"#AARRGGBB" strings (such strings in customProperties become ints too).
// ToggleButton and WebView have no wrapper here, so they raise no events. ScrollView children go into
// its inner panel, whose height is the scroll view's height.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate = 0.3;

    /** A designer view as the scripts see it, with its anchors. */
    public static class ViewWrapperAndAnchor {
        public static final int LEFT = 0, RIGHT = 1, BOTH = 2, TOP = 0, BOTTOM = 1;
        public ViewWrapper<?> vw;
        public int hanchor, vanchor;
        /** Distances in pixels from the parent's right and bottom edges, used by RIGHT/BOTTOM/BOTH anchors. */
        public int right, bottom;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw, int hanchor, int vanchor, int right, int bottom) {
            this.vw = vw;
            this.hanchor = hanchor;
            this.vanchor = vanchor;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /** The scripts' view table: names are matched case-insensitively and an unknown name fails. */
    private static class Views extends LinkedHashMap<String, ViewWrapperAndAnchor> {
        @Override
        public ViewWrapperAndAnchor get(Object key) {
            ViewWrapperAndAnchor v = super.get(String.valueOf(key).toLowerCase(BA.cul));
            if (v == null)
                throw new RuntimeException("Cannot find view: " + key);
            return v;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales position, size and text size of every view by 1 + rate * ((screen width + height in dip) / 800 - 1). */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = metrics();
        double f = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / dm.density / (320.0 + 480.0) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> vw = a.vw;
            vw.setLeft((int) (vw.getLeft() * f));
            vw.setTop((int) (vw.getTop() * f));
            vw.setWidth((int) (vw.getWidth() * f));
            vw.setHeight((int) (vw.getHeight() * f));
            if (vw.getObject() instanceof TextView) {
                TextView tv = (TextView) vw.getObject();
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * f));
            }
        }
    }

    /** Approximate screen diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = metrics();
        return Math.sqrt((double) dm.widthPixels * dm.widthPixels + (double) dm.heightPixels * dm.heightPixels) / (160.0 * dm.density);
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = metrics();
        return dm.heightPixels >= dm.widthPixels;
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    /**
     * Loads the layout into parent: creates its views, runs its designer script, stores the views in
     * the module's fields and creates its custom views. dynamicTable, when given, receives the views.
     */
    public static LayoutValues loadLayout(String file, BA ba, boolean isActivity, ViewGroup parent,
            LinkedHashMap<String, ViewWrapperAndAnchor> dynamicTable) throws Exception {
        String name = file.toLowerCase(BA.cul);
        if (name.endsWith(".bal"))
            name = name.substring(0, name.length() - 4);
        Context ctx = parent.getContext();
        JSONObject layout = new JSONObject(readAsset(ctx, name + ".json"));
        float density = ctx.getResources().getDisplayMetrics().density;
        int[] root = sizeOf(parent);
        if (isActivity && layout.has("color"))
            parent.setBackgroundColor(color(layout.get("color")));

        Views views = new Views();
        ArrayList<JSONObject> customViews = new ArrayList<JSONObject>();
        JSONArray list = layout.getJSONArray("views");
        for (int i = 0; i < list.length(); i++) {
            JSONObject v = list.getJSONObject(i);
            String vname = v.getString("name").toLowerCase(BA.cul);
            String type = v.getString("type");
            ViewGroup host = parent;
            int pw = root[0], ph = root[1];
            if (v.has("parent")) {
                ViewWrapper<?> p = views.get(v.getString("parent")).vw;
                host = p.getObject() instanceof ScrollView ? (ViewGroup) ((ScrollView) p.getObject()).getChildAt(0) : (ViewGroup) p.getObject();
                pw = p.getWidth();
                ph = p.getHeight();
            }
            int l = dip(v, "left", density), t = dip(v, "top", density), w = dip(v, "width", density), h = dip(v, "height", density);
            int right = dip(v, "right", density), bottom = dip(v, "bottom", density);
            int hanchor = anchor(v.optString("hAnchor", "LEFT")), vanchor = anchor(v.optString("vAnchor", "TOP"));
            if (hanchor == ViewWrapperAndAnchor.RIGHT)
                l = pw - right - w;
            else if (hanchor == ViewWrapperAndAnchor.BOTH)
                w = pw - right - l;
            if (vanchor == ViewWrapperAndAnchor.BOTTOM)
                t = ph - bottom - h;
            else if (vanchor == ViewWrapperAndAnchor.BOTH)
                h = ph - bottom - t;

            ViewWrapper<?> vw = create(type, ba, v.optString("eventName", vname), ctx, h);
            View view = (View) vw.getObject();
            host.addView(view, new BALayout.LayoutParams(l, t, w, h));
            applyProperties(view, v);
            views.put(vname, new ViewWrapperAndAnchor(vw, hanchor, vanchor, right, bottom));
            if (type.equals("CustomView"))
                customViews.add(v);
            else
                setField(ba, vname, vw);
        }

        runScript(ctx.getPackageName() + ".designerscripts.LS_" + name, views, root[0], root[1], density, layout.optJSONObject("variant"));
        for (JSONObject v : customViews)
            createCustomView(ba, v, (View) views.get(v.getString("name")).vw.getObject());
        if (dynamicTable != null)
            dynamicTable.putAll(views);

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    private static String readAsset(Context ctx, String asset) throws Exception {
        InputStream in = ctx.getAssets().open(asset);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Width and height of the view to load into; an activity root that is not laid out yet counts as the screen. */
    private static int[] sizeOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        int w = lp != null && lp.width >= 0 ? lp.width : v.getWidth();
        int h = lp != null && lp.height >= 0 ? lp.height : v.getHeight();
        if (w == 0 && (lp == null || lp.width < 0))
            w = dm.widthPixels;
        if (h == 0 && (lp == null || lp.height < 0))
            h = dm.heightPixels;
        return new int[] {w, h};
    }

    private static int dip(JSONObject v, String key, float density) {
        return Math.round((float) v.optDouble(key, 0) * density);
    }

    private static int anchor(String s) {
        switch (s.toUpperCase(BA.cul)) {
            case "RIGHT":
            case "BOTTOM":
                return ViewWrapperAndAnchor.RIGHT;
            case "BOTH":
                return ViewWrapperAndAnchor.BOTH;
            default:
                return ViewWrapperAndAnchor.LEFT;
        }
    }

    /** Creates the view through its wrapper, so that the wrapper's own listeners raise its events. */
    private static ViewWrapper<?> create(String type, BA ba, String eventName, Context ctx, int height) {
        switch (type) {
            case "Panel": {
                PanelWrapper w = new PanelWrapper();
                w.Initialize(ba, eventName);
                return w;
            }
            case "CustomView": {
                // The base panel; the custom class itself is created after the script.
                PanelWrapper w = new PanelWrapper();
                w.Initialize(ba, "");
                return w;
            }
            case "Label": {
                LabelWrapper w = new LabelWrapper();
                w.Initialize(ba, eventName);
                return w;
            }
            case "Button": {
                ButtonWrapper w = new ButtonWrapper();
                w.Initialize(ba, eventName);
                return w;
            }
            case "EditText": {
                EditTextWrapper w = new EditTextWrapper();
                w.Initialize(ba, eventName);
                return w;
            }
            case "ImageView": {
                ImageViewWrapper w = new ImageViewWrapper();
                w.Initialize(ba, eventName);
                return w;
            }
            case "CheckBox": {
                CompoundButtonWrapper.CheckBoxWrapper w = new CompoundButtonWrapper.CheckBoxWrapper();
                w.Initialize(ba, eventName);
                return w;
            }
            case "RadioButton": {
                CompoundButtonWrapper.RadioButtonWrapper w = new CompoundButtonWrapper.RadioButtonWrapper();
                w.Initialize(ba, eventName);
                return w;
            }
            case "SeekBar": {
                SeekBarWrapper w = new SeekBarWrapper();
                w.Initialize(ba, eventName);
                return w;
            }
            case "ScrollView": {
                ScrollViewWrapper w = new ScrollViewWrapper();
                w.Initialize(ba, height);
                return w;
            }
            case "ToggleButton":
                return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), new ToggleButton(ctx));
            case "WebView":
                return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), new WebView(ctx));
            default:
                throw new RuntimeException("Unknown view type in layout: " + type);
        }
    }

    private static void applyProperties(View view, JSONObject v) throws Exception {
        if (v.has("color"))
            view.setBackgroundColor(color(v.get("color")));
        if (v.has("tag"))
            view.setTag(v.get("tag"));
        if (v.has("visible"))
            view.setVisibility(v.getBoolean("visible") ? View.VISIBLE : View.GONE);
        if (v.has("enabled"))
            view.setEnabled(v.getBoolean("enabled"));
        if (view instanceof TextView)
            applyText((TextView) view, v);
        if (view instanceof EditText && v.has("inputType"))
            ((EditText) view).setInputType(v.getInt("inputType"));
    }

    private static void applyText(TextView tv, JSONObject v) throws Exception {
        if (v.has("typeface"))
            tv.setTypeface(typeface(v.getString("typeface")));
        if (v.has("text"))
            tv.setText(v.getString("text"));
        if (v.has("textSize"))
            tv.setTextSize((float) v.getDouble("textSize"));
        if (v.has("textColor"))
            tv.setTextColor(color(v.get("textColor")));
        if (v.has("gravity"))
            tv.setGravity(gravity(v.get("gravity")));
    }

    private static int color(Object c) {
        return c instanceof Number ? ((Number) c).intValue() : Color.parseColor(String.valueOf(c));
    }

    private static int gravity(Object g) throws Exception {
        if (g instanceof Number)
            return ((Number) g).intValue();
        int r = 0;
        for (String part : String.valueOf(g).split("\\|"))
            r |= Gravity.class.getField(part.trim().toUpperCase(BA.cul)).getInt(null);
        return r;
    }

    private static Typeface typeface(String name) throws Exception {
        switch (name.toUpperCase(BA.cul)) {
            case "FONTAWESOME":
                return TypefaceWrapper.getFONTAWESOME();
            case "MATERIALICONS":
                return TypefaceWrapper.getMATERIALICONS();
            default:
                return (Typeface) Typeface.class.getField(name.toUpperCase(BA.cul)).get(null);
        }
    }

    private static void runScript(String cls, Views views, int width, int height, float scale, JSONObject variant) throws Exception {
        Class<?> script;
        try {
            script = Class.forName(cls);
        } catch (ClassNotFoundException e) {
            return; // a layout without a designer script
        }
        invoke(script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class), null, views, width, height, scale);
        if (variant != null) {
            String m = "LS_" + variant.getInt("width") + "x" + variant.getInt("height") + "_" + BA.NumberToString(variant.optDouble("scale", 1));
            try {
                Method vm = script.getMethod(m, LinkedHashMap.class, int.class, int.class, float.class);
                invoke(vm, null, views, width, height, scale);
            } catch (NoSuchMethodException e) {
                // the script has nothing for this variant
            }
        }
    }

    /** Creates the custom view's class with _initialize(ba, callback, eventName), then _designercreateview(base, lbl, props). */
    private static void createCustomView(BA ba, JSONObject v, View base) throws Exception {
        String vname = v.getString("name").toLowerCase(BA.cul);
        Class<?> cls = Class.forName(v.getString("customType"));
        Object instance = cls.getDeclaredConstructor().newInstance();
        Object callback = ba.eventsTarget != null ? ba.eventsTarget : moduleClass(ba);
        invoke(method(cls, "_initialize"), instance, ba, callback, v.optString("eventName", vname));

        Method dcv = method(cls, "_designercreateview");
        Class<?> baseType = dcv.getParameterTypes()[0];
        Object baseArg = ObjectWrapper.class.isAssignableFrom(baseType) ? wrap(baseType, base) : base;
        TextView tv = new TextView(base.getContext());
        applyText(tv, v);
        LabelWrapper lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), tv);
        Map props = new Map();
        props.Initialize();
        JSONObject cp = v.optJSONObject("customProperties");
        if (cp != null) {
            for (Iterator<String> it = cp.keys(); it.hasNext(); ) {
                String k = it.next();
                Object val = cp.get(k);
                if (val instanceof String && ((String) val).matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})"))
                    val = color(val);
                props.Put(k, val == JSONObject.NULL ? null : val);
            }
        }
        invoke(dcv, instance, baseArg, lbl, props);
        setField(ba, vname, instance);
    }

    private static Method method(Class<?> cls, String name) {
        for (Method m : cls.getMethods())
            if (m.getName().equals(name) && m.getParameterTypes().length == 3)
                return m;
        throw new RuntimeException(cls.getName() + " has no " + name + " with 3 parameters.");
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object wrap(Class<?> type, Object o) throws Exception {
        ObjectWrapper<Object> w = (ObjectWrapper<Object>) type.getDeclaredConstructor().newInstance();
        w.setObject(o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObject() : o);
        return w;
    }

    // ---- the loading module: a class instance (ba.eventsTarget) or an activity (its static mostCurrent) ----

    private static Class<?> moduleClass(BA ba) throws ClassNotFoundException {
        return ba.eventsTarget != null ? ba.eventsTarget.getClass() : Class.forName(ba.className);
    }

    private static Object moduleInstance(BA ba) throws Exception {
        if (ba.eventsTarget != null)
            return ba.eventsTarget;
        Field mc = findField(moduleClass(ba), "mostCurrent");
        return mc == null ? null : mc.get(null);
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Stores value in the module's field _name, when the module has one. */
    private static void setField(BA ba, String name, Object value) throws Exception {
        Field f = findField(moduleClass(ba), "_" + name);
        if (f == null)
            return;
        Object target = Modifier.isStatic(f.getModifiers()) ? null : moduleInstance(ba);
        if (target == null && !Modifier.isStatic(f.getModifiers()))
            return;
        if (!f.getType().isInstance(value)) {
            if (value instanceof ObjectWrapper && ObjectWrapper.class.isAssignableFrom(f.getType()))
                value = wrap(f.getType(), value);
            else
                throw new RuntimeException("Layout view " + name + " (" + value.getClass().getName() + ") does not fit field " + f + ".");
        }
        f.set(target, value);
    }
}
