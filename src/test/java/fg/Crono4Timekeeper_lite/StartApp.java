package fg.Crono4Timekeeper_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would, under Robolectric: the starter service, then main. A new user
 * first sees the privacy policy; it is accepted as the user would, by ticking its box. Each screen
 * is written as a PNG into target/ and its texts are printed. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.buildService(starter.class).create();
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // Advances the main looper's clock and runs every message that falls due in that time.
        runFor(1000);
        show(activity, "target/main-privacy.png");

        // The first shown check box, depth first; null when none is shown, and then the click is
        // skipped.
        CheckBox accept = find(activity.getWindow().getDecorView(), CheckBox.class);
        if (accept != null)
            accept.performClick();
        runFor(1500);
        // the check for a new version asks its servers in real time (see README): its question comes over main
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(100);
            runFor(100);
        }
        show(activity, "target/main-screen.png");
    }

    private static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void show(main activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The qualifiers fix the screen at 360×640 dp with xhdpi, 2 px per dp.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog has its own window outside the activity's decor view, so it is drawn
        // separately, centred on top.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (top != null) {
            canvas.translate((bmp.getWidth() - top.getWidth()) / 2f, (bmp.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
        printTexts(root);
        if (top != null) {
            System.out.println("  [dialog]");
            printTexts(top);
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // isShown rules out views inside a hidden parent as well as hidden views themselves.
        if (type.isInstance(v) && v.isShown())
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** Robolectric draws no web page, so the text of the app's own page is printed from its asset. */
    private static void printPage(View v, String url) {
        System.out.println("  [page " + url + "]");
        String prefix = "file:///android_asset/";
        if (url == null || !url.startsWith(prefix))
            return;
        try (InputStream in = v.getContext().getAssets().open(url.substring(prefix.length()))) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Everything outside the body is dropped and whitespace collapsed, so only the closing
            // p, li and heading tags below start new lines.
            String body = html.replaceAll("(?s).*<body[^>]*>|</body>.*", "").replaceAll("\\s+", " ");
            for (String block : body.replaceAll("(?i)</(p|li|h\\d)>", "\n").replaceAll("<[^>]+>", "").split("\n"))
                if (!block.isBlank())
                    System.out.println("    " + block.trim());
        } catch (Exception e) {
            System.out.println("    (" + e + ")");
        }
    }

    /** The texts of the views a user sees, in drawing order; a web view by the page it shows. */
    private static void printTexts(View v) {
        // A view that is invisible or gone is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof WebView)
            printPage(v, ((WebView) v).getUrl());
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println("  " + ((TextView) v).getText().toString().replaceAll("\\p{Co}", "[icon]"));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                printTexts(((ViewGroup) v).getChildAt(i));
    }
}
