/*
 * Exercises clspreferencemanager on a BA built for the app's package and starter class, the way
 * starter opens its settings. Each test gets its managers from open(), which initialises them
 * before any other call. The first test closes one manager and opens another, which shows that
 * values outlive the object that wrote them. The others cover list values, whose stored string
 * holds the items and an index, clamping of out-of-range indices and the results for a key never
 * stored.
 */
package fg.PreferenceMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store in pm.dat, used as starter uses it. */
@RunWith(RobolectricTestRunner.class)
public class clspreferencemanagerTest {
    private BA ba;

    @Before
    public void setUp() {
        // One BA per test, built on Robolectric's application, with the app's package and the
        // starter class name.
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.starter");
    }

    private clspreferencemanager open() throws Exception {
        clspreferencemanager pm = new clspreferencemanager();
        // _initialize must run before any other call on the manager.
        pm._initialize(ba);
        return pm;
    }

    @Test
    public void settingStoredByOneManagerIsReadByANewOne() throws Exception {
        clspreferencemanager first = open();
        first._putboolean("cbxDisplayLight", true);
        // Selecting a value under a key that holds no list stores it as given, and it is read back
        // as its display value.
        first._selectvalue("delaytime", "250");
        first._closedatabase();

        clspreferencemanager second = open();
        assertTrue(second._containskey("cbxDisplayLight"));
        assertTrue(second._getboolean("cbxDisplayLight"));
        assertEquals("250", second._getdisplayvalue("delaytime"));
    }

    @Test
    public void listValueGivesItsSelectedItemAndIndex() throws Exception {
        clspreferencemanager pm = open();
        pm._putlist("lstPrecision", Common.ArrayToList(new Object[] {"1/10", "1/100", "1/1000"}), 1);
        // Raw form: each item as "position:text|", then "index:n|"; here there are three items and
        // index 1.
        assertEquals("0:1/10|1:1/100|2:1/1000|index:1|", pm._getrawvalue("lstPrecision"));
        assertEquals("1/100", pm._getdisplayvalue("lstPrecision"));
        assertEquals(1, pm._getindex("lstPrecision"));

        pm._selectvalue("lstPrecision", "1/1000");
        assertEquals(2, pm._getindex("lstPrecision"));
        assertEquals("1/1000", pm._getdisplayvalue("lstPrecision"));
        // no item reads "2" (only the index entry does): the selection stays
        pm._selectvalue("lstPrecision", "2");
        assertEquals(2, pm._getindex("lstPrecision"));
        // Rewriting the list keeps the user's selection instead of the default.
        pm._putlist("lstPrecision", Common.ArrayToList(new Object[] {"1/10", "1/100", "1/1000"}), 0);
        assertEquals(2, pm._getindex("lstPrecision"));
    }

    @Test
    public void indexOutsideTheListIsClampedToItsEnds() throws Exception {
        clspreferencemanager pm = open();
        pm._putlist("lst", Common.ArrayToList(new Object[] {"a", "b", "c"}), 0);
        // 9 is clamped to the last index 2 ("c"), and -4 to index 0 ("a").
        pm._setindex("lst", 9);
        assertEquals("c", pm._getdisplayvalue("lst"));
        pm._setindex("lst", -4);
        assertEquals("a", pm._getdisplayvalue("lst"));
    }

    @Test
    public void keyNeverStoredGivesFalseAndMinusOne() throws Exception {
        clspreferencemanager pm = open();
        assertFalse(pm._containskey("neverStored"));
        assertFalse(pm._getboolean("neverStored"));
        // A missing key gives -1 as index and an empty display value instead of failing.
        assertEquals(-1, pm._getindex("neverStored"));
        assertEquals("", pm._getdisplayvalue("neverStored"));
        // A stored false is not a set flag either.
        pm._putboolean("off", false);
        assertFalse(pm._getboolean("off"));
    }
}
