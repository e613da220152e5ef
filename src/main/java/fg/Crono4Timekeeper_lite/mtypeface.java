package fg.Crono4Timekeeper_lite;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

public class mtypeface {
	private static mtypeface mostCurrent = new mtypeface();

	public static TypefaceWrapper _sans_serif = null;
	public static TypefaceWrapper _sans_serif_bold = null;

	public Common __c = null;
     public mallgemein _allgemein = null;
     public testactivity _testactivity = null;
     public main _main = null;
     public starter _starter = null;
     public mpreferencemenu _mpreferencemenu = null;
     public mbbl _mbbl = null;
     public mstarttable _mstarttable = null;
     public mshowsavedlaps _mshowsavedlaps = null;
     public mstarttableextra _mstarttableextra = null;
     public mallg _mallg = null;
     public mhelp _mhelp = null;
     public msatellites _msatellites = null;
     public msincronize _msincronize = null;
     public smatomtime _smatomtime = null;
     public smusb _smusb = null;
     public httputils2service _httputils2service = null;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
  
		 
  //********************************************************************************************************************
  //Erhöht die Schriftgröße auf allgemein verwendeten TextViews; dadurch erhöht sich auch die Größe der Button, EditText, ... 
  //********************************************************************************************************************
	public static String ScaleTextSize(BA ba,ConcreteViewWrapper cvw,float scale) throws Exception{
	// A Button is itself a TextView, so in practice this outer check lets Buttons through to the
	// label branch and the Button branch is not reached; views that are not TextViews are left
	// unchanged.
	if (!(cvw.getObjectOrNull() instanceof TextView)){
		if(!(cvw.getObjectOrNull() instanceof Button)){
		return"";}
		else{ //also a Button
		ButtonWrapper b=new ButtonWrapper();
		b=(ButtonWrapper)(AbsObjectWrapper.ConvertToWrapper(b,(Button)(cvw.getObject())));
		// Divides the current size by the scale and rounds to one decimal place via NumberFormat2,
		// so with size 27 and scale 1.35 the new size is 20.0. NumberFormat2 is called with
		// grouping off, so the result has no thousands separator for Double.parseDouble to trip
		// over.
		b.setTextSize((float)(Double.parseDouble(Common.NumberFormat2((double)b.getTextSize()/scale,1,0,0,false))));
		}
	}
	else{
		LabelWrapper lbl=new LabelWrapper();
		lbl=(LabelWrapper) AbsObjectWrapper.ConvertToWrapper(lbl,(TextView) cvw.getObject());
		// Same rule as for Buttons: size divided by scale, rounded to one decimal, for example
		// size 13.5 and scale 1.35 gives 10.0. A scale of 0 would give an infinite size, so
		// callers only get here when the scale is not 1.
		lbl.setTextSize((float)(Double.parseDouble(Common.NumberFormat2((double)lbl.getTextSize()/scale,1,0,0,false))));
	}
		return "";
	}
	//********************************************************************************************************************
	//Wechselt die verwendete Schriftart auf SANS SERIF; wichtig, damit Zeichen wie Ä, Ü, ... richtig dargestellt werden
	//********************************************************************************************************************
	public static String ChangeTypeface(BA ba,ConcreteViewWrapper cvw ) throws Exception{
		
		// Any failure, such as a null typeface or _process_globals not having run yet, is logged
		// and swallowed, so one bad view does not stop a whole activity or panel from being
		// processed.
		try {
		if (!(cvw.getObjectOrNull() instanceof TextView)){
			if(!(cvw.getObjectOrNull() instanceof Button)){
		}
			else{
			ButtonWrapper b=new ButtonWrapper();
			b=(ButtonWrapper)(AbsObjectWrapper.ConvertToWrapper(b,(Button)(cvw.getObject())));
				//Change to SANS SERIF
				if(b.getTypeface().equals(Common.Typeface.DEFAULT_BOLD)){
					b.setTypeface((Typeface)(_sans_serif_bold.getObject()));
				}
				else{
					b.setTypeface((Typeface)(_sans_serif.getObject()));
				}
			
		}
	}
		else{
			LabelWrapper lbl=new LabelWrapper();
			lbl=(LabelWrapper) AbsObjectWrapper.ConvertToWrapper(lbl,(TextView) cvw.getObject());
			//Change to SANS SERIF
			if(lbl.getTypeface().equals(Common.Typeface.DEFAULT_BOLD)){
				lbl.setTypeface((Typeface)(_sans_serif_bold.getObject()));
			}
			else{
				lbl.setTypeface((Typeface)(_sans_serif.getObject()));
			}

		}
		
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.LogImpl("242205202","ChangeTypeface: " + Common.LastException(ba).getMessage(),0);
		}
		
		return "";
	}

