/*
 * Tests the licence under Robolectric. Each test starts the process as Android does: the starter
 * service first, which reads the stored licence, then main with the privacy policy already
 * accepted. The tests tap a store product, feed in a purchase whose signature is refused, and age
 * a stored month licence across restarts. The controllers for main and the start table are kept in
 * fields, so leave() can close whichever screens a test opened. leave() also restores the test
 * store, so one test's products or availability do not carry into the next.
 */
package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The licence: buying from main's full-version panel, and the stored licence at a start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class billingTest {

    private ActivityController<main> home;
    private ActivityController<mstarttable> table;

    /** The app's start as Android makes it: the starter service, which checks the stored licence. */
    private static void startProcess() {
        Robolectric.buildService(starter.class).create();
    }

    /** Then main, with the privacy policy accepted earlier. */
    private main openMain() throws Exception {
        // Idles the main looper first, so work the starter posted while being created runs before
        // the preference is written.
        run(100);
        // Set before main is built, so main skips the policy page and opens its normal screen.
        starter.preferences._putboolean("IsPrivacyPolicyAllowed", true);
        home = Robolectric.buildActivity(main.class).setup();
        run(500);
        return home.get();
    }

    private void leaveMain() {
        if (home != null)
            home.pause().stop().destroy();
        home = null;
    }

    @After
    public void leave() {
        if (table != null)
            table.pause().stop().destroy();
        leaveMain();
        // Makes the store available again after the expiry test switched it off, and registers
        // each of the three SKUs with null in place of the prices openFullVersion set.
        BillingClientWrapper.setAvailableForTest(true);
        for (String sku : new String[] {"1month", "6month", "1year"})
            BillingClientWrapper.registerProductForTest(sku, null);
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(View view) {
        view.performClick();
        run(100);
    }

    /**
     * Opens the navigation menu through its toolbar handler and clicks the first row whose value
     * equals entry. The loop has no bound, so entry must be a value the menu holds.
     */
    private static void menu(String entry) throws Exception {
        main._toolbar1_navigationitemclick();
        customlistview menu = main.mostCurrent._clvmenu;
        int row = 0;
        while (!entry.equals(menu._getvalue(row)))
            row++;
        click(menu._getpanel(row).getObject());
    }

    /** The full-version panel as a user opens it, with the store's products. */
    private main openFullVersion() throws Exception {
        BillingClientWrapper.registerProductForTest("1month", "1,99 €");
        BillingClientWrapper.registerProductForTest("6month", "7,99 €");
        BillingClientWrapper.registerProductForTest("1year", "12,99 €");
        startProcess();
        main activity = openMain();
        menu("FullVersion");
        assertTrue(main.mostCurrent._pnlbilling.getVisible());
        return activity;
    }

    private static Button product(int i) {
        return (Button) ((ViewGroup) main.mostCurrent._pnlbillingproducts.getObject()).getChildAt(i);
    }

    /**
     * The lite version is checked in three places at once: the billing flag is off, no lizenz.mp
     * exists in the internal directory, and the panel's info label shows the LiteVersion text.
     */
    private static void assertLiteVersion() throws Exception {
        assertFalse(starter.billing._licenseactive);
        assertFalse(File.Exists(File.getDirInternal(), "lizenz.mp"));
        assertEquals(starter.language._gettext("LiteVersion"), main.mostCurrent._lblbillinginfo.getText());
    }

    @Test
    public void aTappedProductEndsUnpaidAndTheStartTableStillStopsAtFive() throws Exception {
        main activity = openFullVersion();
        assertEquals(3, ((ViewGroup) main.mostCurrent._pnlbillingproducts.getObject()).getChildCount());
        // The button text is the SKU, a colon, two spaces and the registered price.
        assertEquals("1month:  1,99 €", product(0).getText().toString());
        assertEquals("1year:  12,99 €", product(2).getText().toString());
        assertTrue(product(0).hasOnClickListeners());
        int toasts = ShadowToast.shownToastCount();
        click(product(0));
        // the flow started (no store error) and ended without a purchase
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertLiteVersion();

        click((View) main.mostCurrent._pnlbilling.getObject());
        starter.preferences._putboolean("IsDirDefaultExternal", true);
        menu("StartTable");
        // The menu only requests the start table through an intent. Robolectric records that
        // intent, and the test builds mstarttable from it after pausing main.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        home.pause().stop();
        table = Robolectric.buildActivity(mstarttable.class, intent).setup();
        run(500);
        ViewGroup bar = (ViewGroup) mstarttable.mostCurrent._pnlstatusleiste.getObject();
        // Every "+" in the status bar is tapped in six rounds, one more than the lite limit, so a
        // table capped at five rows stays at 5.
        for (int n = 0; n < 6; n++)
            for (int i = 0; i < bar.getChildCount(); i++)
                if ("+".equals(((TextView) bar.getChildAt(i)).getText().toString()))
                    click(bar.getChildAt(i));
        assertEquals(5, mstarttable.mostCurrent._scrtable._getsize());
    }

    @Test
    public void aRecordedPurchaseWhoseSignatureTheAppsKeyRefusesIsNotTaken() throws Exception {
        openFullVersion();
        BillingClientWrapper.recordPurchaseForTest("{\"productId\":\"1month\",\"purchaseToken\":\"t1\",\"purchaseTime\":"
                + DateTime.getNow() + ",\"purchaseState\":0,\"acknowledged\":false}", "c2lnbmF0dXJl");
        click(product(0));
        // The refused purchase is reported with the LiteVersion text as a toast.
        assertEquals(starter.language._gettext("LiteVersion"), ShadowToast.getTextOfLatestToast());
        assertLiteVersion();
    }

    /** Writes a 1month licence bought days ago as the app stores one. */
    private static void storeMonthLicence(int days) throws Exception {
        clsinappbilling2._applizenz l = new clsinappbilling2._applizenz();
        l.Initialize();
        l.Sku = "1month";
        l.PurchaseToken = "t" + days;
        // DateTime.Add takes years, months and days, so this is the purchase time moved back by
        // the given number of days.
        l.PurchaseTime = DateTime.Add(DateTime.getNow(), 0, 0, -days);
        Map mp = new Map();
        mp.Initialize();
        mp.Put("1month", l);
        // The licence is saved with an expiry one month after purchase. At 40 days old it expired
        // about 10 days ago; at 10 days old about 20 days remain.
        starter.billing._savelicenses(mp, DateTime.Add(l.PurchaseTime, 0, 1, 0));
    }

    /** Without the store's service, the stored licence is all a start has to go by. */
    @Test
    public void aStoredMonthLicenceIsDroppedAtTheNextStartOnceAMonthOld() throws Exception {
        // startProcess creates starter.billing, which storeMonthLicence needs before any licence
        // can be written.
        startProcess();
        openMain();
        leaveMain();
        // With the store unavailable, the starter can only judge the stored file.
        BillingClientWrapper.setAvailableForTest(false);
        storeMonthLicence(40);
        startProcess();
        // The expired licence is dropped: the flag stays off and the file is deleted.
        assertFalse(starter.billing._licenseactive);
        assertFalse(File.Exists(File.getDirInternal(), "lizenz.mp"));
        openMain();
        // The next main start reports the expiry in an alert with its own title and message.
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(expired.isShowing());
        assertEquals(starter.language._gettext("strMonthLicenseExpired"), shadowOf(expired).getMessage().toString());
        assertEquals(starter.language._gettext("strLicenseExpired"), shadowOf(expired).getTitle().toString());
        expired.dismiss();
        leaveMain();

        storeMonthLicence(10);
        startProcess();
        openMain();
        // The 10-day-old licence is still within its month, so it is kept, the file remains and no
        // expiry alert is shown.
        assertTrue(starter.billing._licenseactive);
        assertTrue(File.Exists(File.getDirInternal(), "lizenz.mp"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
