package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The texts from language.dbx, opened as starter opens them. */
@RunWith(RobolectricTestRunner.class)
public class clslanguageTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private clslanguage open() throws Exception {
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "fg.Crono4Timekeeper_lite", "fg.Crono4Timekeeper_lite.starter");
        clslanguage language = new clslanguage();
        language._initialize(ba);
        return language;
    }

    @Test
    public void keyGivesItsEnglishText() throws Exception {
        Locale.setDefault(Locale.US);
        clslanguage language = open();
        assertEquals("en_US", language._getcurrentlanguage());
        assertEquals("GPS", language._gettext("GPS"));
        assertEquals("Portrait", language._gettext("Portrait"));
    }

    @Test
    public void unknownKeyGivesTheKeyWithAMarker() throws Exception {
        Locale.setDefault(Locale.US);
        assertEquals("NoSuchKey = Null-String", open()._gettext("NoSuchKey"));
    }

    @Test
    public void deviceLanguageWithoutAColumnFallsBackToEnglish() throws Exception {
        Locale.setDefault(Locale.JAPAN);
        clslanguage language = open();
        assertEquals("en_US", language._getcurrentlanguage());
        assertEquals("Yes", language._gettext("Ja"));
    }
}
