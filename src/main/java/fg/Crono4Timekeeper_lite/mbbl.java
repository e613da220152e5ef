/*
 * Static helper module for the timekeeper screens. It formats millisecond times as clock strings,
 * builds styled labels and list-item panels, and draws icon-font glyphs into bitmaps for list
 * icons and check-state images. It also reverses the user's system font scale on existing views
 * and reads line lists from one of two storage locations. The label builders call the time
 * formatters, and buildListItemPanel and setViewStateImages call renderIconBitmap. The only shared
 * state is separator, which _process_globals must assign before joinCsvFile runs. The preference
 * IsDirDefaultExternal is read by both storage helpers, so both use the same storage mode within
 * one run.
 */
package fg.Crono4Timekeeper_lite;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

public class mbbl {
    private static mbbl mostCurrent = new mbbl();
    /**
     * Placed between consecutive fields by joinCsvFile; it gets its value in _process_globals, so
     * it must run first.
     */
    public static String separator = "";
    public Common common = null;
    public mallgemein general = null;
    public testactivity testActivity = null;
    public main mainModule = null;
    public starter starterModule = null;
    public mpreferencemenu preferenceMenu = null;
    public mstarttable startTable = null;
    public mshowsavedlaps showSavedLaps = null;
    public mstarttableextra startTableExtra = null;
    public mallg allg = null;
    public mhelp help = null;
    public msatellites satellites = null;
    public msincronize synchronize = null;
    public mtypeface typeface = null;
    public smatomtime atomTime = null;
    public smusb usb = null;
    public httputils2service httpUtilsService = null;

    /**
     * Plain record for one touch on a button: the button wrapper, an action code and the touch
     * coordinates.
     */
    public static class _toucharg {
        public boolean IsInitialized;
        public ButtonWrapper btn;
        public int ACTION;

        public float x;
        public float y;

        /**
         * Sets every field to a default and raises IsInitialized, which the B4A runtime checks to
         * tell a filled record from a blank one.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.btn = new ButtonWrapper();
            this.x = 0.0f;
            this.y = 0.0f;
            this.ACTION = 0;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static Object getObject() {
        // A code module has only static members and no instance to return, so any call fails at
        // run time.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Builds one custom list row: a square icon on the left and a white label filling the rest of
     * the width. The panel's own size is left to whoever adds it to the list.
     */
    public static PanelWrapper buildListItemPanel(BA ba, customlistview listView, String itemText, String iconText, boolean useMaterialIcons) throws Exception {
        ImageViewWrapper imageViewWrapper = new ImageViewWrapper();
        int itemHeight = Common.DipToCurrent(50);
        LabelWrapper label = createLabel(ba, itemText, Common.Gravity.CENTER_VERTICAL + Common.Gravity.LEFT, 16);
        label.setTextColor(Common.Colors.White);
        imageViewWrapper.Initialize(ba, "");
        imageViewWrapper.setGravity(Common.Gravity.FILL);
        imageViewWrapper.setBitmap(renderIconBitmap(ba, iconText, useMaterialIcons, 20.0f, Common.Colors.White).getObject());
        PanelWrapper panelWrapper = new PanelWrapper();
        panelWrapper.Initialize(ba, "");
        // With a density factor of 1, the row height is 50, so the icon sits at (2,2) with a size
        // of 46 by 46, leaving a 2-pixel margin inside the row height.
        panelWrapper.AddView(imageViewWrapper.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(2), itemHeight - Common.DipToCurrent(4), itemHeight - Common.DipToCurrent(4));
        // The label starts at x = itemHeight, right after the icon's square slot. Its width is the
        // list view's current width minus that slot, so the list must already be laid out for the
        // width to be right.
        panelWrapper.AddView(label.getObject(), itemHeight, Common.DipToCurrent(2), listView._asview().getWidth() - itemHeight, itemHeight - Common.DipToCurrent(4));
        return panelWrapper;
    }

