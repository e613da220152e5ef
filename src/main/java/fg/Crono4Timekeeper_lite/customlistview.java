package fg.Crono4Timekeeper_lite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A vertical scrolling list of row panels, each row carrying a value. It is a custom view: the
 * layout loader calls initialize and then designercreateview with the base panel. Rows are stacked
 * from the top of the scroll view's inner panel in the order they were added, so a row's index is
 * its position among the inner panel's children.
 */
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub table is loaded once per process and shared by every list instance.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.Crono4Timekeeper_lite.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.Crono4Timekeeper_lite.customlistview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.collections.List _values = null;
public anywheresoftware.b4a.objects.collections.List _heights = null;
public int _totalheight = 0;
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_values = new anywheresoftware.b4a.objects.collections.List();
_heights = new anywheresoftware.b4a.objects.collections.List();
_totalheight = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_eventname = _veventname;
_callback = _vcallback;
_values.Initialize();
_heights.Initialize();
// The scroll view is only placed in the base by designercreateview. That call has to come before
// add, because rows take the base's width.
_sv.Initialize(ba,(int) (0));
return "";
}
public String  _designercreateview(Object _vbase,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_base = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _vbase);
// The scroll view takes the base's size at this moment and does not follow later changes to the
// base.
_base.AddView((android.view.View)(_sv.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _asview() throws Exception{
if (true) return _base;
return null;
}
/**
 * Appends the row below the last one, full width and _height pixels high.
 */
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _height,Object _value) throws Exception{
// A row's top is the sum of the heights of the rows before it. With heights 40 and 60, the third
// row goes at top 100.
_sv.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),_totalheight,_base.getWidth(),_height);
_values.Add(_value);
// Heights are kept beside the values so removeat and scrolltoitem can compute positions without
// reading the views.
_heights.Add((Object)(_height));
_totalheight = (int) (_totalheight+_height);
// The inner panel is exactly as tall as the rows, so scrolling ends at the last row.
_sv.getPanel().setHeight(_totalheight);
return "";
}
public int  _getsize() throws Exception{
if (true) return _values.getSize();
return 0;
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel(int _index) throws Exception{
// The cast to ViewGroup means every row added must be a panel.
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_sv.getPanel().GetView(_index).getObject()));
return null;
}
public Object  _getvalue(int _index) throws Exception{
if (true) return _values.Get(_index);
return null;
}
public String  _setvalue(int _index,Object _value) throws Exception{
_values.Set(_index,_value);
return "";
}
/**
 * Walks up from the view to the row that holds it and returns that row's current index, or -1
 * when the view is not inside a row of this list.
 */
public int  _getitemfromview(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
android.view.ViewGroup _inner = (android.view.ViewGroup)(_sv.getPanel().getObject());
android.view.View _cur = (android.view.View)(_v.getObject());
// The walk stops at the ancestor whose parent is the inner panel, which is the row. Reaching a
// parent that is not a View gives null and so -1.
while (_cur!=null && _cur.getParent()!=_inner) {
_cur = (_cur.getParent() instanceof android.view.View) ? (android.view.View)(_cur.getParent()) : null;
 }
;
if (true) return (_cur==null) ? -1 : _inner.indexOfChild(_cur);
return 0;
}
/**
 * Removes the row and moves the rows below it up by its height.
 */
public String  _removeat(int _index) throws Exception{
int _top = 0;
((android.view.ViewGroup)(_sv.getPanel().getObject())).removeViewAt(_index);
_values.RemoveAt(_index);
_heights.RemoveAt(_index);
// Rows above the removed one keep their top, but their heights still count toward _top. With
// heights 40, 60, 30, removing index 1 moves the former third row to top 40 and sets the total to
// 70.
for (int _i = 0; _i < _heights.getSize(); _i++) {
if (_i>=_index) { 
_getpanel(_i).setTop(_top);
 };
_top = (int) (_top+BA.ObjectToNumber(_heights.Get(_i)));
 }
;
_totalheight = _top;
_sv.getPanel().setHeight(_totalheight);
return "";
}
public String  _clear() throws Exception{
// Views, values and heights are cleared together, so the three stay in step.
_sv.getPanel().RemoveAllViews();
_values.Clear();
_heights.Clear();
_totalheight = 0;
_sv.getPanel().setHeight((int) (0));
return "";
}
/**
 * Scrolls so the row's top is at the top of the list, as far as the content allows.
 */
public String  _scrolltoitem(int _index) throws Exception{
int _top = 0;
// Index 0 gives 0. The sum covers only the rows before the index.
for (int _i = 0; _i < _index; _i++) {
_top = (int) (_top+BA.ObjectToNumber(_heights.Get(_i)));
 }
;
_sv.setScrollPosition(_top);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
