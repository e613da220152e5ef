/*
 * Static helper module for Android views, bitmaps, files and time strings. It builds list-view
 * rows, icon bitmaps drawn from Material Icons or FontAwesome glyphs, and state-list drawables for
 * buttons, radio buttons and checkboxes. It also turns millisecond counts into clock strings and
 * parses them back, and it reads and writes lists and maps as serialized objects. _process_globals
 * must run before the helpers that read the shared statics: createTextLabel needs the typeface,
 * readListFileAsText needs the separator and roundBitmapCorners needs xui. Many view tweaks call
 * Android methods through Reflection or JavaObject, so a wrong resource name or view type only
 * fails at run time.
 */
package fg.Crono4Timekeeper_lite;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.util.Arrays;

/**
 * Code module: every helper is static and takes the caller's BA for context, and the class is
 * never used as an object in its own right.
 */
public class mallg {
    /**
     * Private instance that carries the references to the other modules; the orientation methods
     * read preferences and language text through its _starter field.
     */
    private static mallg mostCurrent = new mallg();
    /**
     * Filled in _process_globals and placed between the columns when readListFileAsText rejoins a
     * comma-separated line.
     */
    public static String listSeparator = "";
    /**
     * Created in _process_globals; createTextLabel dereferences the normal one, so calling it
     * before _process_globals throws a NullPointerException.
     */
    public static TypefaceWrapper _sans_serif_bold = null;
    public static TypefaceWrapper _sans_serif_normal = null;
    /**
     * Two-color pairs set in _process_globals: dark gray holds {Gray, Black} and gray holds
     * {LightGray, Gray}.
     */
    public static int[] _color_darkgray = null;
    public static int[] _color_gray = null;
    /**
     * Shared XUI instance. It is created in _process_globals and replaced on every
     * createIconBitmap call; roundBitmapCorners uses whichever instance is current.
     */
    public static B4XViewWrapper.XUI xui = null;
    /**
     * References to the other modules; of these, only _starter is read in this file.
     */
    public Common __c = null;
    public mallgemein _mallgemein = null;
    public testactivity _testactivity = null;
    public main _main = null;
    public starter _starter = null;
    public mpreferencemenu _mpreferencemenu = null;
    public mbbl _bbl = null;
    public mstarttable _mstarttable = null;
    public mshowsavedlaps _mshowsavedlaps = null;
    public mstarttableextra _mstarttableextra = null;
    public mhelp _help = null;
    public msatellites _msatellites = null;
    public msincronize _msincronize = null;
    public mtypeface _mtypeface = null;
    public smatomtime _smatomtime = null;
    public smusb _smusb = null;
    public httputils2service _httputils2service = null;

    /**
     * A code module has no wrapped object, so asking for one always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

// --- Generic Icon+Label Row Builder for customlistview ---

    public static PanelWrapper buildThreeColumnRow(final BA ba, customlistview listView, LabelWrapper val,
            String pName, int pTextColor, String pShortString, boolean pisMaterialIcons) throws Exception {
        // Builds a 50dip-tall row as wide as the list view: a square icon on the left, the name
        // label in the middle and the caller's value label in the right-hand square.
        int rowHeight;
        LabelWrapper lblName;
        ImageViewWrapper imgIcon;
        PanelWrapper pnlRow;

        lblName = new LabelWrapper();
        imgIcon = new ImageViewWrapper();

        // All horizontal positions derive from this height. On a 1.0-scale device with a 400px
        // list, the icon spans 2..48, the name 50..350 and the value 350..400.
        rowHeight = Common.DipToCurrent(50);

        lblName = createTextLabel(ba, pName, Common.Gravity.CENTER_VERTICAL + Common.Gravity.LEFT, 16);
        lblName.setTextColor(pTextColor);

        imgIcon.Initialize(ba, "");
        imgIcon.setGravity(Common.Gravity.FILL);
        // The glyph is rendered at font size 20 in the row's text color, so the icon and the name
        // always share one color.
        imgIcon.setBitmap(createIconBitmap(ba, pShortString, pisMaterialIcons, 20, pTextColor).getObject());

        pnlRow = new PanelWrapper();
        pnlRow.Initialize(ba, "");
        // The width comes from the list view at call time, so the list must already be laid out;
        // otherwise every column computes from a zero width.
        pnlRow.SetLayoutAnimated(0, 0, 0, listView._asview().getWidth(), rowHeight);

        // Add elements horizontally: [icon][label][val]
        pnlRow.AddView(imgIcon.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(2),
                rowHeight - Common.DipToCurrent(4), rowHeight - Common.DipToCurrent(4));
        // The name column is the full width minus one row height for the icon and one for the
        // value.
        pnlRow.AddView(lblName.getObject(), rowHeight, Common.DipToCurrent(2),
                listView._asview().getWidth() - rowHeight * 2, rowHeight - Common.DipToCurrent(4));
        // The value label is added as a child here, so it must not already belong to another
        // parent; Android rejects adding a view that has one.
        pnlRow.AddView(val.getObject(), listView._asview().getWidth() - rowHeight,
                Common.DipToCurrent(2), rowHeight, rowHeight - Common.DipToCurrent(4));

        return pnlRow;
    }

    /**
     * Builds a full-width row panel with a left icon and a normal-weight text label.
     *
     * @param ba
     *            B4A Activity context
     * @param listView
     *            Parent list view instance
     * @param pName
     *            Row title text
     * @param pTextColor
     *            Main color of text and icon
     * @param pShortString
     *            Icon glyph
     * @param pisMaterialIcons
     *            true = Materialicons, false = FontAwesome
     * @return PanelWrapper representing the row
     */
    public static PanelWrapper buildIconLabelRow(final BA ba, customlistview listView, String pName, int pTextColor, String pShortString,
            boolean pisMaterialIcons) throws Exception {
        // Same layout as buildThreeColumnRow without the value column, so the label takes
        // everything right of the icon.
        int rowHeight;
        LabelWrapper lblName;
        ImageViewWrapper imgIcon;
        PanelWrapper pnlRow;

        lblName = new LabelWrapper();
        imgIcon = new ImageViewWrapper();

        rowHeight = Common.DipToCurrent(50);

        lblName = createTextLabel(ba, pName, Common.Gravity.CENTER_VERTICAL + Common.Gravity.LEFT, 16);
        lblName.setTextColor(pTextColor);

        imgIcon.Initialize(ba, "");
        imgIcon.setGravity(Common.Gravity.FILL);
        imgIcon.setBitmap(createIconBitmap(ba, pShortString, pisMaterialIcons, 20, pTextColor).getObject());

        pnlRow = new PanelWrapper();
        pnlRow.Initialize(ba, "");
        pnlRow.SetLayoutAnimated(0, 0, 0, listView._asview().getWidth(), rowHeight);

        // Add elements horizontally: [icon][label]
        pnlRow.AddView(imgIcon.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(2),
                rowHeight - Common.DipToCurrent(4), rowHeight - Common.DipToCurrent(4));
        // Only the icon square is subtracted here, e.g. 400 - 50 = 350px of label width on a
        // 1.0-scale device.
        pnlRow.AddView(lblName.getObject(), rowHeight, Common.DipToCurrent(2),
                listView._asview().getWidth() - rowHeight, rowHeight - Common.DipToCurrent(4));
        return pnlRow;
    }

    /**
     * Creates a simple horizontal divider panel for use between rows.
     *
     * @param ba
     *            B4A Activity context
     * @param listView
     *            Parent list view instance
     * @return PanelWrapper representing the divider line
     */
    public static PanelWrapper createDivider(final BA ba, customlistview listView) throws Exception {
        PanelWrapper pnlDivider;

        pnlDivider = new PanelWrapper();
        pnlDivider.Initialize(ba, "");
        // A 1dip-high strip across the list view's current width, meant to go between rows added
        // to the same list.
        pnlDivider.SetLayoutAnimated(0, 0, 0, listView._asview().getWidth(), Common.DipToCurrent(1));
        pnlDivider.setColor(0x32000000); // semi-transparent black

        return pnlDivider;
    }

    public static double getScreenSizeInches(final BA ba) throws Exception {
        // Takes the platform's approximate size; getScreenDiagonalInches computes its own estimate
        // from display metrics instead.
        return Common.GetDeviceLayoutValues(ba).getApproximateScreenSize();
    }

