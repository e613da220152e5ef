/*
 * Shows a single preference as a tappable row: a title, an optional description, the current value
 * and an arrow icon, all on one panel. _initialize builds the labels, picks the shown value and
 * registers the row in mallgemein._preferences so dependency changes can reach it. A tap starts
 * ResumableSub_List_Click, which opens a choice dialog over the stored strings, then saves the
 * choice and notifies dependents. _statuschanged enables or disables the panel from another
 * preference's value, and _refreshtextcolors then restyles every label to match.
 */
package fg.PreferenceMenu;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clslist extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * One method table per class, filled by the first instance that initialises and then reused by
     * every later instance.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper panel = null;
    public LabelWrapper titleLabel = null;
    public LabelWrapper subtitleLabel = null;
    public LabelWrapper valueLabel = null;
    public List items = null;
    public LabelWrapper arrowLabel = null;
    public String preferenceKey = "";
    public String dependencyKey = "";
    public String dependencyValue = "";
    /**
     * Chooses whether the row is enabled when the dependency value matches (true) or when it does
     * not match (false).
     */
    public boolean dependencyMatch = false;
    public mallgemein generalModule = null;
    public testactivity activity = null;

    /**
     * Must run before any field is used, because it runs _class_globals, which replaces every view
     * field with a fresh, uninitialised wrapper.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "fg.PreferenceMenu.clslist");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", clslist.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * subtitleLabel stays uninitialised here, so later IsInitialized checks tell whether a
     * description was given.
     */
    public String _class_globals() throws Exception {
        panel = new PanelWrapper();
        titleLabel = new LabelWrapper();
        subtitleLabel = new LabelWrapper();
        valueLabel = new LabelWrapper();
        items = new List();
        arrowLabel = new LabelWrapper();
        preferenceKey = "";
        dependencyKey = "";
        dependencyValue = "";
        dependencyMatch = false;
        return "";
    }

    // Copies every entry of the source list as a string into a new list.
    public List _copylisttostrings(List source) throws Exception {
        List result = new List();
        result.Initialize();
        // An empty source gives last = -1, so the loop is skipped and an empty list is returned.
        int last = source.getSize() - 1;
        for (int index = 0; index <= last; index++) {
            result.Add(BA.ObjectToString(source.Get(index)));
        }
        return result;
    }

    /**
     * Returns the stacked label heights plus a 5-dip margin. For example, at scale 1 with title
     * 40, subtitle 20 and value 30 it returns 95. Without a subtitle it returns 75. It must be
     * called after _initialize, since the subtitle height is only measured there.
     */
    public int _gettotalheight() throws Exception {
        int height;
        if (subtitleLabel.IsInitialized()) {
            height = titleLabel.getHeight() + subtitleLabel.getHeight() + valueLabel.getHeight()
                    + Common.DipToCurrent(5);
        } else {
            height = titleLabel.getHeight() + valueLabel.getHeight() + Common.DipToCurrent(5);
        }
        return height;
    }

    /**
     * recordList needs at least one entry, because the value label starts from items.Get(0). The
     * "List" event prefix given to the panel is what routes its clicks to _list_click.
     */
    public String _initialize(BA ba, String key, String title, String description, String defaultValue,
            String dependencyKey, String dependencyValue, boolean dependencyMatch, List recordList) throws Exception {
        innerInitialize(ba);
        panel.Initialize(this.ba, "List");
        panel.setColor(Colors.Transparent);
        items.Initialize();
        arrowLabel.Initialize(this.ba, "");
        arrowLabel.setGravity(Gravity.CENTER);
        arrowLabel.setTypeface(TypefaceWrapper.getFONTAWESOME());
        arrowLabel.setText(BA.ObjectToCharSequence(Character.valueOf(Common.Chr(61466))));
        arrowLabel.setTextSize(32.0F);
        // The row keeps its own string copy, so the dialog and IndexOf work on text, the same form
        // the value label holds.
        items = _copylisttostrings(recordList);
        preferenceKey = key;
        titleLabel = mallgemein._createsubtitlelabel(this.ba, title, "");
        if (description.length() > 0) {
            subtitleLabel = mallgemein._createtextlabel(this.ba, description);
        }
        valueLabel = mallgemein._createtextlabel(this.ba, BA.ObjectToString(items.Get(0)));
        this.dependencyKey = dependencyKey;
        this.dependencyValue = dependencyValue;
        this.dependencyMatch = dependencyMatch;
        // register this row so that it is notified when its dependency changes
        mallgemein._preference preference = new mallgemein._preference();
        preference.Initialize();
        preference.cls = this;
        preference.DipendencyKey = dependencyKey;
        mallgemein._preferences.Add(preference);
        // The shown value is chosen in three steps, each overriding the last when non-empty: the
        // first item, then defaultValue, then the stored display value.
        if (!defaultValue.equals("")) {
            valueLabel.setText(BA.ObjectToCharSequence(defaultValue));
        }
        // a stored value overrides the default
        if (!mallgemein._preferencemanager._getdisplayvalue(key).equals("")) {
            valueLabel.setText(BA.ObjectToCharSequence(mallgemein._preferencemanager._getdisplayvalue(key)));
        }
        panel.AddView(titleLabel.getObject(), Common.DipToCurrent(10), 0,
                mallgemein._contentwidth - Common.DipToCurrent(50), mallgemein._iconsize);
        if (subtitleLabel.IsInitialized()) {
            panel.AddView(subtitleLabel.getObject(), Common.DipToCurrent(10), titleLabel.getHeight(),
                    mallgemein._contentwidth - Common.DipToCurrent(5), mallgemein._smalliconsize);
        }
        // The value label is first placed at the title's height, under the subtitle. It is moved
        // below the subtitle once the subtitle has been measured.
        panel.AddView(valueLabel.getObject(), Common.DipToCurrent(10), titleLabel.getHeight(),
                (int) (mallgemein._contentwidth / 3.0), mallgemein._smalliconsize);
        // The 42-dip arrow is centred in the standard row height. For example, a 60-dip row gives
        // a top of (60 - 42) / 2 = 9.
        panel.AddView(arrowLabel.getObject(), mallgemein._contentwidth - Common.DipToCurrent(50),
                (int) ((mallgemein._rowheight - Common.DipToCurrent(42)) / 2.0), Common.DipToCurrent(42),
                Common.DipToCurrent(42));
        if (subtitleLabel.IsInitialized()) {
            // Measurement happens after AddView so the label already has its width, and the new
            // height then decides where the value label sits.
            subtitleLabel.setHeight(mallgemein._measurelabelheight(this.ba, subtitleLabel, subtitleLabel.getText()));
            valueLabel.setTop(titleLabel.getHeight() + subtitleLabel.getHeight());
        }
        _refreshtextcolors();
        // Rows without a dependency key skip this, so their panel keeps its default enabled state.
        if (!dependencyKey.equals("")) {
            _statuschanged();
        }
        return "";
    }

    /**
     * The click handler only starts the resumable dialog flow. It returns at once, while the
     * choice is handled later when the dialog result arrives.
     */
    public void _list_click() throws Exception {
        new ResumableSub_List_Click(this).resume(ba, null);
    }

    public void _inputlist_result(int index) throws Exception {}

    /**
     * One colour is derived from the title's current colour and the panel's enabled flag. It is
     * applied to every label so a disabled row looks uniformly faded.
     */
    public String _refreshtextcolors() throws Exception {
        int finalColor = mallgemein._colorwithalpha(ba, titleLabel.getTextColor(), panel.getEnabled());
        titleLabel.setTextColor(finalColor);
        if (subtitleLabel.IsInitialized()) {
            subtitleLabel.setTextColor(finalColor);
        }
        valueLabel.setTextColor(finalColor);
        arrowLabel.setTextColor(finalColor);
        return "";
    }

    /**
     * With no dependency value, the row is enabled whenever the dependency key exists at all.
     * Otherwise the equality test is compared with dependencyMatch. For example, with value "A",
     * match false and a stored "B", the test gives false == false, so the row is enabled.
     */
    public String _statuschanged() throws Exception {
        if (dependencyValue.equals("")) {
            if (mallgemein._preferencemanager._containskey(dependencyKey)) {
                panel.setEnabled(true);
            } else {
                panel.setEnabled(false);
            }
        } else {
            if (dependencyValue.equals(mallgemein._preferencemanager._getdisplayvalue(dependencyKey)) == dependencyMatch) {
                panel.setEnabled(true);
            } else {
                panel.setEnabled(false);
            }
        }
        _refreshtextcolors();
        return "";
    }

    /**
     * Lets code holding this object call STATUSCHANGED by name; any other name returns
     * SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.fastSubCompare(sub, "STATUSCHANGED") ? _statuschanged() : BA.SubDelegator.SubNotFound;
    }

    /**
     * State machine behind the click. State 0 shows the dialog and suspends. State 5 takes the
     * chosen index, state 1 drops a cancel, state 3 applies the choice and state 4 ends at -1.
     */
    public static class ResumableSub_List_Click extends BA.ResumableSub {
        int _index = 0;
        clslist parent;

        public ResumableSub_List_Click(clslist parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // The dialog's preselected entry is the position of the text currently
                        // shown in the value label.
                        Common.InputListAsync(parent.items, BA.ObjectToCharSequence(parent.titleLabel.getText()),
                                parent.items.IndexOf(parent.valueLabel.getText()), ba, true);
                        Common.WaitFor("inputlist_result", ba, this, null);
                        // The resumed call enters at state 5, so the returned index is read before
                        // state 1 tests it.
                        state = 5;
                        break;
                    case 1:
                        state = 4;
                        if (_index != DialogResponse.CANCEL) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent.valueLabel.setText(BA.ObjectToCharSequence(parent.items.Get(_index)));
                        // The value is stored before notifying, so dependents that re-evaluate
                        // read the new selection.
                        mallgemein._preferencemanager._selectvalue(parent.preferenceKey, parent.valueLabel.getText());
                        mallgemein._notifydependents(ba, parent.preferenceKey);
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _index = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }
}