 //********************************************************************************************************************
 //Liest den Scale-Wert für die Schriftart aus; z.B. 1 für Normal; 1,35 für 135% Größe
 //********************************************************************************************************************	
	public static float getUserFontScale(BA ba) throws Exception{
	     // The returned value is the user's system font scale, for example 1 for normal or 1.35
	     // for 135%.
	     Accessibility.Accessibility2 _acc2=new Accessibility.Accessibility2();
	     //Aktuelle Skalierung für Text auswerten
	     float scale =  _acc2.GetUserFontScale(); 
		   
		return scale;
	}
	
	public static String _process_globals() throws Exception{
		// These empty wrappers are replaced just below. The static fields must be filled before
		// ChangeTypeface runs, otherwise getObject fails there and the exception is only logged.
		_sans_serif=new TypefaceWrapper();
		_sans_serif_bold=new TypefaceWrapper();
		
		
		    _sans_serif = (TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), 
		              Common.Typeface.CreateNew(Common.Typeface.SANS_SERIF, Common.Typeface.STYLE_NORMAL) ));
		    _sans_serif_bold = (TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), 
		           Common.Typeface.CreateNew(Common.Typeface.SANS_SERIF, Common.Typeface.STYLE_BOLD) ));
		return "";
	}
		
 //********************************************************************************************************************
 //Sucht alle Views auf einer Activity und 
 //Erhöht die Schriftgröße (fontsize) - dadurch erhöht sich auch die Größe der Button, EditText, ...
 //Änder die Schriftart auf SANS SERIF; wichtig, damit Zeichen wie Ä, Ü, ... richtig dargestellt werden
 //********************************************************************************************************************	
	public static String ScaleActivity(BA ba,ActivityWrapper aw) throws Exception{
		    // The scale is read once per call, so all views get the same factor. Calling this
		    // twice on the same views divides their sizes twice.
		    float scale=getUserFontScale(ba);
			ConcreteViewWrapper cvw=new ConcreteViewWrapper();
		    BA.IterableList views= aw.GetAllViewsRecursive();
		    int n=views.getSize();
		        // The same wrapper is rebound to each view in turn; ScaleTextSize and
		        // ChangeTypeface use it only during their own call.
		        for(int i=0;i<n;i++ ){
		        	cvw=(ConcreteViewWrapper)AbsObjectWrapper.ConvertToWrapper(cvw,(View)views.Get(i));
		           // Sizes are only rewritten when the user scale differs from 1; the typeface is
		           // changed on every view regardless.
		           if(scale!=1)
		            ScaleTextSize(ba,cvw,scale);
		            ChangeTypeface(ba,cvw);
		        }
			
		return "";
	}

	
	//********************************************************************************************************************
	//Sucht alle Views auf einer Panel und 
	//Erhöht die Schriftgröße (fontsize) - dadurch erhöht sich auch die Größe der Button, EditText, ...
	//Änder die Schriftart auf SANS SERIF; wichtig, damit Zeichen wie Ä, Ü, ... richtig dargestellt werden
	//********************************************************************************************************************	
		public static String ScalePanel(BA ba,PanelWrapper aw) throws Exception{
			    // Same procedure as ScaleActivity, but only the panel's descendants are visited,
			    // not the panel itself.
			    float scale=getUserFontScale(ba);
				ConcreteViewWrapper cvw=new ConcreteViewWrapper();
			    BA.IterableList views= aw.GetAllViewsRecursive();
			    int n=views.getSize();
			        for(int i=0;i<n;i++ ){
			        	cvw=(ConcreteViewWrapper)AbsObjectWrapper.ConvertToWrapper(cvw,(View)views.Get(i));
			           if(scale!=1)
			            ScaleTextSize(ba,cvw,scale);
			            ChangeTypeface(ba,cvw);
			        }
				
			return "";
		}
	
	 //********************************************************************************************************************
	 //Erhöht die Schriftgröße (fontsize) - dadurch erhöht sich auch die Größe der Button, EditText, ...
	 //Änder die Schriftart auf SANS SERIF; wichtig, damit Zeichen wie Ä, Ü, ... richtig dargestellt werden
	 //********************************************************************************************************************	
	public static String ScaleView(BA ba,ConcreteViewWrapper cvw) throws Exception{
	    // Handles one view only, with no recursion into its children.
	    float scale=getUserFontScale(ba);
		   if(scale!=1)
			   ScaleTextSize(ba,cvw,scale);
		   
		   			 //Change to SANS SERIF
	            ChangeTypeface(ba,cvw);

		return "";
	}
	
	
	
	
}