    public static String setEditTextInputType(final BA ba, B4XViewWrapper editText, boolean capWords) throws Exception {
        EditTextWrapper edtText;
        edtText = new EditTextWrapper();
        // The B4XView must wrap an Android EditText, or the cast throws a ClassCastException.
        edtText = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) editText.getObject());

        if (capWords) {
            // Text input, capitalize every word
            edtText.setInputType(Common.Bit.Or(1, 8192));
        } else {
            // Text input, capitalize sentences
            edtText.setInputType(Common.Bit.Or(1, 16384));
        }
        return "";
    }

    public static ColorDrawable createShadowColorDrawable(final BA ba, int pColor) throws Exception {
        ColorDrawable clrShadow;
        clrShadow = new ColorDrawable();
        // Transparent fill with 5dip corners and a 1dip border in the given color, so only the
        // outline shows.
        clrShadow.Initialize2(Common.Colors.Transparent, Common.DipToCurrent(5), Common.DipToCurrent(1), pColor);
        return clrShadow;
    }

    public static byte[] bitmapToPngBytes(final BA ba, CanvasWrapper.BitmapWrapper pBitmap) throws Exception {
        File.OutputStreamWrapper outWrap;
        outWrap = new File.OutputStreamWrapper();
        // The 1000-byte start size is only an initial capacity; the in-memory stream grows for
        // larger images.
        outWrap.InitializeToBytesArray(1000);
        // PNG is lossless, so the quality argument of 50 does not change the output bytes.
        pBitmap.WriteToStream(outWrap.getObject(), 50, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
        return outWrap.ToBytesArray();
    }

    public static CanvasWrapper.BitmapWrapper bytesToBitmap(final BA ba, byte[] pBytes) throws Exception {
        CanvasWrapper.BitmapWrapper pBitmap;
        File.InputStreamWrapper inWrap;
        pBitmap = null;
        inWrap = new File.InputStreamWrapper();
        // Inverse of bitmapToPngBytes: the bytes are decoded from an in-memory stream, so any
        // format Android can decode is accepted.
        if (pBytes != null) {
            inWrap.InitializeFromBytesArray(pBytes, 0, pBytes.length);
            pBitmap = new CanvasWrapper.BitmapWrapper();
            pBitmap.Initialize2(inWrap.getObject());
        } else {
            // A null array returns a wrapper around a null Bitmap instead of throwing, so callers
            // must check the result before drawing it.
            pBitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
        }
        return pBitmap;
    }

    /**
     * Reads a list file with multiple columns and returns it as a simple text string.
     *
     * @param ba
     *            B4A Activity context
     * @param pFilename
     *            Filename in DirInternal
     * @return the rows as text, columns joined by listSeparator
     */

    public static String readListFileAsText(final BA ba, String pFilename) throws Exception {
        List lstNumbers;
        String[] strElements;
        StringBuilderWrapper sbString;

        strElements = new String[(int) (0)];
        Arrays.fill(strElements, "");

        sbString = new StringBuilderWrapper();
        sbString.Initialize();

        lstNumbers = new List();
        lstNumbers.Initialize();

        // Each list item is one line of the file in the internal folder; an empty file yields an
        // empty string.
        lstNumbers = Common.File.ReadList(Common.File.getDirInternal(), pFilename);

        int lastRow = lstNumbers.getSize() - 1;
        for (int row = 0; row <= lastRow; row++) {
            // Splitting on commas drops trailing empty fields, so "a,b," gives two columns, not
            // three.
            strElements = Common.Regex.Split(",", BA.ObjectToString(lstNumbers.Get(row)));
            int lastCol = strElements.length - 1;
            for (int col = 0; col <= lastCol; col++) {
                // Only the last column of a row gets a newline; the others get the separator. For
                // example, "a,b,c" becomes "a", separator, "b", separator, "c\n".
                if (col < strElements.length - 1) {
                    // not the last element, so append the separator
                    sbString.Append(BA.ObjectToString(strElements[col] + mallg.listSeparator));
                } else {
                    // last element of the row, so end the line
                    sbString.Append(BA.ObjectToString(strElements[col] + "\n"));
                }
            }
        }
        return sbString.ToString();
    }

    public static ColorDrawable createColorDrawable(final BA ba, int pFillColor, int pRadius, int pStrokeWidth, int pStrokeColor)
            throws Exception {
        ColorDrawable clrBack;
        clrBack = new ColorDrawable();
        // Fill color, corner radius, border width and border color are passed through unchanged,
        // and the radius and width are in pixels.
        clrBack.Initialize2(pFillColor, pRadius, pStrokeWidth, pStrokeColor);
        return clrBack;
    }

    public static String applyRoundedBackground(final BA ba, PanelWrapper panel, int pColor) throws Exception {
        GradientDrawable drawable = new GradientDrawable();

        drawable.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, ""), new int[]{pColor, pColor});
        // The corner radius is half the panel's width, so a 60px-wide panel gets 30px corners,
        // which makes a circle when the panel is square and a pill shape when it is wider than
        // tall.
        drawable.setCornerRadius((float) (panel.getWidth() / 2.0));

        panel.setBackground(drawable.getObject());
        // The 5dip elevation gives the panel a platform shadow under the rounded shape.
        panel.setElevation(Common.DipToCurrent(5));

        return "";
    }

    public static String getTimestampString(final BA ba) throws Exception {
        String pTimeStamp;
        long lngDate;

        pTimeStamp = "";
        lngDate = Common.DateTime.getNow();

        // Builds a yyyyMMdd_HHmmss string from the current time, with every part after the year
        // padded to two digits, so the strings sort in time order.
        pTimeStamp = BA.NumberToString(DateTime.GetYear(lngDate)) + Common.NumberFormat(DateTime.GetMonth(lngDate), 2, 0) + Common.NumberFormat(
                DateTime.GetDayOfMonth(lngDate), 2, 0) + "_" + Common.NumberFormat(DateTime.GetHour(lngDate), 2, 0) + Common.NumberFormat(
                        DateTime.GetMinute(lngDate), 2, 0) + Common.NumberFormat(DateTime.GetSecond(lngDate), 2, 0);

        return pTimeStamp;
    }

    public static B4XViewWrapper.B4XBitmapWrapper roundBitmapCorners(final BA ba, B4XViewWrapper.B4XBitmapWrapper oldBitmap, float vRadius,
            int vBackgroundSize) throws Exception {
        int vPadding;
        B4XCanvas b4XCanvas;
        B4XCanvas.B4XPath b4XPath;
        B4XViewWrapper.B4XBitmapWrapper nBitmap;

        // With zero padding the inner rectangle equals the whole canvas, and the inner radius
        // stays vRadius.
        vPadding = Common.DipToCurrent(0);

        b4XCanvas = new B4XCanvas();

        B4XViewWrapper b4Panel = new B4XViewWrapper();
        // Draws on a throwaway square panel of vBackgroundSize pixels; the output bitmap has that
        // size whatever the source bitmap's size.
        b4Panel = mallg.xui.CreatePanel(ba.processBA != null ? ba.processBA : ba, "");
        b4Panel.SetLayoutAnimated(0, 0, 0, vBackgroundSize, vBackgroundSize);

        b4XCanvas.Initialize(b4Panel);
        b4XPath = new B4XCanvas.B4XPath();
        // The first clipped pass draws a transparent rectangle, so the rounded area starts empty
        // before the bitmap is drawn.
        b4XPath.InitializeRoundedRect(b4XCanvas.getTargetRect(), vRadius);
        b4XCanvas.ClipPath(b4XPath);
        b4XCanvas.DrawRect(b4XCanvas.getTargetRect(), Common.Colors.Transparent, false, vPadding);
        b4XCanvas.RemoveClip();
        B4XCanvas.B4XRect b4XRect = new B4XCanvas.B4XRect();
        // The source is stretched into this square, so a non-square bitmap loses its aspect ratio.
        b4XRect.Initialize(vPadding, vPadding, b4XCanvas.getTargetRect().getWidth() - vPadding, b4XCanvas.getTargetRect().getHeight() - vPadding);
        b4XPath.InitializeRoundedRect(b4XRect, (float) (vRadius - 0.7D * vPadding));
        b4XCanvas.ClipPath(b4XPath);
        b4XCanvas.DrawBitmap(oldBitmap.getObject(), b4XRect);
        b4XCanvas.RemoveClip();
        b4XCanvas.Invalidate();
        nBitmap = new B4XViewWrapper.B4XBitmapWrapper();
        // CreateBitmap snapshots the canvas; Release frees the canvas afterwards, and the snapshot
        // stays valid.
        nBitmap = b4XCanvas.CreateBitmap();
        b4XCanvas.Release();
        return nBitmap;
    }

    public static boolean deleteDirectoryRecursive(final BA ba, String path, String folder) throws Exception {
        boolean nReturn;
        List tList;

        nReturn = false;
        tList = new List();

        try {
            tList.Initialize();
            // Entries are names relative to the folder, so each one is rebuilt as folder/name
            // under path.
            tList = Common.File.ListFiles(path + "/" + folder);

            int lastIndex = tList.getSize() - 1;
            for (int Fo = 0; Fo <= lastIndex; Fo++) {
                // Delete Files First, and the content of subfolders
                if (Common.File.IsDirectory(path, folder + "/" + BA.ObjectToString(tList.Get(Fo))))
                    deleteDirectoryRecursive(ba, path, folder + "/" + BA.ObjectToString(tList.Get(Fo)));
                // Files are deleted here. For a folder "a" holding "b/c.txt" and "d.txt", the
                // order is a/b/c.txt, a/b, d.txt, then a.
                Common.File.Delete(path, folder + "/" + BA.ObjectToString(tList.Get(Fo)));
            }

            // Then delete Folder
            nReturn = Common.File.Delete(path, folder);

        } catch (Exception err) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(err);
        }

        return nReturn;
    }

    /**
     * Approximates screen diagonal size in inches based on display metrics.
     */
    public static double getScreenDiagonalInches(final BA ba) throws Exception {
        double inches;
        Reflection refResource;
        double dpiX;
        double dpiY;
        LayoutValues vLaValues;
        double widthIn;
        double heightIn;

        inches = 0;
        refResource = new Reflection();

        // Walks Context, Resources and DisplayMetrics by reflection to read the dots-per-inch
        // values.
        refResource.Target = refResource.GetContext(ba.processBA == null ? ba : ba.processBA);
        refResource.Target = refResource.RunMethod("getResources");
        refResource.Target = refResource.RunMethod("getDisplayMetrics");

        dpiX = BA.ObjectToNumber(refResource.GetField(""));
        dpiY = BA.ObjectToNumber(refResource.GetField(""));

        vLaValues = new LayoutValues();
        vLaValues = Common.GetDeviceLayoutValues(ba);

        // Pixels divided by dots per inch gives inches, e.g. 1080px at 420dpi is about 2.57in.
        widthIn = (vLaValues.Width / dpiX);
        heightIn = (vLaValues.Height / dpiY);

        // Pythagoras on the two sides: 2.57in by 4.57in gives about 5.24in.
        inches = (double) (Common.Sqrt(Common.Power(heightIn, 2) + Common.Power(widthIn, 2)));
        return inches;
    }

    public static float getFontScale(final BA ba) throws Exception {
        Accessibility.Accessibility2 accAcc;
        accAcc = new Accessibility.Accessibility2();
        // Returns the user's system font scale, e.g. 1.0 at default and larger when the user
        // enlarges text.
        return accAcc.GetUserFontScale();
    }

    public static CanvasWrapper.BitmapWrapper getAppIconBitmap(final BA ba) throws Exception {
        CanvasWrapper.RectWrapper rRec;
        PackageManagerWrapper pmPM;
        CanvasWrapper cvsCanvas;
        CanvasWrapper.BitmapWrapper bmpIcon;

        bmpIcon = new CanvasWrapper.BitmapWrapper();
        // Fixed 32dip square; the launcher icon is scaled to fit it whatever its original size.
        bmpIcon.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
        rRec = new CanvasWrapper.RectWrapper();
        rRec.Initialize(0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));

        cvsCanvas = new CanvasWrapper();
        cvsCanvas.Initialize2(bmpIcon.getObject());

        pmPM = new PackageManagerWrapper();
        // Looks up this application's own icon by its package name.
        cvsCanvas.DrawDrawable(pmPM.GetApplicationIcon(Common.Application.getPackageName()), rRec.getObject());
        return bmpIcon;
    }

    /**
     * Returns icon size based on screen height logic.
     */
    public static int getIconSizeForScreen(final BA ba) throws Exception {
        int Size;
        float screenHeight;

        Size = 0;
        // Dividing pixels by the layout scale gives the height in dip, e.g. 1920px at scale 3 is
        // 640dip.
        screenHeight = (float) (((double) Common.GetDeviceLayoutValues(ba).Height / Common.GetDeviceLayoutValues(ba).Scale));

        // Pick the icon size from the screen height in dip
        // screen height smaller 401
        if (screenHeight <= 400) {

            // Heights up to 400dip get a 32dip icon; 640dip falls in the middle band and gets
            // 50dip, which is 150px at scale 3.
            Size = Common.DipToCurrent(32);

            // screen height smaller 721
        } else if (screenHeight > 400 && screenHeight <= 720) {

            Size = Common.DipToCurrent(50);

            // screen height bigger 720
        } else if (screenHeight > 720) {

            Size = Common.DipToCurrent(90);
        }
        return Size;
    }

    public static String _getconverttickto_hhmmss(final BA ba, long i) throws Exception {
        String hms;
        long t;

        hms = "";
        // The sign is kept as a prefix and the magnitude is formatted, so -3723456 becomes
        // "-01:02:03".
        if (i < 0) {
            hms = "-";
        }
        t = (long) Common.Abs(i);
        // Each unit comes from the milliseconds divided by its length and wrapped by modulo. For
        // 3723456: 3723.456 % 60 gives 3s, 62.06 % 60 gives 2m and 1.03 % 24 gives 1h.
        int s = (int) (t / 1000.0 % 60.0);
        int m = (int) (t / 60000.0 % 60.0);
        // Hours wrap at 24, so 25 hours (90000000ms) prints as "01:00:00".
        int h = (int) (t / 3.6E06 % 24.0);
        hms += Common.NumberFormat(h, 2, 0) + ":" + Common.NumberFormat(m, 2, 0) + ":" + Common.NumberFormat(s, 2, 0);
        return hms;
    }

    public static String _getconverttickto_hhmmsszs(final BA ba, long i) throws Exception {
        String hmsz;
        long t;

        hmsz = "";
        if (i < 0) {
            hmsz = "-";
        }
        t = (long) Common.Abs(i);
        // Hundredths come from the milliseconds divided by 10, modulo 100, and are truncated:
        // 3723456 gives 45, so the result is "01:02:03.45".
        int zms = (int) (t / 10.0 % 100.0);
        int s = (int) (t / 1000.0 % 60.0);
        int m = (int) (t / 60000.0 % 60.0);
        int h = (int) (t / 3.6E06 % 24.0);
        hmsz += Common.NumberFormat(h, 2, 0) + ":" + Common.NumberFormat(m, 2, 0) + ":" + Common.NumberFormat(s, 2, 0) + "." + Common.NumberFormat(
                zms, 2, 0);
        return hmsz;
    }

    public static String _getconverttickto_mmss(final BA ba, long i) throws Exception {
        String mms;
        long t;

        mms = "";
        if (i < 0) {
            mms = "-";
        }
        // Hours are dropped, because minutes wrap at 60: 3723456 gives "02:03".
        t = (long) Common.Abs(i);
        int s = (int) (t / 1000.0 % 60.0);
        int m = (int) (t / 60000.0 % 60.0);
        mms += Common.NumberFormat(m, 2, 0) + ":" + Common.NumberFormat(s, 2, 0);
        return mms;
    }

    public static String _getconverttickto_mmsszs(final BA ba, long i) throws Exception {
        String mmszs;
        long t;

        mmszs = "";
        if (i < 0) {
            mmszs = "-";
        }
        t = (long) Common.Abs(i);
        // Same truncated hundredths as the h:m:s variant, so 3723456 gives "02:03.45".
        int zms = (int) (t / 10.0 % 100.0);
        int s = (int) (t / 1000.0 % 60.0);
        int m = (int) (t / 60000.0 % 60.0);
        mmszs += Common.NumberFormat(m, 2, 0) + ":" + Common.NumberFormat(s, 2, 0) + "." + Common.NumberFormat(zms, 2, 0);
        return mmszs;
    }

    public static String _getconverttickto_mssz(final BA ba, long i) throws Exception {
        String msz;
        long t;

        // Here the magnitude is taken before the sign is checked; the output is the same as in the
        // sibling formatters.
        t = (long) Common.Abs(i);
        msz = "";
        if (i < 0) {
            msz = "-";
        }
        int s = (int) (t / 1000.0 % 60.0);
        int m = (int) (t / 60000.0 % 60.0);
        // Milliseconds within the second, 0..999, are padded to three digits and cut to the first:
        // 456 gives "4" and 45 gives "045", so "0".
        int ms = (int) (t % 1000L);
        // Minutes are not padded, so 3723456 gives "2:03.4". The tenths digit is truncated, so
        // 999ms shows as 9.
        msz += Common.NumberFormat(m, 1, 0) + ":" + Common.NumberFormat(s, 2, 0) + "." + Common.NumberFormat(ms, 3, 0).substring(0, (int) (1));
        return msz;
    }

    public static String _getconverttickto_msszz(final BA ba, long i) throws Exception {
        String msz;
        long t;

        t = (long) Common.Abs(i);
        msz = "";
        if (i < 0) {
            msz = "-";
        }
        int s = (int) (t / 1000.0 % 60.0);
        int m = (int) (t / 60000.0 % 60.0);
        int ms = (int) (t % 1000L);
        // Two digits are kept from the padded milliseconds, so 3723456 gives "2:03.45" and 5ms
        // gives "00".
        msz += Common.NumberFormat(m, 1, 0) + ":" + Common.NumberFormat(s, 2, 0) + "." + Common.NumberFormat(ms, 3, 0).substring(0, (int) (2));
        return msz;
    }

    public static String _getconverttickto_sszz(final BA ba, long i) throws Exception {
        String sz;
        int m;
        long t;

        t = (long) Common.Abs(i);
        sz = "";
        if (i < 0) {
            sz = "-";
        }
        int s = (int) (t / 1000.0 % 60.0);
        m = (int) (t / 60000.0 % 60.0);
        int ms = (int) (t % 1000L);
        // Minutes are folded into seconds, so 3723456 gives 3 + 2 * 60 = 123. Whole hours are lost
        // because minutes wrap at 60.
        if (m > 0) {
            s += m * 60;
        }
        // The result is total seconds plus truncated hundredths, e.g. "123.45".
        sz += Common.NumberFormat(s, 1, 0) + "." + Common.NumberFormat(ms, 3, 0).substring(0, (int) (2));
        return sz;
    }

    public static String _getconverttickto_zs(final BA ba, long i) throws Exception {
        // Only the hundredths digits, padded to two: 3723456 gives "45" and 5ms gives "00". The
        // sign is not shown.
        int zms = (int) ((long) Common.Abs(i) / 10.0 % 100.0);
        return Common.NumberFormat(zms, 2, 0);
    }

    /**
     * Parses a time string in HH:mm:ss[.S|.SS|.SSS] and converts it to milliseconds.
     * Restores the previous time format afterwards.
     */
    public static long parseTimeToMillis(final BA ba, String retext) throws Exception {
        long ms;
        String tformat;
        int mstemp;

        ms = 0;
        mstemp = 0;
        // The caller's time format is saved, because the length cases below change the shared
        // DateTime format before parsing.
        tformat = Common.DateTime.getTimeFormat(); // Save current format

        try {
        // The input length picks one of four forms: 8 is h:m:s, and 10, 11 and 12 add one, two or
        // three fraction digits after the dot at index 8. Any other length keeps the caller's
        // format and skips the fraction.
        switch (BA.switchObjectToInt(retext.length(), 8, 10, 11, 12)) {
            case 0: {
                Common.DateTime.setTimeFormat("");
                break;
            }
            case 1: {
                Common.DateTime.setTimeFormat("");
                // One digit means tenths: "01:02:03.4" gives 4 * 100 = 400ms.
                mstemp = (int) (Double.parseDouble(retext.substring(9, 10)) * 100.0);
                break;
            }
            case 2: {
                Common.DateTime.setTimeFormat("");
                // Two digits mean hundredths: "01:02:03.45" gives 45 * 10 = 450ms.
                mstemp = (int) (Double.parseDouble(retext.substring(9, 11)) * 10.0);
                break;
            }
            case 3: {
                Common.DateTime.setTimeFormat("");
                // Three digits are already milliseconds: "01:02:03.456" gives 456.
                mstemp = (int) Double.parseDouble(retext.substring(9, 12));
                break;
            }
            default: {
                break;
            }
        }

        // Parse base time
        long tm = Common.DateTime.TimeParse(retext);
        long hr = Common.DateTime.GetHour(tm);
        long min = Common.DateTime.GetMinute(tm);
        long s = Common.DateTime.GetSecond(tm);

        // The result is rebuilt as ticks within a day: for "01:02:03.45" that is 3 * 1000 +
        // (3600000 + 2 * 60000) + 450 = 3723450.
        ms = s * DateTime.TicksPerSecond + (hr * DateTime.TicksPerHour + min * DateTime.TicksPerMinute) + mstemp;
        } finally {
        Common.DateTime.setTimeFormat(tformat); // Restore previous format, also when parsing throws
        }
        return ms;
    }

    public static String getDeviceId(final BA ba) throws Exception {
        String FILENAME = "";
        String deviceId;
        Reflection refDev;
        int Rndnumber;
        deviceId = "";
        refDev = new Reflection();

        // The Android SDK level is read by reflection. Build.SERIAL exists only from SDK 9, so
        // older devices take the file branch.
        if ((int) BA.ObjectToNumber(refDev.GetStaticField("android.os.Build$VERSION", "SDK_INT")) < 9) {
            // keep a random ID in a file in the internal folder
            if (Common.File.Exists(Common.File.getDirInternal(), FILENAME)) {
                deviceId = Common.File.ReadString(Common.File.getDirInternal(), FILENAME);
            } else {
                Rndnumber = (int) Common.Rnd(268435456, 2147483647);
                Common.File.WriteString(Common.File.getDirInternal(), FILENAME, BA.NumberToString(Rndnumber));
                deviceId = BA.NumberToString(Rndnumber);
            }
        } else {
            // On SDK 9 and later, the hardware serial reported by the platform is returned as
            // text.
            deviceId = BA.ObjectToString(refDev.GetStaticField("android.os.Build", "SERIAL"));
        }
        return deviceId;
    }

    public static String getDeviceModel(final BA ba) throws Exception {
        //Phone library Wrapper
        Phone phone;

        phone = new Phone();
        // The model name comes from the Phone library, e.g. the device's marketing model string.
        return BA.ObjectToString(phone.getModel());
    }

    public static float getUserFontScale(final BA ba) throws Exception {
        Accessibility.Accessibility2 accAcc;
        float nScale;

        accAcc = new Accessibility.Accessibility2();
        // Same source as getFontScale: 1.0 at default and larger when the user enlarges text.
        nScale = accAcc.GetUserFontScale();
        return nScale;
    }

    public static int getSdkVersion(final BA ba) throws Exception {
        Phone phone;

        phone = new Phone();
        // The SDK level is returned as an int, e.g. for comparing against a feature's minimum
        // level.
        return (int) (phone.getSdkVersion());
    }

    public static long getTodayStartMillis(final BA ba) throws Exception {
        long day;
        long startOfDay;
        String oldFormat;

        oldFormat = DateTime.getDateFormat();
        // Formatting today's date with a fixed pattern and parsing it back drops the time of day;
        // the shared date format is then restored for other code.
        DateTime.setDateFormat("yyyy.MM.dd");

        day = DateTime.getNow();

        // Month and day are padded to two digits to match the yyyy.MM.dd pattern set above.
        startOfDay = DateTime.DateParse(BA.NumberToString(DateTime.GetYear(day)) + "." + Common.NumberFormat(DateTime.GetMonth(day), 2,
                0) + "." + Common.NumberFormat(DateTime.GetDayOfMonth(day), 2, 0));
        DateTime.setDateFormat(oldFormat);

        // DateParse already gives local midnight.
        return startOfDay;
    }

    public static String generateRandomHexId(final BA ba) throws Exception {
        StringBuilderWrapper sbId;
        Object[] oblen;

        sbId = new StringBuilderWrapper();
        sbId.Initialize();
        int rnd;

        //Formatted to 5-5-5-5 with uppercase hex digits only
        oblen = new Object[] {5, 5, 5, 5};

        for (Object o : oblen) {
            int len = (int) BA.ObjectToNumber(o);
            if (sbId.getLength() > 0) {
                sbId.Append("-");
            }
            for (int i = 1; i <= len; i++) {
                // Rnd excludes its upper bound, so each digit is 0..15.
                rnd = (int) (Common.Rnd(0, 16));
                // ASCII offsets: 0..9 plus 48 give '0'..'9', and 10..15 plus 55 give 'A'..'F',
                // e.g. 11 becomes 66, which is 'B'.
                if (rnd < 10) {
                    // '0'..'9'
                    rnd = rnd + 48;
                } else {
                    // 'A'..'F'
                    rnd = rnd + 55;
                }
                sbId.Append(BA.ObjectToString(Common.Chr(rnd)));
            }
        }
        return sbId.ToString();
    }

    public static boolean hasSystemFeature(final BA ba, String feature) throws Exception {
        boolean result;
        Reflection ref;
        ref = new Reflection();
        ref.Target = ref.GetContext(ba.processBA != null ? ba.processBA : ba);
        ref.Target = ref.RunMethod("getPackageManager");
        // Calls PackageManager.hasSystemFeature with the given feature name string and returns its
        // answer.
        result = BA.ObjectToBoolean(ref.RunMethod2("hasSystemFeature", feature, "java.lang.String"));
        return result;
    }

    public static boolean isNetworkConnected(final BA ba) throws Exception {
        boolean isConn;
        Reflection ref;
        ref = new Reflection();
        isConn = false;
        ref.Target = ref.GetContext(ba.processBA != null ? ba.processBA : ba);
        ref.Target = ref.RunMethod2("getSystemService", "connectivity", "java.lang.String");
        // getActiveNetworkInfo returns null when there is no default network, and then the result
        // stays false.
        ref.Target = ref.RunMethod("getActiveNetworkInfo");
        if (ref.Target != null) {
            // This also counts a network that is still connecting as connected.
            isConn = BA.ObjectToBoolean(ref.RunMethod("isConnectedOrConnecting"));
        }
        return isConn;
    }

    public static boolean isTabletScreen(final BA ba) throws Exception {
        double screenSizeInches;

        screenSizeInches = mallg.getScreenDiagonalInches(ba);
        // Anything with a computed diagonal above 4.69 inches is treated as a tablet, e.g. 5.24in
        // returns true.
        return screenSizeInches > 4.69 ? true : false;
    }

    /**
     * Sets custom state drawables for a RadioButton.
     *
     * @param ba
     *            B4A Activity context
     * @param RButton
     *            Target RadioButton
     * @param btnSpacing
     *            Icon to text spacing
     * @param obBitmap
     *            States: [0] = unchecked, [1] = checked, [2] = disabled (optional); each an asset file name, Bitmap or BitmapDrawable
     */
    public static String setRadioButtonDrawables(final BA ba, CompoundButtonWrapper.RadioButtonWrapper RButton, int btnSpacing,
            final Object[] obBitmap) throws Exception {
        JavaObject jBitmap;
        StateListDrawable StateList;
        // Three slots hold unchecked, checked and disabled; each is replaced by a rendered
        // drawable in the loop below.
        BitmapDrawable[] csaDraw = new BitmapDrawable[3];

        {
            final int size = csaDraw.length;
            for (int i = 0; i < size; i++)
                csaDraw[i] = new BitmapDrawable();
        }
        CanvasWrapper BCanv;

        jBitmap = new JavaObject();
        StateList = new StateListDrawable();

        jBitmap.InitializeStatic("android.graphics.Bitmap");

        // Only two or three states are accepted; any other count logs a message and leaves the
        // button unchanged.
        if (obBitmap.length > csaDraw.length) {
            // more than 3 states can't be used
            Common.LogImpl("", "Oops can't have this many passed states either Unselected, Selected, Disable or Unselected, Selected", 0);
        } else if (obBitmap.length < 2) {
            // at least unchecked and checked are needed
            Common.LogImpl("", "Oops Not enough passed states either Unselected, Selected, Disable or Unselected, Selected", 0);
        } else {
            BitmapDrawable ImageDrawable;
            CanvasWrapper.BitmapWrapper SrcBitmap;
            Object sdbBMP;

            ImageDrawable = new BitmapDrawable();
            SrcBitmap = new CanvasWrapper.BitmapWrapper();
            sdbBMP = new Object();

            jBitmap.InitializeStatic("android.graphics.Bitmap");

            final int last = obBitmap.length - 1;
            for (int i = 0; i <= last; i++) {
                sdbBMP = obBitmap[i];
                // Each state may arrive as an asset file name, a Bitmap or a BitmapDrawable. Any
                // other type logs and returns before setButtonDrawable, so earlier states are
                // discarded.
                if (sdbBMP instanceof String) // a string is a file name in the assets folder
                {
                    SrcBitmap = Common.LoadBitmap(Common.File.getDirAssets(), BA.ObjectToString(sdbBMP));
                } else if (sdbBMP instanceof Bitmap) {
                    SrcBitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) sdbBMP);
                } else if (sdbBMP instanceof android.graphics.drawable.BitmapDrawable) //also valid to pass a BitmapDrawable
                {
                    SrcBitmap.Initialize3(((BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(),
                            (android.graphics.drawable.BitmapDrawable) sdbBMP)).getBitmap());
                } else {
                    //dont suppose this will ever happen but if they pass different types we exit with error.
                    Common.LogImpl("", "Oops what are you passing", 0);
                    return "";
                }

                // Scale the source to the button height and draw it on a bitmap widened by the spacing
                ImageDrawable = new BitmapDrawable();
                CanvasWrapper.BitmapWrapper targetBitmap = new CanvasWrapper.BitmapWrapper();
                CanvasWrapper.BitmapWrapper scaledBitmap = new CanvasWrapper.BitmapWrapper();
                CanvasWrapper.RectWrapper BRect = new CanvasWrapper.RectWrapper();
                BCanv = new CanvasWrapper();
                // The source is scaled to a square of the button's current height, so the button
                // must already have a non-zero height; Android refuses to create a zero-sized
                // bitmap.
                scaledBitmap.Initialize3((Bitmap) (jBitmap.RunMethod("createScaledBitmap",
                        new Object[] {SrcBitmap.getObject(), RButton.getHeight(), RButton.getHeight(), true})));

                // The target is wider than the image by btnSpacing, which leaves a transparent gap
                // before the text. For example, a height of 40 and spacing of 15 give a 55x40
                // bitmap with the image in its left 40x40.
                targetBitmap.InitializeMutable(RButton.getHeight() + btnSpacing, RButton.getHeight());

                BRect.Initialize(0, 0, RButton.getHeight(), RButton.getHeight());

                BCanv.Initialize2((Bitmap) (targetBitmap.getObject()));

                // Source and destination rectangles are the same square, so the scaled image is
                // copied unchanged into the left part.
                BCanv.DrawBitmap((Bitmap) (scaledBitmap.getObject()), BRect.getObject(), BRect.getObject());

                ImageDrawable.Initialize((Bitmap) (targetBitmap.getObject()));
                csaDraw[i] = ImageDrawable;
            }

            //special case so they can pass two for (1 Unselected and Selected)  and it will also disable states
            if ((int) (obBitmap.length) == 2) {
                csaDraw[2] = csaDraw[0];
            }

            StateList.Initialize();
            // A StateListDrawable uses the first entry that matches, so disabled is listed first
            // and a disabled checked button shows the disabled image.
            StateList.AddState(-android.R.attr.state_enabled, (csaDraw[2].getObject()));
            StateList.AddState(android.R.attr.state_checked, (csaDraw[1].getObject()));
            StateList.AddState(-android.R.attr.state_checked, (csaDraw[0].getObject()));
            // An enabled, unchecked button has already matched the unchecked entry; this entry and
            // the catch-all only apply to states the earlier entries do not cover.
            StateList.AddState(android.R.attr.state_enabled, (csaDraw[0].getObject()));

            // The state list is set on the RadioButton's own button drawable, so it replaces the
            // default radio circle and does not touch the background.
            StateList.AddCatchAllState((csaDraw[1].getObject()));
            ((JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RButton.getObject())))
                    .RunMethod("setButtonDrawable", new Object[] {StateList.getObject()});
        }
        return "";
    }

    /**
     * Rotates a view around the Y axis, pivoting on its center.
     *
     * @param ba
     *            B4A Activity context
     * @param view
     *            Target View object
     * @param angle
     *            Target rotation angle for y axis
     */
    public static String setRotationYAroundCenter(final BA ba, ConcreteViewWrapper view, float angle) throws Exception {
        JavaObject javaObject;
        float pivotX;
        float pivotY;

        // Obtain the JavaObject representation of the view.
        javaObject = new JavaObject();
        javaObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), view.getObject());

        // Pivot on the center of the view.
        pivotX = (float) (view.getWidth() / 2.0);
        pivotY = (float) (view.getHeight() / 2.0);

        javaObject.RunMethod("setPivotX", new Object[] {pivotX});
        javaObject.RunMethod("setPivotY", new Object[] {pivotY});

        // Set the rotationY based on the input parameter.
        // The rotationY will control the amount of rotation around the Y-axis.
        javaObject.RunMethod("setRotationY", new Object[] {angle});

        return "";
    }

    /**
     * Creates a vertically centered label with the given text size, horizontal gravity and optional text color.
     */
    public static LabelWrapper createStyledLabel(final BA ba, int textSize, int textColor, int horizontalGravity) throws Exception {
        LabelWrapper pLabel;
        pLabel = new LabelWrapper();
        pLabel.Initialize(ba, "");
        // The two gravities are combined by addition, so horizontalGravity must hold only
        // horizontal bits, or the flags would add up to the wrong value.
        pLabel.setGravity(horizontalGravity + Common.Gravity.CENTER_VERTICAL);
        pLabel.setTextSize(textSize);
        // A color of 0 means keep the default color, so fully transparent text cannot be set
        // through this parameter.
        if (textColor != 0) {
            pLabel.setTextColor(textColor);
        }
        return pLabel;
    }

    /**
     * Creates a black label in the normal sans serif typeface.
     */
    public static LabelWrapper createTextLabel(final BA ba, String pText, int pGravity, int pTextsize) throws Exception {
        LabelWrapper pLabel;
        pLabel = new LabelWrapper();
        pLabel.Initialize(ba, "");

        // This needs _sans_serif_normal from _process_globals; the text color is fixed to black
        // here, and callers such as the row builders change it afterwards.
        pLabel.setTypeface(mallg._sans_serif_normal.getObject());
        pLabel.setTextSize(pTextsize);
        pLabel.setTextColor(Common.Colors.Black);

        pLabel.setText(BA.ObjectToCharSequence(pText));
        pLabel.setGravity(pGravity);
        return pLabel;
    }

    public static PanelWrapper createRoundedPanel(final BA ba, int pColor) throws Exception {
        PanelWrapper pPanel;
        pPanel = new PanelWrapper();
        pPanel.Initialize(ba, "");
        // The background is a transparent fill with 3dip corners and a 1dip border in pColor,
        // built by createColorDrawable.
        pPanel.setBackground(
                (mallg.createColorDrawable(ba, Common.Colors.Transparent, Common.DipToCurrent(3), Common.DipToCurrent(1), pColor)).getObject());
        return pPanel;
    }

    public static String _process_globals() throws Exception {
        // Sets the shared statics; it must run before createTextLabel, readListFileAsText or
        // roundBitmapCorners read them.
        mallg.listSeparator = main.decodeString(new byte[] {}, 421339);
        mallg._sans_serif_bold = new TypefaceWrapper();
        mallg._sans_serif_bold = (TypefaceWrapper) (AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF, (int) (TypefaceWrapper.STYLE_BOLD))));
        mallg._sans_serif_normal = new TypefaceWrapper();
        mallg._sans_serif_normal = (TypefaceWrapper) (AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF, (int) (TypefaceWrapper.STYLE_NORMAL))));
        // Each array is a pair of colors, lighter one first.
        mallg._color_darkgray = new int[(int) (2)];
        mallg._color_darkgray[0] = Common.Colors.Gray;
        mallg._color_darkgray[1] = Common.Colors.Black;
        mallg._color_gray = new int[(int) (2)];
        mallg._color_gray[0] = Common.Colors.LightGray;
        mallg._color_gray[1] = Common.Colors.Gray;
        // The first XUI instance; createIconBitmap replaces it on each call.
        mallg.xui = new B4XViewWrapper.XUI();
        return "";
    }

    public static String openAppStorePage(final BA ba) throws Exception {
        String url;
        IntentWrapper i;
        // The market scheme with the package name opens this app's store entry in whichever app
        // handles that scheme.
        url = "market://details?id=" + (Common.Application.getPackageName());
        i = new IntentWrapper();
        i.Initialize("android.intent.action.VIEW", url);
        // If no installed app handles the market scheme, Android's startActivity throws
        // ActivityNotFoundException.
        Common.StartActivity(ba.processBA != null ? ba.processBA : ba, (Object) (i.getObject()));
        return "";
    }

    public static List readListFromFile(final BA ba, String Dir, String Name) throws Exception {
        List retLst;
        RandomAccessFile raf;

        raf = new RandomAccessFile();
        // The file is opened for writing (read-only false) with little-endian byte order, matching
        // writeListToFile, so a list written there reads back intact.
        raf.Initialize2(Dir, Name, false, true);
        retLst = new List();
        // The object is read from position 0, the start of the file. A file holding a map instead
        // of a list fails this cast with a ClassCastException.
        retLst = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (raf.ReadB4XObject(raf.CurrentPosition))));
        raf.Close();

        return retLst;
    }

    public static Map readMapFromFile(final BA ba, String Dir, String Name) throws Exception {
        RandomAccessFile raf;
        Map retMap;
        raf = new RandomAccessFile();
        raf.Initialize2(Dir, Name, false, true);
        retMap = new Map();
        // This reads the format writeMapToFile produces; the stored object must be a map for the
        // cast to succeed.
        retMap = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) (raf.ReadB4XObject(raf.CurrentPosition))));
        raf.Close();
        return retMap;
    }

    public static String setScreenBrightness(final BA ba, float nBrightness) throws Exception {
        // The level is passed unchanged to the Phone library, which applies it to the current
        // activity's window.
        Phone.SetScreenBrightness(ba.processBA != null ? ba.processBA : ba, nBrightness);
        return "";
    }

    public static String setCheckBoxDrawables(final BA ba, CompoundButtonWrapper.CheckBoxWrapper CheckBox, String Path1, String Path2,
            int IconSize) throws Exception {
        StateListDrawable RBIconList;
        CanvasWrapper.BitmapWrapper Off;
        CanvasWrapper.BitmapWrapper On;
        BitmapDrawable OnBMPDraw;
        BitmapDrawable OffBMPDraw;
        RBIconList = new StateListDrawable();
        RBIconList.Initialize();
        Off = new CanvasWrapper.BitmapWrapper();
        On = new CanvasWrapper.BitmapWrapper();
        OnBMPDraw = new BitmapDrawable();
        OffBMPDraw = new BitmapDrawable();
        // Both images are loaded from the assets folder at their file size; IconSize does not
        // resize them.
        Off.Initialize(Common.File.getDirAssets(), Path1);
        On.Initialize(Common.File.getDirAssets(), Path2);
        OffBMPDraw.Initialize(Off.getObject());
        OnBMPDraw.Initialize(On.getObject());

        // Checked shows Path2's image and unchecked shows Path1's, which also serves as the
        // fallback for any other state.
        RBIconList.AddState(android.R.attr.state_checked, (OnBMPDraw.getObject()));
        RBIconList.AddState(-android.R.attr.state_checked, (OffBMPDraw.getObject()));
        RBIconList.AddCatchAllState((OffBMPDraw.getObject()));

        JavaObject jo;
        jo = new JavaObject();
        // setButtonDrawable replaces the CheckBox's box graphic; the text and background are
        // untouched.
        jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), CheckBox.getObject()));
        jo.RunMethod("setButtonDrawable", new Object[] {RBIconList.getObject()});
        return "";
    }

    public static String setCheckedStateDrawables(final BA ba, ConcreteViewWrapper View, String atBMPOff, String atBMPOn, int nSize,
            int FrontColor) throws Exception {
        StateListDrawable RBIconList;
        CanvasWrapper.BitmapWrapper Off;
        CanvasWrapper.BitmapWrapper On;
        BitmapDrawable OnBMPDraw;
        BitmapDrawable OffBMPDraw;

        RBIconList = new StateListDrawable();
        RBIconList.Initialize();
        Off = new CanvasWrapper.BitmapWrapper();
        On = new CanvasWrapper.BitmapWrapper();
        OnBMPDraw = new BitmapDrawable();
        OffBMPDraw = new BitmapDrawable();

        // Both images are FontAwesome glyphs rendered at nSize in FrontColor, so the checked and
        // unchecked icons differ only by glyph.
        Off.Initialize3((Bitmap) createIconBitmap(ba, atBMPOff, false, nSize, FrontColor).getObject());
        On.Initialize3((Bitmap) createIconBitmap(ba, atBMPOn, false, nSize, FrontColor).getObject());

        OffBMPDraw.Initialize(Off.getObject());
        OnBMPDraw.Initialize(On.getObject());

        RBIconList.AddState(android.R.attr.state_checked, (OnBMPDraw.getObject()));
        RBIconList.AddState(-android.R.attr.state_checked, (OffBMPDraw.getObject()));
        RBIconList.AddCatchAllState((OffBMPDraw.getObject()));

        JavaObject jo;
        jo = new JavaObject();
        jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), View.getObject()));
        // The view must be a compound button, because setButtonDrawable is called by name and a
        // view without it throws at run time.
        jo.RunMethod("setButtonDrawable", new Object[] {RBIconList.getObject()});
        return "";
    }

    /**
     * Sets a label's text colors for the pressed and the enabled state.
     */
    public static String setTextColorStates(final BA ba, LabelWrapper Label, int aColorForPressedState, int aColorForEnabledState) throws Exception {
        int[][] StatesTrans;
        StatesTrans = new int[2][];
        {
            final int size = StatesTrans.length;
            for (int i = 0; i < size; i++)
                StatesTrans[i] = new int[1];
        }
        // Each row is one state set. The pressed state is listed first, so a pressed, enabled
        // label uses the pressed color.
        StatesTrans[0][0] = android.R.attr.state_pressed;
        StatesTrans[1][0] = android.R.attr.state_enabled;
        JavaObject colorStateList;
        colorStateList = new JavaObject();
        // ColorStateList pairs the rows above with the two colors by index.
        colorStateList.InitializeNewInstance("android.content.res.ColorStateList", new Object[] {(Object) (StatesTrans),
                new int[] {aColorForPressedState, aColorForEnabledState}});

        JavaObject joLabel;
        joLabel = new JavaObject();
        joLabel = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Label.getObject()));
        // Passing a ColorStateList lets the label switch text color by itself as its state
        // changes.
        joLabel.RunMethod("setTextColor", new Object[] {colorStateList.getObject()});
        return "";
    }

    /**
     * Divides the text size of every TextView in the given activity by the user's font scale.
     *
     * @param ba
     *            B4A Activity context
     * @param pForm
     *            Form to scale text sizes for
     */
    public static String scaleActivityTextSizes(final BA ba, ActivityWrapper pForm) throws Exception {
        float nScale;
        LabelWrapper pLabel;
        ButtonWrapper button;
        ConcreteViewWrapper pView;

        // Dividing by the user's scale undoes the system font enlargement, e.g. 16 at scale 1.3
        // becomes 12.
        nScale = mallg.getFontScale(ba);

        // At the default scale of exactly 1, nothing is changed, which avoids needless relayouts.
        if (nScale != 1) {
            pView = new ConcreteViewWrapper();

            // Nested views are included, so one call covers the whole activity. A second call
            // divides again, so call it once per view tree.
            final BA.IterableList views = pForm.GetAllViewsRecursive();
            for (int count = views.getSize(), i = 0; i < count; i++) {
                pView = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) views.Get(i));

                if (pView.getObjectOrNull() instanceof TextView) {
                    pLabel = new LabelWrapper();
                    pLabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (pView.getObject()));
                    // NumberFormat2 with no fraction digits and no grouping rounds to a whole
                    // number that parses back: 16 / 1.3 = 12.31 gives 12.
                    pLabel.setTextSize(
                            (float) (Double.parseDouble(Common.NumberFormat2((double) pLabel.getTextSize() / nScale, 1, 0, 0, false))));
                } else if (pView.getObjectOrNull() instanceof Button) {
                    button = new ButtonWrapper();
                    button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) (pView.getObject()));
                    button.setTextSize(
                            (float) (Double.parseDouble(Common.NumberFormat2((double) button.getTextSize() / nScale, 1, 0, 0, false))));
                }
            }
        }
        return "";
    }

    /**
     * Divides the text size of every TextView in the given panel by the user's font scale.
     *
     * @param ba
     *            B4A Activity context
     * @param ppnlObject
     *            Panel to scale text sizes for
     */
    public static String scalePanelTextSizes(final BA ba, PanelWrapper ppnlObject) throws Exception {
        float nScale;
        LabelWrapper pLabel;
        ButtonWrapper button;
        ConcreteViewWrapper pView;

        // Same scaling as scaleActivityTextSizes, limited to the views inside this panel.
        nScale = mallg.getFontScale(ba);

        if (nScale != 1) {
            pView = new ConcreteViewWrapper();

            // All descendants of the panel are visited, so a second call on the same panel shrinks
            // the text again.
            final BA.IterableList views = ppnlObject.GetAllViewsRecursive();
            for (int count = views.getSize(), i = 0; i < count; i++) {
                pView = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) views.Get(i));

                if (pView.getObjectOrNull() instanceof TextView) {
                    pLabel = new LabelWrapper();
                    pLabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (pView.getObject()));
                    pLabel.setTextSize(
                            (float) (Double.parseDouble(Common.NumberFormat2((double) pLabel.getTextSize() / nScale, 1, 0, 0, false))));
                } else if (pView.getObjectOrNull() instanceof Button) {
                    button = new ButtonWrapper();
                    button = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) (pView.getObject()));
                    button.setTextSize(
                            (float) (Double.parseDouble(Common.NumberFormat2((double) button.getTextSize() / nScale, 1, 0, 0, false))));
                }
            }
        }
        return "";
    }

    /**
     * Sets a button background from a normal and a pressed drawable, both looked up by resource name.
     *
     * @param ba
     *            B4A Activity context
     * @param pButton
     *            Target Button
     * @param vBtnDrawable
     *            Normal drawable
     * @param pressedDrawable
     *            Pressed drawable
     */
    public static String setButtonBackgroundByResource(final BA ba, ButtonWrapper pButton, String vBtnDrawable, String pressedDrawable) throws Exception {
        Reflection ref;
        int imageResId;
        int imageResId2;
        String packageName;
        ref = new Reflection();
        packageName = BA.ObjectToString(ref.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
        // Drawable IDs are read from the app's own R$drawable class by field name; an unknown name
        // makes the reflection lookup throw.
        imageResId = (int) (BA.ObjectToNumber(ref.GetStaticField(packageName + ".R$drawable", vBtnDrawable)));
        imageResId2 = (int) (BA.ObjectToNumber(ref.GetStaticField(packageName + ".R$drawable", pressedDrawable)));
        ref.Target = ref.GetContext(ba.processBA != null ? ba.processBA : ba);
        ref.Target = ref.RunMethod("getResources");
        StateListDrawable RBIconList;
        RBIconList = new StateListDrawable();
        RBIconList.Initialize();
        // The pressed entry comes first, so the catch-all normal drawable is used only when the
        // button is not pressed.
        RBIconList.AddState(android.R.attr.state_pressed,
                (Drawable) (ref.RunMethod2("getDrawable", BA.NumberToString(imageResId2), "java.lang.int")));
        // The catch-all matches every other state, including disabled.
        RBIconList.AddCatchAllState((Drawable) (ref.RunMethod2("getDrawable", BA.NumberToString(imageResId), "java.lang.int")));
        pButton.setBackground((RBIconList.getObject()));
        return "";
    }

    public static String setButtonStateBackgrounds(final BA ba, ButtonWrapper pButton, String btnDrawable, String pressedDrawable, String disabledDrawable,
            String focusedDrawable, String disabledFocusedDrawable) throws Exception {
        Reflection ref;
        int imageResId2;
        int imageResId3;
        int imageResId4;
        int imageResId5;
        String packageName;
        ref = new Reflection();
        packageName = BA.ObjectToString(ref.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
        ref.Target = ref.GetContext(ba.processBA != null ? ba.processBA : ba);
        ref.Target = ref.RunMethod("getResources");

        StateListDrawable RBIconList;
        RBIconList = new StateListDrawable();
        RBIconList.Initialize();
        // Each drawable name is optional, and an empty string skips that state. The order of
        // adding matters because the first matching entry wins: disabled plus focused, then
        // disabled, pressed, focused, then normal.
        if (disabledFocusedDrawable.length() > 0) {
            // disabled and focused
            imageResId5 = (int) (BA.ObjectToNumber(ref.GetStaticField(packageName + ".R$drawable", disabledFocusedDrawable)));
            RBIconList.AddState2(new int[] {-android.R.attr.state_enabled, android.R.attr.state_focused}, (Drawable) (ref.RunMethod2("getDrawable",
                    BA.NumberToString(imageResId5), "java.lang.int")));
        }
        if (disabledDrawable.length() > 0) {
            // disabled
            imageResId3 = (int) (BA.ObjectToNumber(ref.GetStaticField(packageName + ".R$drawable", disabledDrawable)));
            RBIconList.AddState(-android.R.attr.state_enabled, (Drawable) (ref.RunMethod2("getDrawable",
                    BA.NumberToString(imageResId3), "java.lang.int")));
        }
        if (pressedDrawable.length() > 0) {
            // pressed
            imageResId4 = (int) (BA.ObjectToNumber(ref.GetStaticField(packageName + ".R$drawable", pressedDrawable)));
            RBIconList.AddState(android.R.attr.state_pressed, (Drawable) (ref.RunMethod2("getDrawable",
                    BA.NumberToString(imageResId4), "java.lang.int")));
        }
        if (focusedDrawable.length() > 0) {
            // focused
            imageResId2 = (int) (BA.ObjectToNumber(ref.GetStaticField(packageName + ".R$drawable", focusedDrawable)));
            RBIconList.AddState(android.R.attr.state_focused, (Drawable) (ref.RunMethod2("getDrawable",
                    BA.NumberToString(imageResId2), "java.lang.int")));
        }
        // With an empty normal name there is no catch-all, so any state not listed above shows no
        // background.
        if (btnDrawable.length() > 0) {
            imageResId2 = (int) (BA.ObjectToNumber(ref.GetStaticField(packageName + ".R$drawable", btnDrawable)));
            RBIconList.AddCatchAllState((Drawable) (ref.RunMethod2("getDrawable", BA.NumberToString(imageResId2),
                    "java.lang.int")));
        }
        pButton.setBackground((RBIconList.getObject()));
        return "";
    }

    /**
     * Sets the background of a ConcreteViewWrapper to a drawable looked up by resource name.
     *
     * @param ba
     *            B4A Activity context
     * @param vWrapper
     *            Target ConcreteViewWrapper
     * @param drawableName
     *            Drawable name
     */
    public static String setBackgroundByResourceName(final BA ba, ConcreteViewWrapper vWrapper, String drawableName) throws Exception {
        Reflection ref;
        int imageResId;
        String packageName;
        ref = new Reflection();
        imageResId = (int) (0);
        packageName = BA.ObjectToString(ref.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
        // The named drawable must exist in the app's R$drawable class; the resolved ID is then
        // loaded through the context's Resources.
        imageResId = (int) (BA.ObjectToNumber(ref.GetStaticField(packageName + ".R$drawable", drawableName)));
        ref.Target = ref.GetContext(ba.processBA != null ? ba.processBA : ba);
        ref.Target = ref.RunMethod("getResources");
        // This replaces the whole background, including any state list set earlier.
        vWrapper.setBackground((Drawable) (ref.RunMethod2("getDrawable", BA.NumberToString(imageResId), "java.lang.int")));
        return "";
    }

    public static String setupRadioButton(final BA ba, CompoundButtonWrapper.RadioButtonWrapper RButton, int IconSize) throws Exception {
        int BSpacing;

        BSpacing = Common.DipToCurrent(5);
        {
            // Three Material Icons glyphs form the states: slot 0 is unchecked in dark gray, slot
            // 1 is checked in dark gray, and slot 2 is the unchecked glyph in gray for the
            // disabled look.
            Object[] sdbtmp = new Object[] {
                mallg.createIconBitmap(ba, BA.ObjectToString(Common.Chr(59446)), true, IconSize, Common.Colors.DarkGray).getObject(),
                mallg.createIconBitmap(ba, BA.ObjectToString(Common.Chr(59447)), true, IconSize, Common.Colors.DarkGray).getObject(),
                mallg.createIconBitmap(ba, BA.ObjectToString(Common.Chr(59446)), true, IconSize, Common.Colors.Gray).getObject()
            };
            // Passing three states means the disabled image is not copied from the unchecked one,
            // and the 5dip spacing separates the icon from the text.
            mallg.setRadioButtonDrawables(ba, RButton, BSpacing, sdbtmp);
        }

        return "";
    }

    /**
     * Sets the Y-axis rotation of a view.
     *
     * @param ba
     *            B4A Activity context
     * @param view
     *            Target View object
     * @param angle
     *            Target rotation angle for y axis
     */
    public static String setRotationY(final BA ba, ConcreteViewWrapper view, float angle) throws Exception {
        JavaObject javaObject;

        // Obtain the JavaObject representation of the view.
        javaObject = new JavaObject();
        javaObject = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), view.getObject()));

        // Set the rotationY based on the input parameter.
        // The rotationY will control the amount of rotation around the Y-axis.
        javaObject.RunMethod("setRotationY", new Object[] {angle});

        return "";
    }

    public static String setScreenOrientation(final BA ba) throws Exception {
        // Only tablets follow the saved orientation choice; phones are always held in portrait.
        if (isTabletScreen(ba)) {
            // The stored preference holds display text, so it matches only when it equals the
            // current language's text for the option.
            if (mostCurrent._starter.preferences._getdisplayvalue("rbtOrientationModus")
                    .equals(mostCurrent._starter.language._gettext("Portrait"))) {
                // sensor portrait
                Phone.SetScreenOrientation(ba.processBA != null ? ba.processBA : ba, 7);
            } else {
                // sensor landscape
                Phone.SetScreenOrientation(ba.processBA != null ? ba.processBA : ba, 6);
            }
        } else {
            // portrait
            Phone.SetScreenOrientation(ba.processBA != null ? ba.processBA : ba, 1);

        }
        return "";
    }

    public static String _settabletlayout_old(final BA ba) throws Exception {
        if (isTabletScreen(ba)) {
            // Three-way choice on the saved display text: reversed landscape, portrait, or
            // landscape for anything else.
            if (mostCurrent._starter.preferences._getdisplayvalue("rbtOrientationModus")
                    .equals(mostCurrent._starter.language._gettext("Landscapereversed"))) {
                // reverse landscape
                Phone.SetScreenOrientation(ba.processBA != null ? ba.processBA : ba, 8);
            } else if (mostCurrent._starter.preferences._getdisplayvalue("rbtOrientationModus")
                    .equals(mostCurrent._starter.language._gettext("Portrait"))) {
                // portrait
                Phone.SetScreenOrientation(ba.processBA != null ? ba.processBA : ba, 1);
            } else {
                // landscape
                Phone.SetScreenOrientation(ba.processBA != null ? ba.processBA : ba, 0);
            }
        } else {
            // portrait
            Phone.SetScreenOrientation(ba.processBA != null ? ba.processBA : ba, 1);

        }
        return "";
    }

    public static String setShadowLayer(final BA ba, ConcreteViewWrapper panel, float radius, float dx, float dy, int shadowColor) throws Exception {
        Reflection reflect;
        reflect = new Reflection();
        // setShadowLayer is called by name on the wrapped view, so this works only for view
        // classes that define it, such as a label or other TextView.
        reflect.Target = panel.getObject();
        // setShadowLayer(float radius, float dx, float dy, int shadowColor)
        reflect.RunMethod4("setShadowLayer", new Object[] {radius, dx, dy, shadowColor}, new String[] {"java.lang.float", "java.lang.float",
            "java.lang.float", "java.lang.int"});
        return "";
    }

    /**
     * Creates a 32dip B4XBitmap icon using either Material Icons or FontAwesome.
     *
     * @param ba
     *            B4A Activity context
     * @param pGlyph
     *            Glyph to draw
     * @param pisMaterialIcons
     *            true = Materialicons, false = FontAwesome
     * @param fontsize
     *            Font size of the glyph, reduced until it fits
     * @param pColor
     *            Color for icon
     */
    public static B4XViewWrapper.B4XBitmapWrapper createIconBitmap(final BA ba, String pGlyph, boolean pisMaterialIcons, float fontsize, int pColor)
            throws Exception {
        B4XViewWrapper.B4XBitmapWrapper ocIconToReturn;
        B4XViewWrapper.B4XFont font;
        B4XCanvas.B4XRect colTextSize;
        B4XCanvas b4XCanvas;
        TypefaceWrapper btfType;
        PanelWrapper pcanback;

        // Replaces the shared xui with a fresh instance on each call; roundBitmapCorners later
        // uses this one.
        mallg.xui = new B4XViewWrapper.XUI();
        pcanback = new PanelWrapper();
        pcanback = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) (mallg.xui.CreatePanel(ba.processBA == null ? ba : ba.processBA, "").getObject()));
        // The drawing surface is always 32dip square, so the fontsize parameter changes the glyph
        // size but never the bitmap size.
        pcanback.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        b4XCanvas = new B4XCanvas();
        b4XCanvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), pcanback.getObject()));

        btfType = new TypefaceWrapper();
        // The flag picks between the two built-in icon fonts; the glyph string must be a code
        // point of the chosen font.
        if (pisMaterialIcons) {
            btfType = (TypefaceWrapper) (AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()));
        } else {
            btfType = (TypefaceWrapper) (AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME()));
        }

        // The requested size is divided by the user's font scale, e.g. 20 at scale 1.25 becomes
        // 16, so the icon size does not follow the system text setting.
        font = mallg.xui.CreateFont(btfType.getObject(), (float) ((double) fontsize / getFontScale(ba)));

        colTextSize = b4XCanvas.MeasureText(pGlyph, font);

        // shrink the font until the glyph fits into 28dip
        while (colTextSize.getWidth() > Common.DipToCurrent(28)) {
            // The size drops in steps of 2 until the measured glyph is at most 28dip wide, which
            // leaves a margin inside the 32dip square.
            fontsize = fontsize - 2;
            font = mallg.xui.CreateFont(btfType.getObject(), (float) ((double) fontsize / getFontScale(ba)));
            colTextSize = b4XCanvas.MeasureText(pGlyph, font);
        }

        // Centers the glyph vertically: the measured top is its offset above the baseline, so with
        // centerY 16, height 20 and top -17 the baseline is 16 - 10 + 17 = 23.
        b4XCanvas.DrawText(ba.processBA == null ? ba : ba.processBA, pGlyph, b4XCanvas.getTargetRect().getCenterX(),
                (int) (b4XCanvas.getTargetRect().getCenterY() - colTextSize.getHeight() / 2.0 - colTextSize.getTop()), font, pColor,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));

        ocIconToReturn = new B4XViewWrapper.B4XBitmapWrapper();
        ocIconToReturn = b4XCanvas.CreateBitmap();
        b4XCanvas.Release();
        return ocIconToReturn;
    }

    public static BitmapDrawable createIconDrawable(final BA ba, String pGlyph, boolean pisMaterialIcons, float mIconSize, int pColor)
            throws Exception {
        BitmapDrawable bdIcon;
        bdIcon = new BitmapDrawable();
        // Wraps the same 32dip bitmap, so mIconSize sets the glyph size but not the drawable's
        // size.
        bdIcon.Initialize(mallg.createIconBitmap(ba, pGlyph, pisMaterialIcons, mIconSize, pColor).getObject());
        return bdIcon;
    }

    public static String writeListToFile(final BA ba, String Dir, String Name, List listToWrite) throws Exception {
        RandomAccessFile raf;
        raf = new RandomAccessFile();
        // Opened with little-endian byte order, matching readListFromFile. Writing starts at
        // position 0, so the list is written at the start of the file.
        raf.Initialize2(Dir, Name, false, true);
        raf.WriteB4XObject(listToWrite.getObject(), raf.CurrentPosition);
        raf.Close();
        return "";
    }

    public static String writeMapToFile(final BA ba, String Dir, String Name, Map mapToWrite) throws Exception {
        RandomAccessFile raf;
        raf = new RandomAccessFile();
        raf.Initialize2(Dir, Name, false, true);
        // Counterpart of readMapFromFile: the map is serialized from the file start with the same
        // byte order, so that method reads it back.
        raf.WriteB4XObject(mapToWrite.getObject(), raf.CurrentPosition);
        raf.Close();
        return "";
    }
}
