/*
 * Walks from main's menu to the help screen and back under Robolectric. The test starts starter
 * and main as the app does, taps the "Help" row, and builds mhelp from the intent main started. It
 * checks the title and the asset page the WebView shows, taps the toolbar's up indicator, and then
 * drives both lifecycles by hand until main is current and resumed again.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The help screen, opened from main's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mhelpTest {

    /**
     * Advances the main looper's clock by ms, running every task due in that span.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void menuOpensTheHelpPageAndTheToolbarLeadsBackToMain() throws Exception {
        Robolectric.buildService(starter.class).create();
        run(100);
        // With the policy accepted, main shows no privacy panel, so the menu can be used at once.
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", true);
        ActivityController<main> start = Robolectric.buildActivity(main.class).setup();
        run(500);
        main._toolbar1_navigationitemclick();
        customlistview menu = main.mostCurrent._clvmenu;
        int row = 0;
        // The row is looked up by its value, so the menu's order does not matter.
        while (!"Help".equals(menu._getvalue(row)))
            row++;
        ((View) menu._getpanel(row).getObject()).performClick();
        run(100);
        Intent intent = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(mhelp.class.getName(), intent.getComponent().getClassName());
        // main is paused and stopped as Android does when another activity covers it.
        start.pause().stop();

        ActivityController<mhelp> help = Robolectric.buildActivity(mhelp.class, intent).setup();
        run(500);
        assertEquals(starter.language._gettext("strMenuHelp"), mhelp.mostCurrent._toolbar1._gettitle());
        WebView page = (WebView) mhelp.mostCurrent._webview1.getObject();
        assertEquals("file:///android_asset/help.html", page.getUrl());
        assertTrue(page.isShown());
        // the page is there, in the app's assets
        page.getContext().getAssets().open("help.html").close();

        ((View) mhelp.mostCurrent._toolbar1._upindicatorlabel.getObject()).performClick();
        run(100);
        // The up indicator only finishes mhelp; returning to main is done by hand below.
        assertTrue(help.get().isFinishing());
        help.pause();
        // main restarts and resumes before mhelp is destroyed, the same order Android uses when a
        // finished activity uncovers the one below.
        start.restart().resume();
        run(100);
        help.stop().destroy();
        assertEquals(start.get(), main.mostCurrent);
        // After its resume, main's process BA must no longer count the activity as paused.
        assertFalse(main.processBA.isActivityPaused());
        start.pause().stop().destroy();
    }
}