    // Reads a comma separated file and joins the fields of each line with the separator.
    public static String joinCsvFile(BA ba, String dir, String fileName) throws Exception {
        // Each line is split on commas, and the first field is written alone. Each later field is
        // written with separator in front of it, and every line, including the last, ends with a
        // newline. For example, with separator s, the line "a,b,c" becomes "a" + s + "b" + s +
        // "c\n". A file with no lines gives an empty result.
        StringBuilderWrapper stringBuilderWrapper = new StringBuilderWrapper();
        stringBuilderWrapper.Initialize();
        List lines = File.ReadList(dir, fileName);
        int lastLine = lines.getSize() - 1;
        for (int lineIndex = 0; lineIndex <= lastLine; lineIndex++) {
            String[] arr = Regex.Split(",", BA.ObjectToString(lines.Get(lineIndex)));
            stringBuilderWrapper.Append(arr[0]);
            int lastField = arr.length - 1;
            for (int v = 1; v <= lastField; v++) {
                stringBuilderWrapper.Append(separator + arr[v]);
            }
            stringBuilderWrapper.Append("\n");
        }
        return stringBuilderWrapper.ToString();
    }


    public static float getFontScale(BA ba) throws Exception {
        // Returns the user's system text scale, where 1.0 means no scaling. The scaleFonts methods
        // divide by this value to undo it.
        return Accessibility.Accessibility2.GetUserFontScale();
    }

    /**
     * Shows only minutes and seconds, two digits each, and drops the sign and the hours. For
     * example, 125000 ms becomes "02:05", and 3725000 ms (1 h 2 min 5 s) also becomes "02:05".
     */
    public static String _getconverttickto_mmss(BA ba, long t) throws Exception {
        long absTicks = (long) Common.Abs(t);
        return Common.NumberFormat((int) ((absTicks / 60000.0d) % 60.0), 2, 0) + ":" + Common.NumberFormat((int) ((absTicks / 1000.0d) % 60.0), 2, 0);
    }

    /**
     * Returns the hundredths of a second as two digits. For example, 1234 ms gives 123.4, and
     * 123.4 % 100 leaves 23.4, which truncates to "23".
     */
    public static String _getconverttickto_zs(BA ba, long t) throws Exception {
        return Common.NumberFormat((int) (((long) Common.Abs(t) / 10.0d) % 100.0), 2, 0);
    }

    /**
     * Builds hh:mm:ss from the absolute value, then adds back a "-" for negative input. Hours wrap
     * at 24, so 90000000 ms (25 h) gives "01:00:00", while -3725000 ms gives "-01:02:05".
     */
    public static String formatDuration(BA ba, long ms) throws Exception {
        long absMs = (long) Common.Abs(ms);
        int seconds = (int) ((absMs / 1000.0) % 60);
        int minutes = (int) ((absMs / 60000.0) % 60);
        String sign = ms < 0 ? "-" : "";
        return sign + Common.NumberFormat((int) ((absMs / 3600000.0) % 24), 2, 0)
                + ":" + Common.NumberFormat(minutes, 2, 0)
                + ":" + Common.NumberFormat(seconds, 2, 0);
    }

    /**
     * Precision selects the layout: -1 gives hh:mm, 0 gives hh:mm:ss, and any other value appends
     * that many leading digits of the zero-padded milliseconds. That other value must be 1 to 3,
     * the length of the fraction string, or substring throws. Hours wrap at 24, as in
     * formatDuration.
     */
    public static String formatTimeWithFraction(BA ba, long ms, int precision) throws Exception {
        long absMs = (long) Common.Abs(ms);
        String sign = ms < 0 ? "-" : "";

        int milliseconds = (int) (absMs % 1000);
        int seconds = (int) ((absMs / 1000.0) % 60);
        int minutes = (int) ((absMs / 60000.0) % 60);
        int hours = (int) ((absMs / 3600000.0) % 24);

        // Zero-padding to three digits keeps the fraction's place value. For example, 5 ms becomes
        // "005", so precision 2 shows ".00" and not ".5". Digits are cut off, not rounded: 3725678
        // ms at precision 2 gives "01:02:05.67".
        String fraction = Common.NumberFormat(milliseconds, 3, 0);

        if (precision == -1) {
            return sign + Common.NumberFormat(hours, 2, 0)
                    + ":" + Common.NumberFormat(minutes, 2, 0);

        } else if (precision == 0) {
            return sign + Common.NumberFormat(hours, 2, 0)
                    + ":" + Common.NumberFormat(minutes, 2, 0)
                    + ":" + Common.NumberFormat(seconds, 2, 0);

        } else {
            return sign + Common.NumberFormat(hours, 2, 0)
                    + ":" + Common.NumberFormat(minutes, 2, 0)
                    + ":" + Common.NumberFormat(seconds, 2, 0)
                    + "." + fraction.substring(0, precision);
        }
    }

    /**
     * Shared label template: sans-serif typeface from mtypeface, black text, and the given size
     * and gravity. The empty event name means the label raises no events.
     */
    public static LabelWrapper createLabel(BA ba, String text, int gravity, int textSizeDip) throws Exception {

        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, "");

