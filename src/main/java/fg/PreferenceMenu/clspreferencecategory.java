/*
 * Builds one titled group of preference rows as a single panel that grows downward. _initialize
 * places a 23-dip title and starts the running height under it. Each _add* method creates a row
 * object, initialises it with this group's BA and then hands its panel and height to _addrow.
 * _addrow places the row at the running height, appends a divider and advances the height. After
 * all rows are added, _getcurrentheight gives the height the caller needs for the whole group.
 */
package fg.PreferenceMenu;

import android.text.InputType;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clspreferencecategory extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper panel = null;
    public LabelWrapper titleLabel = null;
    /**
     * Running bottom edge of the content. It is where the next row is placed, and the total height
     * once all rows are added.
     */
    public int currentHeight = 0;
    public mallgemein generalModule = null;
    public testactivity activity = null;

    /**
     * Loads the shared method table on first use and then resets the fields through
     * _class_globals. _initialize calls it first for that reason.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "fg.PreferenceMenu.clspreferencecategory");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", clspreferencecategory.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * The row's height comes from the call-activity object itself, after its _initialize has laid
     * it out.
     */
    public String _addcallactivity(String key, String title, Object target, String dependencyKey,
            boolean clickWhenEnabled) throws Exception {
        clscallactivity callActivity = new clscallactivity();
        callActivity._initialize(ba, title, "", target, dependencyKey, clickWhenEnabled);
        _addrow(callActivity._pnl, callActivity._getcontentheight());
        return "";
    }

    /**
     * The key and status arguments are passed straight through to the checkbox, which is
     * initialised before its height is read.
     */
    public String _addcheckbox(String key, String title, String summaryOn, String summaryOff,
            boolean defaultValue, String statusKey, String statusValue, boolean statusMatch) throws Exception {
        clscheckbox checkBox = new clscheckbox();
        checkBox._initialize(ba, key, title, summaryOn, summaryOff, defaultValue, statusKey, statusValue,
                statusMatch);
        _addrow(checkBox._pnl, checkBox._getcontentheight());
        return "";
    }

    public String _addedittext(String key, String title, String description, String initialValue,
            String dependencyKey, String dependencyValue, boolean dependencyMatch) throws Exception {
        // Input type 1 with passwordMode false is the plain single-line variant.
        _addedittextwithoptions(key, title, EditTextWrapper.INPUT_TYPE_TEXT, false, description, initialValue,
                dependencyKey, dependencyValue, dependencyMatch);
        return "";
    }

    /**
     * Common path for every edit-text variant. The wrappers below differ only in the input type
     * and password flag they pass.
     */
    public String _addedittextwithoptions(String key, String title, int inputType, boolean passwordMode,
            String description, String initialValue, String dependencyKey, String dependencyValue,
            boolean dependencyMatch) throws Exception {
        clsedittext editText = new clsedittext();
        editText._initialize(ba, key, title, inputType, passwordMode, description, initialValue, dependencyKey,
                dependencyValue, dependencyMatch);
        _addrow(editText._panel, editText._gettotalheight());
        return "";
    }

    public String _addedittextwithinputtype(String key, String title, int inputType, String description,
            String initialValue, String dependencyKey, String dependencyValue, boolean dependencyMatch)
            throws Exception {
        _addedittextwithoptions(key, title, inputType, false, description, initialValue, dependencyKey,
                dependencyValue, dependencyMatch);
        return "";
    }

    // Adds a row below the previous one, followed by a one-dip divider line.
    public String _addrow(PanelWrapper rowPanel, int height) throws Exception {
        // Each row is placed at the running height and given the full content width. Rows must be
        // added in display order, because positions are never recomputed.
        panel.AddView(rowPanel.getObject(), 0, currentHeight, mallgemein._contentwidth, height);
        // Each row advances the running height by its own height plus 1 dip. The divider is then
        // drawn in that 1-dip gap. For example, a title of 23 and a row of 60 put the divider at
        // 83 and the next row at 84.
        currentHeight = currentHeight + height + Common.DipToCurrent(1);
        PanelWrapper divider = new PanelWrapper();
        divider.Initialize(ba, "");
        divider.setColor(Colors.LightGray);
        // The divider is drawn 1 dip above the new currentHeight, where the next row will start.
        panel.AddView(divider.getObject(), 0, currentHeight - Common.DipToCurrent(1), mallgemein._contentwidth, Common.DipToCurrent(1));
        return "";
    }

    /**
     * A label row has no key, so it stores nothing and only reacts to its dependency.
     */
    public String _addlabel(String title, String description, String dependencyKey, String dependencyValue,
            boolean dependencyMatch) throws Exception {
        clslabel label = new clslabel();
        label._initialize(ba, title, description, dependencyKey, dependencyValue, dependencyMatch);
        _addrow(label._panel, label._gettotalheight());
        return "";
    }

    /**
     * The list row's height is read after its _initialize, so it includes the measured
     * description.
     */
    public String _addlist(String key, String title, String description, String defaultValue,
            String dependencyKey, String dependencyValue, boolean dependencyMatch, List recordList)
            throws Exception {
        clslist listRow = new clslist();
        listRow._initialize(ba, key, title, description, defaultValue, dependencyKey, dependencyValue,
                dependencyMatch, recordList);
        _addrow(listRow.panel, listRow._gettotalheight());
        return "";
    }

    public String _addpasswordedittext(String key, String title, String description, String initialValue,
            String dependencyKey, String dependencyValue, boolean dependencyMatch) throws Exception {
        // Passes input type 524288 with passwordMode true. Every other setting matches the plain edit
        // text.
        _addedittextwithoptions(key, title, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, true, description,
                initialValue, dependencyKey, dependencyValue, dependencyMatch);
        return "";
    }

    /**
     * Here initialCheckedValue is received before dependencyMatch and is handed on in a different
     * argument order that matches clsradiobutton._initialize.
     */
    public String _addradiobuttons(String key, String title, String dependencyKey, String dependencyValue,
            String initialCheckedValue, boolean dependencyMatch, List recordList) throws Exception {
        clsradiobutton radioButtons = new clsradiobutton();
        radioButtons._initialize(ba, key, title, initialCheckedValue, dependencyKey, dependencyValue,
                dependencyMatch, recordList);
        _addrow(radioButtons._panel, radioButtons._getheight());
        return "";
    }

    /**
     * Unlike the radio-button list above, this variant takes a default index rather than a value,
     * and it has no record list.
     */
    public String _addradiobutton(String key, String title, int defaultIndex, String dependencyKey,
            String dependencyValue, boolean dependencyMatch) throws Exception {
        clsradiobutton2 radioButton = new clsradiobutton2();
        radioButton._initialize(ba, key, title, defaultIndex, dependencyKey, dependencyValue, dependencyMatch);
        _addrow(radioButton.panel, radioButton.getContentHeight());
        return "";
    }

    public String _addscrollview(String key, String title, String description, String defaultValue,
            String dependencyKey, String dependencyValue, boolean dependencyMatch, List recordList)
            throws Exception {
        clsscrollview scrollView = new clsscrollview();
        scrollView._initialize(ba, key, title, description, defaultValue, dependencyKey, dependencyValue,
                dependencyMatch, recordList);
        _addrow(scrollView._panel, scrollView._gettotalheight());
        return "";
    }

    /**
     * minValue and maxValue are passed to the seek bar unchanged. This method does no range
     * checking.
     */
    public String _addseekbar(String key, String title, String description, String defaultValue, int minValue,
            int maxValue, String dependencyKey, String dependencyValue, boolean dependencyMatch) throws Exception {
        clsseekbar seekBar = new clsseekbar();
        seekBar._initialize(ba, key, title, description, defaultValue, minValue, maxValue, dependencyKey,
                dependencyValue, dependencyMatch);
        _addrow(seekBar._panel, seekBar._gettotalheight());
        return "";
    }

    /**
     * Resets the running height to 0; _initialize then moves it below the title.
     */
    public String _class_globals() throws Exception {
        panel = new PanelWrapper();
        titleLabel = new LabelWrapper();
        currentHeight = 0;
        return "";
    }

    /**
     * Valid as the group's full height only after the last row has been added.
     */
    public int _getcurrentheight() throws Exception {
        return currentHeight;
    }

    public PanelWrapper _getpanel() throws Exception {
        return panel;
    }

    /**
     * Must be called before any _add* method, because those add to the panel that is created here.
     */
    public String _initialize(BA ba, String title) throws Exception {
        innerInitialize(ba);
        titleLabel = mallgemein._createtitlelabel(this.ba, title);
        panel.Initialize(this.ba, "");
        panel.AddView(titleLabel.getObject(), 0, 0, mallgemein._contentwidth, Common.DipToCurrent(23));
        // Reads back the title's laid-out height, so the first row starts directly under the
        // 23-dip title.
        currentHeight = titleLabel.getHeight();
        return "";
    }

    /**
     * This class exposes no sub by name, so every lookup returns SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
