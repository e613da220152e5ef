/*
 * Builds a preference row holding a titled group of radio buttons on one panel, with the choices
 * read from the preference manager's map for the key. _initialize parses the entries, picks the
 * selected index (stored value over default), saves it back, lays the buttons out two per row and
 * registers the instance in the module's preference list. A checked change stores the button's
 * position and notifies dependents, and _statuschanged enables or disables the panel from the
 * state of the dependency key. generalModule must be assigned before _initialize, which
 * dereferences it.
 */
package fg.PreferenceMenu;

import android.view.View;
import android.widget.RadioButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsradiobutton2 extends B4AClass.ImplB4AClass implements BA.SubDelegator
{

	/**
	 * Shared by all instances: loaded by the first instance to initialize and then reused by each
	 * new BA.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	 public PanelWrapper panel = null;
	 public LabelWrapper label = null;
	 public Map options = null;
	 public String key = "";
	 public String dependencyKey = "";
	 public String dependencyValue = "";
	 
	 public boolean dependencyMatch = false;
	 public int offsetY = 0;
	 public CompoundButtonWrapper.RadioButtonWrapper[] buttons = null;
	 public int selectedIndex = 0;
	 public int rowHeight = 0;
	 
	 public mallgemein generalModule = null;
	 public testactivity activity = null;

	/**
	 * Creates the BA once per instance and then runs class_globals, so fields reset there (panel,
	 * options, key and the like) lose any value set before _initialize; generalModule and activity
	 * are not reset.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "fg.PreferenceMenu.clsradiobutton2");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", clsradiobutton2.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String _class_globals() throws Exception {
		panel = new PanelWrapper();
		label = new LabelWrapper();
		options = new Map();
		key = "";
		dependencyKey = "";
		dependencyValue = "";
		dependencyMatch = false;
		offsetY = 0;
		buttons = new CompoundButtonWrapper.RadioButtonWrapper[0];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new CompoundButtonWrapper.RadioButtonWrapper();
		}
		selectedIndex = 0;
		// 45dp per button row, scaled to the device density.
		rowHeight = Common.DipToCurrent(45);
		return "";
	}

    public int getContentHeight() throws Exception
    {
        // Example: five buttons start rows at j = 2 and 4, so offsetY = 2 × rowHeight and the
        // height is the label plus three rows plus 5dp.
        return label.getHeight() + offsetY + rowHeight + Common.DipToCurrent(5);
    }
		      
    public String _initialize(BA ba, String key, String title, int defaultIndex, String dependencyKey, String dependencyValue, boolean dependencyMatch) throws Exception {
		innerInitialize(ba);

		Object k;
		int i;
		
		panel.Initialize(this.ba, "");
		
		options.Initialize();
		options = generalModule._preferencemanager._parseentries(key);
		// One map entry is the "index" key, so there is one button for each remaining entry; a map
		// of four choices plus "index" gives size 5 and four buttons.
		this.buttons = new CompoundButtonWrapper.RadioButtonWrapper[options.getSize()-1];
		
		for (i = 0; i < this.buttons.length; i++) {
			this.buttons[i] = new CompoundButtonWrapper.RadioButtonWrapper();
		}
		this.key = key;
		
		// Label
		label = generalModule._createsubtitlelabel(this.ba, title, "");
	    
	    this.dependencyKey = dependencyKey;
	    this.dependencyValue = dependencyValue;
	    this.dependencyMatch = dependencyMatch;
	    
	    mallgemein._preference preference;
		preference = new mallgemein._preference();
		preference.Initialize();
		preference.cls = this;
		preference.DipendencyKey = this.dependencyKey;
		generalModule._preferences.Add(preference);
		
		// An out-of-range default falls back to 0; with size 5, defaultIndex 4 selects 0.
		if (defaultIndex < options.getSize()-1)
		{
			selectedIndex = defaultIndex;
		}
		else
		{
			selectedIndex = 0;
		}

		// A stored index takes precedence over the default.
		if (generalModule._preferencemanager._getindex(key) > -1)
		{
			selectedIndex = generalModule._preferencemanager._getindex(key);
		}
		
		// Put replaces any existing "index" entry, so saving never adds a second one.
		options.Put("index", selectedIndex);
		
		generalModule._preferencemanager._savemap(key, options);
		
		panel.AddView((View)(label.getObject()), Common.DipToCurrent(10), 0, generalModule._contentwidth - Common.DipToCurrent(50), generalModule._iconsize);

		int j;
		j = 0;
		
		for (i = 0; i <= options.getSize()-1; i++)
		{
			k = options.GetKeyAt(i);
			if (k.equals("index")) 
					continue;
			
			// The "rbtn" event prefix routes every button's checked change to _rbtn_checkedchange.
			buttons[j].Initialize(this.ba, "rbtn");
			buttons[j].setText(BA.ObjectToCharSequence(options.GetValueAt(i)));
			// The tag is the button's position j, which _rbtn_checkedchange stores as the index.
			buttons[j].setTag(j);
			buttons[j].setSingleLine(true);
			buttons[j].setEllipsize("END");
			
			// Two buttons per row: every even button after the first starts a new row
			if (j > 0 && j %2==0) {
				offsetY = offsetY + rowHeight;
			}
			
			
			// Odd buttons move right by half of _contentwidth. Each button is half of
			// _contentwidth wide, minus 10dp, so two fit side by side.
			panel.AddView((View)(buttons[j].getObject()), (int) (Common.DipToCurrent(10) + ((j%2)*generalModule._contentwidth/2.0)), label.getHeight() + offsetY, (int) ((generalModule._contentwidth/2.0)-Common.DipToCurrent(10)), rowHeight);
			
			j=j+1;
		}
		
updateAppearance();
// Only rows with a dependency key adjust their enabled state here; others stay enabled.
if (this.dependencyKey.equals("") == false) {
	_statuschanged();
}


// selectedIndex indexes buttons, so it must be below buttons.length.
buttons[selectedIndex].setChecked(true);
		return "";
	}


	public String _rbtn_checkedchange(boolean Checked) throws Exception
	{
		CompoundButtonWrapper.RadioButtonWrapper r;
		r = new CompoundButtonWrapper.RadioButtonWrapper();
		
		// Sender identifies which button raised the shared event.
		r = (CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(r, (RadioButton) Common.Sender(ba));
		// The tag is the button's position j, so the stored index counts buttons and never map
		// positions. Only the checked button stores it.
		if (Checked) {
		generalModule._preferencemanager._setindex(key, (int) (BA.ObjectToNumber(r.getTag())));
		
		generalModule._notifydependents(ba, key);
		}
		return "";
	}


	public String updateAppearance() throws Exception
	{
		// Label colour follows the panel's enabled state, and every button copies that state.
		label.setTextColor(generalModule._colorwithalpha(ba, label.getTextColor(), panel.getEnabled()));
		
		int i;
		for (i = 0; i <= buttons.length-1; i++)
		{
			buttons[i].setEnabled(panel.getEnabled());
		}
		return "";
	}

	public String _statuschanged() throws Exception
	{
		
		// With no dependency value, the panel is enabled exactly when the dependency key's flag is
		// set.
		if (this.dependencyValue.equals(""))
		{
			if (generalModule._preferencemanager._isflagset(this.dependencyKey))
			{
				panel.setEnabled(true);
			}
			else
			{
				panel.setEnabled(false);
			}
		}
		else
		{
			// When dependencyValue is set, the panel is enabled only when "setting equals
			// dependencyValue" matches dependencyMatch. With dependencyMatch false, that means enabled only when the
			// two differ.
			if ((this.dependencyValue.equals(generalModule._preferencemanager._getdisplayvalue(this.dependencyKey)) == this.dependencyMatch))
			{
				panel.setEnabled(true);
			}
			else
			{
				panel.setEnabled(false);
			}
		}
		updateAppearance();
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Stores the sender first so Sender works inside the sub; only STATUSCHANGED is dispatched
		// by name.
		return BA.fastSubCompare(sub, "STATUSCHANGED") ? _statuschanged() : BA.SubDelegator.SubNotFound;
	}
}