        label.setTypeface(mtypeface._sans_serif.getObject());

        label.setTextSize(textSizeDip);
        label.setTextColor(Common.Colors.Black);

        label.setText(BA.ObjectToCharSequence(text));
        label.setGravity(gravity);

        return label;
    }

    /**
     * Uses the same style as createLabel, but the event name "lblStartTime" sends this label's
     * events to that event prefix. The text is formatDuration's hh:mm:ss, with no fraction.
     */
    public static LabelWrapper createStartTimeLabel(BA ba, long timeDiff, int gravity, int textSizeDip) throws Exception {

        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, "lblStartTime");

        label.setTypeface(mtypeface._sans_serif.getObject());

        label.setTextSize(textSizeDip);
        label.setTextColor(Common.Colors.Black);

        String formattedTime = formatDuration(ba, timeDiff);
        label.setText(BA.ObjectToCharSequence(formattedTime));

        label.setGravity(gravity);

        return label;
    }

    public static LabelWrapper createTimeLabel(BA ba, long timeDiff, int gravity, int textSizeDip) throws Exception {

        // The fraction precision is read from preferences on every call, so each new label follows
        // the current setting.
        LabelWrapper label = new LabelWrapper();
        label.Initialize(ba, "");

        label.setTypeface(mtypeface._sans_serif.getObject());

        label.setTextSize(textSizeDip);
        label.setTextColor(Common.Colors.Black);
        // "1/10", "1/100", "1/1000" give 1, 2, 3 fraction digits
        String formattedTime = formatTimeWithFraction(ba, timeDiff, starter.preferences._getdisplayvalue("lstPrecision").length() - 3);
        label.setText(BA.ObjectToCharSequence(formattedTime));

        label.setGravity(gravity);

        return label;
    }

    public static String _process_globals() throws Exception {
        // Runs once when the process globals are initialised. It fills separator for joinCsvFile.
        separator = main.decodeString(new byte[]{}, 661322);
        return "";
    }

    public static List readStorageFileLines(BA ba, externalstorage storage, String fileName) throws Exception {
        List rl;
        // When the preference is set, the file is read directly from the permission-provided
        // default external directory. Otherwise it is read through the externalstorage helper,
        // relative to its root.
        if (starter.preferences._getboolean("IsDirDefaultExternal")) {
            rl = File.ReadList(starter.permissions.GetSafeDirDefaultExternal(""), fileName);
        } else {
            rl = storage._readlist(storage._getfile(storage._root, fileName));
        }
        return rl;
    }

    /**
     * Builds a state list that shows checkedImage when the box is checked and uncheckedImage
     * otherwise, with both images loaded from the app's assets. It then installs the list as the
     * check box's button image.
     */
    public static String setCheckBoxImages(BA ba, CompoundButtonWrapper.CheckBoxWrapper checkBoxWrapper, String uncheckedImage, String checkedImage, int i) throws Exception {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.Initialize();
        CanvasWrapper.BitmapWrapper uncheckedBitmap = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper checkedBitmap = new CanvasWrapper.BitmapWrapper();
        BitmapDrawable uncheckedDrawable = new BitmapDrawable();
        BitmapDrawable checkedDrawable = new BitmapDrawable();
        uncheckedBitmap.Initialize(File.getDirAssets(), uncheckedImage);
        checkedBitmap.Initialize(File.getDirAssets(), checkedImage);
        uncheckedDrawable.Initialize(uncheckedBitmap.getObject());
        checkedDrawable.Initialize(checkedBitmap.getObject());
        // A state list returns the first entry whose state matches, so the specific checked and
        // unchecked entries come first and the catch-all comes last, as the fallback.
        stateListDrawable.AddState(android.R.attr.state_checked, checkedDrawable.getObject());
        stateListDrawable.AddState(-android.R.attr.state_checked, uncheckedDrawable.getObject());
        stateListDrawable.AddCatchAllState(uncheckedDrawable.getObject());
        JavaObject checkBoxObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), checkBoxWrapper.getObject());
        // Calls the underlying Android view's setButtonDrawable through JavaObject, replacing the
        // default check mark with the state list.
        checkBoxObject.RunMethod("setButtonDrawable", new Object[]{stateListDrawable.getObject()});
        return "";
    }

    /**
     * Works like setCheckBoxImages, but the two images are glyphs drawn with FontAwesome
     * (useMaterialIcons is false) at fontSize and textColor. The view must expose
     * setButtonDrawable, as compound buttons do, or RunMethod fails.
     */
    public static String setViewStateImages(BA ba, ConcreteViewWrapper view, String uncheckedIcon, String checkedIcon, int fontSize, int textColor) throws Exception {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.Initialize();
        CanvasWrapper.BitmapWrapper uncheckedBitmap = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper.BitmapWrapper checkedBitmap = new CanvasWrapper.BitmapWrapper();
        BitmapDrawable uncheckedDrawable = new BitmapDrawable();
        BitmapDrawable checkedDrawable = new BitmapDrawable();
        uncheckedBitmap.Initialize3(renderIconBitmap(ba, uncheckedIcon, false, (float) fontSize, textColor).getObject());
        checkedBitmap.Initialize3(renderIconBitmap(ba, checkedIcon, false, (float) fontSize, textColor).getObject());
        uncheckedDrawable.Initialize(uncheckedBitmap.getObject());
        checkedDrawable.Initialize(checkedBitmap.getObject());
        stateListDrawable.AddState(android.R.attr.state_checked, checkedDrawable.getObject());
        stateListDrawable.AddState(-android.R.attr.state_checked, uncheckedDrawable.getObject());
        stateListDrawable.AddCatchAllState(uncheckedDrawable.getObject());
        JavaObject viewObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), view.getObject());
        viewObject.RunMethod("setButtonDrawable", new Object[]{stateListDrawable.getObject()});
        return "";
    }

    /**
     * Divides each text size by the system font scale so text keeps its designed size on screen.
     * Nothing is done when the scale is exactly 1. Each call divides again, so running it twice on
     * the same views shrinks the text twice.
     */
    public static String scaleFontsInActivity(BA ba, ActivityWrapper activityWrapper) throws Exception {
        float fontScale = getFontScale(ba);
        if (fontScale != 1.0f) {
            BA.IterableList views = activityWrapper.GetAllViewsRecursive();
            int size = views.getSize();
            for (int i = 0; i < size; i++) {
                AbsObjectWrapper viewWrapper = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) views.Get(i));
                // Views whose class name is AppCompatTextView are left at their scaled size.
                if (!Common.GetType(viewWrapper.getObject()).equals("android.support.v7.widget.AppCompatTextView")) {
                    if (viewWrapper.getObjectOrNull() instanceof TextView) {
                        LabelWrapper labelWrapper = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) viewWrapper.getObject());
                        // The new size is rounded to one decimal place, with grouping off so the
                        // string parses back as a double. For example, size 16 at scale 1.15 gives
                        // 13.913…, which becomes "13.9" and then 13.9.
                        String formattedSize = Common.NumberFormat2((double) labelWrapper.getTextSize() / fontScale, 1, 0, 0, false);
                        labelWrapper.setTextSize((float) Double.parseDouble(formattedSize));
                    } else if (viewWrapper.getObjectOrNull() instanceof Button) {
                        ButtonWrapper buttonWrapper = AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) viewWrapper.getObject());
                        String formattedSize = Common.NumberFormat2((double) buttonWrapper.getTextSize() / fontScale, 1, 0, 0, false);
                        buttonWrapper.setTextSize((float) Double.parseDouble(formattedSize));
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same size correction as scaleFontsInActivity, applied to every view nested in the panel,
     * with no AppCompatTextView exclusion.
     */
    public static String scaleFontsInPanel(BA ba, PanelWrapper panelWrapper) throws Exception {
        float fontScale = getFontScale(ba);
        if (fontScale != 1.0f) {
            BA.IterableList views = panelWrapper.GetAllViewsRecursive();
            int size = views.getSize();
            for (int i = 0; i < size; i++) {
                AbsObjectWrapper viewWrapper = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) views.Get(i));
                if (viewWrapper.getObjectOrNull() instanceof TextView) {
                    LabelWrapper labelWrapper = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) viewWrapper.getObject());
                    String formattedSize = Common.NumberFormat2((double) labelWrapper.getTextSize() / fontScale, 1, 0, 0, false);
                    labelWrapper.setTextSize((float) Double.parseDouble(formattedSize));
                } else if (viewWrapper.getObjectOrNull() instanceof Button) {
                    ButtonWrapper buttonWrapper = AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) viewWrapper.getObject());
                    String formattedSize = Common.NumberFormat2((double) buttonWrapper.getTextSize() / fontScale, 1, 0, 0, false);
                    buttonWrapper.setTextSize((float) Double.parseDouble(formattedSize));
                }
            }
        }
        return "";
    }

    public static String setBackgroundFromResource(BA ba, ConcreteViewWrapper view, String drawableName) throws Exception {
        Reflection reflection = new Reflection();
        // Finds the drawable's resource id by reading the static field named drawableName from the
        // app package's generated R$drawable class. The name must match a drawable resource, or
        // the reflection lookup fails.
        int resourceId = (int) BA.ObjectToNumber(reflection.GetStaticField(BA.ObjectToString(reflection.GetStaticField("anywheresoftware.b4a.BA", "packageName")) + ".R$drawable", drawableName));
        // Uses the process-level BA's context when one exists, and otherwise the given BA's
        // context, to reach the app's resources.
        reflection.Target = reflection.GetContext(ba.processBA != null ? ba.processBA : ba);
        reflection.Target = reflection.RunMethod("getResources");
        view.setBackground((Drawable) reflection.RunMethod2("getDrawable", BA.NumberToString(resourceId), "java.lang.int"));
        return "";
    }

    public static String getStorageItemName(BA ba, Object item) throws Exception {
        // Must match how readStorageFileLines and the listing code read items. When
        // IsDirDefaultExternal is set, items are plain names; otherwise they are _externalfile
        // records and their Name is used. If the preference changes between listing and naming,
        // the cast fails.
        return starter.preferences._getboolean("IsDirDefaultExternal") ? BA.ObjectToString(item) : ((externalstorage._externalfile) item).Name;
    }


    /**
     * Draws one icon glyph, in Material Icons or FontAwesome, onto a transparent, mutable square
     * bitmap of 32 dip. Anything that reaches past that square is clipped.
     */
    public static CanvasWrapper.BitmapWrapper renderIconBitmap(BA ba, String iconText, boolean useMaterialIcons, float fontSize, int textColor) throws Exception {

        CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
        int size = Common.DipToCurrent(32);
        bitmapWrapper.InitializeMutable(size, size);

        CanvasWrapper canvas = new CanvasWrapper();
        canvas.Initialize2(bitmapWrapper.getObject());

        TypefaceWrapper typeface = new TypefaceWrapper();
        if (useMaterialIcons) {
            typeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS());
        } else {
            typeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
        }

        double metricsHeight = canvas.MeasureStringHeight(iconText, typeface.getObject(), fontSize);
        double x = bitmapWrapper.getWidth() / 2.0;
        // The baseline is moved down by half the measured glyph height so the glyph sits
        // vertically centred, while CENTER alignment centres it horizontally on x. For example, a
        // 64-pixel bitmap and a glyph 30 high give x = 32 and y = 32 + 15 = 47.
        double y = (bitmapWrapper.getHeight() / 2.0) + (metricsHeight / 2.0);
        canvas.DrawText(ba, iconText, (float) x, (float) y, typeface.getObject(), fontSize, textColor, BA.getEnumFromString(Paint.Align.class, "CENTER"));

        return bitmapWrapper;
    }

    /**
     * Draws the same way as renderIconBitmap, but wraps the bitmap in a drawable so it can be used
     * directly as a view background or image.
     */
    public static BitmapDrawable renderIconDrawable(BA ba, String iconText, boolean useMaterialIcons, float fontSize, int textColor)
            throws Exception {

        // create mutable bitmap
        CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
        int size = Common.DipToCurrent(32);
        bitmapWrapper.InitializeMutable(size, size);

        // create canvas on bitmap
        CanvasWrapper canvas = new CanvasWrapper();
        canvas.Initialize2(bitmapWrapper.getObject());

        // select typeface
        TypefaceWrapper tf = new TypefaceWrapper();
        if (useMaterialIcons) {
            tf = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS());
        } else {
            tf = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
        }

        // draw icon text
        double metricsHeight = canvas.MeasureStringHeight(iconText, tf.getObject(), fontSize);
        double x = bitmapWrapper.getWidth() / 2.0;
        double y = (bitmapWrapper.getHeight() / 2.0) + (metricsHeight / 2.0);
        canvas.DrawText(ba, iconText, (float) x, (float) y, tf.getObject(), fontSize, textColor, BA.getEnumFromString(Paint.Align.class, "CENTER"));

        // return as drawable
        BitmapDrawable bd = new BitmapDrawable();
        bd.Initialize(bitmapWrapper.getObject());
        return bd;
    }
}
