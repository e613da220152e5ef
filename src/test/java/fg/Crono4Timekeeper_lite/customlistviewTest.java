package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start table's list of rows (mstarttable's scrtable). */
@RunWith(RobolectricTestRunner.class)
public class customlistviewTest {
    private static final int ROW = 40;
    private BA ba;
    private customlistview list;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout layout = new BALayout(activity);
        activity.setContentView(layout);
        BA processBA = new BA(activity.getApplication(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mstarttable");
        ba = new BA(activity, layout, processBA, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.mstarttable");
        // As the layout loader builds it: the base panel in its parent, then initialize and designercreateview.
        PanelWrapper base = new PanelWrapper();
        base.Initialize(ba, "");
        layout.addView(base.getObject(), new BALayout.LayoutParams(0, 0, 300, 400));
        list = new customlistview();
        list._initialize(ba, null, "scrtable");
        Map props = new Map();
        props.Initialize();
        list._designercreateview(base.getObject(), new LabelWrapper(), props);
    }

    /** A row like mstarttable's: a panel with a label in it, tagged with its value. */
    private PanelWrapper addRow(Object value) throws Exception {
        PanelWrapper pnl = new PanelWrapper();
        pnl.Initialize(ba, "pnlLine");
        pnl.setTag(value);
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(ba, "");
        pnl.AddView(lbl.getObject(), 0, 0, 100, ROW);
        list._add(pnl, ROW, value);
        return pnl;
    }

    private int indexOf(android.view.View v) throws Exception {
        return list._getitemfromview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v));
    }

    @Test
    public void rowKeepsItsValueAndGetsItsNewIndexAfterRowsAboveAreRemoved() throws Exception {
        addRow("1");
        PanelWrapper second = addRow("2");
        PanelWrapper third = addRow("3");
        PanelWrapper fourth = addRow("4");
        assertEquals(2, indexOf(third.getObject()));

        list._removeat(0);
        // A view inside a row leads to the row, now one place up, with its value and tag.
        assertEquals(1, indexOf(third.GetView(0).getObject()));
        assertEquals("3", list._getvalue(1));
        assertSame(third.getObject(), list._getpanel(1).getObject());
        assertEquals(ROW, third.getTop());

        // Deleting the pressed row the way mstarttable does (by the row panel itself).
        list._removeat(indexOf(third.getObject()));
        assertEquals(2, list._getsize());
        assertEquals("2", list._getvalue(0));
        assertEquals("4", list._getvalue(1));
        assertEquals("4", list._getpanel(1).getTag());
        assertEquals(0, second.getTop());
        assertEquals(ROW, fourth.getTop());
        // A view that is in no row of the list.
        LabelWrapper stray = new LabelWrapper();
        stray.Initialize(ba, "");
        assertEquals(-1, indexOf(stray.getObject()));
    }

    @Test
    public void clearEmptiesTheListAndTheNextRowStartsAtTheTop() throws Exception {
        addRow("1");
        addRow("2");
        list._clear();
        assertEquals(0, list._getsize());

        PanelWrapper row = addRow("new");
        assertEquals(1, list._getsize());
        assertEquals(0, indexOf(row.getObject()));
        assertEquals("new", list._getvalue(0));
        assertEquals(0, row.getTop());
    }
}
